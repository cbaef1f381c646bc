/*
 * Holds one recognized sentence with the integer id of its speaker.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

internal data class RecordBean(
    val speakerId: Int,
    val sentence: String
)
