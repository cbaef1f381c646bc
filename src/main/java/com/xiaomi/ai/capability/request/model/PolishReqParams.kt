/*
 * Groups a channel and a data string as plain request parameters.
 */
package com.xiaomi.ai.capability.request.model

data class PolishReqParams(
    val channel: String,
    val data: String
)
