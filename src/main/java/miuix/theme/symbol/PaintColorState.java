package miuix.theme.symbol;

import android.content.res.ColorStateList;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * Used to store current color state info, packaged {@link Paint}, {@link android.content.res.ColorStateList}
 * and current state (as a int[]). Provides {@link #getCurrentColor()} and {@link #updateStates(int[])} to get
 * and update current color state. Also provides {@link #setAlpha(int)} to set the alpha value of the paint.
 */
public class PaintColorState {

    /**
     * The Paint is the caller's object and is changed in place: the constructor sets its alpha,
     * and updateStates sets its color. Any other user of the same Paint sees these changes.
     */
    private final Paint paint;
    private int[] states;
    private ColorStateList colorList;

    public PaintColorState(Paint paint, ColorStateList colorList) {
        this.states = null;
        this.colorList = colorList;
        this.paint = paint;
        // Paint.setColor also replaces alpha with the color's own alpha, so a later updateStates
        // can override both this value and any value set through setAlpha.
        this.paint.setAlpha(255);
    }

    private int resolveColor(int defaultColor) {
        // With no ColorStateList the default is returned as-is. The states array may be null here,
        // and it is only passed on when a list exists.
        return (this.colorList != null) ? this.colorList.getColorForState(this.states, defaultColor) : defaultColor;
    }

    public boolean updateStates(int[] states) {
        // The array is kept by reference, so if the caller later mutates it, the next color lookup
        // sees the new contents.
        this.states = states;

        int color = this.getCurrentColor();
        int previous = this.paint.getColor();
        this.paint.setColor(color);
        // The return value is true only when the resolved color differs from what the paint held
        // before, including any difference in alpha.
        return color != previous;
    }

    public int getCurrentColor() {
        // Without a ColorStateList the result is 0, which is fully transparent black.
        return this.resolveColor((this.colorList != null) ? this.colorList.getDefaultColor() : 0);
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void setAlpha(int alpha) {
        // The alpha is written only on a change, which avoids a redundant set when the value is
        // already equal.
        if ((this.paint.getAlpha()) != alpha) {
            this.paint.setAlpha(alpha);
        }
    }

    @Override
    public String toString() {
        // Integer.toHexString drops leading zeros, so transparent black prints as "#0".
        return "color=#" + Integer.toHexString(this.paint.getColor()) +
                ", state=" + ((this.states == null) ? "null" : Arrays.toString(this.states)) +
                ", colorList=" + this.colorList;
    }

}
