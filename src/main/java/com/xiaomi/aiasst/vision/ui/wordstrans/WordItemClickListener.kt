package com.xiaomi.aiasst.vision.ui.wordstrans

import com.xiaomi.aiasst.vision.room.AssociationalWordData

/**
 * Told by [WordsTransAdapter] when a word row is tapped, or deleted through its long-press menu.
 */
interface WordItemClickListener {
    fun onItemClick(position: Int, data: AssociationalWordData, isHistory: Boolean)

    fun onItemDelete(position: Int, data: AssociationalWordData)
}
