package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import animation.AnimationParams;

/**
 * A card root that reports its laid-out height to the floating card window (setStartAnimation),
 * so that the window animates its container to the card's height. setCurrentHeight reports a
 * height the card computed itself; resetAnimation makes the next layout report again.
 */
public class AnimationLinearLayout extends LinearLayout {

    private AnimationParams animationParams;
    private int currentHeight = -1;

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartAnimation(AnimationParams animationParams) {
        this.animationParams = animationParams;
        currentHeight = -1;
        requestLayout();
    }

    public void setCurrentHeight(int height) {
        reportHeight(height);
    }

    public void resetAnimation() {
        currentHeight = -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        reportHeight(getMeasuredHeight());
    }

    private void reportHeight(int height) {
        if (height == currentHeight || animationParams == null) {
            return;
        }
        currentHeight = height;
        animationParams.onLayoutChanged(height, () -> {
        });
    }
}
