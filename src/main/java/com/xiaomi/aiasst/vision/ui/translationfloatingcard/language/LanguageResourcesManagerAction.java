/*
 * Declares what callers use on the language table and current pair: read or replace either side,
 * read the table, and swap source with target, then run a follow-up action.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.language;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;

import java.util.ArrayList;

public interface LanguageResourcesManagerAction {
    LanguageResourcesBean getCurrentFromLanguage();
    void setCurrentFromLanguage(LanguageResourcesBean currentFromLanguage);
    LanguageResourcesBean getCurrentToLanguage();
    void setCurrentToLanguage(LanguageResourcesBean currentToLanguage);
    ArrayList<LanguageResourcesBean> getLanguageResourcesList();
    void exchangeLanguageResources(Action exchangeLanguageAction);
}
