/*
 * Holds a generic list of rows and binds them into synonym_word_list_item_layout, where each row
 * has a part-name text and a meaning text. Subclasses decide how one item fills those two views
 * through setItemData, which onBindViewHolder calls with the item at that position. setListData
 * copies a new list in and redraws every row.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PartOfSpeechBaseAdapter<V> extends RecyclerView.Adapter<PartOfSpeechBaseAdapter.SynonymWordItemViewHolder> {
    /**
     * Row data in adapter order. Both the item count and the bind positions index it.
     */
    private List<V> list = new ArrayList<>();

    private LayoutInflater layoutInflater;

    public PartOfSpeechBaseAdapter(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SynonymWordItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.synonym_word_list_item_layout, viewGroup, false);
        return new SynonymWordItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SynonymWordItemViewHolder viewHolder, int i) {
        setItemData(viewHolder, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private, so only adapters in this package can fill a row. Implementations must set
     * every view state, because holders are reused.
     */
    abstract void setItemData(SynonymWordItemViewHolder viewHolder, V data);

    /**
     * Copies the elements rather than keeping the caller's list, so changes the caller makes
     * afterwards are not seen.
     */
    public void setListData(List<V> mean) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(mean);
        this.notifyDataSetChanged();
    }

    /**
     * Redraws all rows without changing the data, for example after row state used by setItemData
     * changes.
     */
    public void notifyListDataSetChanged() {
        this.notifyDataSetChanged();
    }


    /**
     * Holds the two text views, found once at creation, and subclasses reach them only through the
     * getters.
     */
    protected static class SynonymWordItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemPartNameText;
        private final TextView itemWordMeanText;

        public SynonymWordItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemPartNameText = itemView.findViewById(R.id.item_part_name_text);
            this.itemWordMeanText = itemView.findViewById(R.id.item_word_mean_text);
        }

        public TextView getItemPartNameText() {
            return itemPartNameText;
        }

        public TextView getItemWordMeanText() {
            return itemWordMeanText;
        }
    }

}
