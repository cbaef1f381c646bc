package com.xiaomi.aiasst.vision.ui.wordstrans

import com.xiaomi.aiasst.vision.room.AssociationalWordData

/**
 * The word screen as [WordsHelper] reports to it: recording state, recognised text, errors and
 * the stored words.
 */
interface AssociationalWordView {
    fun onRecordStateChanged(start: Boolean)

    fun onRecordEnd()

    fun onPartialResult(result: String?)

    fun onError(error: String?)

    fun onHistoryData(dataBans: List<AssociationalWordData>)
}
