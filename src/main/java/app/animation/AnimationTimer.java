/*
 * Keeps one nanosecond timestamp per thread: recordNanoTime stores System.nanoTime in the calling
 * thread's holder, which ThreadLocal creates on first use, and returns it.
 */
package app.animation;

import android.view.animation.AnimationUtils;

public abstract class AnimationTimer extends AnimationUtils {
  private static ThreadLocal sThreadTime = new ThreadLocal() {
    @Override
    protected TimeHolder initialValue() {
      return new TimeHolder();
    }
  };

  public static long recordNanoTime() {
    TimeHolder time = (TimeHolder)sThreadTime.get();
    time.nanoTime = System.nanoTime();
    return time.nanoTime;
  }

  private static class TimeHolder {
    long nanoTime;
  }
}
