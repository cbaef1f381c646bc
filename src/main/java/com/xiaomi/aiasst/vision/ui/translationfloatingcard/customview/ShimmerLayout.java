package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The placeholder rows of a loading card: while shown, the rows pulse between full and faint
 * opacity; the pulse stops when the layout is hidden or detached.
 */
public class ShimmerLayout extends LinearLayout {
    private ObjectAnimator shimmer;

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    private void startShimmer() {
        if (shimmer == null) {
            shimmer = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
            shimmer.setDuration(800L);
            shimmer.setRepeatMode(ValueAnimator.REVERSE);
            shimmer.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!shimmer.isStarted()) {
            shimmer.start();
        }
    }

    private void stopShimmer() {
        if (shimmer != null) {
            shimmer.cancel();
            setAlpha(1f);
        }
    }
}
