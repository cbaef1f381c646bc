/*
 * Holds a share reply with a code, where message and result may be null.
 */
package com.xiaomi.ai.capability.request.model

data class ShareResponse(
    val requestId: String,
    val code: Int,
    val message: String?,
    val result: String?,
)
