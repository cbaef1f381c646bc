/*
 * Shows plain strings as part-of-speech rows, splitting a leading label such as "n." or "adj."
 * from the meaning. The base adapter's bind calls setItemData for each row. A flag shared across
 * rows decides whether the label view is hidden, and setListData resets it for each new list.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.aiasst.vision.R;

import java.util.List;

public class DifferentPartOkSpeechListAdapter extends PartOfSpeechBaseAdapter<String> {
    /**
     * Stays true until a row bound since the last setListData has a known label. It is not reset
     * per row, so after that, rows without a label keep an empty but visible label view.
     */
    private boolean mHidePartNameView = true;

    public DifferentPartOkSpeechListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setListData(List<String> mean) {
        mHidePartNameView = true;
        super.setListData(mean);
    }

    @Override
    void setItemData(SynonymWordItemViewHolder viewHolder, String data) {
        viewHolder.getItemPartNameText().setTextColor(viewHolder.getItemPartNameText().getContext().getColor(R.color.phonetic_symbol_type_text_color));
        viewHolder.getItemWordMeanText().setTextColor(viewHolder.getItemWordMeanText().getContext().getColor(R.color.text_view_default_color));
        // Prefixes are tested in order and the first match wins. For example, "adj.beautiful"
        // gives the label "adj." and the meaning "beautiful".
        String partName = "";
        if (data.startsWith("n.")) {
            partName = "n.";
        } else if (data.startsWith("adj.")) {
            partName = "adj.";
        } else if (data.startsWith("v.")) {
            partName = "v.";
        } else if (data.startsWith("art.")) {
            partName = "art.";
        } else if (data.startsWith("conj.")) {
            partName = "conj.";
        } else if (data.startsWith("pron.")) {
            partName = "pron.";
        } else if (data.startsWith("adv.")) {
            partName = "adv.";
        } else if (data.startsWith("num.")) {
            partName = "num.";
        } else if (data.startsWith("prep.")) {
            partName = "prep.";
        } else if (data.startsWith("abbr.")) {
            partName = "abbr.";
        } else if (data.startsWith("int.")) {
            partName = "int.";
        } else if (data.startsWith("det.")) {
            partName = "det.";
        }

        // The meaning drops exactly the label's length. With no match, the whole string stays as
        // the meaning and the label is empty.
        data = TextUtils.isEmpty(partName) ? data : data.substring(partName.length());

        if (!TextUtils.isEmpty(partName)) {
            mHidePartNameView = false;
        }
        viewHolder.getItemPartNameText().setText(partName);
        viewHolder.getItemWordMeanText().setText(data);
        viewHolder.getItemPartNameText().setVisibility(mHidePartNameView ? View.GONE : View.VISIBLE);
    }
}
