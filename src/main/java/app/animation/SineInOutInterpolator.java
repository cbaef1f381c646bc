/*
 * Returns (1 - cos(pi * t)) / 2, which is 0 at t = 0, 0.5 at t = 0.5 and 1 at t = 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class SineInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return (float)(Math.cos(Math.PI * t) - 1) * -0.5f;
  }
}
