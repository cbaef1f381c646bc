/*
 * Animates two views trading horizontal places and sliding back. It tells an optional callback
 * when the first view's animation ends or is cancelled. setCallback stores the callback, and the
 * listener fetches it through the static accessor when the animation finishes.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

import app.vision.log.Logger;

public class VoiceMicAnimationUtils {
  private AnimationCallback callback;

  static AnimationCallback getCallback(VoiceMicAnimationUtils utils) {
    return utils.callback;
  }

  private void addCallbackListener(ObjectAnimator animator) {
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator1) {}

          @Override
          public void onAnimationEnd(Animator animator1) {
            // The field is read at end time, so the callback used is whichever one is set then,
            // even if it was set or cleared after the animation started.
            if (getCallback(VoiceMicAnimationUtils.this) != null) {
              getCallback(VoiceMicAnimationUtils.this).onAnimationDone();
            }
          }

          @Override
          public void onAnimationCancel(Animator animator1) {
            if (getCallback(VoiceMicAnimationUtils.this) != null) {
              getCallback(VoiceMicAnimationUtils.this).onAnimationDone();
            }
          }

          @Override
          public void onAnimationRepeat(Animator animator1) {}
        });
  }

  public void animateLanguageSwap(View view, View anotherView, boolean immediately) {
    Rect bounds1 = getViewRect(view);
    Rect bounds2 = getViewRect(anotherView);
    // Center-to-center distances in screen pixels. Centers at 100 and 400 give deltaX1 = -300 and
    // deltaX2 = 300, so view moves right onto the other's center and anotherView moves left onto
    // view's.
    float deltaX1 = (float) bounds1.centerX() - bounds2.centerX();
    float deltaX2 = (float) bounds2.centerX() - bounds1.centerX();
    // immediately gives a 0 ms duration, so the views jump rather than slide.
    int duration = immediately ? 0 : 300;

    Logger.verbose(
        "VoiceMicAnimationUtils",
        "changeLanguagePlace top translationBlue : "
            + deltaX2
            + "translationGreen : "
            + deltaX1);
    ObjectAnimator shift1 = ObjectAnimator.ofFloat(view, "translationX", 0.0f, deltaX2);
    shift1.setDuration(duration);
    shift1.start();
    ObjectAnimator shift2 = ObjectAnimator.ofFloat(anotherView, "translationX", 0.0f, deltaX1);
    shift2.setDuration(duration);
    shift2.start();
    // Only the first animator gets the listener; both animators run for the same duration.
    addCallbackListener(shift1);
  }

  public void animateLanguageReset(View view, View anotherView) {
    // Starts from each view's current translation, so after a swap both slide back to their layout
    // positions over 300 ms.
    ObjectAnimator reset1 = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0.0f);
    reset1.setDuration(300L);
    reset1.start();
    ObjectAnimator reset2 =
        ObjectAnimator.ofFloat(anotherView, "translationX", anotherView.getTranslationX(), 0.0f);
    reset2.setDuration(300L);
    reset2.start();
    addCallbackListener(reset1);
  }

  public Rect getViewRect(View view) {
    // Screen coordinates from getLocationOnScreen, plus the view's laid-out width and height. A
    // view not yet laid out gives an empty rect at its location.
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Rect(
        location[0],
        location[1],
        location[0] + view.getWidth(),
        location[1] + view.getHeight());
  }

  public void setCallback(AnimationCallback callback) {
    this.callback = callback;
  }

  public interface AnimationCallback {
    void onAnimationDone();
  }
}
