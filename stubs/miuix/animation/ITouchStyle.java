// Stand-in for the vendor UI library's (miuix) touch feedback style (see Folme): it keeps its
// settings; the view stays in its resting state.
package miuix.animation;

import android.view.View;

public class ITouchStyle {

    private float scale = 1f;
    private float alpha = 1f;
    private int tint;
    private int tintMode;
    private float touchRadius;
    private boolean noScale;

    public ITouchStyle setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public ITouchStyle setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ITouchStyle setTint(int color) {
        this.tint = color;
        return this;
    }

    /** The tint as alpha, red, green and blue fractions (0 to 1). */
    public ITouchStyle setTint(float alpha, float red, float green, float blue) {
        return setTint(android.graphics.Color.argb(alpha, red, green, blue));
    }

    public ITouchStyle setTintMode(int mode) {
        this.tintMode = mode;
        return this;
    }

    public ITouchStyle setTouchRadius(float radius) {
        this.touchRadius = radius;
        return this;
    }

    public ITouchStyle setNoScale(boolean noScale) {
        this.noScale = noScale;
        return this;
    }

    public void handleTouchOf(View view) {
    }

    public void handleNoScaleTouchOf(View view) {
    }
}
