package com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol;

import android.view.ViewGroup;

/**
 * One view that the floating card shows under its input box at a time: the suggestion list, the
 * loading card, or a word, dictionary or sentence result.
 */
public interface TranslationResultView {

    ViewGroup getRootView();

    /**
     * The machine translation that the view shows, or null when it shows none.
     */
    String getSubtitle();

    String getTag();

    void setTag(String tag);
}
