/*
 * Runs three independent animators for the wave: an endless color cycle through three palettes, an
 * amplitude change toward a State, and a highlight alpha dip. Callers supply the listeners and
 * apply the animated values themselves. The state and alpha starts cancel the previous run of
 * their kind. A color start is ignored while a cycle is still running.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.AccelerateDecelerateInterpolator;

public class WaveAnim {

    private ValueAnimator mColorAnimator;                   // 曲线渐变的动画
    private ValueAnimator mStateChangeAnimator;             // 状态变化的动画
    private ValueAnimator mHighlightAlphaAnimator;          // 高亮的透明度动画

    // 颜色动画的索引
    private int mColorIndex = 0;
    private int[][] mColors = new int[][]{
            {
                    Color.parseColor("#F095E4")
                    , Color.parseColor("#4C99F7")
                    , Color.parseColor("#7BF9FB")
            },
            {
                    Color.parseColor("#FF8EAC")
                    , Color.parseColor("#4DC6FF")
                    , Color.parseColor("#7BF9FB")
            },
            {
                    Color.parseColor("#FDFC5E")
                    , Color.parseColor("#7BF9FB")
                    , Color.parseColor("#4C99F7")
            }
    };

    public void startWaveColorAnim(final int[] values,
                                   ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        // A running cycle keeps its own buffer and listener, and the new arguments are dropped.
        if (mColorAnimator != null && mColorAnimator.isRunning()) {
            return;
        }
        // values becomes the evaluator's output buffer, and the update listener sees that same
        // array each frame. It must be null or hold at least three entries.
        ArgbArrayEvaluator argbArrayEvaluator = new ArgbArrayEvaluator(values);
        mColorAnimator = ValueAnimator.ofObject(argbArrayEvaluator,
                mColors[mColorIndex],
                mColors[(mColorIndex + 1) % mColors.length]);
        mColorAnimator.setDuration(800);
        mColorAnimator.setRepeatCount(ValueAnimator.INFINITE);  // 无限切换
        mColorAnimator.setRepeatMode(ValueAnimator.RESTART);
        if (animatorUpdateListener != null) {
            mColorAnimator.addUpdateListener(animatorUpdateListener);
        }
        mColorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat advances one palette, 800 ms per pass: from index 0 the passes go 0
                // to 1, 1 to 2, 2 to 0, then 0 to 1.
                mColorIndex = (mColorIndex + 1) % mColors.length;
                mColorAnimator.setObjectValues(mColors[mColorIndex]
                        , mColors[(mColorIndex + 1) % mColors.length]);
                super.onAnimationRepeat(animation);
            }
        });
        mColorAnimator.start();
    }

    public int[] defaultColor() {
        // Returns the first palette array itself, not a copy.
        return mColors[0];
    }

    public void startStateChangeAnim(float befor, State nextState,
                              ValueAnimator.AnimatorUpdateListener animatorUpdateListener,
                              Animator.AnimatorListener animatorListener, int duration) {
        cancelAnim(mStateChangeAnimator);
        // Animates from the caller's current amplitude to the target, so 0.2 toward WAVE runs from
        // 0.2 to 0.5. Both listeners are attached as given.
        mStateChangeAnimator = ValueAnimator.ofFloat(befor, nextState.getAmplitude());
        mStateChangeAnimator.setDuration(duration);
        mStateChangeAnimator.addUpdateListener(animatorUpdateListener);
        mStateChangeAnimator.addListener(animatorListener);
        mStateChangeAnimator.start();
    }

    // 控制动画的透明度变化
    public void startHighlightAlphaAnim(final ValueAnimator.AnimatorUpdateListener mAlphaValueUpdateListener,
                                 final Animator.AnimatorListener animatorListener) {
        cancelAnim(mHighlightAlphaAnimator);
        // Keyframes run opaque, then fully transparent at 400 ms, then opaque again at 800 ms.
        mHighlightAlphaAnimator = ValueAnimator.ofInt(255, 0, 255);
        mHighlightAlphaAnimator.setDuration(800);
        mHighlightAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mHighlightAlphaAnimator.addUpdateListener(mAlphaValueUpdateListener);
        mHighlightAlphaAnimator.addListener(animatorListener);
        mHighlightAlphaAnimator.start();
    }

    public void cancelStateChangeAnim() {
        if (mStateChangeAnimator != null) {
            // Cancels only; unlike cancelAnim, the listeners stay attached.
            mStateChangeAnimator.cancel();
        }
    }

    public void cancelAllAnim() {
        cancelAnim(mStateChangeAnimator);
        cancelAnim(mColorAnimator);
        cancelAnim(mHighlightAlphaAnimator);
    }

    // 取消动画
    public static void cancelAnim(ValueAnimator valueAnimator) {
        // Null is ignored. Cancelling before removing listeners lets a started animator's
        // listeners still receive their cancel and end callbacks.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
        }
    }

}
