/*
 * Builds the wave's enter and exit animations. Enter grows scaleX from 0 to 1 over 700 ms. Exit
 * shrinks scaleX and fades alpha from 1 to 0 over 300 ms. With no view, each runs as a bare float
 * animator whose value only the update listener sees. Starting one cancels the other, and both use
 * one ease-in-out curve.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class VoiceWaveInOutAnim {

    /**
     * Cubic curve with control points (0.48, 0) and (0.08, 1). If creating it throws, it stays
     * null, and a null interpolator makes ValueAnimator run linearly.
     */
    private Interpolator mQuartEaseInOut;
    private ValueAnimator mEnterAnim;
    private ValueAnimator mExitAnim;

    public VoiceWaveInOutAnim() {
        try {
            mQuartEaseInOut = new PathInterpolator(0.48F, 0.0F, 0.08F, 1.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every overload ends up in the three-argument form; a null view selects the value-only
     * animator.
     */
    public void enterAnim(View v, Animator.AnimatorListener animatorListener) {
        enterAnim(v, animatorListener, null);
    }

    public void enterAnim(Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        enterAnim(null, animatorListener, animatorUpdateListener);
    }

    public void enterAnim(View v, Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // A running exit's listeners still get their cancel and end callbacks, because cancelAnim
        // removes them only after cancelling.
        WaveAnim.cancelAnim(mExitAnim);
        if (v != null) {
            // Explicit from and to values mean the enter always begins at scaleX 0, even if it
            // cuts off an exit midway.
            mEnterAnim = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F)
            );
        } else {
            mEnterAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
        }
        mEnterAnim.setInterpolator(mQuartEaseInOut);
        mEnterAnim.setStartDelay(1L);
        mEnterAnim.setDuration(700L);
        if (animatorListener != null) {
            mEnterAnim.addListener(animatorListener);
        }
        if (animatorUpdateListener != null) {
            mEnterAnim.addUpdateListener(animatorUpdateListener);
        }
        mEnterAnim.start();
    }

    public void exitAnim(View view, Animator.AnimatorListener animatorListener) {
        exitAnim(view, 0, animatorListener);
    }

    public void exitAnim(View view, int delay, Animator.AnimatorListener animatorListener) {
        exitAnim(view, delay, animatorListener, null);
    }

    public void exitAnim(int delay, Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        exitAnim(null, delay, animatorListener, animatorUpdateListener);
    }

    public void exitAnim(View view, int delay, Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // Cancelling the enter first means an exit that cuts it off starts from scaleX 1, not the
        // current scale.
        WaveAnim.cancelAnim(mEnterAnim);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.0F);
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        if (view != null) {
            mExitAnim = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder, propertyValuesHolder1);
        } else {
            mExitAnim = ValueAnimator.ofFloat(1.0F, 0.0F);
        }
        mExitAnim.setInterpolator(mQuartEaseInOut);
        mExitAnim.setDuration(300L);
        if (animatorListener != null) {
            mExitAnim.addListener(animatorListener);
        }
        if (animatorUpdateListener != null) {
            mExitAnim.addUpdateListener(animatorUpdateListener);
        }
        // The delay is at least 1 ms: 0 or a negative value becomes 1, while 500 stays 500.
        mExitAnim.setStartDelay(Math.max(delay, 1));
        mExitAnim.start();
    }

    /**
     * Unlike cancelExitAnim and cancelEnterAnim, this also drops both references.
     */
    public void cancelAllAnim() {
        WaveAnim.cancelAnim(mEnterAnim);
        WaveAnim.cancelAnim(mExitAnim);
        mEnterAnim = null;
        mExitAnim = null;
    }

    public void cancelExitAnim() {
        WaveAnim.cancelAnim(mExitAnim);
    }

    public void cancelEnterAnim() {
        WaveAnim.cancelAnim(mEnterAnim);
    }
}
