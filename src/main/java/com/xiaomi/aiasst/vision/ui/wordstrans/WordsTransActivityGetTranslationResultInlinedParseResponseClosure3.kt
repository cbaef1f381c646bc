/*
 * Gson type token capturing BaseTranslateResultBean with TranslateResultBean data, so fromJson can
 * rebuild the generic type at runtime.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean

class WordsTransActivityGetTranslationResultInlinedParseResponseClosure3 :
    TypeToken<BaseTranslateResultBean<TranslateResultBean>>()
