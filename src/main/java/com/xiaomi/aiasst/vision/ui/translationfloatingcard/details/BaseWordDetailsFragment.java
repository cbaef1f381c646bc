/*
 * Shows a word-result bean in the shared English–Chinese detail layout, leaving the filling of
 * each section to subclasses. onCreate reads the bean from the fragment arguments under
 * AITranslateDetailsActivity.KEY_RESULT_BEAN. onCreateView inflates the layout, then runs
 * bindViews, setupRecyclerViews, bindListeners and bindData in that order. That order means a
 * subclass may use the view getters only from bindListeners and bindData onward, since every view
 * field is null until bindViews runs. setArgumentsFromIntent is how callers get a bean from an
 * Intent into the arguments before onCreate reads it.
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

import miuix.animation.Folme;
import miuix.recyclerview.widget.RecyclerView;

/**
 * V is the Parcelable result type the subclass renders. The bean is stored once and handed to
 * bindData unchanged, so it can be null there when no arguments were supplied.
 */
public abstract class BaseWordDetailsFragment<V extends Parcelable> extends Fragment {
    private TextView titleText;

    private View ttsViewGroup;

    private View enViewGroup;
    private ImageView enImage;
    private TextView enContentText;

    private ImageView amImage;
    private TextView amContentText;
    private View amViewGroup;

    private RecyclerView partsRecycler;

    private TextView categoryText;

    private View wordDeformationTitle;
    private FlowLayout wordDeformationViewGroup;

    private RecyclerView symbolsRecycler;

    private View bilingualSentencesTitle;
    private RecyclerView bilingualSentencesRecycler;

    private View antonymWordTitle;
    private RecyclerView antonymWordRecycler;

    private View synonymWordTitle;
    private RecyclerView synonymWordRecycler;

    private RecyclerView webInterpretationRecycler;
    private TextView webInterpretationTitle;

    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View lineView4;
    private View lineView5;
    private View lineView6;

    /**
     * Assigned only in onCreate. It stays null if the fragment has no arguments or the arguments
     * hold no entry under KEY_RESULT_BEAN.
     */
    private V bean;

    /**
     * Set in onCreateView before bindViews runs, because every lookup in bindViews searches this
     * view.
     */
    private View rootView;

    public RecyclerView getPartsRecycler() {
        return partsRecycler;
    }

    public RecyclerView getSymbolsRecycler() {
        return symbolsRecycler;
    }

