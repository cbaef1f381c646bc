package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;

public class AntonymsListAdapter extends SynonymAntonymsBaseAdapter<LookWordResultBean.Antonym> {
    public AntonymsListAdapter(Context context) {
        super(context);
    }

    @Override
    void setData(SynonymAntonymsBaseViewHolder viewHolder, LookWordResultBean.Antonym data) {
        viewHolder.getItemIndexText().setText(data.getPart_name());
        List<LookWordResultBean.Antonym.Means> means = data.getMeans();
        // Only the first meaning is shown. An empty list or a null first entry clears the title
        // and content views, so a recycled holder does not keep the previous row's content.
        if (means != null && !means.isEmpty() && means.get(0) != null) {
            LookWordResultBean.Antonym.Means mean = means.get(0);
            viewHolder.getItemTitleText().setText(mean.getWord_mean());
            viewHolder.getItemContentView().addSynonymWordOrAntonymsWordList(mean.getCis(), false);
        } else {
            viewHolder.getItemTitleText().setText("");
            viewHolder.getItemContentView().removeAllViews();
        }

    }
}
