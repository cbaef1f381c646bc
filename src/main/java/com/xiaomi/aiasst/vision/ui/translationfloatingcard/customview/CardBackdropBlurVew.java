/*
 * Backdrop-blur card container with fixed day and night blur styles at radius 1, and XML-driven
 * corner and shadow via LayoutHelper. setBlurBackground goes a different route on SDK versions
 * above R: through reflection it asks the view's ViewRootImpl for a background blur drawable, sets
 * its blur radius, corners and colour, and installs it as the background. The corners it rounds
 * depend on the card's slide side. Exceptions thrown while drawing are caught and logged.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miui.blur.sdk.backdrop.BackdropBlurFrameLayout;
import com.miui.blur.sdk.backdrop.BlurStyle;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import app.util.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * @description 翻译悬浮窗卡片
 */
@Deprecated
public class CardBackdropBlurVew extends BackdropBlurFrameLayout {

    private static final String TAG = "AiVision_" + CardBackdropBlurVew.class.getSimpleName();
    private static final BlurStyle BLUR_LIGHT;
    private static final BlurStyle BLUR_NIGHT;
    private LayoutHelper layoutHelper;

    static {
        // In each mode both blend layers use the same colour; only the first applies COLOR_BURN.
        BLUR_LIGHT = new BlurStyle.Builder().setBlurRadius(1).addBlendLayer(
                1173747189, BlendMode.COLOR_BURN).addBlendLayer(
                1173747189, null).build();
        BLUR_NIGHT = new BlurStyle.Builder().setBlurRadius(1).addBlendLayer(
                -2141430692, BlendMode.COLOR_BURN).addBlendLayer(
                -2141430692, null).build();
    }
    public CardBackdropBlurVew(@NonNull Context context) {
        super(context);
    }

    public CardBackdropBlurVew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutHelper = new LayoutHelper(context, attrs, 0, this);
        layoutHelper.setRadiusAndShadow();
    }

    @Override
    public BlurStyle getBlurStyleDayMode() {
        return BLUR_LIGHT;
    }

    @Override
    public BlurStyle getBlurStyleNightMode() {
        return BLUR_NIGHT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Forces a redraw once the inflated children are attached.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            SmartLog.d(TAG, " error: " + e.getMessage());
        }
    }

    public void setBlurBackground() {
        // Uses the px_56 dimension as the radius, and a null slide type so all four corners are
        // rounded.
        setBlurBackground(getContext().getResources().getDimension(R.dimen.px_56), null);
    }

    public void setBlurBackground(float cornerRadius, CardDecorView.SlideType slideType) {
        // On R and earlier nothing is changed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // Despite its name, this holds the resolved colour value, not a resource id.
            int colorId = getResources().getColor(R.color.translation_floating_bg_blur_color, getContext().getTheme());
            try {
                Object viewRootImpl = ReflectionUtils.invokeMethod(this, "getViewRootImpl", null, null);
                // A null ViewRootImpl, as when the view is not yet attached, leaves the background
                // unchanged.
                if (viewRootImpl != null) {
                    Drawable drawable = (Drawable) ReflectionUtils.invokeMethod(viewRootImpl, "createBackgroundBlurDrawable", null, null);
                    ReflectionUtils.invokeMethod(drawable, "setBlurRadius", new Class[]{int.class}, 50);
                    // LEFT rounds the first and fourth corner arguments and RIGHT the second and
                    // third; the other two are 0, leaving those corners square.
                    if (slideType == CardDecorView.SlideType.LEFT) {
                        ReflectionUtils.invokeMethod(drawable, "setCornerRadius", new Class[]{float.class, float.class, float.class, float.class}, cornerRadius, 0, 0, cornerRadius);
                    } else if (slideType == CardDecorView.SlideType.RIGHT) {
                        ReflectionUtils.invokeMethod(drawable, "setCornerRadius", new Class[]{float.class, float.class, float.class, float.class}, 0, cornerRadius, cornerRadius, 0);
                    } else {
                        ReflectionUtils.invokeMethod(drawable, "setCornerRadius", new Class[]{float.class, float.class, float.class, float.class}, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                    }
                    ReflectionUtils.invokeMethod(drawable, "setColor", new Class[]{int.class}, colorId);
                    setBackground(drawable);
                }
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                // Reflection failures are only printed, and the previous background stays.
                e.printStackTrace();
            }
        }
    }

}
