/*
 * Declares a callback returning a boxed Boolean, which may be null.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

public interface WindowFocusAction {
    Boolean run();
}
