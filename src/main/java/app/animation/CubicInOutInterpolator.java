/*
 * Doubles t, then uses 0.5 * t^3 on the first half and 0.5 * ((t - 2)^3 + 2) on the second, so t =
 * 0.5 gives 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public class CubicInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t *= 2;
    return t < 1 ? 0.5f * t * t * t : 0.5f * ((t -= 2) * t * t + 2);
  }
}
