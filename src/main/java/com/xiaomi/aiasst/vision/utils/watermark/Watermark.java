/*
 * Draws a repeating, rotated text watermark over a view hierarchy. One shared instance holds the
 * text, subtext, color, size and rotation, and the setters change these and return the instance
 * for chaining. Each show call copies the current values into a new drawable, which becomes the
 * background of a full-size overlay added to the container. Settings changed later don't affect
 * overlays already shown.
 */
package com.xiaomi.aiasst.vision.utils.watermark;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Description：展示水印
 */

public class Watermark {
    private static Watermark sInstance;

    private String mText = "";
    private String mSubText;
    private int mTextColor = 0x44AEAEAE;
    private float mTextSize = 18;
    private float mRotation = -25;

    private Watermark() {

    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    public Watermark setText(String text) {
        mText = text;
        return sInstance;
    }

    public Watermark setSubText(String subText) {
        mSubText = subText;
        return sInstance;
    }

    public Watermark setTextColor(int textColor) {
        mTextColor = textColor;
        return sInstance;
    }

    public Watermark setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    public Watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    public void show(Activity host) {
        // Uses the activity's content root, so the overlay covers the whole layout set by
        // setContentView.
        ViewGroup container = (ViewGroup) host.findViewById(android.R.id.content);
        show(container);
    }

    public void show(ViewGroup container) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        // Null or empty texts become empty strings, so measureText and drawText never receive
        // null.
        drawable.mText = (TextUtils.isEmpty(mText) ? "" : mText);
        drawable.mSubText = (TextUtils.isEmpty(mSubText) ? "" : mSubText);
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        View view = new FrameLayout(container.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setBackground(drawable);
        // Added as the last child, the overlay draws above the existing children. Each call adds
        // another overlay, and nothing here removes one.
        container.addView(view);
    }

    private class WatermarkDrawable extends Drawable {
        private Paint mPaint = new Paint();

        private String mText;
        private String mSubText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().right;
            int height = getBounds().bottom;
            // Tiles out to the diagonal of the bounds so rotated rows still reach every corner.
            // For 1080 by 1920 the diagonal is 2202 and span is 275, giving eight rows at y 275
            // through 2200.
            int max = (int) Math.sqrt(width * width + height * height);
            int span = max / 8;
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);

            float textWidth = mPaint.measureText(mText);
            float subTextWidth = mPaint.measureText(mSubText);
            float rowWidth = Math.max(textWidth, subTextWidth);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float height_text = fontMetrics.descent - fontMetrics.ascent;

            // Nothing to tile, and the loops below would never advance
            if (rowWidth <= 0 || span <= 0) {
                return;
            }

            canvas.drawColor(Color.TRANSPARENT);
            // The rotation turns about the top-left origin. Rows therefore start at minus width,
            // so tiles also cover the area the rotation brings to the left of the origin.
            canvas.rotate(mRotation);
            int row = 0;
            // Odd rows are shifted by one text width to stagger the tiles
            for (int y = span; y <= max; y += span, row++) {
                float startX = -width + (row % 2) * rowWidth;
                while (startX < width) {
                    canvas.drawText(mText, startX, y, mPaint);
                    canvas.drawText(mSubText,
                            startX + (textWidth - subTextWidth) / 2, y + height_text, mPaint);
                    // Each tile repeats after three row widths, leaving a gap of two widths.
                    // Together with the odd-row shift, this gives a staggered pattern.
                    startX += rowWidth * 3;
                }
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Views under the watermark are still drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
