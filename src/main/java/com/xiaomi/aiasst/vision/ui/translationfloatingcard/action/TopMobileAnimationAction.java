/*
 * Declares a single callback taking a start height, a second height, a ChangeHeightAnimationAction
 * and a ResetAnimationEvent.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.ResetAnimationEvent;

public interface TopMobileAnimationAction {
    void run(int startHeight, int height, ChangeHeightAnimationAction animationAction, ResetAnimationEvent resetAnimationEvent);
}
