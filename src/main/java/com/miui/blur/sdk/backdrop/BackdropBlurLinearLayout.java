/*
 * A LinearLayout that draws a blurred backdrop behind its children. Drawing, attach, detach,
 * visibility and enable events go to a BackdropBlurViewBinder. When BlurManager reports platform
 * background blur support, the layout also drives a BackgroundBlurDrawable taken from the view
 * root. That drawable's methods are looked up by reflection in the constructor and called through
 * ReflectUtils. The blur radius and four corner radii live in fields, so values set before attach
 * are replayed once the drawable is created in onAttachedToWindow.
 */
package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewRootImpl;
import android.widget.LinearLayout;

import com.android.internal.graphics.drawable.BackgroundBlurDrawable;

import java.lang.reflect.Method;

public class BackdropBlurLinearLayout extends LinearLayout implements ViewBlurDrawInfo {
    /**
     * Drawn in draw() when platform blur is supported, and given only the top-left corner radius.
     */
    private final BlurLayerHolderForGoogle mBlurLayerHolder;
    private final Paint mBlendPaint;
    /**
     * Stays null until onAttachedToWindow creates it from the view root, so each use is guarded by
     * an instanceof check.
     */
    private Object mBlurBackground;
    /**
     * These four handles are resolved only when platform blur is supported; every call site checks
     * the same flag first.
     */
    private Method setBlurRadius;
    private Method setCornerRadius;
    private Method setAlpha;
    private Method createBackgroundBlurDrawable;
    private final BackdropBlurViewBinder mBlurViewBinder;
    /**
     * Starts at 0 and is pushed to the drawable on attach and on each re-enable.
     */
    private int mBlurRadius;
    private float mCornerRadiusBL;
    private float mCornerRadiusBR;
    private float mCornerRadiusTL;
    private float mCornerRadiusTR;

    public BackdropBlurLinearLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public void setCornerRadius(float radius) {
        this.setCornerRadius(radius, radius, radius, radius);
    }

