/*
 * Renders one dictionary lookup result as a floating word-translation card and wires its
 * interactions. bindResult takes a LookWordResultBean and fills the title, phonetic rows, meanings
 * list, up to two example sentences and exam tags, hiding each section whose data is empty. The
 * stored result is what every detail-opening click and the opening swipe hand to the control
 * window. Copy, pronunciation, more-definitions and opening-swipe actions also report a button
 * click with the half-page state. adjustCardHeight waits for a layout pass, sums the measured
 * heights of the visible sections and caps the card against a limit given by the caller, while
 * applyThemeColors re-resolves colours and rebuilds the phonetic spans after a theme change.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dictionary.BilingualSentencesAdapter;
import app.dictionary.MeanAdapter;
import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;
import app.util.CollectionUtil;
import app.util.ToastUtils;
import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.GestureDragListener;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.MaxHeightNestedScrollView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationFrameLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseTranslationCard;

import animation.AnimationParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import miuix.animation.Folme;
import miuix.animation.property.ViewProperty;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;
import miuix.view.HapticCompat;

/**
 * 翻译之词翻译卡片视图
 */
public class WordTranslationCard extends BaseTranslationCard {
    /**
     * Maps exam tag codes 0 to 6 to display names for bindWordTags; the keys are autoboxed
     * Integers, so a tag list entry only matches when it equals one of them.
     */
    private Map wordTagNames = new HashMap<>(8);

    View copyImageButton;
    TextView wordText;
    RecyclerView synonymRecyclerView;
    RecyclerView exampleRecyclerView;
    View lineView;
    TextView exampleSentencesTitle;
    LinearLayout gestureBar;
    TextView wordTagTextView;

    View ttsViewGroup;
    ConstraintLayout amTtsGroup;
    private ImageView amTtsImage;
    TextView amPhoneticText;
    private TextView amPhoneticLabel;

    ConstraintLayout enTtsGroup;
    private LinearLayout wordTitleGroup;
    private ImageView enTtsImage;
    TextView enPhoneticText;
    private TextView enPhoneticLabel;


    private SpringBackLayout springBackLayout;
    private TextView logoView;
    private LinearLayout translateViewGroup;
    private TextView moreTranslateButton;
    MaxHeightNestedScrollView scrollView;

    private MeanAdapter synonymAdapter;
    private BilingualSentencesAdapter exampleAdapter;

    /**
     * Obtained once in the constructor from the context passed in; only onCopyClick writes to it.
     */
    private final ClipboardManager clipboardManager;

    /**
     * Most recently bound result; null until bindResult runs, and read by the click handlers, the
     * swipe listener, applyThemeColors and getSubtitle.
     */
    private LookWordResultBean lookWordResult;
    /**
     * Non-null only while a height measurement registered by adjustCardHeight is still pending,
     * which turns repeat calls into no-ops until that measurement finishes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Receives the detail-page, close and edit-text-height requests raised by this card.
     */
    private final AiTranslateCardViewShowControlWindow controlWindow;
    /**
     * Only stored and returned through setQueryWord and getQueryWord; nothing else in this class
     * reads it.
     */
    private String queryWord;


    /**
     * Listener and adapter setup dereference the view fields, so bindViews must already have
     * assigned them by the time super(context) returns; the tag map is filled last because it is
     * only read once a result is bound.
     */
    public WordTranslationCard(Context context, AiTranslateCardViewShowControlWindow wordWindow) {
        super(context);
        controlWindow = wordWindow;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        bindClickListeners();
        setupRecyclerViews();

        fillWordTagNames(context);
    }


    /**
     * Each listener routes to a private handler; the touch-feedback setup runs last, once all four
     * target views are known.
     */
    private void bindClickListeners() {
        // 点击复制
        copyImageButton.setOnClickListener(this::onCopyClick);
        // 点击发音(英-美)
        amTtsGroup.setOnClickListener(this::onAmPronounceClick);
        // 点击发音(美-英)
        enTtsGroup.setOnClickListener(this::onEnPronounceClick);
        // 点击更多释义
        moreTranslateButton.setOnClickListener(this::onMoreDefinitionsClick);
        // 查看详情
        wordTagTextView.setOnClickListener(this::onWordTagClick);
        // 初始化Folme
        applyFolmeTouch();
    }

