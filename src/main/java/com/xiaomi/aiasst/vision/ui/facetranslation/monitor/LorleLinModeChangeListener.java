/*
 * Callback that receives the new mode string each time LorleLinMonitor switches mode.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.monitor;

public interface LorleLinModeChangeListener {
    void change(String mode);
}
