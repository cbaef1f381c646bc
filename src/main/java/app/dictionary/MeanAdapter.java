/*
 * Fills meaning rows from strings that may begin with a part-of-speech abbreviation such as "n."
 * or "adj.", showing that abbreviation in the label and the rest in the meaning text. bindItem
 * casts each item to String and hands it to bindMeaning, which also wires the row click to an
 * optional listener. A shared flag, reset by setItems, decides whether the label is shown.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.xiaomi.aiasst.vision.R;

import java.util.List;

import app.view.styleable.AppContextHolder;

public class MeanAdapter extends BaseMeanAdapter {

    /**
     * Starts true and is reset by setItems; bindMeaning only ever sets it to false, so once any
     * row with a known prefix is bound, later rows without one also show the label, holding empty
     * text, until the next setItems.
     */
    private boolean partHidden = true;
    private View.OnClickListener clickListener;

    public MeanAdapter(Context context) {
        super(context);
    }

    @Override
    void bindItem(MeanViewHolder holder, Object item) {
        bindMeaning(holder, (String) item);
    }

    @Override
    public void setItems(List items) {
        partHidden = true;
        super.setItems(items);
    }

    void bindMeaning(MeanViewHolder holder, String meaning) {
        holder.getPartNameText().setTextColor(holder.getPartNameText().getContext().getColor(R.color.phonetic_symbol_type_text_color));
        holder.getMeanText().setTextColor(holder.getMeanText().getContext().getColor(R.color.text_view_default_color));
        String part;
        // The prefixes include the dot, so "num." does not match "n." and the order of these
        // checks does not change the result.
        if (meaning.startsWith("n.")) {
            part = "n.";
        } else if (meaning.startsWith("adj.")) {
            part = "adj.";
        } else if (meaning.startsWith("v.")) {
            part = "v.";
        } else if (meaning.startsWith("art.")) {
            part = "art.";
        } else if (meaning.startsWith("conj.")) {
            part = "conj.";
        } else if (meaning.startsWith("pron.")) {
            part = "pron.";
        } else if (meaning.startsWith("adv.")) {
            part = "adv.";
        } else if (meaning.startsWith("num.")) {
            part = "num.";
        } else if (meaning.startsWith("prep.")) {
            part = "prep.";
        } else if (meaning.startsWith("abbr.")) {
            part = "abbr.";
        } else if (meaning.startsWith("int.")) {
            part = "int.";
        } else if (meaning.startsWith("det.")) {
            part = "det.";
        } else {
            part = "";
        }

        if (!TextUtils.isEmpty(part)) {
            // For "adj. big" part is "adj." and the meaning becomes " big", keeping any space
            // after the dot.
            meaning = meaning.substring(part.length());
            partHidden = false;
        }

        // Labels of five characters, such as "conj." or "prep.", get a smaller text size.
        if (part.length() >= 5) {
            holder.getPartNameText().setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.font_px_30_25));
        }
        holder.getPartNameText().setText(part);
        holder.getMeanText().setText(meaning);
        holder.getMeanText().setMaxLines(2);
        holder.getMeanText().setEllipsize(TextUtils.TruncateAt.END);
        holder.getPartNameText().setVisibility(partHidden ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            dispatchClick(v);
        });
    }

    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
