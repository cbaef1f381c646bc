/*
 * Fills the shared word-details layout from a TranslateWordResultBean. It shows the headword, a
 * list of dictionary entries from getSymbols(), and bilingual example sentences taken from the
 * first sentence group only. This fragment is the adapter's click listener: tapping an entry stops
 * any speech in progress and opens AITranslateDetailsActivity for that entry's word. The base
 * class's pronunciation rows get no listeners here.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.BilingualSentencesListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.DictionariesWordListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import java.util.List;

public class TranslationResultListFragment extends TranslateBaseFragment<TranslateWordResultBean> implements DictionariesWordListAdapter.DictionariesWordAdapterItemClickListener {

    /**
     * Copies the result bean from the Intent into the arguments before the fragment is created.
     */
    public static TranslationResultListFragment getInstance(Intent data) {
        TranslationResultListFragment fragment = new TranslationResultListFragment();
        fragment.setBundle(data);
        return fragment;
    }

    @Override
    void setData(@Nullable TranslateWordResultBean result) {
        getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_px_75) + getResources().getDimensionPixelSize(R.dimen.font_px_13));
        getTitleText().setText(result.getWord_name());

        List<TranslateWordResultBean.Symbols> symbolsList = result.getSymbols();

        if (symbolsList != null && symbolsList.size() > 0) {
            // The anonymous subclass makes the item count the full size of getList(), so every
            // symbol entry is laid out.
            DictionariesWordListAdapter dictionariesWordListAdapter = new DictionariesWordListAdapter(getContext(), 1, this){
                @Override
                public int getItemCount() {
                    return getList().size();
                }
            };
            dictionariesWordListAdapter.setListData(symbolsList);
            getSymbolsRecyclerView().setAdapter(dictionariesWordListAdapter);
            getSymbolsRecyclerView().setVisibility(View.VISIBLE);
        }

        List<TranslateWordResultBean.Sentence> sentenceList = result.getSentence();

        // Only the first Sentence group is used, and only when its inner list is non-empty. Any
        // later groups are ignored, and the section stays in its layout state if the first group
        // is empty.
        if (sentenceList != null && sentenceList.size() > 0 && sentenceList.get(0).getSentences() != null && sentenceList.get(0).getSentences().size() > 0) {
            List<TranslateWordResultBean.Sentence.Sentences> sentenceListData = sentenceList.get(0).getSentences();
            BilingualSentencesListAdapter bilingualSentencesListAdapter = new BilingualSentencesListAdapter(getContext(), BilingualSentencesListAdapter.LIST_TYPE_TWO, result.getWord_name());
            // LIST_TYPE_TWO goes with setListData2, which takes the nested Sentences list rather
            // than the top-level one.
            bilingualSentencesListAdapter.setListData2(sentenceListData);
            getBilingualSentencesRecyclerView().setAdapter(bilingualSentencesListAdapter);
            getBilingualSentencesRecyclerView().setVisibility(View.VISIBLE);
            getBilingualSentencesTitle().setVisibility(View.VISIBLE);
            getLineView3().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so the pronunciation rows in the base layout do nothing when tapped on this
     * page.
     */
    @Override
    void initViewClickListener() {
    }

    @Override
    public void onDictionariesWordAdapterItemClick(TranslateWordResultBean.Symbols item) {
        // Stops current playback before leaving, so audio started here does not keep going under
        // the new screen. The new activity receives only the entry's word name under KEY_TEXT.
        SpeechPlayManager.getInstance().onStopSpeechPlay();
        Intent intent = new Intent(getContext(), AITranslateDetailsActivity.class);
        intent.putExtra(AITranslateDetailsActivity.KEY_TEXT, item.getWord_name());

        startActivity(intent);
    }
}
