/*
 * Text view that can draw an outline behind its text. It keeps a second text view, built from the
 * same attributes and never added to a parent, and mirrors its own measure, layout, layout params,
 * text size and line height onto it. Text updates go through RecordTextAnimator, which is given
 * both views. onDraw paints the copy in thick black strokes just before the normal text, so the
 * strokes show only around the glyph edges.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.xiaomi.aiasst.vision.view.DrawableStartTextView;

import app.floatwindow.RecordTextAnimator;

/**
 * 支持描边效果的翻译文本视图，描边由一个叠加在下层绘制的文本视图实现。
 */
public class TranslateTextViewR extends DrawableStartTextView {

    private final RecordTextAnimator animationHelper;

    private Context context;

    private DrawableStartTextView strokeTextView;

    private boolean displayStroke = false;

    private float strokeWidth = 3.0f;

    public TranslateTextViewR(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateTextViewR(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Sharing attrs and defStyleAttr gives the copy the same styled attributes as this view,
        // so its glyphs line up underneath.
        this.strokeTextView = new DrawableStartTextView(context, attrs, defStyleAttr);
        this.animationHelper = new RecordTextAnimator(this, strokeTextView);
    }

    /**
     * Only stores the values and does not invalidate, so the change appears on the next redraw.
     */
    public void setDisplayStroke(boolean displayStroke, float cfg) {
        this.displayStroke = displayStroke;
        this.strokeWidth = cfg;
    }

    public void updateText(String curText, boolean playAnimation, String lastText) {
        if (animationHelper != null) {
            animationHelper.showText(curText, playAnimation, lastText);
        }
    }

    public boolean getDisplayStroke() {
        return displayStroke;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayStroke) {
            getPaint();
            // The copy's color and paint are reset on every draw, so styling it from outside does
            // not last. The stroke extends each glyph by half of strokeWidth on every side before
            // this view fills the center.
            strokeTextView.setTextColor(Color.BLACK);
            Paint strokePaint = strokeTextView.getPaint();
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setFakeBoldText(true);
            strokePaint.setShadowLayer(1f, 0, 0, 0);
            strokeTextView.draw(canvas);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Matching bounds give the copy the same size and text layout as this view.
        strokeTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEnableAnimation(boolean enableAnimation) {
        if (animationHelper != null) {
            animationHelper.setAnimationEnabled(enableAnimation);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeTextView.setLayoutParams(params);
    }

    @Override
    public void setLineHeight(int height) {
        super.setLineHeight(height);
        try {
            // Exceptions from the copy are swallowed, so this view keeps its new line height even
            // if the copy cannot take it.
            strokeTextView.setLineHeight(height);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        strokeTextView.setTextSize(unit, size);
    }
}
