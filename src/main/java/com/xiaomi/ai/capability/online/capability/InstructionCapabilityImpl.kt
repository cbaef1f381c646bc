package com.xiaomi.ai.capability.online.capability

import com.google.gson.Gson
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.common.Optional

/**
 * Unwraps the Optional into a nullable value, yielding null when it is empty.
 */
val <T> Optional<T>.value: T?
    get() = if (isPresent()) get() else null

/**
 * An empty Optional serializes to an empty string rather than "null" or "[]".
 */
fun Optional<List<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (isPresent()) gson.toJson(get()) else ""
