package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the vendor's blurring FrameLayout: it keeps the blur switch and styles and hands
 * drawing to the tree's BackdropBlurViewBinder, which draws nothing extra while BlurManager
 * says blur is unsupported.
 */
public class BackdropBlurFrameLayout extends FrameLayout implements ViewBlurDrawInfo {
    private final BackdropBlurViewBinder mBlurViewBinder;

    public BackdropBlurFrameLayout(Context context) {
        this(context, null);
    }

    public BackdropBlurFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlurViewBinder = new BackdropBlurViewBinder(this, this);
        setWillNotDraw(false);
    }

    public BlurStyle getBlurStyleDayMode() {
        return BlurStyle.DEFAULT_LIGHT;
    }

    public BlurStyle getBlurStyleNightMode() {
        return BlurStyle.DEFAULT_DARK;
    }

    @Override
    public void draw(Canvas canvas) {
        mBlurViewBinder.onDraw(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBlurViewBinder.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBlurViewBinder.onDetachedFromWindow();
    }

    public void setBlurEnabled(boolean enabled) {
        mBlurViewBinder.setBlurEnabled(enabled);
        postInvalidateOnAnimation();
    }
}
