package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * The text selection menu of an input box in a floating window, which has no activity to show the
 * system's floating toolbar: the action mode's menu is shown as a popup menu at the box.
 */
public class ActionModeHelper {

    /**
     * Only the floating selection menu of a text view is shown this way.
     */
    public static boolean isSupported(View originalView, ActionMode.Callback callback, int type) {
        return type == ActionMode.TYPE_FLOATING && callback != null && originalView instanceof TextView;
    }

    public ActionMode startActionMode(int type, ActionMode.Callback callback, View originalView) {
        if (!isSupported(originalView, callback, type)) {
            return null;
        }
        return new PopupActionMode(originalView, callback);
    }

    private static class PopupActionMode extends ActionMode {
        private final View anchor;
        private final ActionMode.Callback callback;
        private final PopupMenu popupMenu;
        private CharSequence title;
        private CharSequence subtitle;
        private View customView;
        private boolean finished;

        PopupActionMode(View anchor, ActionMode.Callback callback) {
            this.anchor = anchor;
            this.callback = callback;
            popupMenu = new PopupMenu(anchor.getContext(), anchor);
            popupMenu.setOnMenuItemClickListener(item -> callback.onActionItemClicked(this, item));
            popupMenu.setOnDismissListener(menu -> finish());
            setType(TYPE_FLOATING);
        }

        /**
         * Lets the callback refresh the items, then shows them.
         */
        @Override
        public void invalidate() {
            if (!finished && callback.onPrepareActionMode(this, popupMenu.getMenu())) {
                popupMenu.show();
            }
        }

        @Override
        public void finish() {
            if (finished) {
                return;
            }
            finished = true;
            popupMenu.setOnDismissListener(null);
            popupMenu.dismiss();
            callback.onDestroyActionMode(this);
        }

        @Override
        public Menu getMenu() {
            return popupMenu.getMenu();
        }

        @Override
        public MenuInflater getMenuInflater() {
            return new MenuInflater(anchor.getContext());
        }

        @Override
        public void setTitle(CharSequence title) {
            this.title = title;
        }

        @Override
        public void setTitle(int resId) {
            this.title = anchor.getContext().getString(resId);
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @Override
        public void setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
        }

        @Override
        public void setSubtitle(int resId) {
            this.subtitle = anchor.getContext().getString(resId);
        }

        @Override
        public CharSequence getSubtitle() {
            return subtitle;
        }

        @Override
        public void setCustomView(View view) {
            customView = view;
        }

        @Override
        public View getCustomView() {
            return customView;
        }
    }
}
