/*
 * With t doubled, uses 0.5 * t^2 on the first half and, after subtracting 1, -0.5 * (t(t - 2) - 1)
 * on the second, so t = 1 gives 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class QuadInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t *= 2;
    if(t < 1) {
      return 0.5f * t * t;
    }
    --t;
    return -0.5f * (t * (t - 2) - 1);
  }
}
