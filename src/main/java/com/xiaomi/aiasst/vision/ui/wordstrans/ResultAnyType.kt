/*
 * Gson type token for a BaseTranslateResultBean whose data is left as Any.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean

class ResultAnyType : TypeToken<BaseTranslateResultBean<Any>>()
