/*
 * Starts an animation of the given duration, with a restore callback.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

public interface StartAnimationEvent {

    void onStartAnimation(int duration, ResetAnimationEvent resetAnimationEvent);
}
