/*
 * Fills synonym rows. The part name goes to the index text, and the first means entry supplies the
 * title and the word chips in the FlowLayout. The flag given at construction is passed unchanged
 * to the FlowLayout on every bind.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;
import java.util.Objects;

public class SynonymListAdapter extends SynonymAntonymsBaseAdapter<LookWordResultBean.Synonym> {
    private boolean isEnterNewWordsResult;

    public SynonymListAdapter(Context context, boolean isEnterNewWordsResult) {
        super(context);
        this.isEnterNewWordsResult = isEnterNewWordsResult;
    }

    @Override
    void setData(SynonymAntonymsBaseViewHolder holder, LookWordResultBean.Synonym datum) {
        holder.getItemIndexText().setText(datum.getPart_name());
        List<LookWordResultBean.Synonym.Means> list = datum.getMeans();
        // A null, empty or null-first means list clears the title and words, so a recycled
        // row does not keep the previous row's content.
        if (Objects.nonNull(list) && !list.isEmpty() && Objects.nonNull(list.get(0))) {
            // Only the first means entry is shown, and later entries are ignored.
            LookWordResultBean.Synonym.Means means = list.get(0);
            holder.getItemTitleText().setText(means.getWord_mean());
            holder.getItemContentView().addSynonymWordOrAntonymsWordList(means.getCis(), isEnterNewWordsResult);
        } else {
            holder.getItemTitleText().setText("");
            holder.getItemContentView().removeAllViews();
        }
    }
}
