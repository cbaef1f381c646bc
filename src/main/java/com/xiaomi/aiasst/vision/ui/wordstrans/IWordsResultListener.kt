/*
 * Declares callbacks delivering recognized speech text, a translation request signal, recording
 * start or stop state, recording errors and history search results.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.xiaomi.aiasst.vision.room.AssociationalWordData

interface IWordsResultListener {

    fun onSpeechResultCallBack(text: String)

    fun onSpeechResultReqTransCallBack()

    fun onRecordErrorCallBack(errorContent: String)

    fun onRecordCallBack(isStart: Boolean)

    fun onSearchHisResult(dataBans: List<AssociationalWordData>)
}
