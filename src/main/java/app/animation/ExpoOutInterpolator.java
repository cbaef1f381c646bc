/*
 * Returns 1 - 2^(-10t), but forces exactly 1 at t = 1, where the formula would give 1 - 2^-10.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ExpoOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    if(t == 1) {
      return 1;
    } else {
      return (float)(-Math.pow(2, -10 * t) + 1);
    }
  }
}
