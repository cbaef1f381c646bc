/*
 * Returns (t - 1)^5 + 1, so t = 0.5 gives 0.96875.
 */
package app.animation;

import android.view.animation.Interpolator;

public class QuintOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t -= 1;
    return t * t * t * t * t + 1;
  }
}
