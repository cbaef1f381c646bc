/*
 * Measures and lays out a frame whose height is either zero or the full height it is offered. Each
 * child is measured with the standard width rules but a custom height rule. Only the first child
 * is placed, at the top-left corner with its measured size, and setHeight changes the requested
 * height through the layout params.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CustomAnimationFrameLayout extends FrameLayout {

    public CustomAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width always takes the offered size, whatever the mode and whatever the children ask
        // for.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Children are measured only to learn whether any has a non-zero height; the tallest
            // value is not itself used as the frame's height.
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }

        // If every child measured zero tall, or there are no children, the frame is zero tall;
        // otherwise it takes the full offered height, e.g. offered 800 with a 120-tall child gives
        // 800.
        setMeasuredDimension(widthSize, maxHeight == 0 ? maxHeight : heightSize);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, 0, lp.width);
        // The unqualified call resolves to this class's static getChildMeasureSpec, not
        // ViewGroup's, so only height uses the custom rules; padding is passed as 0, so the
        // frame's own padding never shrinks the child.
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, 0, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    // Unlike ViewGroup's version: MATCH_PARENT is left unconstrained under EXACTLY and wraps under AT_MOST.
    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        int size = Math.max(0, specSize - padding);
        // These defaults stand when childDimension is negative but neither MATCH_PARENT nor
        // WRAP_CONTENT: size 0 with mode 0, which is MeasureSpec.UNSPECIFIED.
        int resultSize = 0;
        int resultMode = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == FrameLayout.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.UNSPECIFIED;
                } else if (childDimension == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;
                }
                break;
            case MeasureSpec.AT_MOST:
                // A fixed child size wins even when it exceeds the AT_MOST bound, e.g. parent
                // AT_MOST 300 with a 500 child gives EXACTLY 500.
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == FrameLayout.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;
                } else if (childDimension == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.AT_MOST;

                }
                break;
            case MeasureSpec.UNSPECIFIED:
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == FrameLayout.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.UNSPECIFIED;
                } else if (childDimension == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    resultSize = size;
                    resultMode = MeasureSpec.UNSPECIFIED;
                }
                break;
        }
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            // Children after the first are measured but are not positioned here.
            child.layout(0, 0, width, height);
        }
    }

    public void setHeight(int value) {
        // Needs layout params already set, so the view must be inflated or added to a parent
        // first; requestLayout re-runs onMeasure, so the zero-or-full height rule applies to the
        // new value.
        getLayoutParams().height = value;
        requestLayout();
    }

}
