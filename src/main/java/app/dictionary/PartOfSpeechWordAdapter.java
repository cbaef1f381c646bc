/*
 * Binds strings that may begin with a part-of-speech abbreviation into rows with a bold label and
 * a bold meaning, both in one larger text size. bindItemAt restyles the row, then tests the string
 * against a fixed set of prefixes in order; a match puts the prefix in the label and the remaining
 * text in the meaning, otherwise the label is hidden and the whole string is shown. setItems
 * replaces the list and redraws, and onBindViewHolder routes every row to bindItemAt.
 */
package app.dictionary;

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

public class PartOfSpeechWordAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and refilled in place by setItems; items must be Strings, since
     * bindItemAt casts them.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;


    public PartOfSpeechWordAdapter(@NonNull Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 绑定数据
     *
     * @param holder ViewHolder
     */
    public void bindItemAt(@NonNull PartOfSpeechViewHolder holder, int position) {
        // Width, typeface and size are set on every bind, so each row gets this styling whatever
        // the layout declares.
        getPartNameText(holder).getLayoutParams().width = getPartNameText(holder).getResources().getDimensionPixelSize(R.dimen.px_107);
        getPartNameText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        getPartNameText(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, getPartNameText(holder).getResources().getDimensionPixelSize(R.dimen.font_px_42));
        getMeanText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The meaning text takes its size from the same dimension, read through the label's
        // resources.
        getMeanText(holder).setTextSize(TypedValue.COMPLEX_UNIT_PX, getPartNameText(holder).getResources().getDimensionPixelSize(R.dimen.font_px_42));
        // Needed on every bind because the last branch hides the label and a recycled row would
        // otherwise stay hidden.
        getPartNameText(holder).setVisibility(View.VISIBLE);
        String meaning = (String) this.items.get(position);
        if (meaning.startsWith("n.")) {
            getPartNameText(holder).setText("n.");
            // The substring index equals the prefix length: for "n.dog" the label is "n." and the
            // meaning is "dog".
            getMeanText(holder).setText(meaning.substring(2));
        } else if (meaning.startsWith("adj.")) {
            getPartNameText(holder).setText("adj.");
            getMeanText(holder).setText(meaning.substring(4));
        } else if (meaning.startsWith("v.")) {
            getPartNameText(holder).setText("v.");
            getMeanText(holder).setText(meaning.substring(2));
        } else if (meaning.startsWith("art.")) {
            getPartNameText(holder).setText("art.");
            getMeanText(holder).setText(meaning.substring(4));
        } else if (meaning.startsWith("conj.")) {
            getPartNameText(holder).setText("conj.");
            getMeanText(holder).setText(meaning.substring(5));
        } else if (meaning.startsWith("pron.")) {
            getPartNameText(holder).setText("pron.");
            getMeanText(holder).setText(meaning.substring(5));
        } else if (meaning.startsWith("adv.")) {
            getPartNameText(holder).setText("adv.");
            getMeanText(holder).setText(meaning.substring(4));
        } else if (meaning.startsWith("num.")) {
            getPartNameText(holder).setText("num.");
            getMeanText(holder).setText(meaning.substring(4));
        } else if (meaning.startsWith("prep.")) {
            getPartNameText(holder).setText("prep.");
            // For "prep.on", substring(5) drops the five characters of "prep." and leaves "on".
            getMeanText(holder).setText(meaning.substring(5));
        } else if (meaning.startsWith("abbr.")) {
            getPartNameText(holder).setText("abbr.");
            getMeanText(holder).setText(meaning.substring(5));
        } else if (meaning.startsWith("int.")) {
            getPartNameText(holder).setText("int.");
            getMeanText(holder).setText(meaning.substring(4));
        } else if (meaning.startsWith("det.")) {
            getPartNameText(holder).setText("det.");
            getMeanText(holder).setText(meaning.substring(4));
        } else {
            // The label is hidden here and made visible again at the start of each bind.
            // It also keeps its old text.
            getPartNameText(holder).setVisibility(View.GONE);
            getMeanText(holder).setText(meaning);
        }
    }

    /**
     * 内部 ViewHolder
     */
    protected static class PartOfSpeechViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor; read only through the static accessors below.
         */
        private final TextView partNameText;
        private final TextView meanText;

        public PartOfSpeechViewHolder(View view) {
            super(view);
            this.partNameText = view.findViewById(R.id.item_part_name_text);
            this.meanText = view.findViewById(R.id.item_word_mean_text);
        }
    }

    private static TextView getPartNameText(PartOfSpeechViewHolder holder) {
        return holder.partNameText;
    }

    private static TextView getMeanText(PartOfSpeechViewHolder holder) {
        return holder.meanText;
    }

    @NonNull
    @Override
    public PartOfSpeechViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout as BaseMeanAdapter; attaching is left to the RecyclerView,
        // hence false.
        View view = inflater.inflate(R.layout.synonym_word_list_item_layout, parent, false);
        return new PartOfSpeechViewHolder(view);
    }

    /**
     * Clears and refills the owned list, then redraws every row; an empty argument leaves the list
     * empty.
     */
    public void setItems(List items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((PartOfSpeechViewHolder) holder, position);
    }
}
