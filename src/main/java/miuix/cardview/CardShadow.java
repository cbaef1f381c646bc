/*
 * Static helpers for a drawable; both add (1 − cos 45°) ≈ 0.293 of the second argument when the
 * flag is set.
 */
package miuix.cardview;

import android.graphics.drawable.Drawable;

abstract class CardShadow extends Drawable {
    private static final double cos45 = Math.cos(Math.toRadians(45.0));

    CardShadow() {
    }

    static float calcShadowSize(float f, float f2, boolean z) {
        if (z) {
            // Example: 4 and 10 give 6 + 2.93 = 8.93.
            return (float) ((f * 1.5f) + ((1.0d - cos45) * f2));
        }
        return f * 1.5f;
    }

    static float calcCornerInset(float f, float f2, boolean z) {
        return z ? (float) (((double) f) + ((1.0d - cos45) * f2)) : f;
    }
}
