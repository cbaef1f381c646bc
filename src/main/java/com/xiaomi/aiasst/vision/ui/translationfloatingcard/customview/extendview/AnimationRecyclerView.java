package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationParams;

/**
 * A card root that reports its laid-out height to the floating card window (setStartAnimation),
 * so that the window animates its container to the card's height. setCurrentHeight reports a
 * height the card computed itself; resetAnimation makes the next layout report again.
 */
public class AnimationRecyclerView extends RecyclerView {

    private final HeightReporter heightReporter = new HeightReporter();

    public AnimationRecyclerView(Context context) {
        super(context);
    }

    public AnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartAnimation(AnimationParams animationParams) {
        heightReporter.start(animationParams);
        requestLayout();
    }

    public void setCurrentHeight(int height) {
        heightReporter.report(height);
    }

    public void resetAnimation() {
        heightReporter.reset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        heightReporter.report(getMeasuredHeight());
    }
}
