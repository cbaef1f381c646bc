/*
 * Returns 2^(10(t - 1)), but forces exactly 0 at t = 0, where the formula would give 2^-10.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ExpoInInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return t == 0 ? 0 : (float)Math.pow(2, 10 * (t - 1));
  }
}
