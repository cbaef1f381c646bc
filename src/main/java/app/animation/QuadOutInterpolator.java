/*
 * Returns -t(t - 2), which is 2t - t^2, so t = 0.5 gives 0.75.
 */
package app.animation;

import android.view.animation.Interpolator;

public class QuadOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return -t * (t - 2);
  }
}
