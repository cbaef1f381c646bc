/*
 * Returns sin(t * pi / 2), which rises quickly from 0 and flattens as it nears 1 at t = 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class SineOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return (float)Math.sin(t * (Math.PI / 2));
  }
}
