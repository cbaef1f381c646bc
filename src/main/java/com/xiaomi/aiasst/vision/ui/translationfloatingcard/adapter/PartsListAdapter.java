/*
 * Shows strings as bold part-of-speech rows in the same row layout as the other part adapters,
 * splitting a leading label such as "n." from the meaning. setListData copies the strings in and
 * redraws. onBindViewHolder restyles each row and picks the label by testing fixed prefixes in
 * order. The label view is never hidden here, so rows with no known prefix get an empty label.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;
import java.util.List;

public class PartsListAdapter extends RecyclerView.Adapter<PartsListAdapter.PartsListItemViewHolder> {
    /**
     * Row strings in display order. getItemCount and the bind positions both index it.
     */
    private List<String> list = new ArrayList<>();

    private LayoutInflater layoutInflater;

    public PartsListAdapter(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public PartsListItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.synonym_word_list_item_layout, viewGroup, false);
        return new PartsListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartsListItemViewHolder viewHolder, int i) {
        // Style is applied on every bind instead of in the layout. The label gets a fixed width
        // from R.dimen.px_107, so meanings start at the same offset. Both texts get bold type at
        // the R.dimen.font_px_42 size in pixels. The style is identical for every row, so recycled
        // rows need no reset.
        viewHolder.itemPartNameText.getLayoutParams().width =
                viewHolder.itemPartNameText.getResources().getDimensionPixelSize(R.dimen.px_107);
        viewHolder.itemPartNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewHolder.itemPartNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.itemPartNameText.getResources().getDimensionPixelSize(R.dimen.font_px_42));
        viewHolder.itemWordMeanText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The size is read through the label's resources, which are the same resources the meaning
        // view uses.
        viewHolder.itemWordMeanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.itemPartNameText.getResources().getDimensionPixelSize(R.dimen.font_px_42));
        String data = list.get(i);
        // Each substring length equals its prefix length, so "conj.and" shows the label "conj."
        // and the meaning "and". "n." is tested first but cannot match "num." because the second
        // letter differs.
        if (data.startsWith("n.")) {
            viewHolder.itemPartNameText.setText("n.");
            viewHolder.itemWordMeanText.setText(data.substring(2));
        } else if (data.startsWith("adj.")) {
            viewHolder.itemPartNameText.setText("adj.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else if (data.startsWith("v.")) {
            viewHolder.itemPartNameText.setText("v.");
            viewHolder.itemWordMeanText.setText(data.substring(2));
        } else if (data.startsWith("art.")) {
            viewHolder.itemPartNameText.setText("art.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else if (data.startsWith("conj.")) {
            viewHolder.itemPartNameText.setText("conj.");
            viewHolder.itemWordMeanText.setText(data.substring(5));
        } else if (data.startsWith("pron.")) {
            viewHolder.itemPartNameText.setText("pron.");
            viewHolder.itemWordMeanText.setText(data.substring(5));
        } else if (data.startsWith("adv.")) {
            viewHolder.itemPartNameText.setText("adv.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else if (data.startsWith("num.")) {
            viewHolder.itemPartNameText.setText("num.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else if (data.startsWith("prep.")) {
            viewHolder.itemPartNameText.setText("prep.");
            viewHolder.itemWordMeanText.setText(data.substring(5));
        } else if (data.startsWith("abbr.")) {
            viewHolder.itemPartNameText.setText("abbr.");
            viewHolder.itemWordMeanText.setText(data.substring(5));
        } else if (data.startsWith("int.")) {
            viewHolder.itemPartNameText.setText("int.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else if (data.startsWith("det.")) {
            viewHolder.itemPartNameText.setText("det.");
            viewHolder.itemWordMeanText.setText(data.substring(4));
        } else {
            viewHolder.itemPartNameText.setText("");
            viewHolder.itemWordMeanText.setText(data);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the given elements into the adapter's list and redraws all rows.
     */
    public void setListData(List<String> mean) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(mean);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the label and meaning views from the row layout, found once at creation.
     */
    protected static class PartsListItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemPartNameText;
        private final TextView itemWordMeanText;

        public PartsListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemPartNameText = itemView.findViewById(R.id.item_part_name_text);
            this.itemWordMeanText = itemView.findViewById(R.id.item_word_mean_text);
        }
    }
}
