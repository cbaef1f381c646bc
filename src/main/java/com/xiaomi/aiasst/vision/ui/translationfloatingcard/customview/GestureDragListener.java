/*
 * Turns a vertical touch drag into a damped offset that subclasses render through setPosition, and
 * reports a drag past a threshold in either direction as onPositiveSwipe or onNegativeSwipe. On
 * down it takes the base offset and scroll from the subclass and sets a window of 100 pixels on
 * either side. Each move scales the raw finger delta by a damping factor and clamps the offset to
 * that window. On release, a pending swipe sets the position back to base and posts its callback
 * to the UI thread; otherwise the position animates back to base over 150 ms, except when an
 * offset past a threshold sits on a bound.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public abstract class GestureDragListener implements View.OnTouchListener {

    /**
     * Damped, clamped offset for the current gesture, starting at baseOffset on each down.
     */
    private int currentOffset;

    /**
     * Moves by the same damped deltas as the offset but is never clamped, so it can drift past the
     * offset window.
     */
    private int scrollAccumulator;

    private int lastRawY;

    private int baseOffset;

    private int baseScroll;

    /**
     * Both bounds are set to baseOffset plus or minus 100 on each down.
     */
    private int upperBound;

    private int lowerBound;

    private ValueAnimator animator;

    /**
     * Set when the threshold is first crossed, so at most one runnable is created per gesture; it
     * is cleared on down or when release finds the threshold no longer held.
     */
    private boolean positiveTriggered = false;

    private boolean negativeTriggered = false;

    private Runnable positiveRunnable = null;
    private Runnable negativeRunnable = null;

    /**
     * Offset change from base, in the same pixel units as the raw touch Y, that counts as a swipe;
     * subclasses may override it.
     */
    protected int getPositiveThreshold() {
        return 70;
    }

    protected int getNegativeThreshold() {
        return 70;
    }

    protected abstract int getBaseOffset();

    protected abstract int getBaseScroll();

    protected abstract void setDragging(boolean dragging);

    /**
     * Called on each accepted move, on each animation frame, and on release when a swipe is
     * pending.
     */
    protected abstract void setPosition(int offset, int scroll);

    protected abstract void onPositiveSwipe();

    protected abstract void onNegativeSwipe();

    // Resistance grows (smoothstep) as the offset approaches the bound in the drag direction.
    private float computeDamping(int offset, float deltaY) {
        // The result is 0.1 at the bound being approached and 1.0 at the opposite bound; for
        // example, with the base at 0, offset 50 and a downward drag, the distance is 50 and t is
        // 0.25, so smooth is 0.15625 and damping is about 0.24, and a 20 px move adds 4.
        int range = upperBound - lowerBound;
        if (range <= 0) {
            // Before any ACTION_DOWN both bounds are 0, so a stray move reaches this guard instead
            // of dividing by zero.
            return 0.1f;
        }
        float deltaToEdge = deltaY > 0 ? (upperBound - offset) : (offset - lowerBound);
        float t = Math.max(0, Math.min(1, deltaToEdge / range));
        float smooth = t * t * (3 - 2 * t);
        return 0.1f + 0.9f * smooth;
    }

    private void animateTo(int startOffset, int endOffset, int startScroll, int endScroll) {
        // Only one animation drives setPosition at a time, and a new call cancels the old one even
        // when the new one has no distance to cover.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (startOffset == endOffset && startScroll == endScroll) {
            return;
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        int deltaOffset = endOffset - startOffset;
        int deltaScroll = endScroll - startScroll;

        animator.addUpdateListener(animation -> {
            float progress = (Float) animation.getAnimatedValue();
            // Values are truncated toward zero; for example, a delta of 80 at progress 0.5 gives
            // start plus 40.
            int newOffset = startOffset + (int) (deltaOffset * progress);
            int newScroll = startScroll + (int) (deltaScroll * progress);
            setPosition(newOffset, newScroll);
        });

        animator.start();
    }

    private void runPositiveAction() {
        onPositiveSwipe();
        positiveRunnable = null;
    }

    private void runNegativeAction() {
        onNegativeSwipe();
        negativeRunnable = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDragging(true);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }

                // Screen coordinates keep the deltas independent of the view's own movement.
                lastRawY = (int) event.getRawY();
                currentOffset = baseOffset = getBaseOffset();
                scrollAccumulator = baseScroll = getBaseScroll();

                lowerBound = baseOffset - 100;
                upperBound = baseOffset + 100;
                positiveTriggered = false;
                negativeTriggered = false;
                // Removes callbacks still queued from a previous gesture, so a new touch can
                // cancel a swipe that has not run yet.
                if (positiveRunnable != null) {
                    ThreadUtils.getUiThreadHandler().removeCallbacks(positiveRunnable);
                    positiveRunnable = null;
                }
                if (negativeRunnable != null) {
                    ThreadUtils.getUiThreadHandler().removeCallbacks(negativeRunnable);
                    negativeRunnable = null;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                int rawY = (int) event.getRawY();
                float deltaY = rawY - lastRawY;
                if (deltaY == 0) {
                    return true;
                }

                lastRawY = rawY;

                boolean atTop = currentOffset >= upperBound;
                boolean atBottom = currentOffset <= lowerBound;

                // Moves further into a bound that is already reached are dropped, yet lastRawY has
                // already advanced, so that finger travel is lost.
                if ((atTop && deltaY > 0) || (atBottom && deltaY < 0)) {
                    return true;
                }

                float damping = computeDamping(currentOffset, deltaY);

                // The int cast means a small delta under heavy damping adds 0 and the next check
                // returns early; for example, a delta of 5 at damping 0.1 gives 0.
                int newOffset = currentOffset + (int) (deltaY * damping);
                newOffset = Math.max(lowerBound, Math.min(upperBound, newOffset));
                if (currentOffset == newOffset) {
                    return true;
                }

                currentOffset = newOffset;

                int deltaOffset = currentOffset - baseOffset;
                // With the default threshold of 70, an offset 70 above base arms the positive
                // runnable.
                if (deltaOffset >= getPositiveThreshold() && !positiveTriggered && positiveRunnable == null) {
                    positiveTriggered = true;
                    positiveRunnable = () -> runPositiveAction();
                    // The callback is posted only on release, so it can still be cancelled when
                    // the drag returns below the threshold.
                }

                if (deltaOffset <= -getNegativeThreshold() && !negativeTriggered && negativeRunnable == null) {
                    negativeTriggered = true;
                    negativeRunnable = () -> runNegativeAction();
                }

                // The scroll uses the damped delta before clamping, while the offset is clamped.
                scrollAccumulator += (int) (deltaY * damping);

                setPosition(currentOffset, scrollAccumulator);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                lastRawY = 0;
                deltaOffset = currentOffset - baseOffset;

                boolean isPositive = deltaOffset >= getPositiveThreshold();
                boolean isNegative = deltaOffset <= -getNegativeThreshold();
                boolean shouldSnapBack = isPositive || isNegative;
                // A threshold crossed during the drag but not held at release is withdrawn here,
                // and its flag is cleared so the branch below treats the gesture as a plain drag.
                if (!isPositive && positiveRunnable != null) {
                    ThreadUtils.getUiThreadHandler().removeCallbacks(positiveRunnable);
                    positiveRunnable = null;
                    positiveTriggered = false;
                }
                if (!isNegative && negativeRunnable != null) {
                    ThreadUtils.getUiThreadHandler().removeCallbacks(negativeRunnable);
                    negativeRunnable = null;
                    negativeTriggered = false;
                }
                if (!(positiveTriggered || negativeTriggered)) {
                    if (!shouldSnapBack) {
                        animateTo(currentOffset, baseOffset, scrollAccumulator, baseScroll);
                        return true;
                    } else if (currentOffset >= upperBound || currentOffset <= lowerBound) {
                        return false;
                    } else {
                        animateTo(currentOffset, baseOffset, scrollAccumulator, baseScroll);
                        return true;
                    }
                } else {
                    // A pending swipe snaps straight to base without animation. The callback is
                    // posted here and then runs.
                    setPosition(baseOffset, baseScroll);
                    // runPositiveAction clears this field after onPositiveSwipe returns, which
                    // lets a later gesture arm a new one.
                    if (positiveRunnable != null) {
                        ThreadUtils.postOnUiThread(positiveRunnable);
                    }
                    if (negativeRunnable != null) {
                        ThreadUtils.postOnUiThread(negativeRunnable);
                    }
                }
                // A release that fires a swipe reports the event as not consumed.
                return false;

            default:
                return false;
        }
    }
}
