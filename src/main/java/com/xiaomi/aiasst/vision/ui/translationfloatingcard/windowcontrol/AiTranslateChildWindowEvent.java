/*
 * Minimal contract for a floating window's child screen: its root view and a night-mode layout
 * refresh.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol;

import android.view.ViewGroup;

public interface AiTranslateChildWindowEvent {

    void refreshLayoutIfNightModeChanged();

    ViewGroup getCurrentView();
}
