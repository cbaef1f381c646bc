/*
 * Keeps a list of items for a RecyclerView and inflates one row layout holding a part-of-speech
 * label and a meaning text, leaving how an item fills a row to a subclass's bindItem. setItems
 * swaps the list contents and redraws every row; onBindViewHolder casts the holder and reaches
 * bindItem through bindItemAt with the item at that position.
 */
package app.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMeanAdapter extends RecyclerView.Adapter {

    /**
     * Created once and never reassigned; setItems empties and refills this same list, and
     * getItemCount reads its size.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;

    public BaseMeanAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The position must be within the current list, or get throws.
     */
    public void bindItemAt(MeanViewHolder holder, int position) {
        bindItem(holder, this.items.get(position));
    }

    abstract void bindItem(MeanViewHolder holder, Object item);


    protected static class MeanViewHolder extends RecyclerView.ViewHolder {
        private final TextView partNameText;
        private final TextView meanText;

        public MeanViewHolder(View view) {
            super(view);
            partNameText = view.findViewById(R.id.item_part_name_text);
            meanText = view.findViewById(R.id.item_word_mean_text);
        }

        public TextView getPartNameText() {
            return partNameText;
        }

        public TextView getMeanText() {
            return meanText;
        }
    }

    @Override
    public MeanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.synonym_word_list_item_layout, parent, false);
        return new MeanViewHolder(view);
    }

    public void setItems(List items) {
        // A null argument would make addAll throw after the old items were already cleared.
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemAt((MeanViewHolder) holder, position);
    }
}
