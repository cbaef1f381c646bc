/*
 * Mutable settings read by the highlights: band width, stroke, start x positions, gradient stops
 * and colors, paint and shadow. Stroke is applied only once, in the Highlight constructor. Width,
 * gradient and shadow are read on every draw, so changes to them show on the next frame.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.graphics.Color;
import android.graphics.Paint;

public class HighlightParams {

    public int width = 300;                 // 动画的宽度
    public int stroke = 0;                  // 线的宽度, 0:实心
    /**
     * Left x of each gradient band, null until set. Highlight subclasses index it in their
     * constructor or draw, so set it first. MoveHighlight moves only element 0.
     */
    public int[] startPosition;             // 起始位置坐标
    /**
     * LinearGradient requires as many stops as gradientColor has colors.
     */
    public float[] gradientPos = {          // 渐变位置
            0, 0.05f, 0.45f, 0.55f
            , 0.95f, 1.0f
    };
    public int[] gradientColor = {               // 渐变色参数
            Color.parseColor("#00FFFFFF")
            , Color.parseColor("#11FFFFFF")
            , Color.parseColor("#E6FFFFFF")
            , Color.parseColor("#E6FFFFFF")
            , Color.parseColor("#11FFFFFF")
            , Color.parseColor("#00FFFFFF")
    };
    /**
     * Null until setPaint is called.
     */
    public Paint paint;

    // 动画是否有阴影
    public float shadowLayerRadius;
    /**
     * All zero by default. A zero radius makes Paint.setShadowLayer remove any shadow, so no
     * shadow shows.
     */
    public float shadowLayerDx;
    public float shadowLayerDy;
    public int shadowLayerColor;

    // 设置动画初始位置
    public void initStartPosition(int... startPosition) {
        this.startPosition = startPosition;
    }

    // 设置渐变位置
    public void initGradientPos(float... gradientPos) {
        this.gradientPos = gradientPos;
    }

    // 设置渐变颜色
    public void initGradientColor(int... gradientColor) {
        this.gradientColor = gradientColor;
    }

    // 设置动画宽度
    public void setWidth(int width) {
        this.width = width;
    }

    // 设置画笔
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    // 设置是否实心
    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    // 设置动画阴影
    public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {
        this.shadowLayerRadius = radius;
        this.shadowLayerDx = dx;
        this.shadowLayerDy = dy;
        this.shadowLayerColor = shadowColor;
    }
}
