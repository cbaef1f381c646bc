package g4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.aiasst.vision.R

/**
 * The language list of the subtitle language dialog: one row a language name, the chosen one
 * marked; a tap selects the row and reports its index.
 */
class LanguageListAdapter : RecyclerView.Adapter<LanguageListAdapter.Holder>() {
    private val items = ArrayList<String>()
    private var selected = -1
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun submitItems(names: List<String>) {
        items.clear()
        items.addAll(names)
        selected = -1
        notifyDataSetChanged()
    }

    /** Checks the row at [index] (none when it is out of range) and scrolls the list to it. */
    fun selectAndScroll(index: Int, list: RecyclerView) {
        selected = index
        notifyDataSetChanged()
        if (index in items.indices) {
            list.scrollToPosition(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ai_translate_select_language_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position]
        holder.check.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                selectAndScroll(index, holder.itemView.parent as RecyclerView)
                onItemClick?.invoke(index)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.tv_language_display_name)
        val check: ImageView = view.requireViewById(R.id.cb_language)
    }
}
