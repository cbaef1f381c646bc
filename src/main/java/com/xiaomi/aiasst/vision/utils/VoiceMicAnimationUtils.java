/*
 * Animates two views so they trade horizontal places and back using translationX ObjectAnimators,
 * and tells one registered listener when the blue view's animation finishes or is cancelled.
 * changeLanguagePlace swaps the views by their on-screen centers, and changeLanguagePlace2 returns
 * both to their laid-out position. Both hook the listener through setRecordBtnClickable.
 */
package com.xiaomi.aiasst.vision.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public class VoiceMicAnimationUtils {

    public static final String TAG = "VoiceMicAnimationUtils";
    private ViewAnimationCancelListener listener;

    /**
     * Screen coordinates from getLocationOnScreen, which already include any current translation.
     */
    public Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftAsStart = location[0];
        int topAsStart = location[1];
        int rightAsEnd = leftAsStart + view.getWidth();
        int bottomAsEnd = topAsStart + view.getHeight();
        return new Rect(leftAsStart, topAsStart, rightAsEnd, bottomAsEnd);
    }

    public void changeLanguagePlace(View translateViewBlue, View translateViewGreen, boolean isFirst) {
        Rect blueRect = getViewRect(translateViewBlue);
        Rect greenRect = getViewRect(translateViewGreen);
        // Each view moves by the gap between the two centers: with blue centered at 200 and green
        // at 800, blue moves +600 and green -600.
        float translationBlue = greenRect.centerX() - blueRect.centerX();
        float translationGreen = blueRect.centerX() - greenRect.centerX();
        // A first call uses 0 ms, so the views jump into place without visible motion.
        int duration = isFirst ? 0 : 300;
        Log.d(TAG, "changeLanguagePlace top translationBlue : " + translationBlue + "translationGreen : " + translationGreen);

        // Starts from translation 0, not from the view's current value.
        ObjectAnimator blueAnimator = ObjectAnimator.ofFloat(translateViewBlue, "translationX", 0, translationBlue);
        blueAnimator.setDuration(duration);
        blueAnimator.start();
        ObjectAnimator greenAnimator = ObjectAnimator.ofFloat(translateViewGreen, "translationX", 0, translationGreen);
        greenAnimator.setDuration(duration);
        greenAnimator.start();
        setRecordBtnClickable(blueAnimator);
    }

    public void changeLanguagePlace2(View translateViewBlue, View translateViewGreen) {
        int duration = 300;
        // Animates from the current translation back to 0, undoing a previous swap.
        ObjectAnimator blueAnimator = ObjectAnimator.ofFloat(translateViewBlue, "translationX", translateViewBlue.getTranslationX(), 0);
        blueAnimator.setDuration(duration);
        blueAnimator.start();
        ObjectAnimator greenAnimator = ObjectAnimator.ofFloat(translateViewGreen, "translationX", translateViewGreen.getTranslationX(), 0);
        greenAnimator.setDuration(duration);
        greenAnimator.start();
        setRecordBtnClickable(blueAnimator);
    }

    private void setRecordBtnClickable(ObjectAnimator blueAnimator) {
        // Only the blue animator carries the listener; both animators use the same duration and
        // start together. When an animator is cancelled, Android calls onAnimationCancel and then
        // onAnimationEnd, so the listener runs for both.
        blueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onViewAnimationCancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onViewAnimationCancel();
                }

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setonViewAnimationCancelListener(ViewAnimationCancelListener listener) {
        this.listener = listener;
    }

    public interface ViewAnimationCancelListener {
        void onViewAnimationCancel();
    }
}
