/*
 * Paints a blur style's blend layers onto a canvas, shaped by the outline that the draw info
 * reports. draw is the entry point: it returns early when the holder is disabled or the style or
 * its layers are null, then fills the shared Outline and picks the path, rounded-rectangle or
 * full-bounds helper. Each helper walks the layers in order and reconfigures the one shared Paint
 * before each draw, so later layers composite over earlier ones. The Paint, Outline and Rect are
 * reused across calls instead of being allocated per draw.
 */
package com.miui.blur.sdk.backdrop;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Background blur implementation of the google scheme
 */
public class BlurLayerHolderForGoogle {

    private final Paint mBlendPaint = new Paint();
    private final Outline mOutline = new Outline();
    private final Rect mTmpRect = new Rect();
    /**
     * Starts from the platform support flag, and setEnable can override it either way.
     */
    private boolean mIsEnable = BlurManager.GOOGLE_BACKGROUND_BLUR_SUPPORTED;

    public BlurLayerHolderForGoogle() {
        mBlendPaint.setAntiAlias(true);
    }

    private void drawEmpty(Canvas canvas, BlurDrawInfo view) {
        for (BlurStyle.BlendConfig blendConfig : view.getBlurStyle().getConfigs()) {
            setupBlendMode(blendConfig.mColor, blendConfig.mBlendMode);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), mBlendPaint);
        }
    }

    private void drawPath(Canvas canvas, Path path, BlurDrawInfo view) {
        for (BlurStyle.BlendConfig blendConfig : view.getBlurStyle().getConfigs()) {
            setupBlendMode(blendConfig.mColor, blendConfig.mBlendMode);
            canvas.drawPath(path, mBlendPaint);
        }
    }

    private void drawRect(Canvas canvas, Rect rect, float r, BlurDrawInfo view) {
        for (BlurStyle.BlendConfig blendConfig : view.getBlurStyle().getConfigs()) {
            setupBlendMode(blendConfig.mColor, blendConfig.mBlendMode);
            canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, r, r, mBlendPaint);
        }
    }

    /**
     * A null mode clears any earlier one, so that layer draws with the default source-over
     * blending.
     */
    private void setupBlendMode(int color, BlendMode blendMode) {
        mBlendPaint.setColor(color);
        mBlendPaint.setBlendMode(blendMode);
    }

    /**
     * r is the corner radius for the rounded-rectangle branch only; the path and full-bounds
     * drawing ignore it.
     */
    public void draw(Canvas canvas, BlurDrawInfo view, float r) {
        if (!mIsEnable) return;
        if (view.getBlurStyle() == null || view.getBlurStyle().getConfigs() == null) return;

        view.getBlurOutline(mOutline);
        if (mOutline.mMode == Outline.MODE_PATH) {
            drawPath(canvas, mOutline.mPath, view);
        } else if (mOutline.mMode == Outline.MODE_ROUND_RECT) {
            mOutline.getRect(mTmpRect);
            drawRect(canvas, mTmpRect, r, view);
        } else {
            drawEmpty(canvas, view);
        }
    }

    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }
}
