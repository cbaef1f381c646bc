package com.xiaomi.aiasst.vision.sdk.online.capability

import com.google.gson.Gson
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.common.Optional

/**
 * Returns the contained value, or null when the Optional is empty.
 */
fun <T> Optional<T>.getValue(): T? = if (isPresent) get() else null
/**
 * An empty Optional serializes to an empty string, not to "null" or "[]".
 */
fun Optional<List<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (isPresent) gson.toJson(get()) else ""
