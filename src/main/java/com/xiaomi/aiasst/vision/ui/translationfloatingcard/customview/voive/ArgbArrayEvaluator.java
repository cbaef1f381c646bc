/*
 * Blends two equal-length ARGB color arrays index by index, so each slot fades on its own, and
 * writes the results into one reused output array.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * 颜色变化的时候, 只变化相应的下标的颜色
 */
public class ArgbArrayEvaluator implements TypeEvaluator<int[]> {

    /**
     * Output buffer that every evaluate call shares and returns as is, so holders of it see it
     * change each frame; allocated on first use when null.
     */
    private int[] mValues;
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public ArgbArrayEvaluator(int[] values) {
        this.mValues = values;
    }

    @Override
    public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
        // Mismatched lengths skip blending and return the start array unchanged.
        if (startValue.length != endValue.length) {
            return startValue;
        }
        if (mValues == null) {
            mValues = new int[startValue.length];
        }
        for (int i = 0; i < startValue.length; i++) {
            mValues[i] = (int) mArgbEvaluator.evaluate(fraction, startValue[i], endValue[i]);
        }
        return mValues;
    }
}
