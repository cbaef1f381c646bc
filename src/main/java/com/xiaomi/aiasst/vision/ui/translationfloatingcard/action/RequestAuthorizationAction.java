/*
 * Declares a single callback that receives a package name string.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.action;

public interface RequestAuthorizationAction {
    void run(String packageName);

}
