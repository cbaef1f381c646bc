/*
 * Lists associational word matches in a RecyclerView, showing each word with its explanation and
 * coloring the first case-insensitive occurrence of the search keyword in blue. updateResults
 * replaces the items and the keyword together, clearItems empties the list, and both refresh the
 * whole list. Each row stores its word in the item view's tag and sends clicks to the listener
 * passed to the constructor, which receives the row view carrying that tag.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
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

class WordsSearchResultAdapter(context: Context, private val itemClickListener: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater
    private val items: ArrayList<AssociationalWordData>
    /**
     * When null, highlighting is turned off. It is set only by updateResults.
     */
    private var keyword: String? = null

    init {
        this.layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.items = ArrayList<AssociationalWordData>()
    }

    fun clearItems() {
        if (!this.items.isEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    fun bindItem(viewHolder: WordViewHolder, position: Int) {
        // Returns without binding for any position outside the stored list, including any position
        // when the list is empty.
        if (this.items.size == 0 || position < 0 || position >= this.items.size) {
            return
        }
        val item: AssociationalWordData = this.items.get(position)
        val title = item.word
        viewHolder.wordText.setTextColor(
            ContextCompat.getColor(
                viewHolder.wordText.context,
                R.color.lenovo_word_list_item_title_text_color
            )
        )
        if (null != keyword) {
            try {
                // Pattern.quote makes the keyword match literally, so input such as "a.b" is not
                // treated as a regex.
                val pattern: Pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(title)
                if (matcher.find()) {
                    val lowerCaseTitle: String = title.lowercase(Locale.ROOT)
                    val lowerCaseKeyword: String = keyword!!.lowercase(Locale.ROOT)
                    // The regex only confirms that a match exists; the span position comes from
                    // indexOf on lowercased copies. For keyword "ap" and title "Apple", startIndex
                    // is 0 and characters 0 to 2 turn blue. If indexOf misses despite the regex
                    // match, the title is shown plain.
                    val startIndex: Int =
                        lowerCaseTitle.indexOf(lowerCaseKeyword)
                    if (startIndex == -1) {
                        viewHolder.wordText.setText(title)
                    } else {
                        val spannableString: SpannableString = SpannableString(title)
                        val blueSpan: ForegroundColorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(
                                viewHolder.wordText.context,
                                R.color.blue
                            )
                        )
                        spannableString.setSpan(
                            blueSpan,
                            startIndex,
                            startIndex + keyword!!.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        viewHolder.wordText.setText(spannableString)
                    }
                } else {
                    viewHolder.wordText.setText(title)
                }
            } catch (ex: Exception) {
                viewHolder.wordText.setText(title)
            }
        } else {
            viewHolder.wordText.setText(title)
        }
        viewHolder.contentText.setTextColor(
            ContextCompat.getColor(
                viewHolder.contentText.context,
                R.color.lenovo_word_list_item_content_text_color
            )
        )
        viewHolder.contentText.text = item.exp
        // The shared click listener receives this row view, and the tag is what carries the tapped
        // word.
        viewHolder.itemView.tag = title
        viewHolder.itemView.setOnClickListener(itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val itemView =
            this.layoutInflater.inflate(R.layout.words_search_result_list_item_layout, parent, false)
        val vh = WordViewHolder(itemView)
        return vh
    }

    fun updateResults(result: List<AssociationalWordData>, keyword: String?) {
        this.keyword = keyword
        if (!this.items.isEmpty()) {
            items.clear()
        }
        // toList copies result, so later changes to the caller's list do not reach the adapter.
        items.addAll(result.toList())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindItem(holder as WordViewHolder, position)
    }

    // Show at most 10 results
    override fun getItemCount(): Int {
        // For example, with 15 stored items only the first 10 rows are bound; the remaining items
        // stay in the list unused.
        return if (this.items.size > 10) 10 else this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up the word and explanation views once for each inflated row.
     */
    class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wordText: TextView
        val contentText: TextView

        init {
            wordText = itemView.findViewById(R.id.associational_word_text)
            contentText = itemView.findViewById(R.id.associational_word_text_content)
        }
    }
}
