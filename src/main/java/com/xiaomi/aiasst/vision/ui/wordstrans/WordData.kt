/*
 * Holds a keyword, a history flag and the word entries matched for it.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import com.xiaomi.aiasst.vision.room.AssociationalWordData

data class WordData(
    val isHistoryData: Boolean,
    val lenovoWord: String,
    val list: List<AssociationalWordData>
)
