/*
 * Returns (t - 1)^3 + 1, which moves fast at first: t = 0.5 gives 0.875.
 */
package app.animation;

import android.view.animation.Interpolator;

public class CubicOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t -= 1;
    return t * t * t + 1;
  }
}
