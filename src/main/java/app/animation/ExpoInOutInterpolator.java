/*
 * Returns 0 and 1 unchanged at the ends. With t doubled, it uses 0.5 * 2^(10(t - 1)) on the first
 * half and 0.5 * (2 - 2^(-10(t - 1))) on the second, so t = 0.5 gives 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ExpoInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    if(t == 0 || t == 1) {
      return t;
    }

    if((t *= 2) < 1) {
      return 0.5f * (float)Math.pow(2, 10 * (t - 1));
    }

    return 0.5f * (float)(-Math.pow(2, -10 * --t) + 2);
  }
}
