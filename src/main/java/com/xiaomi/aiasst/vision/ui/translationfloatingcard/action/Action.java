/*
 * Declares a single no-argument callback that its holder invokes.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

public interface Action {
    void run();
}
