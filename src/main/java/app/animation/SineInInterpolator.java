/*
 * Returns 1 - cos(t * pi / 2), which climbs from 0 at t = 0 to 1 at t = 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class SineInInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return -(float) Math.cos(t * (Math.PI / 2)) + 1;
  }
}
