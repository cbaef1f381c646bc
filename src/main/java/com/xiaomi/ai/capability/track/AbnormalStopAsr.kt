/*
 * One recognition stop with a non-zero code, grouped by batch id.
 */
package com.xiaomi.ai.capability.track

data class AbnormalStopAsr(
    val batchId: String,
    val dialogId: String,
    val code: Int,
    val reason: String,
)
