/*
 * Shows synonym groups in the sentence-row layout: the part name goes in the index text, and only
 * the first meaning's word meaning and its cis fill the title and the FlowLayout.
 */
package app.dictionary;

import android.content.Context;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;

public class SynonymAdapter extends BilingualSentenceAdapter {

    /**
     * Fixed at construction and passed to FlowLayout.setData with each meaning's cis.
     */
    private boolean showCis;

    public SynonymAdapter(Context context, boolean showCis) {
        super(context);
        this.showCis = showCis;
    }

    @Override
    void bindItem(SentenceViewHolder holder, Object item) {
        // Items must be LookWordResultBean.Synonym, or the cast throws.
        bindSynonym(holder, (LookWordResultBean.Synonym) item);
    }

    void bindSynonym(SentenceViewHolder holder, LookWordResultBean.Synonym synonym) {
        // The part name is set before the means check, so it is shown even when there is no
        // meaning.
        holder.getIndexText().setText(synonym.getPart_name());
        List<LookWordResultBean.Synonym.Means> means = synonym.getMeans();
        // With no usable first meaning, title and content are cleared, so a recycled row does not
        // keep the previous item's title and content.
        if (means != null && !means.isEmpty() && means.get(0) != null) {
            //当前只顯示第一個
            final LookWordResultBean.Synonym.Means mean = means.get(0);
            holder.getTitleText().setText(mean.getWord_mean());
            holder.getContentView().setData(mean.getCis(), showCis);
        } else {
            holder.getTitleText().setText("");
            holder.getContentView().removeAllViews();
        }
    }
}
