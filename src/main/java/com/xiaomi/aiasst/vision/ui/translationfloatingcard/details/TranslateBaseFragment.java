/*
 * Abstract base for the word-details pages; the result bean type is a type parameter. setBundle
 * copies the bean from an Intent extra into the arguments, and onCreate reads it into resultBean.
 * onCreateView inflates one shared layout and then runs these steps in a fixed order: obtainView
 * finds every view, initView attaches layout managers and touch feedback, the subclass's
 * initViewClickListener adds listeners, and the subclass's setData(resultBean) fills the views.
 * Subclasses reach the views only through the getters, and those return null until onCreateView
 * has run.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.FlowLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import miuix.animation.Folme;
import miuix.recyclerview.widget.RecyclerView;

/**
 * V is the parcelable bean type that a subclass renders, such as a looked-up word or a
 * word-translation result.
 */
public abstract class TranslateBaseFragment<V extends Parcelable> extends Fragment {
    private TextView titleText;
    private View ttsViewGroup;
    private View ttsViewGroupEn;
    private ImageView ttsEnImage;
    private TextView ttsTypeTextEn;
    private View ttsViewGroupAm;
    private TextView ttsTypeTextAm;
    private RecyclerView partsRecyclerView;
    private TextView categoryText;
    private View wordDeformationTitle;
    private FlowLayout wordDeformationViewGroup;
    private RecyclerView symbolsRecyclerView;
    private View bilingualSentencesTitle;
    private RecyclerView bilingualSentencesRecyclerView;
    private RecyclerView synonymWordRecyclerView;
    private ImageView ttsAmImage;
    /**
     * Null until onCreate. It stays null if no arguments were set or the Intent had no
     * KEY_RESULT_BEAN extra.
     */
    private V resultBean;
    /**
     * Root of the inflated layout; every findViewById in obtainView searches under it.
     */
    private View inflate;
    private View synonymWordTitleView;
    private RecyclerView antonymsWordRecyclerView;
    private View antonymsWordTitleView;
    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View lineView4;
    private View lineView5;


