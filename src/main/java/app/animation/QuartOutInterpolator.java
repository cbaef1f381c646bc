/*
 * Returns 1 - (t - 1)^4, so t = 0.5 gives 0.9375.
 */
package app.animation;

import android.view.animation.Interpolator;

public class QuartOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t -= 1;
    return -(t * t * t * t - 1);
  }
}
