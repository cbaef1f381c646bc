/*
 * Fills the shared word-details layout from a LookWordResultBean. It shows the headword, British
 * and American pronunciation rows, meanings by part of speech, exam tags, word forms, bilingual
 * sentences, antonyms and synonyms. Each section, with its title and divider line, is made visible
 * only when its data is present; otherwise it keeps its visibility from the layout. Tapping a
 * pronunciation row plays that row's mp3 value through the shared SpeechPlayManager and records a
 * OneTrack click event.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.AntonymsListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.BilingualSentencesListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.PartsListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.SynonymListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;

public class TranslationResultDetailsFragment extends TranslateBaseFragment<LookWordResultBean> {

    /**
     * setBundle must be called here, before the fragment is added, so that onCreate finds the
     * bean.
     */
    public static TranslationResultDetailsFragment getInstance(Intent data) {
        TranslationResultDetailsFragment fragment = new TranslationResultDetailsFragment();
        fragment.setBundle(data);
        return fragment;
    }

    @Override
    void setData(@Nullable LookWordResultBean result) {
        // The title size in pixels is the sum of two dimension resources.
        getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_px_75) + getResources().getDimensionPixelSize(R.dimen.font_px_13));
        getTitleText().setText(result.getWord_name());

        // Whether a pronunciation row is shown depends only on its mp3 value being non-empty. If
        // the phonetic text is empty, the row still shows, but its text view is not set.
        boolean showPhAm = false;
        boolean showPhEn = false;
        // The base passes resultBean as result, so getResultBean() here is the same object.
        LookWordResultBean.Symbols symbols = getResultBean().getSymbols();
        if (symbols != null) {
            if ((symbols.getPh_am_mp3() != null && symbols.getPh_am_mp3().length() > 0)) {
                showPhAm = true;
            }

            if (symbols.getPh_en_mp3() != null && symbols.getPh_en_mp3().length() > 0) {
                showPhEn = true;
            }
        }

        if (showPhAm) {
            getTtsViewGroupAm().setVisibility(View.VISIBLE);
            if (symbols.getPh_am() != null && symbols.getPh_am().length() > 0) {
                String phAm = symbols.getPh_am();
                // Phonetic text that already contains a slash is shown as it is. Otherwise it is
                // wrapped, so "abc" becomes " /abc/" with a leading space.
                if (phAm.contains("/")) {
                    getTtsTypeTextAm().setText(phAm);
                } else {
                    StringBuffer phAmStringBuffer = new StringBuffer();
                    phAmStringBuffer.append(" /").append(phAm).append("/");
                    getTtsTypeTextAm().setText(phAmStringBuffer);
                }
            }
        } else {
            getTtsViewGroupAm().setVisibility(View.GONE);
        }

        if (showPhEn) {
            getTtsViewGroupEn().setVisibility(View.VISIBLE);
            if (symbols.getPh_en() != null && symbols.getPh_en().length() > 0) {
                String phEn = symbols.getPh_en();
                if (phEn.contains("/")) {
                    getTtsTypeTextEn().setText(phEn);
                } else {
                    StringBuffer phEnStringBuffer = new StringBuffer();
                    phEnStringBuffer.append(" /").append(phEn).append("/");
                    getTtsTypeTextEn().setText(phEnStringBuffer);
                }
            }
        } else {
            getTtsViewGroupEn().setVisibility(View.GONE);
        }

        // The enclosing group is hidden only when both rows are hidden.
        if (showPhAm || showPhEn) {
            getTtsViewGroup().setVisibility(View.VISIBLE);
        } else {
            getTtsViewGroup().setVisibility(View.GONE);
        }

        // The meanings list is shown whenever parts is non-null, even if getMean() is empty.
        PartsListAdapter partsListAdapter = new PartsListAdapter(getContext());
        LookWordResultBean.Parts parts = result.getParts();
        if (parts != null) {
            partsListAdapter.setListData(parts.getMean());
            getPartsRecyclerView().setAdapter(partsListAdapter);
            getPartsRecyclerView().setVisibility(View.VISIBLE);
            getLineView1().setVisibility(View.VISIBLE);
        }

        // Tag codes 0 to 6 map to exam labels; any other code adds no label. Two spaces follow
        // each pass once anything is in the builder. For example, [2,3] gives "CET4  GRE  " and
        // [2,9] gives "CET4    ", while [9,2] gives "CET4  ".
        List<Integer> wordTag = result.getWord_tag();

        if (wordTag != null && wordTag.size() > 0) {
            getCategoryText().setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i<wordTag.size();i++) {
                switch (wordTag.get(i)) {
                    case 0 -> sb.append(getResources().getString(R.string.postgraduate_entrance_examination));
                    case 1 -> sb.append("CET6");
                    case 2 -> sb.append("CET4");
                    case 3 -> sb.append("GRE");
                    case 4 -> sb.append("TOEFL");
                    case 5 -> sb.append("IELTS");
                    case 6 -> sb.append(getResources().getString(R.string.college_entrance_examination));
                }
                if (sb.length() > 0){
                    sb.append("  ");
                }
            }
            getCategoryText().setText(sb.toString());
        }

        LookWordResultBean.Exchange exchange = result.getExchange();
        // addWordExchangeItemList both fills the flow layout and reports whether anything was
        // added; that boolean alone decides whether the word-forms title, group and second divider
        // appear.
        if (getWordDeformationViewGroup().addWordExchangeItemList(exchange)) {
            getLineView2().setVisibility(View.VISIBLE);
            getWordDeformationTitle().setVisibility(View.VISIBLE);
            getWordDeformationViewGroup().setVisibility(View.VISIBLE);
        }

        List<LookWordResultBean.Sentence> sentenceList = result.getSentence();
        if (sentenceList != null && sentenceList.size() > 0) {
            // LIST_TYPE_ONE selects this adapter's setListData input, which holds
            // LookWordResultBean sentences; the headword is passed in as well.
            BilingualSentencesListAdapter bilingualSentencesListAdapter = new BilingualSentencesListAdapter(getContext(), BilingualSentencesListAdapter.LIST_TYPE_ONE, result.getWord_name());
            bilingualSentencesListAdapter.setListData(result.getSentence());
            getBilingualSentencesRecyclerView().setAdapter(bilingualSentencesListAdapter);
            getBilingualSentencesRecyclerView().setVisibility(View.VISIBLE);
            getBilingualSentencesTitle().setVisibility(View.VISIBLE);
            getLineView3().setVisibility(View.VISIBLE);
        }


        // The antonym and synonym sections both turn on lineView5, so that divider shows if either
        // list is non-empty.
        List<LookWordResultBean.Antonym> antonymsWordList = result.getAntonym();
        if (antonymsWordList != null && antonymsWordList.size() > 0) {
            AntonymsListAdapter antonymsListAdapter = new AntonymsListAdapter(getContext());
            antonymsListAdapter.setListData(result.getAntonym());
            getAntonymsWordRecyclerView().setAdapter(antonymsListAdapter);
            getAntonymsWordTitleView().setVisibility(View.VISIBLE);
            getAntonymsWordRecyclerView().setVisibility(View.VISIBLE);
            getLineView5().setVisibility(View.VISIBLE);
        }

        List<LookWordResultBean.Synonym> synonymList = result.getSynonym();
        if (synonymList != null && synonymList.size() > 0) {
            SynonymListAdapter synonymListAdapter = new SynonymListAdapter(getContext(), false);
            synonymListAdapter.setListData(result.getSynonym());
            getSynonymWordRecyclerView().setAdapter(synonymListAdapter);
            getSynonymWordRecyclerView().setVisibility(View.VISIBLE);
            getSynonymWordTitleView().setVisibility(View.VISIBLE);
            getLineView5().setVisibility(View.VISIBLE);
        }
    }

    @Override
    void initViewClickListener() {
        // The bean and its symbols are checked at click time. The mp3 value is passed as the first
        // argument with no text, language or tag callback, and each row records its own OneTrack
        // event id.
        getTtsViewGroupEn().setOnClickListener(v -> {

            if (getResultBean() != null) {
                if (getResultBean().getSymbols() != null) {
                    getSpeechPlayManager().speechPlay(getResultBean().getSymbols().getPh_en_mp3(), null, getTtsEnImage().getDrawable(), null, null, null);
                    OneTrackHelper.recordClick("613.5.0.1.19925");
                }
            }
        });

        getTtsViewGroupAm().setOnClickListener(v -> {
            if (getResultBean() != null) {
                if (getResultBean().getSymbols() != null) {
                    getSpeechPlayManager().speechPlay(getResultBean().getSymbols().getPh_am_mp3(), null, getTtsAmImage().getDrawable(), null, null, null);
                    OneTrackHelper.recordClick("613.5.0.1.19924");
                }
            }
        });
    }
}
