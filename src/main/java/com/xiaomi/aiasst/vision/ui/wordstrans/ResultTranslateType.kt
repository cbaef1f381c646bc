/*
 * Gson type token for BaseTranslateResultBean holding TranslateResultBean data; the result
 * activity parses non-dictionary replies with it.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean

class ResultTranslateType : TypeToken<BaseTranslateResultBean<TranslateResultBean>>()
