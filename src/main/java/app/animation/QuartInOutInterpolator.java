/*
 * With t doubled, uses 0.5 * t^4 on the first half and -0.5 * ((t - 2)^4 - 2) on the second, so t
 * = 0.5 gives 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public class QuartInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    t *= 2;
    if(t < 1) {
      return 0.5f * t * t * t * t;
    } else {
      t -= 2;
      return -0.5f * (t * t * t * t - 2);
    }
  }
}
