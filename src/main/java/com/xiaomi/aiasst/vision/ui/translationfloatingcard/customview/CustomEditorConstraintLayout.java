/*
 * Takes over action mode requests from child views: when ActionModeHelper reports support, the
 * mode is started through a helper created on first use. It falls back to the superclass when
 * support is lacking, the helper returns null, the callback is null, or onCreateActionMode returns
 * false.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomEditorConstraintLayout extends ConstraintLayout {
    private ActionModeHelper actionModeHelper;

    public CustomEditorConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        if (ActionModeHelper.isSupported(originalView, callback, type)) {
            if (actionModeHelper == null) {
                actionModeHelper = new ActionModeHelper();
            }
            ActionMode actionMode = actionModeHelper.startActionMode(type, callback, originalView);
            // onCreateActionMode is called here for the helper-made mode, and invalidate then asks
            // it to prepare its menu.
            if (actionMode != null && callback != null && callback.onCreateActionMode(actionMode, actionMode.getMenu())) {
                actionMode.invalidate();
                return actionMode;
            }
        }
        return super.startActionModeForChild(originalView, callback, type);
    }
}
