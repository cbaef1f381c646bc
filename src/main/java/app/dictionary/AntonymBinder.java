/*
 * Binds one antonym entry into a sentence row. bindItem casts the generic item to an Antonym, and
 * bindAntonym writes the part name to the index text. It writes the first meaning's word meaning
 * to the title and that meaning's word list to the content view. Any later meanings are never
 * shown.
 */
package app.dictionary;

import android.content.Context;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;

public class AntonymBinder extends BilingualSentenceAdapter {

    public AntonymBinder(Context context) {
        super(context);
    }

    @Override
    void bindItem(SentenceViewHolder sentenceViewHolder, Object obj) {
        // The cast throws ClassCastException for any other item type, so this binder must only be
        // given antonym entries.
        bindAntonym(sentenceViewHolder, (LookWordResultBean.Antonym) obj);
    }

    void bindAntonym(SentenceViewHolder sentenceViewHolder, LookWordResultBean.Antonym antonym) {
        sentenceViewHolder.getIndexText().setText(antonym.getPart_name());
        List<LookWordResultBean.Antonym.Means> means_list = antonym.getMeans();
        // Null, empty or null-headed meaning lists clear title and content, so a recycled holder
        // does not show the previous row's meaning.
        if (means_list != null && !means_list.isEmpty() && means_list.get(0) != null) {
            LookWordResultBean.Antonym.Means means = means_list.get(0);
            sentenceViewHolder.getTitleText().setText(means.getWord_mean());
            sentenceViewHolder.getContentView().setWords(means.getCis(), false);
        } else {
            sentenceViewHolder.getTitleText().setText("");
            sentenceViewHolder.getContentView().removeAllViews();
        }
    }
}
