/*
 * Renders a translation result: title, a list of word entries from the symbols list, the first
 * group of example sentences, and web interpretations. The fragment is the word adapter's
 * OnWordActionListener. Selecting an entry stops any speech and opens a new
 * AITranslateDetailsActivity that looks the chosen word up with the languages reversed.
 * bindListeners is empty because the only interaction comes through the adapter callback.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.WebInterpretationBean;

import app.dictionary.BilingualSentencesAdapter;
import dictionary.WebInterpretationAdapter;
import app.dictionary.WordResultAdapter;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import app.track2.PageState;

import java.util.List;

public class TranslateWordDetailsFragment extends BaseWordDetailsFragment<TranslateWordResultBean> implements WordResultAdapter.OnWordActionListener {

    /**
     * Stops current playback first so audio from this page does not continue after the new page
     * opens. The current from language becomes the new KEY_TO and the current to language becomes
     * KEY_FROM. For example, a result from "en" to "zh-chs" starts a request from "zh-chs" to "en"
     * for the selected word's name.
     */
    @Override
    public void onWordSelected(TranslateWordResultBean.Symbols word) {
        SpeechPlayManager playbackControl = SpeechPlayManager.getInstance();
        playbackControl.onStopSpeechPlay();
        Intent intent = new Intent(getContext(), AITranslateDetailsActivity.class);
        intent.putExtra(AITranslateDetailsActivity.KEY_TEXT, word.getWord_name());
        intent.putExtra(AITranslateDetailsActivity.KEY_REQUEST_TYPE, false);
        intent.putExtra(AITranslateDetailsActivity.KEY_TO, getBean().getFrom());
        intent.putExtra(AITranslateDetailsActivity.KEY_FROM, getBean().getTo());
        startActivity(intent);
    }

    /**
     * Same construction as the lookup fragment: the Intent's result bean becomes the fragment
     * argument read in onCreate.
     */
    public static TranslateWordDetailsFragment newInstance(Intent intent) {
        TranslateWordDetailsFragment TranslateWordDetailsFragment = new TranslateWordDetailsFragment();
        TranslateWordDetailsFragment.setArgumentsFromIntent(intent);
        return TranslateWordDetailsFragment;
    }

    @Override
    void bindListeners() {

    }

    @Override
    void bindData(TranslateWordResultBean bean) {
        getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_px_88));
        getTitleText().setText(bean.getWord_name());

        List<TranslateWordResultBean.Symbols> symbolsList = bean.getSymbols();
        if (symbolsList != null && symbolsList.size() > 0) {
            // getItemCount is overridden to return the size of the item list, so every symbols
            // entry set below is counted. The remaining constructor arguments go to
            // WordResultAdapter as given, with this fragment as the listener.
            WordResultAdapter wordResultAdapter = new WordResultAdapter(getContext(), 1, this, PageState.FULL){
                @Override
                public int getItemCount() {
                    return getItems().size();
                }
            };
            wordResultAdapter.setItems(symbolsList);
            getSymbolsRecycler().setAdapter(wordResultAdapter);
            getSymbolsRecycler().setVisibility(View.VISIBLE);
        }

        List<TranslateWordResultBean.Sentence> sentenceList = bean.getSentence();
        // Only the first sentence group is used, and only when it holds at least one sentence;
        // later groups are never shown.
        if (sentenceList != null && sentenceList.size() > 0 && sentenceList.get(0).getSentences() != null && sentenceList.get(0).getSentences().size() > 0) {
            List<TranslateWordResultBean.Sentence.Sentences> sentences = sentenceList.get(0).getSentences();
            // Uses MODE_MORE, where the lookup page uses MODE_SENTENCES, with the list fully
            // expanded.
            BilingualSentencesAdapter translateResultAdapter = new BilingualSentencesAdapter(getContext(), BilingualSentencesAdapter.MODE_MORE, bean.getWord_name(), PageState.FULL);
            translateResultAdapter.setExpanded(true);
            // A "zh-chs" source switches playback to the target side and target language; any
            // other source plays the source side.
            if (!"zh-chs".equals(bean.getFrom()) || sentenceList.isEmpty()) {
                translateResultAdapter.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_SOURCE);
                translateResultAdapter.setLanguage(bean.getFrom());
            } else {
                translateResultAdapter.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_TARGET);
                translateResultAdapter.setLanguage(bean.getTo());
            }
            translateResultAdapter.setTranslateSentences(sentences);
            getBilingualSentencesRecycler().setAdapter(translateResultAdapter);
            getBilingualSentencesRecycler().setVisibility(View.VISIBLE);
            getBilingualSentencesTitle().setVisibility(View.VISIBLE);
            getLineView3().setVisibility(View.VISIBLE);
        }

        List<WebInterpretationBean> webList = bean.getWeb();
        // Same rule as the lookup page: the web list, its title and lineView6 appear only when at
        // least one entry exists.
        if (webList != null && webList.size() > 0) {
            WebInterpretationAdapter webInterpretationAdapter = new WebInterpretationAdapter(getContext(),bean.getWord_name());
            webInterpretationAdapter.setItems(webList);
            getWebInterpretationRecycler().setAdapter(webInterpretationAdapter);
            getWebInterpretationRecycler().setVisibility(View.VISIBLE);
            getWebInterpretationTitle().setVisibility(View.VISIBLE);
            getLineView6().setVisibility(View.VISIBLE);
        }
    }
}
