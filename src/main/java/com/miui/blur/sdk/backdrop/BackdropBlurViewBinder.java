/*
 * Keeps a view's backdrop blur registered with BlurManager only while the view is attached,
 * visible in aggregate, blur-enabled, supported, and its ViewRootImpl has a valid SurfaceControl.
 * Each lifecycle callback updates one flag and then calls evaluateUserVisibility, which registers
 * or unregisters only when the combined result changes. When registration is wanted but the
 * surface is not ready, a pre-draw listener that removes itself repeats the check before the next
 * draw. onDraw draws whenever blur is enabled and supported, whether or not it is registered.
 */
package com.miui.blur.sdk.backdrop;

import android.graphics.Canvas;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

class BackdropBlurViewBinder {
    private final View mView;
    private final BlurDrawInfo mBlurDrawInfo;
    private boolean mAttachedToWindow;
    private boolean mVisibilityAggregated;
    private boolean mUserVisible;
    private boolean mBlurEnabled = true;

    BackdropBlurViewBinder(View view, BlurDrawInfo drawInfo) {
        mView = view;
        mBlurDrawInfo = drawInfo;
    }

    private final ViewTreeObserver.OnPreDrawListener mCheckSurface =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself first so each add runs one check; evaluateUserVisibility adds
                    // it again if the surface is still not valid.
                    mView.getViewTreeObserver().removeOnPreDrawListener(this);
                    evaluateUserVisibility();
                    // Returning true lets the current draw proceed.
                    return true;
                }
            };

    private void evaluateUserVisibility() {
        ViewRootImpl vr = mView.getViewRootImpl();
        boolean isVRSRValid = false;
        if (vr != null) {
            // getSurfaceControl is reached by reflection, and only a result that is a valid
            // SurfaceControl counts as a ready surface.
            Method getSurfaceControl = ReflectUtils.getMethod(vr.getClass(), "getSurfaceControl");
            getSurfaceControl.setAccessible(true);
            Object obj = ReflectUtils.invokeMethod(vr, getSurfaceControl);
            if (obj instanceof SurfaceControl) {
                SurfaceControl sc = (SurfaceControl) obj;
                isVRSRValid = sc.isValid();
            }
        }

        boolean canRegister = vr != null && isVRSRValid && isBackdropBlurSupported();
        boolean doRegister =
                mVisibilityAggregated
                        && mAttachedToWindow
                        && mBlurEnabled
                        && isBackdropBlurSupported();

        // The surface is not ready yet; check again before the next draw.
        if (doRegister && !canRegister) {
            mView.getViewTreeObserver().addOnPreDrawListener(mCheckSurface);
        }

        // Wanted but not yet possible counts as not visible, so an existing registration is
        // dropped until the surface check passes.
        doRegister = canRegister && doRegister;

        // Acting only on a change means repeated calls with the same flags never register or
        // unregister twice.
        if (mUserVisible != doRegister) {
            if (doRegister) {
                BlurManager.register(mView.getContext(), mBlurDrawInfo);
            } else {
                BlurManager.unregister(mBlurDrawInfo);
            }
        }
        mUserVisible = doRegister;
    }

    void onAttachedToWindow() {
        mAttachedToWindow = true;
        evaluateUserVisibility();
    }

    void onDetachedFromWindow() {
        mAttachedToWindow = false;
        evaluateUserVisibility();
    }

    void onDraw(Canvas canvas) {
        if (isBlurEnabledAndSupported()) {
            BlurManager.draw(canvas, mBlurDrawInfo);
        }
    }

    void onVisibilityAggregated(boolean isVisible) {
        mVisibilityAggregated = isVisible;
        evaluateUserVisibility();
    }

    void setBlurEnabled(boolean enabled) {
        mBlurEnabled = enabled;
        evaluateUserVisibility();
    }

    public boolean isBackdropBlurSupported() {
        return BlurManager.BACKDROP_SAMPLING_ENABLED;
    }

    public boolean isBlurEnabledAndSupported() {
        return mBlurEnabled && isBackdropBlurSupported();
    }

    public boolean isGoogleBlurSupported() {
        return BlurManager.GOOGLE_BACKGROUND_BLUR_SUPPORTED;
    }
}
