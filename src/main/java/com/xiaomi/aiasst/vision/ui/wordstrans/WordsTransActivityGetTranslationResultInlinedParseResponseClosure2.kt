/*
 * Gson type token capturing BaseTranslateResultBean with LookWordResultBean data, so fromJson can
 * rebuild the generic type at runtime.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean

class WordsTransActivityGetTranslationResultInlinedParseResponseClosure2 :
    TypeToken<BaseTranslateResultBean<LookWordResultBean>>()
