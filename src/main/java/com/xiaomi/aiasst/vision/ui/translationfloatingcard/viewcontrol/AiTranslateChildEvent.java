/*
 * Contract for a translation card child screen: its root view, original text, last view name and
 * night-mode refresh.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol;

import android.view.ViewGroup;

public interface AiTranslateChildEvent {

    void setLastViewName(String lastViewName);

    String getLastViewName();

    void refreshLayoutIfNightModeChanged();

    ViewGroup getCurrentView();

    String getOriginalText();

}
