/*
 * Callback that StartAnimationEvent receives for restoring the animation.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview;

public interface ResetAnimationEvent {

    /**
     * 恢复动画
     */
    void onReset();
}
