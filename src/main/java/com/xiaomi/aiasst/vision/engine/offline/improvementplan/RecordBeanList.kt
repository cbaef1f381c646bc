/*
 * Wraps the list of sentence records under the ASRResult property.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

import java.util.ArrayList

internal data class RecordBeanList(
    val ASRResult: ArrayList<RecordBean>
)
