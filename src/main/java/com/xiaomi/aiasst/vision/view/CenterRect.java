/*
 * Describes a rectangle by its center, height and half width, and keeps a RectF built from those
 * values. The RectF is rebuilt from the mutable center and height only when updateBounds is
 * called.
 */
package com.xiaomi.aiasst.vision.view;

import android.graphics.RectF;

public final class CenterRect {
    public float centerX;
    public float centerY;
    public float height;
    /**
     * originX and originY keep the center given at construction and never change, while centerX
     * and centerY can be moved.
     */
    public final float originX;
    public final float originY;
    public final float width;
    public final float halfWidth;
    private final RectF bounds;

    public CenterRect(float centerX, float centerY, float height,
                      float width, float halfWidth) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.height = height;
        this.width = width;
        this.halfWidth = halfWidth;
        this.originX = centerX;
        this.originY = centerY;
        // The horizontal extent comes from halfWidth, not width. For example, centerX 100,
        // halfWidth 20, centerY 50 and height 40 give a box from (80, 30) to (120, 70).
        this.bounds = new RectF(
                this.centerX - halfWidth,
                this.centerY - this.height / (float) 2,
                this.centerX + halfWidth,
                this.centerY + this.height / (float) 2);
    }

    public final RectF getBounds() {
        return bounds;
    }

    /**
     * Callers must call this after changing centerX, centerY or height. getBounds returns this
     * same RectF instance, so anyone holding it sees the new values.
     */
    public final void updateBounds() {
        float x = this.centerX;
        float width = this.halfWidth;
        float y = this.centerY;
        float height = this.height;
        bounds.set(x - width,
                y - height / (float) 2,
                x + width,
                y + height / (float) 2);
    }
}
