/*
 * Chooses between window-level background blur, backdrop blur and a plain color for floating-card
 * backgrounds, based on SDK level and a brand property read once at class load. On SDK levels
 * above R, setBlurBackground builds a blur drawable through reflective calls on the view's root.
 * Older levels get a solid color resource. invalidateBackdropBlurFrameLayout redraws only when the
 * backdrop blur path applies.
 */
package com.xiaomi.aiasst.vision.utils;

import app.util.ReflectionUtils;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.miui.blur.sdk.backdrop.BackdropBlurFrameLayout;
import com.miui.blur.sdk.backdrop.BlurManager;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardDecorView;

import java.lang.reflect.InvocationTargetException;

public class BlurUtil {
    public static final boolean IS_MTK;

    static {
        // A missing property reads as "", which is not "MTK", so IS_MTK stays false.
        IS_MTK = "MTK".equals(SystemProperties.get("Build.BRAND", ""));
    }

    private BlurUtil() {
    }

    /**
     * True from SDK levels above R, except when IS_MTK is set.
     */
    public static boolean isSupportBlurS() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !IS_MTK;
    }

    public static boolean isBackdropBlurSupported() {
        return BlurManager.isBackdropBlurSupported() && !IS_MTK;
    }

    public static void invalidateBackdropBlurFrameLayout(BackdropBlurFrameLayout backdropBlurFrameLayout) {
        // Redraws only on devices that use the backdrop blur path, meaning blur for SDK levels
        // above R is off and backdrop blur is supported.
        if (!isSupportBlurS() && isBackdropBlurSupported()) {
            backdropBlurFrameLayout.invalidate();
        }
    }

    /**
     * The blur radius is fixed at 50, and the radius argument only sets the corners. LEFT rounds
     * the first and fourth corner arguments, RIGHT rounds the second and third, and any other
     * slide type rounds all four.
     */
    public static void setBlurBackground(BackdropBlurFrameLayout backdropBlurFrameLayout, float radius, CardDecorView.SlideType slideType) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // invoke methods added in sdk >= S
            int bgColor = backdropBlurFrameLayout.getResources().getColor(R.color.translation_floating_bg_blur_color, backdropBlurFrameLayout.getContext().getTheme());
            Drawable viewBackground;
            try {
                Object viewRootImpl = ReflectionUtils.invokeMethod(backdropBlurFrameLayout, "getViewRootImpl", null, null);
                // A null root, as when the view is not attached to a window, leaves the background
                // unchanged.
                if (viewRootImpl != null) {
                    viewBackground = (Drawable) ReflectionUtils.invokeMethod(viewRootImpl, "createBackgroundBlurDrawable", null, null);
                    ReflectionUtils.invokeMethod(viewBackground, "setBlurRadius", new Class<?>[]{int.class}, 50);
                    if (slideType == CardDecorView.SlideType.LEFT) {
                        ReflectionUtils.invokeMethod(viewBackground, "setCornerRadius",
                                new Class<?>[]{float.class, float.class, float.class, float.class}, radius, 0, 0, radius);
                    } else if (slideType == CardDecorView.SlideType.RIGHT) {
                        ReflectionUtils.invokeMethod(viewBackground, "setCornerRadius",
                                new Class<?>[]{float.class, float.class, float.class, float.class}, 0, radius, radius, 0);
                    } else {
                        ReflectionUtils.invokeMethod(viewBackground, "setCornerRadius",
                                new Class<?>[]{float.class, float.class, float.class, float.class}, radius, radius, radius, radius);
                    }
                    ReflectionUtils.invokeMethod(viewBackground, "setColor", new Class<?>[]{int.class}, bgColor);
                    backdropBlurFrameLayout.setBackground(viewBackground);
                }
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            backdropBlurFrameLayout.setBackgroundResource(R.color.more_sentences_button_bg_color);
        }
    }
}
