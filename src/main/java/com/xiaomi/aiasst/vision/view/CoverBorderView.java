package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The frame drawn over a floating window while it is resized: the touch that started the resize
 * keeps moving the edges nearest to where it began, within the minimum and maximum size, and the
 * listener is told when the finger lifts.
 */
public class CoverBorderView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minHeight;
    private int minWidth;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean moveLeft;
    private boolean moveTop;
    private float lastRawX;
    private float lastRawY;
    private OnResizeListener onResizeListener;

    public CoverBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF3482FF);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        onResizeListener = listener;
    }

    public void setMinSize(int minHeight, int minWidth) {
        this.minHeight = minHeight;
        this.minWidth = minWidth;
    }

    public void setMaxSize(int maxHeight, int maxWidth) {
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    /**
     * The frame in its parent's coordinates.
     */
    public void getBoundsOnScreen_2(Rect rect) {
        rect.set(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Takes the touch that started the resize: the edges nearest to it are the ones that move.
     */
    public void setTouchEventStartParam(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        moveLeft = event.getRawX() < location[0] + getWidth() / 2f;
        moveTop = event.getRawY() < location[1] + getHeight() / 2f;
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
    }

    /**
     * Follows the resizing touch; lifting the finger ends the resize.
     */
    public void directTouchAndMove(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                resizeBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onResizeListener != null) {
                    onResizeListener.onResize();
                }
                break;
            default:
                break;
        }
    }

    private void resizeBy(float dx, float dy) {
        int left = getLeft();
        int top = getTop();
        int right = getRight();
        int bottom = getBottom();
        if (moveLeft) {
            left = right - clamp(right - left - (int) dx, minWidth, maxWidth);
        } else {
            right = left + clamp(right - left + (int) dx, minWidth, maxWidth);
        }
        if (moveTop) {
            top = bottom - clamp(bottom - top - (int) dy, minHeight, maxHeight);
        } else {
            bottom = top + clamp(bottom - top + (int) dy, minHeight, maxHeight);
        }
        layout(left, top, right, bottom);
        invalidate();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }

    public interface OnResizeListener {
        void onResize();
    }
}