    public BackdropBlurLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Fields are updated even when no drawable exists yet, so new corners take effect at the
        // next attach; unchanged values skip the reflective call.
        if (this.mCornerRadiusTL != topLeft || this.mCornerRadiusTR != topRight || this.mCornerRadiusBL != bottomLeft || this.mCornerRadiusBR != bottomRight) {
            this.mCornerRadiusTL = topLeft;
            this.mCornerRadiusTR = topRight;
            this.mCornerRadiusBL = bottomLeft;
            this.mCornerRadiusBR = bottomRight;
            if (this.isGoogleBlurSupported()) {
                Object blurBackground = this.mBlurBackground;
                if (blurBackground instanceof BackgroundBlurDrawable) {
                ReflectUtils.invokeMethod(blurBackground, this.setCornerRadius, topLeft, topRight, bottomLeft, bottomRight);
                }
            }
        }
    }

    public BackdropBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mBlendPaint = new Paint();
        this.mBlurViewBinder = new BackdropBlurViewBinder(this, this);
        // Without this the layout would skip its own draw pass, so the binder's onDraw and the
        // blur layer would never run.
        this.setWillNotDraw(false);
        this.mBlendPaint.setAntiAlias(true);
        this.mBlurLayerHolder = new BlurLayerHolderForGoogle();
        if (this.isGoogleBlurSupported()) {
            this.setBlurRadius = ReflectUtils.getMethod(BackgroundBlurDrawable.class, "setBlurRadius", new Class[]{Integer.TYPE});
            this.setCornerRadius = ReflectUtils.getMethod(BackgroundBlurDrawable.class, "setCornerRadius", new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE});
            this.setAlpha = ReflectUtils.getMethod(BackgroundBlurDrawable.class, "setAlpha", new Class[]{Integer.TYPE});
            // Looked up with no parameter types, matching the no-argument invoke in
            // onAttachedToWindow.
            this.createBackgroundBlurDrawable = ReflectUtils.getMethod(ViewRootImpl.class, "createBackgroundBlurDrawable");
        }

    }

    public void damageInParent() {
        super.damageInParent();
        this.invalidate();
    }

    public void dispatchAlphaChanged(float alpha) {
        // The incoming alpha is multiplied by each ancestor ViewGroup's alpha before it reaches
        // the background; for example 0.5 under a 0.5 parent gives 0.25, and 255 × 0.25 = 63.75
        // truncates to 63.
        if (this.getBackground() != null) {
            ViewParent parent;
            for(parent = this.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                alpha *= ((ViewGroup)parent).getAlpha();
            }

            this.getBackground().setAlpha((int)(255.0F * alpha));
        }

    }

    public void draw(Canvas canvas) {
        this.mBlurViewBinder.onDraw(canvas);
        // On a software canvas with platform blur, super.draw is skipped, so the background and
        // children are not drawn there; the blur layer below still is.
        if (!this.isGoogleBlurSupported() || canvas.isHardwareAccelerated()) {
            super.draw(canvas);
        }

        if (this.isGoogleBlurSupported()) {
            this.mBlurLayerHolder.draw(canvas, this, this.mCornerRadiusTL);
        }

    }

    public float getParentAlpha() {
        float alpha = this.getAlpha();

        // The walk stops at the first parent that is not a ViewGroup; a view at 1.0 under parents
        // at 0.8 and 0.5 yields 0.4.
        for(ViewParent parent = this.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            alpha *= ((ViewGroup)parent).getAlpha();
        }

        return alpha;
    }

    public boolean isBackdropBlurSupported() {
        return this.mBlurViewBinder.isBackdropBlurSupported();
    }

    public boolean isBlurEnabledAndSupported() {
        return this.mBlurViewBinder.isBlurEnabledAndSupported();
    }

    public boolean isGoogleBlurSupported() {
        return BlurManager.GOOGLE_BACKGROUND_BLUR_SUPPORTED;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mBlurViewBinder.onAttachedToWindow();
        if (this.isGoogleBlurSupported()) {
            // A fresh drawable is requested on every attach; if the result is not a
            // BackgroundBlurDrawable, the background is left unchanged.
            this.mBlurBackground = ReflectUtils.invokeMethod(this.getBlurViewRootImpl(), this.createBackgroundBlurDrawable);
            if (this.mBlurBackground instanceof BackgroundBlurDrawable) {
                ReflectUtils.invokeMethod(this.mBlurBackground, this.setBlurRadius, this.mBlurRadius);
                ReflectUtils.invokeMethod(this.mBlurBackground, this.setCornerRadius, this.mCornerRadiusTL, this.mCornerRadiusTR, this.mCornerRadiusBL, this.mCornerRadiusBR);
                // start hidden when the view is fully transparent on attach
                if (this.getParentAlpha() == 0) {
                    ReflectUtils.invokeMethod(this.mBlurBackground, this.setAlpha, 0);
                }
                // The drawable becomes the view's background only after radius, corners and alpha
                // are applied.
                this.setBackground((Drawable)this.mBlurBackground);
            }
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mBlurBackground is not cleared here; the next attach replaces it.
        this.mBlurViewBinder.onDetachedFromWindow();
    }

    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        this.mBlurViewBinder.onVisibilityAggregated(isVisible);
        // Schedules a redraw so the binder's visibility change shows on the next frame.
        this.postInvalidateOnAnimation();
    }

    public void setBlurEnabled(boolean enabled) {
        this.mBlurViewBinder.setBlurEnabled(enabled);
        if (this.isGoogleBlurSupported()) {
            // The blur layer's enable state follows the flag before the background is swapped.
            this.mBlurLayerHolder.setEnable(enabled);
            if (enabled) {
                if (this.mBlurBackground instanceof BackgroundBlurDrawable) {
                    // reapply the stored radius to the drawable
                    ReflectUtils.invokeMethod(this.mBlurBackground, this.setBlurRadius, this.mBlurRadius);
                    this.setBackground((Drawable)this.mBlurBackground);
                }
            } else {
                // clear the drawable's radius but keep mBlurRadius for re-enabling
                if (this.mBlurBackground instanceof BackgroundBlurDrawable) {
                    ReflectUtils.invokeMethod(this.mBlurBackground, this.setBlurRadius, 0);
                }
                // The background is cleared even if no blur drawable was ever created.
                this.setBackground((Drawable) null);
            }
        }

        this.postInvalidateOnAnimation();
    }

    public void setBlurRadius(int blurRadius) {
        // An unchanged radius returns early; a new one is stored even before attach so
        // onAttachedToWindow can apply it.
        if (this.mBlurRadius != blurRadius) {
            this.mBlurRadius = blurRadius;
            if (this.isGoogleBlurSupported()) {
                if (this.mBlurBackground instanceof BackgroundBlurDrawable) {
                    ReflectUtils.invokeMethod(this.mBlurBackground, this.setBlurRadius, blurRadius);
                }
            }

        }
    }
}
