package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.view.View;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;

import java.util.List;
import java.util.Objects;

public class PartOfSpeechListAdapter extends PartOfSpeechBaseAdapter<TranslateWordResultBean.Symbols.Parts> {
    public PartOfSpeechListAdapter(Context context) {
        super(context);
    }

    @Override
    void setItemData(SynonymWordItemViewHolder viewHolder, TranslateWordResultBean.Symbols.Parts data) {
        // A null or empty part hides the label and a non-empty one shows it again, and the meaning
        // is cleared when means is empty, so a recycled row does not keep its old text or hidden
        // state.
        String partName = data.getPart();
        if (Objects.isNull(partName) || partName.length() <= 0) {
            viewHolder.getItemPartNameText().setVisibility(View.GONE);
        } else {
            viewHolder.getItemPartNameText().setVisibility(View.VISIBLE);
            viewHolder.getItemPartNameText().setText(data.getPart());
        }
        List<String> list = data.getMeans();
        if (Objects.nonNull(list) && list.size() > 0) {
            viewHolder.getItemWordMeanText().setText(list.get(0));
        } else {
            viewHolder.getItemWordMeanText().setText("");
        }
    }
}
