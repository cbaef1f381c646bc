/*
 * Adapter base for rows that show an index text, a title and a FlowLayout of content, with each
 * row inflated from one layout. A subclass supplies bindItem; onBindViewHolder casts every holder
 * to SentenceViewHolder and passes it, with the item at that position, through bindItemAt.
 * setItems replaces the contents of the one list it owns and redraws all rows, and getItemCount
 * follows that list's size.
 */
package app.dictionary;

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

public abstract class BilingualSentenceAdapter extends RecyclerView.Adapter {

    private ArrayList items = new ArrayList();
    private final LayoutInflater inflater;


    /**
     * Looks up its three views once when created, so binding only sets their content.
     */
    public static class SentenceViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText;
        private TextView titleText;

        private FlowLayout contentView;

        public SentenceViewHolder(@NonNull View view) {
            super(view);
            this.indexText = view.findViewById(R.id.item_index_text);
            this.titleText = view.findViewById(R.id.title_text);
            this.contentView = view.findViewById(R.id.content_view);
        }

        public FlowLayout getContentView() {
            return contentView;
        }

        public TextView getIndexText() {
            return indexText;
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    public BilingualSentenceAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Items are passed on as plain objects; the subclass casts them to the type it expects.
     */
    public void bindItemAt(SentenceViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    abstract void bindItem(SentenceViewHolder holder, Object item);

    // create view holder
    @Override
    public SentenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bilingual_sentences_item_layout, parent, false);
        return new SentenceViewHolder(view);
    }

    /**
     * Copies the given elements into the adapter's own list rather than keeping the caller's list,
     * so later changes to that list show only after another setItems.
     */
    public void setItems(List items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    // get number of items
    @Override
    public int getItemCount() {
        return items.size();
    }

    // bind data
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((SentenceViewHolder) holder, position);
    }

}
