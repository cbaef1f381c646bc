/*
 * Animates this linear layout when it is shown or hidden: the constructor loads an enter and an
 * exit animation from resources, and setVisibility starts one of them before applying the new
 * visibility. cancelAnimations stops and drops both animations, which turns animation off until
 * loadAnimations runs again.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.xiaomi.aiasst.vision.R;

public class BottomPanelView extends LinearLayout {
    private Animation enterAnimation;
    private Animation exitAnimation;

    public BottomPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAnimations();
    }

    /**
     * Clearing the fields matters because setVisibility only animates while both animations are
     * non-null, so after this call visibility changes apply with no animation.
     */
    public void cancelAnimations() {
        Animation animation = this.enterAnimation;
        if (animation != null) {
            animation.cancel();
            this.enterAnimation = null;
        }
        Animation animation2 = this.exitAnimation;
        if (animation2 != null) {
            animation2.cancel();
            this.exitAnimation = null;
        }
    }

    /**
     * Loads only the animations that are missing, so a repeat call keeps instances already loaded
     * and a call after cancelAnimations restores both.
     */
    public void loadAnimations() {
        if (this.enterAnimation == null) {
            this.enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_enter);
        }
        if (this.exitAnimation == null) {
            this.exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_exit);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setVisibility(int visibility) {
        Animation animation;
        // No animation plays when the visibility is unchanged, for example VISIBLE on a view that
        // is already visible, so repeated calls don't replay it.
        if (getVisibility() != visibility && (animation = this.enterAnimation) != null && this.exitAnimation != null) {
            // Both INVISIBLE and GONE play the exit animation.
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
