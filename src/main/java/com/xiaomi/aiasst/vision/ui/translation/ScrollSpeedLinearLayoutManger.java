/*
 * LinearLayoutManager that uses a custom smooth scroller when the target is near the last visible
 * item. That scroller snaps the target to the list's bottom edge and picks its speed by whether
 * the target currently overflows the bottom. Farther targets use a plain LinearSmoothScroller.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动到靠近末尾的位置时，根据目标项是否超出列表底部调整滚动速度的 LinearLayoutManager。
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private final float scrollSpeed;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        scrollSpeed = 8.0F;
    }

    /**
     * Pixels between the target's bottom edge and the list's bottom, negative when the target
     * extends past it. Example: list height 600 and a target at y 550 with height 100 give -50. A
     * target that is not laid out yields 0.
     */
    private float calculateRemainingSpace(int targetPosition, View recyclerView) {
        View targetView = findViewByPosition(targetPosition);
        if (targetView == null) {
            return 0;
        }
        return recyclerView.getHeight() - (targetView.getY() + targetView.getHeight());
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        calculateRemainingSpace(position, recyclerView);
        // Near means fewer than 3 positions away: with the last visible item at 10, targets 8
        // through 12 take this branch and 13 does not.
        if (Math.abs(position - super.findLastVisibleItemPosition()) < 3) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_END;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 目标项超出列表底部时使用更快的滚动速度
                    return (calculateRemainingSpace(position, recyclerView) < 0 ? 1.0F : 8.0F) / displayMetrics.density;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        } else {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
