/*
 * Gson type token for BaseTranslateResultBean with LookWordResultBean data; the result activity
 * parses dictionary-mode replies with it.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean

class ResultLookWordType : TypeToken<BaseTranslateResultBean<LookWordResultBean>>()
