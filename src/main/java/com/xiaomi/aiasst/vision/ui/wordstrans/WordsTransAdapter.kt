/*
 * Binds word entries into history-item rows on top of BaseListAdapter, filling that adapter's list
 * from a WordData. When isHistory is true, the word is shown with the keyword highlighted and long
 * press is disabled. Otherwise the plain word is shown, and a long press opens a delete menu that
 * removes the row and reports the deletion to the listener. Every row's click goes to the listener
 * along with its position, its entry and the history flag.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.view.BaseListAdapter
import app.databinding.HistoryItemBinding
import miuix.appcompat.widget.PopupMenu
import androidx.viewbinding.ViewBinding
import java.util.Locale
import java.util.regex.Pattern

class WordsTransAdapter : BaseListAdapter<Any>() {
    private var isHistory: Boolean = false
    private var keyword: String = ""
    private var itemClickListener: WordItemClickListener? = null

    /**
     * Every view type inflates the same HistoryItemBinding, so the cast to V holds only when
     * callers ask for that type.
     */
    override fun <V : ViewBinding> getViewBinding(
        parent: ViewGroup,
        viewType: Int,
        inflater: LayoutInflater
    ): V {
        return HistoryItemBinding.inflate(inflater, parent, false) as V
    }

    override fun onBindViewHolder(holder: ViewBinding, item: Any, position: Int) {
        // Items must be AssociationalWordData; any other type throws ClassCastException here.
        bindItem(holder, item as AssociationalWordData, position)
    }

    fun showItemMenu(view: View, item: AssociationalWordData, position: Int) {
        val popupMenu = PopupMenu(view.context, view)
        popupMenu.inflate(R.menu.menu_delete)
        // Any menu item click deletes the entry: the row is removed locally first, then the
        // listener is told with the same position and entry.
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            removeItem(position)
            if (null != itemClickListener) {
                itemClickListener!!.onItemDelete(position, item)
            }
            true
        }
        popupMenu.show()
    }


    /**
     * The history flag comes from the argument, while the keyword and the entries come from data.
     */
    fun updateData(isHistoryData: Boolean, data: WordData) {
        keyword = data.lenovoWord
        isHistory = isHistoryData
        list.clear()
        list.addAll(data.list)
        notifyDataSetChanged()
    }

    /**
     * Rebinds the rows after the removed one so the positions they capture shift down. For
     * example, removing position 2 from 5 items refreshes positions 2 and 3.
     */
    fun removeItem(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, list.size - position)
    }

    /**
     * Colors the first case-insensitive occurrence of the keyword blue, locating it the same way
     * as the search adapter; any exception leaves the plain word.
     */
    fun highlightKeyword(word: String, tv: TextView) {
        try {
            val pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(word)
            if (matcher.find()) {
                val lowerCaseTitle = word.lowercase(Locale.ROOT)
                val lowerCaseKeyword = keyword.lowercase(Locale.ROOT)
                val startIndex = lowerCaseTitle.indexOf(lowerCaseKeyword)
                if (startIndex == -1) {
                    tv.text = word
                    return
                }
                val spannableString = SpannableString(word)
                val blueSpan = ForegroundColorSpan(
                    tv.resources
                        .getColor(R.color.blue, tv.context.theme)
                )
                spannableString.setSpan(
                    blueSpan,
                    startIndex,
                    startIndex + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv.text = spannableString
            } else {
                tv.text = word
            }
        } catch (ex: Exception) {
            tv.text = word
        }
    }


    fun bindItem(
        binding: ViewBinding,
        data: AssociationalWordData,
        position: Int
    ) {
        // Listeners are set again on every bind, and history rows have their long-press listener
        // cleared, so a reused row does not keep a delete menu from an earlier bind.
        val binding = binding as HistoryItemBinding
        binding.summary.text = data.exp
        if (isHistory) {
            val word: String = data.word
            highlightKeyword(word, binding.text)
            binding.root.setOnLongClickListener(null)
        } else {
            binding.text.text = data.word
            binding.root.setOnLongClickListener { view: View ->
                showItemMenu(
                    view,
                    data,
                    position
                )
                true
            }
        }
        // isHistory is read when the click happens, while position and data are the ones from this
        // bind.
        binding.root.setOnClickListener(View.OnClickListener { view: View ->
            if (null != itemClickListener) {
                itemClickListener!!.onItemClick(
                    position,
                    data,
                    isHistory
                )
            }
        })
    }

    fun setItemClickListener(itemClickListener: WordItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
