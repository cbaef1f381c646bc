/*
 * Returns t cubed, so progress starts slowly: t = 0.5 gives 0.125.
 */
package app.animation;

import android.view.animation.Interpolator;

public class CubicInInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return t * t * t;
  }
}
