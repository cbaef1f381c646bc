/*
 * Gson type token for BaseTranslateResultBean holding TranslateWordResultBean data, kept as a
 * subclass so the generic argument survives erasure.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean

class ResultTranslateWordType :
    TypeToken<BaseTranslateResultBean<TranslateWordResultBean>>()
