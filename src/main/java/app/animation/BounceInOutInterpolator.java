/*
 * Uses bounce-in over the first half of t and bounce-out over the second half, each scaled to half
 * the output, so t = 0.5 gives 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public class BounceInOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    return t < 0.5f ? new BounceInInterpolator().getInterpolation(t * 2) * 0.5f :
      new BounceOutInterpolator().getInterpolation(t * 2 - 1) * 0.5f + 0.5f;
  }
}
