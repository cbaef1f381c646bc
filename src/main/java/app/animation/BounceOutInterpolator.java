/*
 * Four parabolic arcs each touch 1 at their boundaries and dip to 0.75, 0.9375 and 0.984375
 * between them, giving shrinking bounces that end at 1 for t = 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class BounceOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float t) {
    if(t < (1/2.75)) {
      return 7.5625f * t * t;
    } else if(t < (2/2.75)) {
      return 7.5625f * (t -= (1.5/2.75)) * t + 0.75f;
    } else if(t < (2.5/2.75)) {
      return 7.5625f * (t -= (2.25/2.75)) * t + 0.9375f;
    } else {
      return 7.5625f * (t -= (2.625/2.75)) * t + 0.984375f;
    }
  }
}
