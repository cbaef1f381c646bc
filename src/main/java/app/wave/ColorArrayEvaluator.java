/*
 * Blends two equal-length arrays of ARGB colors element by element for animations, writing the
 * result into one reused array.
 */
package app.wave;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

public class ColorArrayEvaluator implements TypeEvaluator {
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int[] result;
    public ColorArrayEvaluator(int[] container){
        // Each call overwrites this array, so a kept result changes on the next frame; if it is
        // null, an array sized to the inputs is made on first use.
        result = container;
    }
    public int[] evaluateArrays(float fraction, int[] startValue,int[] endValue){
        // Arrays of differing length are not blended; the start array comes back unchanged.
        if(startValue.length != endValue.length)
            return startValue;
        if(result == null)
            result = new int[startValue.length];
        for(int i = 0 ; i < startValue.length ; i++)
            result[i] = (int) argbEvaluator.evaluate(fraction,startValue[i],endValue[i]);
        return result;
    }
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateArrays(fraction,(int[])startValue,(int[])endValue);
    }
}
