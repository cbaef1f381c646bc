/*
 * Backdrop-blur frame layout that uses its own day and night blur styles when BlurUtil reports
 * blur support, and otherwise falls back to the parent's styles. When built from XML, LayoutHelper
 * applies corner radius and shadow from the attributes. Exceptions thrown while drawing are logged
 * instead of propagating. setBlurBackground switches blur off and paints a solid day or night
 * colour instead.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miui.blur.sdk.backdrop.BackdropBlurFrameLayout;
import com.miui.blur.sdk.backdrop.BlurStyle;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.BlurUtil;

public class BaseBackdropBlurFrameLayout extends BackdropBlurFrameLayout {
    private final String TAG = "AiVision_" + this.getClass().getSimpleName();
    /**
     * Both styles use radius 10 and the same first COLOR_BURN layer, and differ only in the second
     * layer's colour.
     */
    private static final BlurStyle BLUR_LIGHT;
    private static final BlurStyle BLUR_NIGHT;
    private LayoutHelper layoutHelper;

    static {
        BLUR_LIGHT = new BlurStyle.Builder().setBlurRadius(10).addBlendLayer(2141430691, BlendMode.COLOR_BURN)
                .addBlendLayer(1089861109, null).build();
        BLUR_NIGHT = new BlurStyle.Builder().setBlurRadius(10).addBlendLayer(2141430691, BlendMode.COLOR_BURN)
                .addBlendLayer(1073741824, null).build();
    }

    public BaseBackdropBlurFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseBackdropBlurFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor creates a LayoutHelper, so instances built in code get no
        // corner or shadow shaping.
        layoutHelper = new LayoutHelper(context, attrs, 0, this);
        layoutHelper.setRadiusAndShadow();
    }

    @Override
    public BlurStyle getBlurStyleDayMode() {
        if (BlurUtil.isSupportBlurS()) {
            return BLUR_LIGHT;
        }
        return super.getBlurStyleDayMode();
    }

    @Override
    public BlurStyle getBlurStyleNightMode() {
        if (BlurUtil.isSupportBlurS()) {
            return BLUR_NIGHT;
        }
        return super.getBlurStyleNightMode();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // If the blur drawing throws, the frame is skipped and the error goes to SmartLog
            // rather than crashing the UI thread.
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            SmartLog.d(TAG, "draw error: " + e.getMessage());
        }
    }

    /**
     * Turns off blur and picks a solid background colour resource based on the current night-mode
     * bits.
     */
    public void setBlurBackground(float cornerRadius, CardDecorView.SlideType slideType) {
        setBlurEnabled(false);
        int uiModel = getUiMode();
        if (uiModel == Configuration.UI_MODE_NIGHT_YES) {
            setBackgroundResource(R.color.translation_float_window_bg_night);
        } else {
            setBackgroundResource(R.color.translation_float_window_bg);
        }
    }

    public void invalidateBackdropBlurFrameLayout() {
        BlurUtil.invalidateBackdropBlurFrameLayout(this);
    }


    /**
     * Returns only the night bits of uiMode, which are UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
     * UI_MODE_NIGHT_UNDEFINED.
     */
    public int getUiMode() {
        int nightModeFlags = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags;
    }


}
