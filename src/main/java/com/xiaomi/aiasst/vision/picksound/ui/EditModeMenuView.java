/*
 * A relative layout with copy, delete and save items that sends taps to one listener and animates
 * its own show and hide. onFinishInflate finds the three child views by id and routes each click
 * through a private handler to the matching notify method, which calls the listener only if one
 * has been set. setVisibility plays the enter animation when the view becomes visible and the exit
 * animation otherwise. showToast and share hand a string or a map to shared utilities, using this
 * view's context.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.xiaomi.aiasst.vision.R;

import java.util.Map;

import com.xiaomi.aiasst.vision.utils.UiUtils;
import app.util.NotesUtil;

public class EditModeMenuView extends RelativeLayout {
    private Animation enterAnimation;
    private Animation exitAnimation;
    private ItemOptionMenuActionListener actionListener;
    private ViewGroup copyItem;
    private ViewGroup deleteItem;
    private ViewGroup saveItem;

    private void onCopyClicked(View view) {
        notifyCopy();
    }

    private void onDeleteClicked(View view) {
        notifyDelete();
    }

    private void onSaveClicked(View view) {
        notifySave();
    }

    private void notifyCopy() {
        // The field is read once into a local, so the null check and the call use the same
        // listener. With no listener set, the tap does nothing, and the two notify methods below
        // follow the same pattern.
        ItemOptionMenuActionListener itemOptionMenuActionListener = this.actionListener;
        if (itemOptionMenuActionListener != null) {
            itemOptionMenuActionListener.onCopy();
        }
    }

    private void notifyDelete() {
        ItemOptionMenuActionListener itemOptionMenuActionListener = this.actionListener;
        if (itemOptionMenuActionListener != null) {
            itemOptionMenuActionListener.onDelete();
        }
    }

    private void notifySave() {
        ItemOptionMenuActionListener itemOptionMenuActionListener = this.actionListener;
        if (itemOptionMenuActionListener != null) {
            itemOptionMenuActionListener.onSave();
        }
    }

    public EditModeMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAnimations();
    }

    public void showToast(String str) {
        UiUtils.showToast(getContext(), str);
    }


    public void share(Map map) {
        NotesUtil.exportNotesAsText(getContext(), map,false);
    }

    /**
     * Reloads both animations on every call, replacing any that are already loaded.
     */
    public void loadAnimations() {
        this.enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_enter);
        this.exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_exit);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EditModeMenuView view3 = this;
        // The inflated layout must contain all three ids, because a missing id makes findViewById
        // return null and setting its click listener would then throw.
        this.copyItem = (ViewGroup) findViewById(R.id.footer_item_copy);
        this.copyItem.setOnClickListener(view -> view3.onCopyClicked(view));

        this.deleteItem = (ViewGroup) findViewById(R.id.footer_item_delete);
        this.deleteItem.setOnClickListener(view -> view3.onDeleteClicked(view));

        this.saveItem = (ViewGroup) findViewById(R.id.footer_item_save);
        this.saveItem.setOnClickListener(view -> view3.onSaveClicked(view));

    }

    public interface ItemOptionMenuActionListener {
        void onCopy();

        void onDelete();

        void onSave();
    }

    /**
     * Passing null turns off all three actions, because each notify method checks for null before
     * calling the listener.
     */
    public void setItemOptionMenuActionListener(ItemOptionMenuActionListener itemOptionMenuActionListener) {
        this.actionListener = itemOptionMenuActionListener;
    }

    @Override
    public void setVisibility(int visibility) {
        Animation animation;
        // The view only animates on a real change while both animations exist, and the super call
        // below applies the visibility in every case.
        if (getVisibility() != visibility && this.enterAnimation != null && this.exitAnimation != null) {
            // Any other value plays the exit animation.
            if (visibility == View.VISIBLE) {
                animation = this.enterAnimation;
            } else {
                animation = this.exitAnimation;
            }
            startAnimation(animation);
        }
        super.setVisibility(visibility);
    }
}