    /**
     * Must be called before the fragment is created, since onCreate reads the arguments only once.
     * A null Intent leaves the arguments untouched. A missing extra stores null under the key.
     */
    public void setBundle(Intent data) {
        if (data != null){
            Parcelable parcelable = data.getParcelableExtra(AITranslateDetailsActivity.KEY_RESULT_BEAN);

            Bundle bundle = new Bundle();
            bundle.putParcelable(AITranslateDetailsActivity.KEY_RESULT_BEAN, parcelable);
            setArguments(bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            resultBean = arguments.getParcelable(AITranslateDetailsActivity.KEY_RESULT_BEAN);
        }
    }

    /**
     * The order matters: click listeners and setData use the views found by obtainView, and the
     * RecyclerViews need the layout managers from initView before adapters are attached.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.english_chinese_translate_fragment_layout, container, false);

        obtainView();

        initView();

        initViewClickListener();

        setData(resultBean);

        return inflate;
    }

    /**
     * Every view comes from english_chinese_translate_fragment_layout; a subclass decides which
     * sections to make visible.
     */
    private void obtainView() {
        titleText = inflate.findViewById(R.id.title_text);

        ttsViewGroup = inflate.findViewById(R.id.tts_ViewGroup);

        ttsViewGroupEn = inflate.findViewById(R.id.tts_view_group_en);
        ttsEnImage = inflate.findViewById(R.id.item_tts_en_image);
        ttsTypeTextEn = inflate.findViewById(R.id.item_content_text_en);

        ttsViewGroupAm = inflate.findViewById(R.id.tts_view_group_am);
        ttsAmImage = inflate.findViewById(R.id.item_tts_am_image);
        ttsTypeTextAm = inflate.findViewById(R.id.item_content_text_am);

        partsRecyclerView = inflate.findViewById(R.id.parts_recycler_view);
        categoryText = inflate.findViewById(R.id.category_text);
        wordDeformationTitle = inflate.findViewById(R.id.word_deformation_title);
        wordDeformationViewGroup = inflate.findViewById(R.id.word_deformation_view_group);
        symbolsRecyclerView = inflate.findViewById(R.id.symbols_recycler_view);
        bilingualSentencesTitle = inflate.findViewById(R.id.bilingual_sentences_title);
        bilingualSentencesRecyclerView = inflate.findViewById(R.id.bilingual_sentences_recycler_view);
        antonymsWordTitleView = inflate.findViewById(R.id.antonyms_word_title_view);
        antonymsWordRecyclerView = inflate.findViewById(R.id.antonyms_word_recycler_view);

        lineView1 = inflate.findViewById(R.id.line_view1);
        lineView2 = inflate.findViewById(R.id.line_view2);
        lineView3 = inflate.findViewById(R.id.line_view3);
        lineView4 = inflate.findViewById(R.id.line_view4);
        lineView5 = inflate.findViewById(R.id.line_view5);

        synonymWordTitleView = inflate.findViewById(R.id.synonym_word_title_view);
        synonymWordRecyclerView = inflate.findViewById(R.id.synonym_word_recycler_view);
    }

    /**
     * Runs after views are found and set up, and before setData; a subclass may leave it empty.
     */
    abstract void initViewClickListener();

    /**
     * All five lists share one plain LinearLayoutManager setup, so they stack items in the default
     * direction.
     */
    private void initView() {

        partsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        symbolsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        bilingualSentencesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        synonymWordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        antonymsWordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // Registers Folme touch handling on each pronunciation row, with the scale set to 1f, for
        // both the British and American rows.
        Folme.useAt(ttsViewGroupEn)
                .touch()
                .setScale(1f)
                .handleTouchOf(ttsViewGroupEn);

        Folme.useAt(ttsViewGroupAm)
                .touch()
                .setScale(1f)
                .handleTouchOf(ttsViewGroupAm);
    }

    /**
     * Like every getter below, this returns null if called before onCreateView.
     */
    public View getInflate() {
        return inflate;
    }

    public V getResultBean() {
        return resultBean;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public View getTtsViewGroupEn() {
        return ttsViewGroupEn;
    }

    public View getTtsViewGroupAm() {
        return ttsViewGroupAm;
    }

    public TextView getCategoryText() {
        return categoryText;
    }

    public FlowLayout getWordDeformationViewGroup() {
        return wordDeformationViewGroup;
    }

    public RecyclerView getSymbolsRecyclerView() {
        return symbolsRecyclerView;
    }

    public RecyclerView getBilingualSentencesRecyclerView() {
        return bilingualSentencesRecyclerView;
    }

    public RecyclerView getSynonymWordRecyclerView() {
        return synonymWordRecyclerView;
    }

    public RecyclerView getPartsRecyclerView() {
        return partsRecyclerView;
    }

    public RecyclerView getAntonymsWordRecyclerView() {
        return antonymsWordRecyclerView;
    }

    public View getAntonymsWordTitleView() {
        return antonymsWordTitleView;
    }

    public View getSynonymWordTitleView() {
        return synonymWordTitleView;
    }

    public View getLineView1() {
        return lineView1;
    }

    public View getLineView5() {
        return lineView5;
    }

    public View getLineView2() {
        return lineView2;
    }

    public View getLineView3() {
        return lineView3;
    }

    public View getLineView4() {
        return lineView4;
    }

    public View getTtsViewGroup() {
        return ttsViewGroup;
    }

    public TextView getTtsTypeTextEn() {
        return ttsTypeTextEn;
    }

    public TextView getTtsTypeTextAm() {
        return ttsTypeTextAm;
    }

    /**
     * Returns the process-wide singleton, so playback started from one fragment is the same
     * manager any other screen stops.
     */
    public SpeechPlayManager getSpeechPlayManager() {
        return SpeechPlayManager.getInstance();
    }

    public ImageView getTtsAmImage() {
        return ttsAmImage;
    }

    public ImageView getTtsEnImage() {
        return ttsEnImage;
    }

    public View getWordDeformationTitle() {
        return wordDeformationTitle;
    }

    public View getBilingualSentencesTitle() {
        return bilingualSentencesTitle;
    }

    /**
     * Called with resultBean, which may be null when no bean was passed in.
     */
    abstract void setData(V item);
}
