/*
 * Gson TypeToken capturing List<WordTimestamp>, so the generic element type is kept for
 * deserialization.
 */
package com.xiaomi.ai.vision.sdk

import com.google.gson.reflect.TypeToken
import com.xiaomi.ai.vision.sdk.model.WordTimestamp

class WordTimestampListType : TypeToken<List<WordTimestamp>>()
