/*
 * Declares a single callback taking a starting height and a ResetAnimationEvent.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.ResetAnimationEvent;

public interface ChangeHeightAnimationAction {
    void run(int startHeight, ResetAnimationEvent resetAnimationEvent);
}
