/*
 * Binds a generic list into rows from bilingual_sentences_item_layout. Each row has an index text,
 * a title text and a FlowLayout for word chips. onBindViewHolder hands the item at each position
 * to the subclass's setData, and setListData copies in a new list and redraws all rows.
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
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SynonymAntonymsBaseAdapter<V> extends RecyclerView.Adapter<SynonymAntonymsBaseAdapter.SynonymAntonymsBaseViewHolder> {

    /**
     * Row data, replaced in place by setListData.
     */
    private ArrayList<V> list = new ArrayList<>();
    private final LayoutInflater layoutInflater;

    public SynonymAntonymsBaseAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SynonymAntonymsBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the parent to get layout params but is not attached, because
        // RecyclerView attaches it itself.
        View view = layoutInflater.inflate(
                R.layout.bilingual_sentences_item_layout, parent, false);
        return new SynonymAntonymsBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SynonymAntonymsBaseViewHolder holder, int position) {
        setData(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Copies the elements, so changes to the caller's list afterwards do not reach the adapter.
     */
    public void setListData(List<V> listData) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(listData);
        this.notifyDataSetChanged();
    }

    /**
     * Implementations must set every view of the holder, including clearing the FlowLayout,
     * because holders are recycled between positions.
     */
    abstract void setData(SynonymAntonymsBaseViewHolder holder, V datum);

    /**
     * Looks up the views once at creation and exposes them through getters to subclasses.
     */
    public static class SynonymAntonymsBaseViewHolder extends RecyclerView.ViewHolder {
        private TextView itemIndexText;
        private TextView itemTitleText;
        private FlowLayout itemContentView;

        public SynonymAntonymsBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            itemIndexText = (TextView) itemView.findViewById(R.id.item_index_text);
            itemTitleText = (TextView) itemView.findViewById(R.id.title_text);
            itemContentView = (FlowLayout) itemView.findViewById(R.id.content_view);
        }

        public TextView getItemTitleText() {
            return itemTitleText;
        }

        public FlowLayout getItemContentView() {
            return itemContentView;
        }

        public TextView getItemIndexText() {
            return itemIndexText;
        }
    }
}
