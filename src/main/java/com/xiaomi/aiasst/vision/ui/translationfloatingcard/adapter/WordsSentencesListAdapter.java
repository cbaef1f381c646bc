/*
 * Binds a word's example sentences into a list of rows, each with a 1-based index, a content line,
 * a title line with the looked-up word tinted blue, and a speaker button that plays the sentence
 * through SpeechPlayManager. The type passed to the constructor is fixed and decides everything
 * else: which list exists, which bean fields go to which line, and which text-to-speech language
 * is used. Callers must use the setter that matches that type, because only that list is created.
 * Each setter replaces the data wholesale and forces a full rebind. getItemCount caps the visible
 * rows at the current limit.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import java.util.ArrayList;
import java.util.List;

import miuix.animation.Folme;

public class WordsSentencesListAdapter extends RecyclerView.Adapter<WordsSentencesListAdapter.SentencesItemViewHolder> {
    private LayoutInflater layoutInflater;
    private List<TranslateWordResultBean.Sentence.Sentences> bilingualSentences;
    private List<LookWordResultBean.Sentence> lookWordSentences;
    /**
     * Type one reads TranslateWordResultBean sentences; any other value reads LookWordResultBean
     * sentences.
     */
    public static int LIST_TYPE_ONE = 1;
    public static int LIST_TYPE_TWO = 2;
    /**
     * Maximum number of rows shown, where 0 means no cap: with 5 sentences and limit 3 only 3 rows
     * are bound.
     */
    private int limit = 3;
    private String wordName;

    private final int currentType;

    public WordsSentencesListAdapter(Context context, int types, String word_name) {
        this.wordName = word_name;
        this.currentType = types;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (currentType == LIST_TYPE_ONE) {
            this.bilingualSentences = new ArrayList<>();
        } else {
            this.lookWordSentences = new ArrayList<>();
        }
    }

    @Override
    public SentencesItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConstraintLayout itemLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.adapter_words_sentences_item_layout, parent, false);
        return new SentencesItemViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull SentencesItemViewHolder holder, int position) {
        String t = "";
        String c = "";
        String ttsUrl = "";
        String lang = "";


        if (currentType == LIST_TYPE_ONE) {
            TranslateWordResultBean.Sentence.Sentences sentences = bilingualSentences.get(position);
            t = sentences.getEn();
            c = sentences.getCn();
            ttsUrl = sentences.getTtsUrl();
            // Type one puts the English text in the content line and the Chinese text in the
            // title, and the title text is what gets spoken, with the language matched from
            // "zh-CN".
            lang = LanguageResourcesManager.getInstance(holder.itemView.getContext()).getMatchingLang("zh-CN").getTextToSpeechLang();

        } else {
            LookWordResultBean.Sentence sentence = lookWordSentences.get(position);
            // Type two swaps the fields: Chinese goes to content and English to the title, which
            // is spoken with the language matched from "en-US".
            t = sentence.getCn();
            c = sentence.getEn();
            ttsUrl = sentence.getTtsUrl();
            lang = LanguageResourcesManager.getInstance(holder.itemView.getContext()).getMatchingLang("en-US").getTextToSpeechLang();
        }
        holder.itemContentText.setText(t);
        holder.itemIndexText.setText(String.valueOf(position + 1));
        // The title is padded with two trailing spaces before any span is applied.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(c + "  ");
        spannableStringBuilder.setSpan(null, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (c.contains(wordName)) {
            int in = c.indexOf(wordName);
            int co = Color.parseColor("#0D84FF");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(co), in, in + wordName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.itemTitleText.setText(spannableStringBuilder);

        // Gives the speaker icon Folme's touch feedback at scale 1.
        Folme.useAt(holder.mTtsPlay).touch().setScale(1f).handleTouchOf(holder.mTtsPlay);

        // Copied into effectively final locals so the click lambda captures this row's values
        // rather than the reassigned variables.
        String finalTtsUrl = ttsUrl;
        String finalC = c;
        String finalLang = lang;
        holder.mTtsPlay.setOnClickListener(view -> {
            SpeechPlayManager.getInstance().speechPlay(finalTtsUrl, finalC, holder.mTtsPlay.getDrawable(), finalLang, holder.mTtsPlay, bean -> {
                // Whatever bean the player reports is kept as the button's tag.
                holder.mTtsPlay.setTag(bean);
            });
        });
    }

    @Override
    public int getItemCount() {
        int size = (currentType == LIST_TYPE_ONE) ? bilingualSentences.size() : lookWordSentences.size();
        // Returns min(size, limit) unless limit is 0: size 2 with limit 3 gives 2, and size 10
        // with limit 0 gives 10.
        return (limit != 0 && size >= limit) ? limit : size;
    }

    /**
     * Replaces the bilingual list with the given items and rebinds every row.
     */
    public void setTransListData(List<TranslateWordResultBean.Sentence.Sentences> symbols) {
        if (bilingualSentences.size() > 0) {
            bilingualSentences.clear();
        }
        bilingualSentences.addAll(symbols);
        notifyDataSetChanged();
    }

    public void setLookWordTransListData(List<LookWordResultBean.Sentence> symbols) {
        if (lookWordSentences.size() > 0) {
            lookWordSentences.clear();
        }
        lookWordSentences.addAll(symbols);
        notifyDataSetChanged();
    }

    /**
     * Changing the limit rebinds all rows, so the visible count updates immediately.
     */
    public void setLimit(int l) {
        this.limit = l;
        notifyDataSetChanged();
    }

    public static class SentencesItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemIndexText, itemTitleText, itemContentText;
        private ImageView mTtsPlay;

        public SentencesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // A LinearLayout root leaves all four view fields null.
            if (itemView instanceof LinearLayout) return;
            this.itemIndexText = (TextView) itemView.findViewById(R.id.item_index_text);
            this.itemTitleText = (TextView) itemView.findViewById(R.id.title_text);
            this.itemContentText = (TextView) itemView.findViewById(R.id.content_text);
            this.mTtsPlay = (ImageView) itemView.findViewById(R.id.tts_play);
        }
    }
}
