/*
 * Renders a dictionary lookup result: title word, British and American phonetics with playable
 * audio, parts of speech, exam word-list tags, word forms, example sentences, antonyms, synonyms
 * and web interpretations. Each section is taken from the bean in bindData. Apart from the
 * pronunciation groups, sections are only ever set to VISIBLE, so a section without data keeps
 * whatever visibility the layout gives it. Tapping a pronunciation group plays that accent's mp3
 * through SpeechPlayManager and reports a pronunciation click on the full page.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.WebInterpretationBean;

import app.dictionary.AntonymBinder;
import app.dictionary.BilingualSentencesAdapter;
import app.dictionary.PartOfSpeechWordAdapter;
import app.dictionary.BilingualSentenceAdapter;
import app.dictionary.SynonymAdapter;
import dictionary.WebInterpretationAdapter;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;

import java.util.List;

public class LookWordDetailsFragment extends BaseWordDetailsFragment<LookWordResultBean> {

    /**
     * Builds the fragment and moves the result bean from the Intent into its arguments, where
     * onCreate picks it up.
     */
    public static LookWordDetailsFragment newInstance(Intent intent) {
        LookWordDetailsFragment lookWordDetailsFragment = new LookWordDetailsFragment();
        lookWordDetailsFragment.setArgumentsFromIntent(intent);
        return lookWordDetailsFragment;
    }

    /**
     * Plays the British mp3 URL, passing the British speaker icon's drawable; every other
     * speechPlay argument is null. Nothing happens without a bean or symbols. The URL is not
     * checked here, but bindData hides this group when the URL is empty, and a GONE view gets no
     * clicks.
     */
    private void playBritishPronunciation(View v) {
        if (getBean() != null && getBean().getSymbols() != null) {
            SpeechPlayManager.getInstance().speechPlay(getBean().getSymbols().getPh_en_mp3(), null, getEnImage().getDrawable(), null, null,null);
            ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PRONUNCIATION, PageState.FULL);
        }
    }

    /**
     * Mirrors playBritishPronunciation for the American mp3 and icon, with the same guards and the
     * same click report.
     */
    private void playAmericanPronunciation(View v) {
        if (getBean() != null && getBean().getSymbols() != null) {
            SpeechPlayManager.getInstance().speechPlay(getBean().getSymbols().getPh_am_mp3(), null, getAmImage().getDrawable(), null, null,null);
            ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PRONUNCIATION, PageState.FULL);
        }
    }

    @Override
    void bindListeners() {
        // Click handlers sit on the whole pronunciation group, the same views that
        // setupRecyclerViews gave Folme touch handling.
        getEnViewGroup().setOnClickListener(this::playBritishPronunciation);
        getAmViewGroup().setOnClickListener(this::playAmericanPronunciation);
    }

    @Override
    void bindData(LookWordResultBean bean) {
        // COMPLEX_UNIT_PX matches the pixel size read from the
        // dimension resource.
        getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_px_88));
        getTitleText().setText(bean.getWord_name());

        // getBean() returns the same object that the base class passed in as bean, so symbols
        // belongs to the word being shown.
        LookWordResultBean.Symbols symbols = getBean().getSymbols();
        // A pronunciation group's visibility follows its audio URL, not its phonetic text. A group
        // with audio but an empty ph_am or ph_en is shown with its text left unset.
        boolean hasAmMp3 = symbols != null && symbols.getPh_am_mp3() != null && symbols.getPh_am_mp3().length() > 0;
        boolean hasEnMp3 = symbols != null && symbols.getPh_en_mp3() != null && symbols.getPh_en_mp3().length() > 0;
        if (hasAmMp3) {
            getAmViewGroup().setVisibility(View.VISIBLE);
            if (symbols.getPh_am() != null && symbols.getPh_am().length() > 0) {
                String phAmContent = symbols.getPh_am();
                // Phonetic text that already contains a slash is shown as is. Otherwise it is
                // wrapped with a leading space, so "wɜːd" becomes " /wɜːd/".
                if (phAmContent.contains("/")) {
                    getAmContentText().setText(phAmContent);
                } else {
                    StringBuffer phAm = new StringBuffer();
                    phAm.append(" ").append("/").append(phAmContent).append("/");
                    getAmContentText().setText(phAm);
                }
            }
        } else {
            getAmViewGroup().setVisibility(View.GONE);
        }

        if (hasEnMp3) {
            getEnViewGroup().setVisibility(View.VISIBLE);
            if (symbols.getPh_en() != null && symbols.getPh_en().length() > 0) {
                String phEnContent = symbols.getPh_en();
                // Same wrapping rule as the American text, so "wɜːd" again becomes " /wɜːd/".
                if (phEnContent.contains("/")) {
                    getEnContentText().setText(phEnContent);
                } else {
                    StringBuffer phEn = new StringBuffer();
                    phEn.append(" ").append("/").append(phEnContent).append("/");
                    getEnContentText().setText(phEn);
                }
            }
        } else {
            getEnViewGroup().setVisibility(View.GONE);
        }

        // The outer pronunciation row is hidden only when neither accent has audio; one accent
        // with audio is enough to keep it visible.
        getTtsViewGroup().setVisibility(hasAmMp3 || hasEnMp3 ? View.VISIBLE : View.GONE);

        // The adapter is always created but is attached only when parts exist. In that case the
        // list and the first divider are revealed, even if part.getMean() holds no items.
        PartOfSpeechWordAdapter adapter = new PartOfSpeechWordAdapter(getContext());
        LookWordResultBean.Parts part = bean.getParts();
        if (part != null) {
            adapter.setItems(part.getMean());
            getPartsRecycler().setAdapter(adapter);
            getPartsRecycler().setVisibility(View.VISIBLE);
            getLineView1().setVisibility(View.VISIBLE);
        }

        // Word tags name the exam word lists the word belongs to
        List<Integer> wordTag = bean.getWord_tag();
        if (wordTag != null && wordTag.size() > 0) {
            getCategoryText().setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Each known tag value appends its label, and an unknown value appends nothing. Two
            // spaces are appended after each tag once the builder is non-empty, so [2, 1] gives
            // "CET4  CET6  " with trailing spaces. An unknown value at the start adds nothing, so
            // [9, 2] gives "CET4  ".
            for (int i = 0; i < wordTag.size(); i++) {
                switch (wordTag.get(i)) {
                    case 6:
                        sb.append(getResources().getString(R.string.college_entrance_examination));
                        break;
                    case 5:
                        sb.append("IELTS");
                        break;
                    case 4:
                        sb.append("TOEFL");
                        break;
                    case 3:
                        sb.append("GRE");
                        break;
                    case 2:
                        sb.append("CET4");
                        break;
                    case 1:
                        sb.append("CET6");
                        break;
                    case 0:
                        sb.append(getResources().getString(R.string.postgraduate_entrance_examination));
                        break;
                }
                if (sb.length() > 0) {
                    sb.append("  ");
                }
            }
            getCategoryText().setText(sb.toString());
        }

        LookWordResultBean.Exchange exchange = bean.getExchange();
        if (exchange != null) {
            // bindExchange fills the flow layout and reports whether it had anything to show. The
            // divider, title and group are revealed only when it returns true.
            boolean isData = getWordDeformationViewGroup().bindExchange(exchange);
            if (isData) {
                getLineView2().setVisibility(View.VISIBLE);
                getWordDeformationTitle().setVisibility(View.VISIBLE);
                getWordDeformationViewGroup().setVisibility(View.VISIBLE);
            }
        }

        List<LookWordResultBean.Sentence> sentenceList = bean.getSentence();
        if (sentenceList != null && sentenceList.size() > 0) {
            // Uses MODE_SENTENCES and the word name, with the list shown fully expanded.
            BilingualSentencesAdapter adapter1 = new BilingualSentencesAdapter(getContext(), BilingualSentencesAdapter.MODE_SENTENCES, bean.getWord_name(), PageState.FULL);
            adapter1.setExpanded(true);
            // When the source language is "zh-chs", playback uses the target side and target
            // language; any other source, including null, uses the source side and source
            // language.
            if (!"zh-chs".equals(bean.getFrom()) || sentenceList.isEmpty()) {
                adapter1.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_SOURCE);
                adapter1.setLanguage(bean.getFrom());
            } else {
                adapter1.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_TARGET);
                adapter1.setLanguage(bean.getTo());
            }
            // bean.getSentence() is the same list checked above as sentenceList.
            adapter1.setSentences(bean.getSentence());
            getBilingualSentencesRecycler().setAdapter(adapter1);
            getBilingualSentencesRecycler().setVisibility(View.VISIBLE);
            getBilingualSentencesTitle().setVisibility(View.VISIBLE);
            getLineView3().setVisibility(View.VISIBLE);
        }

        List<LookWordResultBean.Antonym> antonymList = bean.getAntonym();
        if (antonymList != null && antonymList.size() > 0) {
            // lineView5 is shared with the synonym section below, so either list alone is enough
            // to reveal that divider.
            BilingualSentenceAdapter antonymBinder = new AntonymBinder(getContext());
            antonymBinder.setItems(bean.getAntonym());
            getAntonymWordRecycler().setAdapter(antonymBinder);
            getAntonymWordTitle().setVisibility(View.VISIBLE);
            getAntonymWordRecycler().setVisibility(View.VISIBLE);
            getLineView5().setVisibility(View.VISIBLE);
        }

        List<LookWordResultBean.Synonym> synonymList = bean.getSynonym();
        if (synonymList != null && synonymList.size() > 0) {
            // The false flag is passed through to SynonymAdapter unchanged. Setting lineView5
            // again when both lists exist has no further effect.
            BilingualSentenceAdapter synonymAdapter = new SynonymAdapter(getContext(), false);
            synonymAdapter.setItems(bean.getSynonym());
            getSynonymWordRecycler().setAdapter(synonymAdapter);
            getSynonymWordRecycler().setVisibility(View.VISIBLE);
            getSynonymWordTitle().setVisibility(View.VISIBLE);
            getLineView5().setVisibility(View.VISIBLE);
        }

        List<WebInterpretationBean> webList = bean.getWeb();
        if (webList != null && webList.size() > 0) {
            // The web interpretation adapter also receives the word name, alongside the list of
            // web entries.
            WebInterpretationAdapter webInterpretationAdapter = new WebInterpretationAdapter(getContext(), bean.getWord_name());
            webInterpretationAdapter.setItems(webList);
            getWebInterpretationRecycler().setAdapter(webInterpretationAdapter);
            getWebInterpretationRecycler().setVisibility(View.VISIBLE);
            getWebInterpretationTitle().setVisibility(View.VISIBLE);
            getLineView6().setVisibility(View.VISIBLE);
        }
    }

}
