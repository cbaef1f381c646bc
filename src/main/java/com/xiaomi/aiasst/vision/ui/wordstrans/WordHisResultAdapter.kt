/*
 * Feeds a RecyclerView with word entries, each row showing the word and its explanation. setData
 * replaces the list and stores the search text, and each bind then colors the first
 * case-insensitive match of that text in the word. One click listener serves all rows, which carry
 * their word as the view tag, and the item count caps how many entries are bound.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.room.AssociationalWordData

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class WordHisResultAdapter(context: Context, onClickListener: View.OnClickListener) :
    RecyclerView.Adapter<WordHisResultAdapter.AssociationalWordResultViewHolder>() {

    private var layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var list: ArrayList<AssociationalWordData> = ArrayList()
    private var onClickListener: View.OnClickListener = onClickListener
    /**
     * Search text set by setData and read during every bind; null turns highlighting off.
     */
    private var lenovoContent: String? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssociationalWordResultViewHolder {
        val view = layoutInflater.inflate(R.layout.words_search_result_list_item_layout, parent, false)
        return AssociationalWordResultViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: AssociationalWordResultViewHolder, position: Int) {
        if (list.size == 0) {
            return
        }
        // Rows outside the list keep whatever text the holder already had, since nothing is
        // written before returning.
        if (position < 0 || position >= list.size) {
            return
        }
        val data = list[position]
        val title = data.word

        viewHolder.wordText.setTextColor(
            ContextCompat.getColor(
                viewHolder.wordText.context,
                R.color.lenovo_word_list_item_title_text_color
            )
        )
        // Highlight the first case-insensitive occurrence of the search text in the word
        if (lenovoContent != null) {
            try {
                // The search text is compiled as a regular expression, so text that is not valid
                // regex throws here and the catch falls back to the plain word.
                val pattern: Pattern = Pattern.compile(lenovoContent!!, Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(title)
                if (matcher.find()) {
                    // The regex only gates highlighting; the span position comes from a literal
                    // lowercase search, so "a.c" against "abc" matches yet finds index -1 and
                    // leaves the word unstyled.
                    val startIndex = title.lowercase(Locale.ROOT)
                        .indexOf(lenovoContent!!.lowercase(Locale.ROOT), 0)
                    if (startIndex == -1) {
                        viewHolder.wordText.text = title
                    } else {
                        val newTitle = SpannableString(title)
                        val colorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(
                                viewHolder.wordText.context,
                                R.color.blue
                            )
                        )
                        // For search text "ap" in "Apple", startIndex is 0 and the span covers
                        // characters 0 to 2.
                        newTitle.setSpan(
                            colorSpan,
                            startIndex,
                            startIndex + lenovoContent!!.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        viewHolder.wordText.text = newTitle
                    }
                } else {
                    viewHolder.wordText.text = title
                }
            } catch (e: Exception) {
                viewHolder.wordText.text = title
            }
        } else {
            viewHolder.wordText.text = title
        }
        viewHolder.wordTextContent.setTextColor(
            ContextCompat.getColor(
                viewHolder.wordTextContent.context,
                R.color.lenovo_word_list_item_content_text_color
            )
        )
        viewHolder.wordTextContent.text = data.exp
        viewHolder.itemView.tag = title
        viewHolder.itemView.setOnClickListener(onClickListener)
    }

    // Show at most 10 entries
    public override fun getItemCount(): Int {
        // With 15 stored results this reports 10, so positions 10 to 14 are never bound.
        if (list.size > 10)
            return 10
        return list.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    public override fun getItemViewType(position: Int): Int {
        return position;
    }

    fun clear() {
        // Notifies only when something was removed, so an already empty list is not rebound.
        if (list.isNotEmpty()) {
            list.clear()
            notifyDataSetChanged()
        }
    }

    fun setData(result: List<AssociationalWordData?>, lenovoContent: String?) {
        this.lenovoContent = lenovoContent
        if (list.isNotEmpty()) {
            list.clear()
        }
        // Null entries are dropped before the full rebind.
        list.addAll(result.filterNotNull())
        notifyDataSetChanged()
    }

    class AssociationalWordResultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var wordText: TextView
        var wordTextContent: TextView

        init {
            wordText = itemView.findViewById<TextView>(R.id.associational_word_text)!!
            wordTextContent = itemView.findViewById<TextView>(R.id.associational_word_text_content)!!
        }
    }
}
