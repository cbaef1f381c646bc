/*
 * Gson type token that carries the full List<WordTimestamp> type for deserializing.
 */
package com.xiaomi.ai.capability

import com.google.gson.reflect.TypeToken
import com.xiaomi.ai.capability.model.WordTimestamp

class WordTimestampListType : TypeToken<List<WordTimestamp>>()
