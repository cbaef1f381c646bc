/*
 * Mirrors BounceOutInterpolator as 1 - out(1 - t), so t = 0 maps to 0 and t = 1 to 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class BounceInInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return 1 - new BounceOutInterpolator().getInterpolation(1 - t);
  }
}
