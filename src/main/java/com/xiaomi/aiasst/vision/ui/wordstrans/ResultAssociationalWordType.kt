/*
 * Gson type token that keeps the generic argument, letting fromJson build BaseTranslateResultBean
 * with AssociationalWordResultBean data.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.google.gson.reflect.TypeToken
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.AssociationalWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean

class ResultAssociationalWordType :
    TypeToken<BaseTranslateResultBean<AssociationalWordResultBean>>()
