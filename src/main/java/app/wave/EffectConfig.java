/*
 * Holds the settings shared by the effects: paint, gradient offsets, colors, stops and width,
 * shadow values and stroke width. Effects read these fields directly at draw time, so changes show
 * on the next frame. strokeWidth is the exception: BaseEffect copies it onto the paint only once,
 * when the effect is built. paint has no default and must be set before any effect is constructed.
 */
package app.wave;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 效果配置类
 */
public class EffectConfig {
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 渐变效果的偏移
     */
    public int[] offsets;
    /**
     * 渐变效果的颜色值
     */
    public int[] gradientColors={Color.parseColor("#00FFFFFF"),Color.parseColor("#11FFFFFF"),Color.parseColor("#E6FFFFFF"),Color.parseColor("#E6FFFFFF"),Color.parseColor("#11FFFFFF"),Color.parseColor("#00FFFFFF")};
    /**
     * 渐变效果的宽度
     */
    public int gradientWidth = 300;
    /**
     * 阴影效果的大小
     */
    public float shadowRadius;
    /**
     * 阴影效果的横向偏移
     */
    public float shadowDx;
    /**
     * 阴影效果的纵向偏移
     */
    public float shadowDy;
    /**
     * 阴影效果的颜色
     */
    public int shadowColor;
    /**
     * 画笔的粗细
     */
    public int strokeWidth = 0;

    /**
     * 渐变效果的颜色位置
     */
    public float []gradientPositions={0f,.05f,.45f,.55f,.95f,1f};

    /**
     * The color count must match gradientPositions (six by default), since both go straight into
     * LinearGradient.
     */
    public void setGradientColors(int... gradientColors) {
        this.gradientColors = gradientColors;
    }

    /**
     * Effects use these as the left x of each gradient band; LoopingGradientEffect clones the
     * array when built, so set it first.
     */
    public void setOffsets(int... offsets) {
        this.offsets = offsets;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Only stores the values; BaseEffect.draw puts them on the paint at each draw.
     */
    public void setShadowLayer(float radius,float dx,float dy,int color){
        shadowColor=color;
        shadowRadius=radius;
        shadowDx=dx;
        shadowDy=dy;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setGradientWidth(int gradientWidth) {
        this.gradientWidth = gradientWidth;
    }
}