    /**
     * Both adapters forward item taps to handlers that only open the details page with the current
     * result.
     */
    private void setupRecyclerViews() {
        // 设置近义词/同义词
        synonymRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        synonymAdapter = new MeanAdapter(getContext());
        synonymAdapter.setClickListener(this::onSynonymItemClick);
        synonymRecyclerView.setAdapter(synonymAdapter);

        // 设置例句
        exampleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The highlight text starts empty and is replaced with the looked-up word in
        // bindExampleSentences.
        exampleAdapter = new BilingualSentencesAdapter(getContext(), BilingualSentencesAdapter.MODE_SENTENCES, "", PageState.HALF);
        exampleAdapter.setClickListener(this::onExampleItemClick);
        exampleRecyclerView.setAdapter(exampleAdapter);
    }

    private void fillWordTagNames(Context context) {
        //0表示考研，1表示CET6，2表示CET4，3表示GRE，4表示TOEFL,5表示IELTS
        wordTagNames.put(0, context.getString(R.string.postgraduate_entrance_examination));
        wordTagNames.put(1, "CET6");
        wordTagNames.put(2, "CET4");
        wordTagNames.put(3, "GRE");
        wordTagNames.put(4, "TOEFL");
        wordTagNames.put(5, "IELTS");
        // Key 6 goes beyond the codes listed in the comment above and, like key 0, is read from a
        // localized string resource.
        wordTagNames.put(6, context.getString(R.string.college_entrance_examination));
    }