    public RecyclerView getBilingualSentencesRecycler() {
        return bilingualSentencesRecycler;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public V getBean() {
        return bean;
    }

    public TextView getCategoryText() {
        return categoryText;
    }

    public View getBilingualSentencesTitle() {
        return bilingualSentencesTitle;
    }

    public View getAntonymWordTitle() {
        return antonymWordTitle;
    }

    public RecyclerView getAntonymWordRecycler() {
        return antonymWordRecycler;
    }

    public View getSynonymWordTitle() {
        return synonymWordTitle;
    }

    public RecyclerView getSynonymWordRecycler() {
        return synonymWordRecycler;
    }

    public RecyclerView getWebInterpretationRecycler() {
        return webInterpretationRecycler;
    }

    public TextView getWebInterpretationTitle() {
        return webInterpretationTitle;
    }

    public View getLineView1() {
        return lineView1;
    }

    public View getLineView2() {
        return lineView2;
    }

    public View getLineView3() {
        return lineView3;
    }

    public View getLineView5() {
        return lineView5;
    }

    public View getLineView6() {
        return lineView6;
    }

    public View getTtsViewGroup() {
        return ttsViewGroup;
    }

    public View getWordDeformationTitle() {
        return wordDeformationTitle;
    }

    public FlowLayout getWordDeformationViewGroup() {
        return wordDeformationViewGroup;
    }

    public View getAmViewGroup() {
        return amViewGroup;
    }

    public View getEnViewGroup() {
        return enViewGroup;
    }

    public ImageView getEnImage() {
        return enImage;
    }

    public ImageView getAmImage() {
        return amImage;
    }

    public TextView getEnContentText() {
        return enContentText;
    }

    public TextView getAmContentText() {
        return amContentText;
    }

    public BaseWordDetailsFragment() {
    }

    /**
     * Caches each child view by id from rootView. findViewById returns null for an id the inflated
     * layout lacks, and that null would surface only when a later call uses the field.
     */
    private void bindViews() {
        titleText = rootView.findViewById(R.id.title_text);

        ttsViewGroup = rootView.findViewById(R.id.tts_ViewGroup);
        enViewGroup = rootView.findViewById(R.id.tts_view_group_en);
        enImage = rootView.findViewById(R.id.item_tts_en_image);
        enContentText = rootView.findViewById(R.id.item_content_text_en);
        amViewGroup = rootView.findViewById(R.id.tts_view_group_am);
        amImage = rootView.findViewById(R.id.item_tts_am_image);
        amContentText = rootView.findViewById(R.id.item_content_text_am);

        partsRecycler = rootView.findViewById(R.id.parts_recycler_view);

        categoryText = rootView.findViewById(R.id.category_text);

        wordDeformationTitle = rootView.findViewById(R.id.word_deformation_title);
        wordDeformationViewGroup = rootView.findViewById(R.id.word_deformation_view_group);

        symbolsRecycler = rootView.findViewById(R.id.symbols_recycler_view);

        bilingualSentencesTitle = rootView.findViewById(R.id.bilingual_sentences_title);
        bilingualSentencesRecycler = rootView.findViewById(R.id.bilingual_sentences_recycler_view);

        antonymWordTitle = rootView.findViewById(R.id.antonyms_word_title_view);
        antonymWordRecycler = rootView.findViewById(R.id.antonyms_word_recycler_view);

        lineView1 = rootView.findViewById(R.id.line_view1);
        lineView2 = rootView.findViewById(R.id.line_view2);
        lineView3 = rootView.findViewById(R.id.line_view3);
        lineView4 = rootView.findViewById(R.id.line_view4);
        lineView5 = rootView.findViewById(R.id.line_view5);
        lineView6 = rootView.findViewById(R.id.line_view6);

        synonymWordTitle = rootView.findViewById(R.id.synonym_word_title_view);
        synonymWordRecycler = rootView.findViewById(R.id.synonym_word_recycler_view);

        webInterpretationTitle = rootView.findViewById(R.id.web_interpretation_title_view);
        webInterpretationRecycler = rootView.findViewById(R.id.web_interpretation_recycler_view);
    }

    /**
     * Gives each of the six lists a LinearLayoutManager, without which a RecyclerView lays out no
     * items. It also attaches Folme touch handling with scale 1f to the two pronunciation groups.
     * It must run after bindViews, because before that every field here is null.
     */
    private void setupRecyclerViews() {
        partsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        symbolsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bilingualSentencesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        synonymWordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        antonymWordRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        webInterpretationRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        Folme.useAt(enViewGroup).touch().setScale(1f).handleTouchOf(enViewGroup);
        Folme.useAt(amViewGroup).touch().setScale(1f).handleTouchOf(amViewGroup);
    }

    /**
     * Runs after the views are bound and before bindData, so subclasses can attach click handlers
     * to the getter views here.
     */
    abstract void bindListeners();

    /**
     * Receives the bean read in onCreate, which may be null. It is called once per onCreateView,
     * so it runs again each time the fragment's view is re-created.
     */
    abstract void bindData(V word);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when neither setArgumentsFromIntent nor setArguments was called, or
        // when setArgumentsFromIntent got a null Intent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = arguments.getParcelable(AITranslateDetailsActivity.KEY_RESULT_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.english_chinese_translate_fragment_layout, container, false);
        // The order of these four calls matters: views must be cached before the lists are
        // configured, and both must be done before subclasses attach listeners and fill data.
        bindViews();
        setupRecyclerViews();
        bindListeners();
        bindData(bean);
        return rootView;
    }

    /**
     * Copies only the KEY_RESULT_BEAN extra into a fresh arguments Bundle, so any other Intent
     * extras are not carried over. It must be called before onCreate, which is where the bean is
     * read. A null Intent leaves the arguments unchanged.
     */
    public void setArgumentsFromIntent(Intent intent) {
        if (intent != null) {
            V wordBean = intent.getParcelableExtra(AITranslateDetailsActivity.KEY_RESULT_BEAN);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AITranslateDetailsActivity.KEY_RESULT_BEAN, wordBean);
            setArguments(bundle);
        }
    }
}