    private void onCopyClick(View view) {
        // Copies the text currently shown in wordText, which bindWordTitle sets to the
        // machine-translation result, and labels the clip with the app name.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getContext().getString(R.string.app_name), wordText.getText()));
        ToastUtils.showToast(R.string.copy_complete, Toast.LENGTH_SHORT);

        // 数据上报
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.COPY, PageState.HALF);
    }

    private void onAmPronounceClick(View view) {
        // Without a bound result or its symbols there is no audio URL, so the tap is ignored and
        // nothing is reported.
        if (lookWordResult == null || lookWordResult.getSymbols() == null) {
            return;
        }
        playPronunciation(lookWordResult.getSymbols().getPh_am_mp3(), amTtsImage.getDrawable());
        // 数据上报
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PRONUNCIATION, PageState.HALF);
    }

    private void onEnPronounceClick(View view) {
        if (lookWordResult == null || lookWordResult.getSymbols() == null) {
            return;
        }
        playPronunciation(lookWordResult.getSymbols().getPh_en_mp3(), enTtsImage.getDrawable());
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PRONUNCIATION, PageState.HALF);
    }

    private void onMoreDefinitionsClick(View view) {
        controlWindow.openDetailsActivity(lookWordResult);
        // 数据上报
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.MORE_DEFINITIONS, PageState.HALF);
    }

    /**
     * Tag, meaning-item and example-item taps share the more-definitions action but report no
     * click.
     */
    private void onWordTagClick(View view) {
        controlWindow.openDetailsActivity(lookWordResult);
    }

    private void onSynonymItemClick(View v) {
        controlWindow.openDetailsActivity(lookWordResult);
    }

    private void onExampleItemClick(View v) {
        controlWindow.openDetailsActivity(lookWordResult);
    }

    private void applyFolmeTouch() {
        // The tint colour is read at call time, so applyThemeColors calls this again to pick up
        // the new theme; the more-translate text button gets an alpha fade instead of a tint.
        int color = AppContextHolder.getAppContext().getColor(R.color.folme_button_small_icon_tint_color);
        Folme.useAt(enTtsGroup).touch().setTint(color).handleTouchOf(enTtsGroup);
        Folme.useAt(amTtsGroup).touch().setTint(color).handleTouchOf(amTtsGroup);
        Folme.useAt(copyImageButton).touch().setTint(color).handleTouchOf(copyImageButton);

        Folme.useAt(moreTranslateButton).touch().setAlpha(0.7f).handleTouchOf(moreTranslateButton);
    }

    private void bindExampleSentences(LookWordResultBean lookWordResultBean) {
        // The highlight is set before the empty check, so it follows the new word even when the
        // example section ends up hidden.
        exampleAdapter.setHighlightText(lookWordResultBean.getWord_name());

        final List<LookWordResultBean.Sentence> sentences = lookWordResultBean.getSentence();
        // Null or empty sentences hide the divider, title and list together; adjustCardHeight
        // decides whether to count this section from the title's visibility.
        if (sentences == null || sentences.size() == 0) {
            lineView.setVisibility(View.GONE);
            exampleSentencesTitle.setVisibility(View.GONE);
            exampleRecyclerView.setVisibility(View.GONE);
            return;
        }

        lineView.setVisibility(View.VISIBLE);
        exampleSentencesTitle.setVisibility(View.VISIBLE);
        exampleRecyclerView.setVisibility(View.VISIBLE);

        // Resets the adapter to its collapsed state for every new result.
        exampleAdapter.setExpanded(false);
        // 取前两个
        final List<LookWordResultBean.Sentence> sentencesSpeech = sentences.subList(0, Math.min(sentences.size(), 2));
        // For Chinese input, speech type and language follow the target side; for any other source
        // language they follow the source side.
        if ("zh-chs".equals(lookWordResultBean.getFrom()) && !sentencesSpeech.isEmpty()) {
            exampleAdapter.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_TARGET);
            exampleAdapter.setLanguage(lookWordResultBean.getTo());
        } else {
            exampleAdapter.setSpeechType(BilingualSentencesAdapter.SpeechType.SPEECH_TYPE_SOURCE);
            exampleAdapter.setLanguage(lookWordResultBean.getFrom());
        }
        // 中文查词的二次结果：交换例句的原文与译文
        if ("zh-chs".equals(lookWordResultBean.getFrom()) && lookWordResultBean.isSecondTimeResult() && !sentencesSpeech.isEmpty()) {
            // The swapped entries are new Sentence objects, so the bean's own list keeps its
            // original orientation; cn, en and the TTS URL are copied unchanged.
            final List<LookWordResultBean.Sentence> sentenceList = sentencesSpeech.stream().map(sentence -> {
                final LookWordResultBean.Sentence newSentence = new LookWordResultBean.Sentence();
                newSentence.setTarget(sentence.getSource());
                newSentence.setSource(sentence.getTarget());
                newSentence.setCn(sentence.getCn());
                newSentence.setEn(sentence.getEn());
                newSentence.setTtsUrl(sentence.getTtsUrl());
                return newSentence;
            }).collect(Collectors.toList());
            exampleAdapter.setSentences(sentenceList);
        } else {
            exampleAdapter.setSentences(sentencesSpeech);
        }
    }

    /**
     * 处理上手势，下手势
     */
    private void setupSwipeDrag() {
        // Skips wiring when the card view is missing, the gesture bar has no parent or there is no
        // control window; bindResult calls this on every bind, replacing any earlier touch
        // listener.
        if (getCardView() == null || gestureBar.getParent() == null || controlWindow == null) {
            return;
        }

        gestureBar.setOnTouchListener(new GestureDragListener() {
            @Override
            protected int getBaseOffset() {
                // The drag math starts from the spring-back layout's current measured height,
                // while the base scroll uses the whole card's height.
                return springBackLayout.getMeasuredHeight();
            }

            @Override
            protected int getBaseScroll() {
                return WordTranslationCard.this.getCardView().getMeasuredHeight();
            }

            @Override
            protected void setDragging(boolean state) {
                // While dragging, the parent is told not to intercept touches, so the gesture
                // stays with the bar instead of being taken as a scroll.
                gestureBar.getParent().requestDisallowInterceptTouchEvent(state);
            }

            @Override
            protected void setPosition(int cardHeight, int editTextHeight) {
                // Passes the new edit-text height to the window, then sets the spring-back height
                // at once through a state set rather than an animated transition.
                controlWindow.setEditTextHeight(editTextHeight);
                Folme.useAt(springBackLayout).state().setTo(ViewProperty.HEIGHT, cardHeight);
            }

            @Override
            protected void onNegativeSwipe() {
                // The closing swipe gives haptic feedback and closes the card; unlike the opening
                // swipe it reports nothing.
                HapticCompat.performHapticFeedback(gestureBar, 13);

                controlWindow.onCloseClicked();
            }

            @Override
            protected void onPositiveSwipe() {
                HapticCompat.performHapticFeedback(gestureBar, 13);

                controlWindow.openDetailsActivity(lookWordResult);

                // 数据上报
                ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.DROP_DOWN, PageState.HALF);
            }
        });
    }

    private void bindParts(LookWordResultBean.Parts parts) {
        // A null parts object or an empty meaning list only hides the list; setItems runs only on
        // the visible path, so the adapter keeps its previous items.
        if (parts == null || CollectionUtil.isEmptyCollection(parts.getMean())) {
            synonymRecyclerView.setVisibility(View.GONE);
            return;
        }

        synonymRecyclerView.setVisibility(View.VISIBLE);

        final List<String> partList = parts.getMean();
        synonymAdapter.setItems(partList);
    }

    private void bindPhonetic(View view, TextView textView, String phsymbol, String phvoiceUrl) {
        // Row visibility depends only on the audio URL: a symbol without audio hides the row, and
        // audio without a symbol shows the row with empty text.
        if (TextUtils.isEmpty(phvoiceUrl)) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        String phonetic;
        if (TextUtils.isEmpty(phsymbol)) {
            phonetic = "";
            textView.setText(phonetic);
        } else if (!phsymbol.contains("/")) {
            phonetic = " /" + phsymbol + "/";
        } else {
            phonetic = phsymbol;
        }

        // An empty symbol clears the text view above and skips the span handling below.
        if (!TextUtils.isEmpty(phonetic) && phonetic.contains("/")) {
            int[] position = new int[2];
            int index = 0;

            // Records the indices of the first two slashes and stops; for " /abc/" that gives 1
            // and 5.
            for (int i = 0; i < phonetic.length(); i++) {
                if ('/' == phonetic.charAt(i)) {
                    position[index] = i;
                    ++index;
                }

                if (index == 2) {
                    break;
                }
            }
            SpannableString spannableString = new SpannableString(phonetic);
            // Two span objects are needed because a single span instance can occupy only one range
            // in a Spannable.
            ForegroundColorSpan colorSpanStart = new ForegroundColorSpan(getContext().getResources().getColor(R.color.new_phonetic_symbol_type_text_color, getContext().getTheme()));
            ForegroundColorSpan colorSpanEnd = new ForegroundColorSpan(getContext().getResources().getColor(R.color.new_phonetic_symbol_type_text_color, getContext().getTheme()));

            // Each span colours exactly one slash character, [1,2) and [5,6) in the example above,
            // leaving the symbol itself in the text view's own colour.
            spannableString.setSpan(colorSpanStart, position[0], position[0] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpanEnd, position[1], position[1] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
        }
    }

    private void bindSymbols(LookWordResultBean.Symbols symbols) {
        // The whole phonetic block is hidden only when both audio URLs are empty; otherwise each
        // row decides its own visibility in bindPhonetic.
        if (symbols == null || (TextUtils.isEmpty(symbols.getPh_en_mp3()) && TextUtils.isEmpty(symbols.getPh_am_mp3()))) {
            ttsViewGroup.setVisibility(View.GONE);
            return;
        }

        ttsViewGroup.setVisibility(View.VISIBLE);

        bindPhonetic(amTtsGroup, amPhoneticText, symbols.getPh_am(), symbols.getPh_am_mp3());
        bindPhonetic(enTtsGroup, enPhoneticText, symbols.getPh_en(), symbols.getPh_en_mp3());
    }

    private void bindWordTitle(String text, String mtResult) {
        // The title group is hidden when the machine translation equals the word name;
        // TextUtils.equals treats two nulls as equal, so both being null also hides it.
        wordTitleGroup.setVisibility(TextUtils.equals(text, mtResult) ? View.GONE : View.VISIBLE);
        wordText.setText(mtResult);
    }

    private void bindWordTags(List tagList) {
        if (CollectionUtil.isEmptyCollection(tagList)) {
            wordTagTextView.setVisibility(View.GONE);
            return;
        }

        wordTagTextView.setVisibility(View.VISIBLE);

        // Names are joined with " / ", which is added only after non-empty accumulated text and
        // never after the last tag; e.g. tags 2 and 3 give "CET4 / GRE", and an unknown first tag
        // adds an empty string with no separator.
        StringBuilder wordTagName = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            wordTagName.append(wordTagNames.getOrDefault(tagList.get(i), ""));
            if (wordTagName.length() > 0 && i != tagList.size() - 1) {
                wordTagName.append(" / ");
            }
        }
        wordTagTextView.setText(wordTagName.toString());
    }

    public int getTotalItemCount() {
        // Counts come straight from the two adapters, whether or not their lists are currently
        // visible.
        return synonymAdapter.getItemCount() + exampleAdapter.getItemCount();
    }

    /**
     * Colours are resolved from the context at call time, so this must run after a theme change to
     * refresh views that are already inflated.
     */
    public void applyThemeColors() {
        wordText.setTextColor(getContext().getColor(R.color.text_view_default_color));
        logoView.setTextColor(getContext().getColor(R.color.word_translate_app_name_text_color));

        enPhoneticText.setTextColor(getContext().getColor(R.color.phonetic_symbol_text_color));
        enPhoneticLabel.setTextColor(getContext().getColor(R.color.new_phonetic_symbol_text_color));
        amPhoneticLabel.setTextColor(getContext().getColor(R.color.new_phonetic_symbol_text_color));
        amPhoneticText.setTextColor(getContext().getColor(R.color.phonetic_symbol_text_color));
        moreTranslateButton.setTextColor(getContext().getColor(R.color.more_translate_text_color));
        // The trailing arrow drawable is reloaded and given explicit bounds, because
        // setCompoundDrawablesRelative uses whatever bounds the drawable already has.
        Drawable right = getContext().getDrawable(R.drawable.ic_more_translation);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        moreTranslateButton.setCompoundDrawablesRelative(null, null, right, null);
        // Rebinding the symbols rebuilds the slash spans, whose colour was fixed when bindPhonetic
        // created them.
        if (lookWordResult != null && lookWordResult.getSymbols() != null) {
            bindSymbols(lookWordResult.getSymbols());
        }
        applyFolmeTouch();

        lineView.setBackgroundColor(getContext().getColor(R.color.word_translate_line_color));
        wordTagTextView.setTextColor(getContext().getColor(R.color.phonetic_symbol_type_text_color));
        if (synonymAdapter != null) {
            synonymAdapter.refresh();
        }
        if (exampleSentencesTitle != null) {
            exampleSentencesTitle.setTextColor(getContext().getColor(R.color.text_view_default_color));
        }
        if (exampleAdapter != null) {
            exampleAdapter.refresh();
        }
    }

    /**
     * Section sizes are only known after layout, so the height is computed in a global-layout
     * listener that removes itself once the scroll view exists.
     */
    public void adjustCardHeight(int paddingBottom, int heightCacheThreshold) {
        if (layoutListener != null) {
            return;
        }
        Resources res = AppContextHolder.getAppContext().getResources();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int wordTitleHeight = wordTitleGroup.getMeasuredHeight();
                // Each optional section adds zero when GONE; otherwise it adds its measured height
                // plus a fixed dimension resource for its spacing.
                int phoneticHeight = ttsViewGroup.getVisibility() == View.GONE ? 0 : ttsViewGroup.getMeasuredHeight() + res.getDimensionPixelSize(R.dimen.px_22);
                int synonymHeight = synonymRecyclerView.getVisibility() == View.GONE ? 0 : synonymRecyclerView.getMeasuredHeight() + res.getDimensionPixelSize(R.dimen.px_44);
                int exampleSentencesHeight = exampleSentencesTitle.getVisibility() == View.GONE ? 0 : lineView.getMeasuredHeight()
                        + exampleSentencesTitle.getMeasuredHeight() + exampleRecyclerView.getMeasuredHeight()
                        + res.getDimensionPixelSize(R.dimen.px_66);
                int wordTagHeight = wordTagTextView.getVisibility() == View.GONE ? 0 : wordTagTextView.getMeasuredHeight();
                // The spring-back layout's bottom margin counts as padding below the scrolling
                // content; the cast expects FrameLayout layout params.
                int paddingBottomHeight = ((FrameLayout.LayoutParams) springBackLayout.getLayoutParams()).bottomMargin;

                int scrollHeight = wordTitleHeight + phoneticHeight + synonymHeight + exampleSentencesHeight + wordTagHeight;
                int viewHeight = scrollHeight + paddingBottomHeight;

                // 限制卡片总高度不超过给定上限
                if (viewHeight + paddingBottom > heightCacheThreshold) {
                    // Example: content 900, margin 40, paddingBottom 60 and threshold 800 give 940
                    // + 60 > 800, so viewHeight becomes 740 and scrollHeight 700, and the scroll
                    // view absorbs the overflow.
                    viewHeight = heightCacheThreshold - paddingBottom;
                    scrollHeight = heightCacheThreshold - paddingBottom - paddingBottomHeight;
                }

                // While the scroll view is still null, the listener stays registered and runs
                // again on the next layout pass.
                if (scrollView != null) {
                    scrollView.setMaxHeight(scrollHeight);
                    ((AnimationFrameLayout) getCardView()).setCurrentHeight(viewHeight);

                    // Clearing the field after removal lets a later adjustCardHeight call register
                    // a fresh listener.
                    getCardView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener = null;
                }
            }
        };

        getCardView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void bindResult(LookWordResultBean result) {
        // The result must be non-null; swipe wiring is refreshed first, the scroll view returns to
        // the top so a new result starts there, and the result is stored before the sections are
        // bound from it.
        setupSwipeDrag();
        scrollView.scrollTo(0,0);
        lookWordResult = result;
        bindWordTitle(result.getWord_name(), result.getMtResult());
        bindSymbols(result.getSymbols());
        bindParts(result.getParts());
        bindExampleSentences(result);
        bindWordTags(result.getWord_tag());
    }

    public void playStartAnimation(AnimationParams animParams) {
        ((AnimationFrameLayout) getCardView()).setStartAnimation(animParams);
    }

    public String getQueryWord() {
        return queryWord;
    }

    @Override
    public String getSubtitle() {
        // Returns the machine-translation text only when it is non-empty; otherwise returns null.
        if (lookWordResult != null && lookWordResult.getMtResult() != null && lookWordResult.getMtResult().length() > 0) {
            return lookWordResult.getMtResult();
        }
        return null;
    }

    public void setQueryWord(String s) {
        queryWord = s;
    }

    @Override
    public void bindViews() {
        // All lookups go through the inflated card view; bindClickListeners and setupRecyclerViews
        // dereference these fields, so this must run first.
        copyImageButton = getCardView().findViewById(R.id.copy_image_button);
        wordText = getCardView().findViewById(R.id.word_text);
        synonymRecyclerView = getCardView().findViewById(R.id.synonym_recycler_view);
        exampleRecyclerView = getCardView().findViewById(R.id.example_sentence_recycler_view);

        ttsViewGroup = getCardView().findViewById(R.id.tts_ViewGroup);
        amTtsGroup = getCardView().findViewById(R.id.tts_item_view_group_am);
        amTtsImage = getCardView().findViewById(R.id.item_tts_am_image);
        amPhoneticLabel = getCardView().findViewById(R.id.phonetic_symbol_am_label);
        amPhoneticText = getCardView().findViewById(R.id.phonetic_symbol_am_text);

        enTtsGroup = getCardView().findViewById(R.id.tts_item_view_group_en);
        wordTitleGroup = getCardView().findViewById(R.id.word_title_view_group);
        enTtsImage = getCardView().findViewById(R.id.item_tts_en_image);
        enPhoneticLabel = getCardView().findViewById(R.id.phonetic_symbol_en_label);
        enPhoneticText = getCardView().findViewById(R.id.phonetic_symbol_en_text);

        translateViewGroup = getCardView().findViewById(R.id.translate_viewGroup);
        moreTranslateButton = getCardView().findViewById(R.id.button_more_translate);
        scrollView = getCardView().findViewById(R.id.nestedScrollView);
        logoView = getCardView().findViewById(R.id.logo_view);
        lineView = getCardView().findViewById(R.id.line_view);
        exampleSentencesTitle = getCardView().findViewById(R.id.exaple_sentences_title);
        gestureBar = getCardView().findViewById(R.id.gesture_bar);
        wordTagTextView = getCardView().findViewById(R.id.word_tag_text_view);
        springBackLayout = getCardView().findViewById(R.id.springBackView);

        // The logo text is set once here; applyThemeColors only recolours it.
        logoView.setText(getContext().getString(R.string.app_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.translation_word_card_layout;
    }
}
