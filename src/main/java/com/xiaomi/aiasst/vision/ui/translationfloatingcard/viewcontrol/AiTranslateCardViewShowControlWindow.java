/*
 * Drives the floating translation card window. Typing flows from afterTextChanged into the
 * suggestion view. An explicit submit (IME action, trailing newline, suggestion tap or language
 * change) goes through translateInput, which either gets an authorization token and posts an
 * online request answered in onResponse or onFailure, or calls the on-device translator answered
 * in onLocalResult. switchCurrentView puts one card at a time into cardContainer, records the old
 * height in baseHeight and parks an after-swap callback that runs when the next animateScrollTo
 * animation ends. AppNetworkMonitor updates onlineMode until onDestroy unregisters it.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.local.LocalAiTextTranslator;
import com.xiaomi.aiasst.vision.control.translation.local.LocalTranslateCallback;
import com.xiaomi.aiasst.vision.control.translation.local.LocalTranslateResult;
import com.xiaomi.aiasst.vision.control.translation.local.LocalTranslateState;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.AssociationalWordResultView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.SentenceResultCard;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.DictionaryWordCard;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.WordTranslationCard;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomEditorConstraintLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.QueryWordEditText;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.CustomAnimationFrameLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.details.AITranslateDetailsActivity;

import translation.card.view.TranslationCardView;

import subtitle.dialog.LanguageSwitcher;

import callback.Callback;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ChangeHeightAnimationAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.TopMobileAnimationAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.ResetAnimationEvent;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.BaseAiTranslateChildWindowEvent;

import animation.AnimationParams;
import animation.ScrollCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import miuix.animation.Folme;
import miuix.animation.FolmeStyle;
import miuix.animation.property.ViewProperty;


import app.util.AccessibilityUtils;
import app.util.DeviceUtils;
import app.util.MultiDisplayUtil;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import app.util.ToastUtils;

import app.track2.ButtonClickReporter;
import app.track2.InputFailureReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;

import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import app.request.RequestParameterManager;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import window.WindowDismissHelper;

import app.vision.log.Logger;
import network.AppNetworkMonitor;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;

/**
 * Floating translation card: holds the input box, the language pair and one result view at a time
 * in cardContainer. Online lookups go through OkHttpUtils (onSuccess/onFailure2); offline
 * sentences go through LocalAiTextTranslator (onLocalResult).
 */
public class AiTranslateCardViewShowControlWindow extends BaseAiTranslateChildWindowEvent
        implements OkHttpUtils.ResultCallback, TextWatcher,
        AnimationParams, TextView.OnEditorActionListener, LocalTranslateCallback {

    /**
     * Written only by setOnlineMode, starting from the monitor's state at construction. It picks
     * the online request or LocalAiTextTranslator in translateInput and translateSpokenText. It
     * also picks the error wording in onFailure and the details intent type for sentences, and it
     * blocks the loudspeaker button while false.
     */
    private boolean onlineMode = false;
    // Set when a word lookup is re-requested with its single symbol's word;
    // the following result then swaps source and target languages
    private boolean swapLanguagesPending = false;
    /**
     * Created lazily by showAssociationalView. While it is null, afterTextChanged skips the
     * suggestion search and the history reset.
     */
    private AssociationalWordResultView associationalView;
    /**
     * Replaced by a brand-new TranslationCardView on every resetLoadingViewState call. onFailure
     * and the local error branch of onLocalResult return early while it is null.
     */
    private TranslationCardView loadingView;
    /**
     * Created on the first dictionary response without symbols and reused afterwards. It is
     * rebound and its start animation replayed for each result.
     */
    private WordTranslationCard wordLookupView;
    /**
     * Rebuilt from scratch for every sentence result in showSentenceResult, so the earlier card
     * and its state are dropped.
     */
    private SentenceResultCard sentenceView;
    /**
     * Created on the first dictionary response that carries symbols and reused for later ones.
     */
    private DictionaryWordCard dictionaryView;
    /**
     * The card that swapCurrentView last added to cardContainer. It is null until the first swap,
     * and onClick and translateInput do nothing while it is null.
     */
    private TranslationResultView currentView;
    /**
     * Data of the latest dictionary response with symbols, stored before the null check, so it can
     * hold null. showSentenceResult reads its languages and machine result when a swapped re-query
     * comes back as a sentence.
     */
    private TranslateWordResultBean lastWordResult;
    /**
     * True after onResponse has swapped the fields of a word lookup. openDetailsActivity swaps
     * them back once and clears the flag. Each new response resets it first.
     */
    private boolean lookupSwapped = false;
    private CustomAnimationFrameLayout cardContainer;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView sourceLang;
    private TextView destLang;
    private ImageView exchangeLangButton;
    private QueryWordEditText editText;
    private ImageView voiceTranslateButton;
    private ImageView clearEditTextButton;
    private ImageView copyImageButton;
    private ImageView loudspeakerImageButton;
    private View viewLine;
    private ConstraintLayout outerLayout;
    private CustomEditorConstraintLayout editTextGroup;
    private ConstraintLayout foldButtonGroup;
    private TextView foldTextButton;
    private ImageView foldImageButton;
    private ImageView projectionImageBg;
    private TextView offlineNotice;
    private LanguageSwitcher languageSwitcher;
    private ClipboardManager clipboardManager;
    /**
     * Must be set through setScrollAdjuster before onLayoutChanged grows the card past the screen
     * bottom, because that branch calls it without a null check.
     */
    private TopMobileAnimationAction scrollAdjuster;
    /**
     * Set only once; later calls to setSoftInputCallback are ignored while it is non-null.
     */
    private WindowFocusAction softInputCallback;
    /**
     * A one-shot layout listener. Non-null means one is still waiting for a layout pass, so
     * addOuterLayoutListener returns early instead of stacking a second.
     */
    private ViewTreeObserver.OnGlobalLayoutListener outerLayoutListener;
    /**
     * A one-shot layout listener, same pattern as outerLayoutListener, owned by
     * addEditLayoutListener and removed by its own first callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener editLayoutListener;
    /**
     * Kept so that startFoldAnimation can ignore a new request while a fold animation is still
     * running.
     */
    private ValueAnimator foldAnimator;
    /**
     * Kept so that onLayoutChanged can cancel a running height animation when the requested height
     * already equals baseHeight.
     */
    private ValueAnimator scrollAnimator;
    private boolean touchInsideEditText;
    /**
     * The container's measured height just before a card swap. It is the start value of
     * animateScrollTo and the reference point in onLayoutChanged, and it is not updated when an
     * animation finishes.
     */
    private int baseHeight;
    /**
     * Height the text box animates to when startFoldAnimation receives true, read from the px_165
     * dimension.
     */
    private int collapsedHeight;
    /**
     * On pad layouts this is the px_1650 dimension. Otherwise it is the display height minus
     * px_88, so a 2400 px display with px_88 at 88 gives 2312. It also caps outerLayout.
     */
    private int maxHeight;
    /**
     * Height of the card chrome above the result, computed by the edit layout listener and
     * compared against maxHeight in onLayoutChanged.
     */
    private int contentHeight;
    /**
     * 29 percent of maxHeight, truncated. With maxHeight 2312 this is (int) 670.48 = 670. Reaching
     * it shows the fold button, and unfolding animates back to it.
     */
    private int editTextMaxHeight;
    /**
     * Set whenever a sentence result is shown. onLayoutChanged then drops one resize that would
     * overflow maxHeight. The back and clear buttons reset it.
     */
    private boolean skipNextResize;
    /**
     * Raised around updateLayoutForMode. While it is true, afterTextChanged only hides the copy
     * and fold groups and returns, so no suggestion search or button change runs.
     */
    private boolean suppressTextChange;
    /**
     * Latches to true through setFocusRequested and never returns to false. isAutoTranslateEnabled
     * returns it, and setLanguagePair receives it.
     */
    private Boolean focusRequested = false;
    /**
     * Set to true by translateSpokenText and never cleared here. Together with resetEditText it
     * makes a newly created suggestion view get its animation params at once.
     */
    private Boolean voiceRequested = false;
    /**
     * After-swap callback stored by switchCurrentView. animateScrollTo runs it once when its
     * animation ends and then clears it.
     */
    private Callback pendingCallback;
    private final Callback dismissAction;
    private final Callback backAction;
    private final Callback detailsCallback;
    private final Callback voiceAction;

    /**
     * The view fields are used from the first statement after super, so they must already be bound
     * by then. Listeners, filters and language setup follow. The network registration comes last,
     * because setOnlineMode touches the language switcher and offline notice that the preceding
     * calls create and bind.
     */
    public AiTranslateCardViewShowControlWindow(Context context, Bundle extras,
            Callback dismissAction, Callback backAction,
            Callback detailsCallback, Callback voiceAction) {
        super(context);
        this.dismissAction = dismissAction;
        this.backAction = backAction;
        this.detailsCallback = detailsCallback;
        this.voiceAction = voiceAction;

        setupTouchFeedback();
        // Broadcast whose action string is the simple name of the details activity class, sent
        // each time a card window is built.
        context.sendBroadcast(new Intent(AITranslateDetailsActivity.class.getSimpleName()));

        // Every clickable control goes to onClick, which dispatches by view id and ignores all
        // clicks until a card has been swapped in.
        backButton.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);
        voiceTranslateButton.setOnClickListener(this::onClick);
        clearEditTextButton.setOnClickListener(this::onClick);
        exchangeLangButton.setOnClickListener(this::onClick);
        sourceLang.setOnClickListener(this::onClick);
        destLang.setOnClickListener(this::onClick);
        foldButtonGroup.setOnClickListener(this::onClick);
        loudspeakerImageButton.setOnClickListener(this::onClick);
        copyImageButton.setOnClickListener(this::onClick);
        // Each container gets its own LayoutTransition instance from createLayoutTransition, so
        // the two never share animation state.
        cardContainer.setLayoutTransition(createLayoutTransition());
        getInflate().setLayoutTransition(createLayoutTransition());
        editText.addTextChangedListener(this);
        // No-extract keeps the IME from taking over the whole screen with its own editor. The
        // search action key is handled in onEditorAction.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(this);
        // Lets the text box ask for the keyboard through softInputRequester, which delays the
        // request or declines it in privacy input mode.
        editText.setEnableWindowFocusAction(softInputRequester);

        // Android applies input filters in array order, so newlineFilter sees the raw inserted
        // text before the length limit from text_max_length trims it.
        editText.setFilters(new InputFilter[]{
                newlineFilter, new InputFilter.LengthFilter(
                        context.getResources().getInteger(R.integer.text_max_length))});

        // Only on API 35 and later. The catch covers runtimes where
        // setLocalePreferredLineHeightForMinimumUsed is absent even though the SDK level matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            editText.setElegantTextHeight(false);
            try {
                editText.setLocalePreferredLineHeightForMinimumUsed(false);
            } catch (NoSuchMethodError ignored) {}
        }

        // Records whether the next text came from pasting or typing, so that later failure reports
        // carry the right input type.
        editText.setMenuItemClickListener(new QueryWordEditText.MenuItemClickListener() {
            @Override
            public void onPaste() {
                InputFailureReporter.INSTANCE.setInputType(InputFailureReporter.InputType.PASTE_INPUT);
            }
            @Override
            public void onTextInput() {
                InputFailureReporter.INSTANCE.setInputType(InputFailureReporter.InputType.TEXT_INPUT);
            }
        });

        // Takes the initial language pair from the launch extras. The callback refreshes the
        // labels, and updateLanguageLabels posts the label text to the UI thread.
        LanguageResourcesManager.getInstance(getContext()).setCurrentLanguage(context, extras, new com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action() {
            @Override
            public void run() {
                AiTranslateCardViewShowControlWindow.this.updateLanguageLabels();
            }
        });

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        setupButtonStyles();
        initLanguageSwitcher();

        // Applies the current connectivity once, synchronously, then registers under the class
        // name string. onDestroy unregisters with that same key.
        AppNetworkMonitor monitor = AppNetworkMonitor.INSTANCE;
        setOnlineMode(monitor.isConnected());
        monitor.register("AiTranslateCardViewShowControlWindow", online -> postOnlineMode(online));
    }

    private void applyOnlineMode(boolean online) {
        setOnlineMode(online);
    }

    /**
     * Monitor callbacks go through checkAndRunOnUiThread, so setOnlineMode only touches views on
     * the UI thread.
     */
    private void postOnlineMode(boolean online) {
        ThreadUtils.checkAndRunOnUiThread(() -> AiTranslateCardViewShowControlWindow.this.applyOnlineMode(online));
    }

    /**
     * Acts only when the visibility actually changes. Hiding the group also puts back the px_44
     * top padding and marks the box as unfolded with the fold label and icon, so a later fold
     * starts from the expanded state.
     */
    private void setFoldVisibility(int visibility) {
        if (foldButtonGroup.getVisibility() != visibility) {
            foldButtonGroup.setVisibility(visibility);
            if (visibility == View.GONE) {
                editText.setPaddingTop(
                        AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_44));
                editText.setUnfoldState(true);
                foldTextButton.setText(getContext().getString(R.string.word_translate_machine_fold));
                foldImageButton.setImageResource(R.drawable.ic_word_translate_machine_fold_bg);
            }
        }
    }

    /**
     * Accessibility services announce these two image views as buttons.
     */
    private void setupButtonStyles() {
        AccessibilityUtils.setClassNameForAccessibility(clearEditTextButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(closeButton, Button.class);
    }

    /**
     * Icon buttons get a tint and text labels get 0.7 alpha while pressed.
     * refreshLayoutIfNightModeChanged calls this again so the tint color resource is read under
     * the new theme.
     */
    private void setupTouchFeedback() {
        int tintColor = AppContextHolder.getContext().getColor(R.color.folme_button_small_icon_tint_color);
        Folme.useAt(backButton).touch().setTint(tintColor).handleTouchOf(backButton);
        Folme.useAt(closeButton).touch().setTint(tintColor).handleTouchOf(closeButton);
        Folme.useAt(exchangeLangButton).touch().setTint(tintColor).handleTouchOf(exchangeLangButton);
        Folme.useAt(clearEditTextButton).touch().setTint(tintColor).handleTouchOf(clearEditTextButton);
        Folme.useAt(voiceTranslateButton).touch().setTint(tintColor).handleTouchOf(voiceTranslateButton);
        Folme.useAt(copyImageButton).touch().setTint(tintColor).handleTouchOf(copyImageButton);
        Folme.useAt(loudspeakerImageButton).touch().setTint(tintColor).handleTouchOf(loudspeakerImageButton);
        Folme.useAt(destLang).touch().setAlpha(0.7f).handleTouchOf(destLang);
        Folme.useAt(sourceLang).touch().setAlpha(0.7f).handleTouchOf(sourceLang);
        Folme.useAt(foldButtonGroup).touch().setAlpha(0.7f).handleTouchOf(foldButtonGroup);
    }

    /**
     * One-shot: after the next layout of editTextGroup it sums label height, group height, the
     * px_148_5 margin and the offline notice height into contentHeight. It then lets the visible
     * sentence or word card fit itself between contentHeight and maxHeight. For example 60 + 300 +
     * 150 + 0 gives 510.
     */
    private void addEditLayoutListener() {
        if (editLayoutListener != null) {
            return;
        }
        final Resources res = AppContextHolder.getContext().getResources();
        editLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (sourceLang != null && editTextGroup != null) {
                    int langHeight = sourceLang.getHeight();
                    int groupHeight = editTextGroup.getHeight();
                    int margins = res.getDimensionPixelSize(R.dimen.px_148_5);
                    int noticeHeight = offlineNotice.getHeight();
                    contentHeight = langHeight + groupHeight + margins + noticeHeight;
                    if (sentenceView != null && currentView instanceof SentenceResultCard) {
                        sentenceView.adjustHeightToWindow(contentHeight, maxHeight);
                    }
                    if (wordLookupView != null && currentView instanceof WordTranslationCard) {
                        wordLookupView.adjustCardHeight(contentHeight, maxHeight);
                    }
                    // Removes itself after one measurement so the card is resized once per result
                    // and not on every later layout pass.
                    editTextGroup.getViewTreeObserver().removeOnGlobalLayoutListener(editLayoutListener);
                    editLayoutListener = null;
                } else {
                    editTextGroup.getViewTreeObserver().removeOnGlobalLayoutListener(editLayoutListener);
                    editLayoutListener = null;
                }
            }
        };
        editTextGroup.getViewTreeObserver().addOnGlobalLayoutListener(editLayoutListener);
    }

    /**
     * Shows or hides the divider, copy and speaker buttons together, and only when they change.
     * The text box goes back to wrapping its content. Hiding also cancels a pending fold check, so
     * a stale measurement cannot bring the fold button back.
     */
    private void setCopyGroupVisibility(int visibility) {
        if (visibility != copyImageButton.getVisibility()) {
            viewLine.setVisibility(visibility);
            copyImageButton.setVisibility(visibility);
            loudspeakerImageButton.setVisibility(visibility);
            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (visibility == View.GONE && outerLayoutListener != null) {
            outerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(outerLayoutListener);
            outerLayoutListener = null;
        }
    }

    /**
     * Builds a new sentence card for each result and arms skipNextResize before the card's layout
     * reaches onLayoutChanged. It then picks the language pair, binds the result, schedules the
     * one-shot measurements and shows the copy group.
     */
    private void showSentenceResult(TranslateResultBean result) {
        if (sentenceView != null) {
            sentenceView = null;
        }
        skipNextResize = true;
        sentenceView = new SentenceResultCard(getContext(), this);
        addOuterLayoutListener();
        sentenceView.startCardAnimation(this);
        // Stores the current input text on the result through setMode before the card binds it.
        result.setMode(String.valueOf(editText.getText()));
        // Swapped re-query case: the label pair comes from the earlier dictionary result and the
        // displayed text from its mtResult. The new result's from and to are exchanged, so a
        // result from "b" to "a" is bound as from "a" to "b".
        if (swapLanguagesPending && lastWordResult != null) {
            swapLanguagesPending = false;
            setLanguagesFromResult(lastWordResult.getFrom(), lastWordResult.getTo());
            result.setResult(lastWordResult.getMtResult());
            String to = result.getTo();
            String from = result.getFrom();
            result.setFrom(to);
            result.setTo(from);
            sentenceView.bindResult(result);
        } else {
            setLanguagesFromResult(result.getFrom(), result.getTo());
            sentenceView.bindResult(result);
        }
        addEditLayoutListener();
        setCopyGroupVisibility(View.VISIBLE);
    }

    /**
     * Hides the projection background and saves the input text with the card's subtitle as a
     * history record. The tag set here is what the back button checks to return to the suggestion
     * list.
     */
    private void showResultView(TranslationResultView resultView) {
        if (projectionImageBg != null && projectionImageBg.getVisibility() != View.GONE) {
            projectionImageBg.setVisibility(View.GONE);
        }
        if (associationalView != null && resultView.getSubtitle() != null) {
            associationalView.saveRecord(String.valueOf(editText.getText()), resultView.getSubtitle());
        }
        resultView.setTag(AssociationalWordResultView.class.getSimpleName());
        switchCurrentView(resultView, null, null);
    }

    /**
     * Recomputes the height limits for pad or phone layout. Pads allow multi-line input and phones
     * single-line input. Both then reset the box to wrap its content with the new cap and hide the
     * fold group.
     */
    private void updateLayoutForMode(boolean isPad) {
        suppressTextChange = true;
        Resources res = getContext().getResources();
        collapsedHeight = res.getDimensionPixelSize(R.dimen.px_165);
        if (isPad) {
            maxHeight = res.getDimensionPixelSize(R.dimen.px_1650);
            editText.setSingleLine(false);
        } else {
            maxHeight = res.getDisplayMetrics().heightPixels 
                    - res.getDimensionPixelSize(R.dimen.px_88);
            editText.setSingleLine(true);
        }
        editTextMaxHeight = (int) (maxHeight * 0.29f);
        outerLayout.setMaxHeight(maxHeight);
        editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        editText.setMaxHeight(editTextMaxHeight);
        setFoldVisibility(View.GONE);
        suppressTextChange = false;
    }

    /**
     * One Animation instance is started on all five header views, so they fade in together.
     */
    private void startFadeInAnimation() {
        Animation anim = AnimationUtils.loadAnimation(AppContextHolder.getContext(),
                R.anim.ai_control_float_view_change_alpha_anim_in);
        backButton.startAnimation(anim);
        closeButton.startAnimation(anim);
        sourceLang.startAnimation(anim);
        destLang.startAnimation(anim);
        exchangeLangButton.startAnimation(anim);
    }

    /**
     * Does nothing, including both callbacks, when the requested card is already on screen.
     * Otherwise it captures baseHeight before the swap. afterSwap replaces any callback still
     * pending, even with null, and only runs when the next animateScrollTo animation ends.
     */
    private void switchCurrentView(TranslationResultView resultView, Callback beforeSwap,
            Callback afterSwap) {
        if (resultView != null && resultView.getRootView() != null
                && !resultView.getRootView().isShown()) {
            baseHeight = cardContainer.getMeasuredHeight();
            if (beforeSwap != null) {
                beforeSwap.run();
            }
            swapCurrentView(resultView);
            pendingCallback = afterSwap;
        }
    }

    /**
     * Label text is posted to the UI thread, while the preference writes happen at once on the
     * calling thread.
     */
    private void updateLanguageLabels() {
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sourceLang != null) {
                    sourceLang.setText(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getLanguageName());
                }
                if (destLang != null) {
                    destLang.setText(LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getLanguageName());
                }
            }
        });
        // Stores the pair as translation codes, so the next launch and the online requests start
        // from the same languages.
        AiPrefs.setFromLang(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang());
        AiPrefs.setToLang(LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang());
    }

    /**
     * Local path only. It shows a loading card, fills an empty source or target with the current
     * pair and hands the text to LocalAiTextTranslator, which answers in onLocalResult. Without
     * local support it shows the no-network state instead.
     */
    private void translateText(String text, String sourceLang, String targetLang, String requestTag) {
        if (LocalAiTextTranslator.isSupport()) {
            updateLoadingState();
            if (TextUtils.isEmpty(sourceLang)) {
                sourceLang = LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang();
            }
            if (TextUtils.isEmpty(targetLang)) {
                targetLang = LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang();
            }
            LocalAiTextTranslator.translate(String.valueOf(text), sourceLang, targetLang, this);
        } else {
            showErrorState();
        }
    }

    /**
     * Offline with local support: the language list is restricted, the notice shown, the pair
     * reset and any existing input translated again locally, with empty languages so the new
     * current pair is used. In every other case the full list is allowed and the notice hidden.
     */
    private void setOnlineMode(boolean online) {
        onlineMode = online;
        if (!online && LocalAiTextTranslator.isSupport()) {
            languageSwitcher.refreshAllowedLanguages(true);
            offlineNotice.setVisibility(View.VISIBLE);
            LanguageResourcesManager.getInstance(getContext()).initCurrentLanguage();
            updateLanguageLabels();
            if (!TextUtils.isEmpty(editText.getText())) {
                unfoldEditText();
                translateText(String.valueOf(editText.getText()), "", "", null);
            }
        } else {
            languageSwitcher.refreshAllowedLanguages(false);
            offlineNotice.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot: after the next layout it shows the fold button group (visibility 0, View.VISIBLE)
     * when the text box has grown to editTextMaxHeight, and hides it (8, View.GONE) otherwise.
     * With a cap of 670, a box 670 high gets the button and one 400 high does not.
     */
    private void addOuterLayoutListener() {
        if (outerLayoutListener != null) {
            return;
        }
        outerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (outerLayout != null && editText != null && foldButtonGroup != null) {
                    int editTextHeight = editText.getHeight();
                    int targetVisibility = 8;
                    if (editTextHeight >= editTextMaxHeight) {
                        targetVisibility = 0;
                    }
                    Logger.info("AiTranslateCardViewShowControlWindow",
                            "outerViewGlobalLayoutListener: editTextHeight=" + editTextHeight 
                            + ", editTextMaxHeight=" + editTextMaxHeight);
                    if (foldButtonGroup.getVisibility() != targetVisibility) {
                        foldButtonGroup.setVisibility(targetVisibility);
                    }
                    outerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(outerLayoutListener);
                    outerLayoutListener = null;
                } else {
                    outerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(outerLayoutListener);
                    outerLayoutListener = null;
                }
            }
        };
        outerLayout.getViewTreeObserver().addOnGlobalLayoutListener(outerLayoutListener);
    }

    /**
     * distance is sourceLang's x plus its right edge minus destLang's x. With 40, 200 and 300 that
     * is -60. Both labels slide by it in opposite directions for 100 ms. The language exchange
     * itself only happens in the source animation's end callback.
     */
    private void animateExchangeLanguages() {
        float distance = sourceLang.getX() + sourceLang.getRight() - destLang.getX();
        Animation fadeOut = new TranslateAnimation(0.0f, distance, 0.0f, 0.0f);
        fadeOut.setDuration(100L);
        Animation fadeIn = new TranslateAnimation(0.0f, -distance, 0.0f, 0.0f);
        fadeIn.setDuration(100L);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LanguageResourcesManager.getInstance(getContext()).exchangeLanguageResources(new com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action() {
                    @Override
                    public void run() {
                        AiTranslateCardViewShowControlWindow.this.stopSpeechPlayback();
                        AiTranslateCardViewShowControlWindow.this.updateLanguageLabels();
                        AiTranslateCardViewShowControlWindow.this.hideKeyboard();
                        // Re-translation runs only while a result card is shown, not over the
                        // suggestion list or a loading card.
                        if (!(currentView instanceof AssociationalWordResultView)) {
                            if (!(currentView instanceof TranslationCardView)) {
                                AiTranslateCardViewShowControlWindow.this.translateCurrentText(false, "text-translate");
                            }
                        }
                    }
                });
            }
        });
        sourceLang.startAnimation(fadeOut);
        destLang.startAnimation(fadeIn);
    }

    /**
     * Created once. The first callback refreshes the labels and then either reopens the keyboard
     * over the suggestion list or switches to that list. The second refreshes the labels, hides
     * the keyboard, collapses the fold group and translates the current text again.
     */
    private void initLanguageSwitcher() {
        if (languageSwitcher == null) {
            languageSwitcher = new LanguageSwitcher(getContext(),
                    new Callback() {
                        @Override
                        public void run() {
                            AiTranslateCardViewShowControlWindow.this.updateLanguageLabels();
                            if (currentView instanceof AssociationalWordResultView) {
                                AiTranslateCardViewShowControlWindow.this.showSoftInput();
                            } else {
                                AiTranslateCardViewShowControlWindow.this.showAssociationalView(true);
                            }
                        }
                    },
                    new Callback() {
                        @Override
                        public void run() {
                            AiTranslateCardViewShowControlWindow.this.updateLanguageLabels();
                            AiTranslateCardViewShowControlWindow.this.hideKeyboard();
                            AiTranslateCardViewShowControlWindow.this.setFoldVisibility(View.GONE);
                            AiTranslateCardViewShowControlWindow.this.editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            AiTranslateCardViewShowControlWindow.this.translateCurrentText(true, "text-translate");
                        }
                    });
        }
    }

    /**
     * A null token only logs and sends nothing. Otherwise the body is built with the fourth flag
     * fixed to true and enableTeach in the fifth slot, the reverse of requestWordTranslation. The
     * response reaches onResponse or onFailure tagged "request_type_sound".
     */
    private void requestSoundTranslation(CharSequence text, String sourceLang, String targetLang,
            Boolean enableTeach, String requestTag, String token) {
        if (token != null) {
            HashMap headers = RequestParameterManager.getInstance().getHeaders(token);
            HashMap body = RequestParameterManager.getInstance()
                    .getBodyMap(text, sourceLang, targetLang, true, enableTeach, requestTag);
            String url = OkHttpUtils.TRANSLATE_LOOK_WORD_URL;
            Logger.info("AiTranslateCardViewShowControlWindow",
                    " requestTranslationResult -> startRequest -> url：" + url + " bodyMap : " + body);
            OkHttpUtils.doPost(url, headers, body, this, "request_type_sound");
        } else {
            Logger.debug("AiTranslateCardViewShowControlWindow",
                    " AiTranslateCardViewShowControlWindow -> requestTranslationResult(5) ->  authorizationAction null");
        }
    }

    /**
     * The word request puts enableTeach in the fourth body slot and false in the fifth. The pair
     * is saved to preferences only once a request is actually sent.
     */
    private void requestWordTranslation(Editable text, String sourceLang, String targetLang,
            Boolean enableTeach, String requestTag, String token) {
        if (token != null) {
            HashMap headers = RequestParameterManager.getInstance().getHeaders(token);
            HashMap body = RequestParameterManager.getInstance()
                    .getBodyMap(text, sourceLang, targetLang, enableTeach, false, requestTag);
            String url = OkHttpUtils.TRANSLATE_LOOK_WORD_URL;
            Logger.info("AiTranslateCardViewShowControlWindow",
                    " requestTranslationResult2 -> startRequest -> url：" + url + " bodyMap : " + body);
            OkHttpUtils.doPost(url, headers, body, this, "request_type_word");
            AiPrefs.setFromLang(sourceLang);
            AiPrefs.setToLang(targetLang);
        } else {
            Logger.debug("AiTranslateCardViewShowControlWindow",
                    " AssociationalWordResultView -> requestTranslationResult(2) ->  authorizationAction null");
            // Without a token no follow-up response will arrive, so the pending language swap is
            // dropped here and cannot leak into a later result.
            swapLanguagesPending = false;
        }
    }

    private void refocusEditText() {
        showSoftInput();
    }

    /**
     * Does nothing when both codes are empty. Otherwise the pair is stored first and then
     * validated, so an invalid pair is still set and only produces a toast instead of a label
     * refresh.
     */
    private void setLanguagesFromResult(String from, String to) {
        if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
            return;
        }
        LanguageResourcesManager.getInstance(getContext()).setLanguagePair(from, to, isAutoTranslateEnabled());
        if (LanguageResourcesManager.getInstance(getContext()).isLanguagePairValid(from, to)) {
            updateLanguageLabels();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.matching_language_error_hint), 
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the recognized text in the box and translates it with the current pair. The speech
     * input type is recorded after the request has started.
     */
    public void onVoiceResult(String text) {
        editText.setText(text);
        translateSpokenText(LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang(), 
                LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang(), 
                text, false, "voice-translate");
        InputFailureReporter.INSTANCE.setInputType(InputFailureReporter.InputType.SPEECH_INPUT);
    }

    public void setSoftInputCallback(WindowFocusAction callback) {
        if (softInputCallback == null) {
            softInputCallback = callback;
        }
    }

    /**
     * Can switch the flag on but never off.
     */
    public void setFocusRequested(boolean requested) {
        if (!focusRequested) {
            focusRequested = requested;
        }
    }

    /**
     * Raises the outer cap by extraHeight and sets the container height to extraHeight itself
     * through Folme.
     */
    public void setEditTextHeight(int extraHeight) {
        outerLayout.setMaxHeight(maxHeight + extraHeight);
        Folme.use(cardContainer).state().setTo(ViewProperty.HEIGHT, Integer.valueOf(extraHeight));
    }

    public void setScrollAdjuster(TopMobileAnimationAction adjuster) {
        scrollAdjuster = adjuster;
    }

    /**
     * Creates the suggestion view on first use with three handlers: item clicks, an empty-result
     * callback that shows a no-data loading card, and a callback that switches back to the list
     * and opens the keyboard. If getContext() is null it returns before anything is built.
     */
    public void showAssociationalView(Boolean resetEditText) {
        if (associationalView == null) {
            if (getContext() == null) {
                return;
            }
            associationalView = new AssociationalWordResultView(getContext(), this::onClick,
                    new Callback() {
                        @Override
                        public void run() {
                            resetLoadingViewState();
                            if (loadingView == null) {
                                return;
                            }
                            loadingView.startAnimation(AiTranslateCardViewShowControlWindow.this);
                            loadingView.showNoData();
                        }
                    },
                    new Callback() {
                        private void showInput() {
                            AiTranslateCardViewShowControlWindow.this.showSoftInput();
                        }
                        private void postShowInput() {
                            // Posting to cardContainer delays the keyboard request until after the
                            // swap's current message has finished.
                            cardContainer.post(() -> showInput());
                        }
                        @Override
                        public void run() {
                            associationalView.setAnimationParams(AiTranslateCardViewShowControlWindow.this);
                            switchCurrentView(associationalView, null, () -> postShowInput());
                        }
                    });
            if (voiceRequested && resetEditText) {
                associationalView.setAnimationParams(AiTranslateCardViewShowControlWindow.this);
            }
        } else if (resetEditText) {
            associationalView.setAnimationParams(AiTranslateCardViewShowControlWindow.this);
        }
        // History is reloaded on every call, but the switch and its refocus callback only take
        // effect when the list is not already on screen.
        associationalView.loadHistory();
        switchCurrentView(associationalView, null, () -> refocusEditText());
    }

    /**
     * Rewrites each label only when its text differs, comparing with contentEquals. It returns the
     * inflated root for the caller to attach.
     */
    public View refreshLanguageLabels() {
        LanguageResourcesBean source = LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage();
        if (source != null && !source.getLanguageName().contentEquals(sourceLang.getText())) {
            sourceLang.setText(source.getLanguageName());
        }
        LanguageResourcesBean target = LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage();
        if (target != null && !target.getLanguageName().contentEquals(destLang.getText())) {
            destLang.setText(target.getLanguageName());
        }
        return getInflate();
    }

    /**
     * Does nothing in privacy input mode. Otherwise it runs the window focus callback first and
     * then focuses the box and asks the IME to show, so the window can take input focus before the
     * request.
     */
    public void showSoftInput() {
        if (!InputMethodManagerUtils.isEnablePrivacyInputModeAsUser(getContext())) {
            WindowFocusAction callback = softInputCallback;
            if (callback != null) {
                callback.run();
            }
            showKeyboardRunnable.run();
        }
    }

    /**
     * Returns true without scheduling anything in privacy mode, where it shows a toast, and when
     * the box is focused and the IME window is already visible. Otherwise it schedules
     * showSoftInput 200 ms later and returns false. Any exception thrown by that delayed call is
     * only logged.
     */
    private final WindowFocusAction softInputRequester = new WindowFocusAction() {
        private void showSoftInputSafely() {
            try {
                showSoftInput();
            } catch (Exception e) {
                Logger.debug("AiTranslateCardViewShowControlWindow",
                        " showSoftInputWindow : " + Log.getStackTraceString(e));
            }
        }

        @Override
        public Boolean run() {
            if (InputMethodManagerUtils.isEnablePrivacyInputModeAsUser(getContext())) {
                ToastUtils.showToast(
                        getContext().getString(R.string.input_method_privacy_mode_hint),
                        Toast.LENGTH_LONG);
                return true;
            }
            if (editText != null && editText.hasFocus()) {
                if (InputMethodManagerUtils.getInstance(AppContextHolder.getContext()).isInputMethodWindowVisible()) {
                    return true;
                }
            }
            ThreadUtils.postDelayedOnUiThread(this::showSoftInputSafely, 200L);
            return false;
        }
    };

    /**
     * Handed to scrollAdjuster so that, once the window has been moved, the card height can still
     * be animated. The ResetAnimationEvent's onReset serves as the completion callback.
     */
    private final ChangeHeightAnimationAction keyboardListener = new ChangeHeightAnimationAction() {
        @Override
        public void run(int targetHeight, ResetAnimationEvent callback) {
            animateScrollTo(targetHeight, callback::onReset);
        }
    };

    /**
     * Animates the container height from baseHeight to targetHeight over 400 ms, with each frame
     * applied through Folme. At the end the parked after-swap callback runs once, then the
     * caller's onComplete, and the listeners are removed so a reused animator cannot fire them
     * again. Example: 600 to 900.
     */
    void animateScrollTo(int targetHeight, final ScrollCallback callback) {
        scrollAnimator = ValueAnimator.ofFloat(baseHeight, targetHeight);
        scrollAnimator.setDuration(400L);
        scrollAnimator.setInterpolator(new PathInterpolator(0.48f, 0.0f, 0.08f, 1.0f));
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                try {
                    float value = (Float) animator.getAnimatedValue();
                    Folme.useAt(cardContainer).state().setTo(ViewProperty.HEIGHT, value);
                } catch (Exception e) {
                    Logger.error("AiTranslateCardViewShowControlWindow", "exception in onAnimationUpdate");
                }
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (pendingCallback != null) {
                    pendingCallback.run();
                    pendingCallback = null;
                }
                callback.onComplete();
                animation.removeAllListeners();
            }
        });
        scrollAnimator.start();
    }

    private void animateFold(boolean unfold) {
        startFoldAnimation(unfold, 300L);
    }

    /**
     * A request is ignored while a fold animation is still running. true animates from the current
     * height down to collapsedHeight, and false up to editTextMaxHeight, with the sentence card
     * resized along. The end callback writes the new unfold state, the opposite of the flag passed
     * in, and the matching label and icon.
     */
    private void startFoldAnimation(final boolean unfold, long duration) {
        if (foldAnimator != null && foldAnimator.isRunning()) {
            return;
        }
        foldAnimator = null;
        final int fromHeight = editText.getHeight();
        final int toHeight;
        if (unfold) {
            toHeight = collapsedHeight;
        } else {
            toHeight = editTextMaxHeight;
        }
        Logger.debug("AiTranslateCardViewShowControlWindow",
                " startFoldAnimation: " + unfold + ", fromHeight=" + fromHeight + ", toHeight=" + toHeight);
        foldAnimator = ValueAnimator.ofFloat(fromHeight, toHeight);
        foldAnimator.setDuration(duration);
        foldAnimator.setInterpolator(new PathInterpolator(0.48f, 0.0f, 0.08f, 1.0f));
        foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                try {
                    float value = (Float) animator.getAnimatedValue();
                    Folme.useAt(editText).state().setTo(ViewProperty.HEIGHT, value);
                    if (sentenceView != null && currentView instanceof SentenceResultCard) {
                        sentenceView.updateAnimationHeight(cardContainer,
                                fromHeight, value, unfold);
                    }
                } catch (Exception e) {
                    Logger.error("AiTranslateCardViewShowControlWindow", "exception in onAnimationUpdate");
                }
            }
        });
        foldAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (editText != null) {
                    // Top padding is cleared before the first frame so the animated height is not
                    // added on top of the px_44 padding.
                    editText.setPaddingTop(0);
                }
                if (sentenceView != null && currentView instanceof SentenceResultCard) {
                    sentenceView.prepareAnimation(cardContainer, fromHeight, toHeight, unfold);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (unfold) {
                    editText.setUnfoldState(false);
                    foldTextButton.setText(AiTranslateCardViewShowControlWindow.this.getContext()
                            .getString(R.string.word_translate_machine_unfold));
                    foldImageButton.setImageResource(R.drawable.ic_word_translate_machine_unfold_bg);
                } else {
                    editText.setUnfoldState(true);
                    foldTextButton.setText(AiTranslateCardViewShowControlWindow.this.getContext()
                            .getString(R.string.word_translate_machine_fold));
                    foldImageButton.setImageResource(R.drawable.ic_word_translate_machine_fold_bg);
                }
                foldAnimator.removeAllListeners();
            }
        });
        foldAnimator.start();
    }

    /**
     * Runs only when the fold button is showing and the box is folded. A zero duration makes the
     * box jump straight to editTextMaxHeight and mark itself unfolded, before a translation
     * starts.
     */
    public void unfoldEditText() {
        Logger.debug("AiTranslateCardViewShowControlWindow", " unfoldEditText  ");
        if (foldButtonGroup == null || foldButtonGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        if (editText == null || editText.isUnfoldState()) {
            return;
        }
        startFoldAnimation(false, 0L);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit hides the copy and fold groups first, even while suppressTextChange is set. After
     * that, non-empty and empty text differ in how the clear button is anchored, which button
     * shows, the typeface and how the suggestion list is refreshed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        setCopyGroupVisibility(View.GONE);
        setFoldVisibility(View.GONE);
        if (suppressTextChange) {
            return;
        }
        if (editable.length() > 0) {
            // With several lines the clear button is detached from the box top (-1 is
            // ConstraintLayout's unset value) and pinned by a px_44 bottom margin. With one line
            // it is aligned to the box top again.
            if (editText.getLineCount() > 1) {
                ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).topToTop = -1;
                ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).bottomMargin =
                        AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_44);
            } else {
                ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).topToTop = 
                        editText.getId();
                ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).bottomMargin = 0;
            }
            // More than seven lines drops the top padding so the long text gets the full box
            // height.
            if (editText.getLineCount() > 7) {
                editText.setPaddingTop(0);
            } else {
                editText.setPaddingTop(
                        AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.px_44));
            }
            // If a result or loading card is showing, typing switches back to the suggestion list,
            // reopens the keyboard after the swap and restarts from history. Then the text is
            // searched with the current pair.
            if (associationalView != null) {
                if (associationalView.getRootView() != null 
                        && !associationalView.getRootView().isShown()) {
                    associationalView.setAnimationParams(AiTranslateCardViewShowControlWindow.this);
                    switchCurrentView(associationalView, null, this::showSoftInput);
                    associationalView.reset();
                    associationalView.loadHistory();
                }
                associationalView.search(editable,
                        LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage(),
                        LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage());
            }
            if (clearEditTextButton.getVisibility() != View.VISIBLE) {
                voiceTranslateButton.setVisibility(View.INVISIBLE);
                clearEditTextButton.setVisibility(View.VISIBLE);
            }
            // Typed text uses the "mipro-demibold" typeface and the empty hint uses
            // "mipro-regular", both created by name.
            editText.setTypeface(Typeface.create("mipro-demibold", Typeface.NORMAL));
        } else {
            ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).topToTop = 
                    editText.getId();
            ((ConstraintLayout.LayoutParams) clearEditTextButton.getLayoutParams()).bottomMargin = 0;
            // Empty text always resets the list to history, and switches to it first if another
            // card is showing.
            if (associationalView != null) {
                if (associationalView.getRootView() != null 
                        && !associationalView.getRootView().isShown()) {
                    associationalView.setAnimationParams(AiTranslateCardViewShowControlWindow.this);
                    switchCurrentView(associationalView, null, this::showSoftInput);
                }
                associationalView.reset();
                associationalView.loadHistory();
            }
            if (voiceTranslateButton.getVisibility() != View.VISIBLE) {
                clearEditTextButton.setVisibility(View.INVISIBLE);
                voiceTranslateButton.setVisibility(View.VISIBLE);
            }
            editText.setTypeface(Typeface.create("mipro-regular", Typeface.NORMAL));
        }
    }

    /**
     * Clears any pending language swap, then keeps the current card and shows an error over the
     * loading card. A full error page is used over the suggestion list or a finished loading card,
     * and a shimmer of the current card's height otherwise. The reason is "no_internet" offline
     * and "server_failure" online.
     */
    @Override
    public void onFailure(IOException e, String tag) {
        Logger.debug("AiTranslateCardViewShowControlWindow", "error: " + e.getMessage());
        swapLanguagesPending = false;
        if (loadingView == null) {
            Logger.debug("AiTranslateCardViewShowControlWindow", "translationCardLoadingView is null");
            return;
        }
        if (currentView == null) {
            return;
        }
        loadingView.startAnimation(AiTranslateCardViewShowControlWindow.this);
        String reason = "no_internet";
        if ((currentView instanceof AssociationalWordResultView)
                || (loadingView.hasVisibleContent() && !loadingView.isAnyLoadingVisible())) {
            if (!onlineMode) {
                loadingView.showNoNetwork();
            } else {
                loadingView.showError(false);
                reason = "server_failure";
            }
        } else {
            int height = currentView.getRootView().getMeasuredHeight();
            if (!onlineMode) {
                loadingView.showShimmerNoNetwork(height);
            } else {
                loadingView.showShimmerError(height);
                reason = "server_failure";
            }
        }
        // Reported with the SENTENCE request type whatever the request tag was.
        InputFailureReporter.INSTANCE.reportFailure(false, reason, ButtonClickReporter.RequestType.SENTENCE);
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    /**
     * Ignored while detached. With skipNextResize set, one resize with contentHeight plus target
     * above maxHeight is dropped, e.g. 510 + 1900 > 2312. In both early returns the callback is
     * not completed. A target equal to baseHeight completes at once and cancels any running height
     * animation.
     */
    @Override
    public void onLayoutChanged(int targetHeight, ScrollCallback callback) {
        if (cardContainer == null || !cardContainer.isAttachedToWindow()) {
            return;
        }
        if (skipNextResize && contentHeight + targetHeight > maxHeight) {
            skipNextResize = false;
            return;
        }
        if (targetHeight == baseHeight) {
            callback.onComplete();
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
                return;
            }
            return;
        }
        // Growth is checked against the screen bottom. With the root top at 1300, height 800 and
        // growth 300, the bottom is 2400. Against 2400 minus a 100 px navigation bar that
        // overshoots by 100, so scrollAdjuster moves the window instead. Shrinking animates
        // directly.
        if (targetHeight > baseHeight) {
            int[] location = new int[2];
            cardContainer.getRootView().getLocationOnScreen(location);
            Point screenSize = new Point();
            cardContainer.getDisplay().getRealSize(screenSize);
            int visibleBottom = location[1] + cardContainer.getRootView().getMeasuredHeight() 
                    + (targetHeight - baseHeight);
            int screenBottom = screenSize.y - DeviceUtils.getNavigationBarHeight(getContext());
            if (visibleBottom > screenBottom) {
                int overshoot = visibleBottom - screenBottom;
                scrollAdjuster.run(overshoot, targetHeight, keyboardListener, callback::onComplete);
                return;
            }
            animateScrollTo(targetHeight, callback);
        } else {
            animateScrollTo(targetHeight, callback);
        }
    }

    /**
     * Stops speech and hides the IME first. closeCardRunnable runs here only when
     * dismissIfPossible returns true. The helper also receives it.
     */
    public void onCloseClicked() {
        stopSpeechPlayback();
        InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (WindowDismissHelper.getInstance().dismissIfPossible(getContext(), closeCardRunnable)) {
            closeCardRunnable.run();
        }
    }

    /**
     * A single instance so that editText.removeCallbacks can match and cancel it on close and
     * back.
     */
    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            editText.requestFocus();
            InputMethodManagerUtils.getInstance(getContext()).showSoftInput(editText, 0);
        }
    };

    /**
     * Cancels any pending keyboard request before dismissAction, so the keyboard cannot pop up
     * over a window that is going away. It then reports the status change to
     * AiTranslateHandleControl.
     */
    private final Callback closeCardRunnable = new Callback() {
        @Override
        public void run() {
            editText.removeCallbacks(showKeyboardRunnable);
            dismissAction.run();
            AiTranslateHandleControl.getInstance(getContext()).notifyATWindsStatusChanged(6, 4, null);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.translation_card_window_layout;
    }

    /**
     * Binds every view from the inflated layout before updateLayoutForMode uses them. maxHeight is
     * then read back from outerLayout, so the field matches the cap actually set.
     */
    @Override
    protected void findViewById() {
        backButton = getInflate().findViewById(R.id.back_button);
        closeButton = getInflate().findViewById(R.id.close_button);
        cardContainer = getInflate().findViewById(R.id.card_container_group);
        sourceLang = getInflate().findViewById(R.id.source_lang);
        destLang = getInflate().findViewById(R.id.dest_lang);
        exchangeLangButton = getInflate().findViewById(R.id.exchange_lang);
        editText = getInflate().findViewById(R.id.editText_view);
        voiceTranslateButton = getInflate().findViewById(R.id.voice_translate_button);
        clearEditTextButton = getInflate().findViewById(R.id.clear_edit_text_button);
        copyImageButton = getInflate().findViewById(R.id.copy_image_button);
        loudspeakerImageButton = getInflate().findViewById(R.id.loudspeaker_image_button);
        viewLine = getInflate().findViewById(R.id.view_line);
        outerLayout = getInflate().findViewById(R.id.outer_constraint_layout);
        editTextGroup = getInflate().findViewById(R.id.editText_view_group);
        foldButtonGroup = getInflate().findViewById(R.id.fold_butn_group);
        foldTextButton = getInflate().findViewById(R.id.fold_text_butn);
        foldImageButton = getInflate().findViewById(R.id.fold_image_butn);
        projectionImageBg = getInflate().findViewById(R.id.projection_image_bg);
        offlineNotice = getInflate().findViewById(R.id.tv_offline_notice);
        updateLayoutForMode(MultiDisplayUtil.isPadLayout(AppContextHolder.getContext()));
        maxHeight = outerLayout.getMaxHeight();
        startFadeInAnimation();
    }

    public void foldEditText() {
        Logger.debug("AiTranslateCardViewShowControlWindow", " foldEditText  ");
        if (foldButtonGroup == null || foldButtonGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        if (editText == null || !editText.isUnfoldState()) {
            return;
        }
        animateFold(true);
    }

    /**
     * Only the appearing animation is kept, 400 ms with its own interpolator (type 2 is
     * APPEARING). Disappearing and both change animations (types 3, 1 and 0) are set to null, so
     * removed cards vanish at once and siblings move without animation.
     */
    public LayoutTransition createLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setInterpolator(2, new PathInterpolator(0.3f, 0.0f, 0.0f, 1.0f));
        transition.setDuration(2, 400L);
        transition.setAnimator(3, null);
        transition.setAnimator(1, null);
        transition.setAnimator(0, null);
        return transition;
    }

    /**
     * Posted to the UI thread. Focus is cleared before the IME is hidden, so the box does not keep
     * a cursor or bring the keyboard back.
     */
    public void hideKeyboard() {
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editText != null) {
                    editText.clearFocus();
                    InputMethodManagerUtils.getInstance(getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Accepts done, search, next, an Enter key event, or action id 0 (IME_ACTION_UNSPECIFIED).
        // A translation starts only if the text changed since the last one, and the flag is
        // cleared first so the same text is not sent twice. Accepted actions always return true so
        // the IME's default handling is skipped.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT 
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == 0) {
            if (editText != null && editText.isTextContentChange()) {
                editText.setTextContentChange(false);
                hideKeyboard();
                translateCurrentText(true, "text-translate");
            } else {
                hideKeyboard();
            }
            return true;
        }
        return false;
    }

    public Boolean isAutoTranslateEnabled() {
        return focusRequested;
    }

    public void onDestroy() {
        AppNetworkMonitor.INSTANCE.unregister("AiTranslateCardViewShowControlWindow");
    }

    /**
     * ACTION_MOVE and other actions leave the stored state as it is. x and y must be in the same
     * coordinate space as getGlobalVisibleRect.
     */
    public boolean isTouchInsideEditText(int x, int y, int action) {
        if (getInflate() == null || editText == null) {
            return false;
        }
        Rect rect = new Rect();
        editText.getGlobalVisibleRect(rect);
        // DOWN records whether the touch started inside the box, and UP clears
        // it. The result is true only while the touch is inside and the box has text.
        if (action == MotionEvent.ACTION_DOWN) {
            touchInsideEditText = rect.contains(x, y);
        }
        if (action == MotionEvent.ACTION_UP) {
            touchInsideEditText = false;
        }
        return touchInsideEditText && !TextUtils.isEmpty(editText.getText().toString());
    }

    public void onClick(View view) {
        if (currentView == null) {
            return;
        }
        switch (view.getId()) {
            // A suggestion tap puts the word in the box with the caret at the end and clears the
            // change flag, so the IME action does not send it again. Then it translates and hides
            // the keyboard.
            case R.id.associational_word_list_item_view:
                Object tag = view.getTag();
                if (tag instanceof String) {
                    String text = (String) tag;
                    editText.setText(text);
                    editText.setSelection(text.length());
                    editText.setTextContentChange(false);
                    translateCurrentText(true, "text-translate");
                    hideKeyboard();
                }
                break;
            case R.id.back_button:
                stopSpeechPlayback();
                skipNextResize = false;
                // From the suggestion list or a loading card, back clears the input and leaves the
                // card through backAction. From a result card the tag decides what happens.
                if (currentView instanceof AssociationalWordResultView 
                        || currentView instanceof TranslationCardView) {
                    editText.removeCallbacks(showKeyboardRunnable);
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    hideKeyboard();
                    backAction.run();
                } else {
                    String tagName = currentView.getTag();
                    if (tagName == null) {
                        break;
                    }
                    // Cards shown through showResultView carry this tag. Back then clears the
                    // input and returns to the suggestion list instead of closing.
                    if (tagName.equals(AssociationalWordResultView.class.getSimpleName())) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        clearEditTextButton.setVisibility(View.INVISIBLE);
                        voiceTranslateButton.setVisibility(View.VISIBLE);
                        setFoldVisibility(View.GONE);
                        if (editText != null) {
                            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        setCopyGroupVisibility(View.GONE);
                        showAssociationalView(true);
                    } else if (tagName.equals("PhraseCard")) {
                        editText.removeCallbacks(showKeyboardRunnable);
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        hideKeyboard();
                        backAction.run();
                    }
                }
                break;
            case R.id.clear_edit_text_button:
                stopSpeechPlayback();
                skipNextResize = false;
                Editable text = editText.getText();
                // Acts only when there is text. Clearing already runs afterTextChanged, but the
                // list, buttons and groups are set explicitly as well. The box height is reset to
                // wrap content even when it was already empty.
                if (text != null && text.length() > 0) {
                    text.clear();
                    if (!(currentView instanceof AssociationalWordResultView)) {
                        showAssociationalView(true);
                    }
                    clearEditTextButton.setVisibility(View.INVISIBLE);
                    voiceTranslateButton.setVisibility(View.VISIBLE);
                    setFoldVisibility(View.GONE);
                    setCopyGroupVisibility(View.GONE);
                    associationalView.reset();
                    associationalView.loadHistory();
                }
                if (editText != null) {
                    editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                break;
            case R.id.close_button:
                onCloseClicked();
                break;
            case R.id.copy_image_button:
                // Copies the source text in the box, not the translation, labeled with the app
                // name. The click is reported even when nothing was copied.
                if (clipboardManager != null && editText.getText() != null 
                        && editText.getText().length() > 0) {
                    ClipData clip = ClipData.newPlainText(
                            getContext().getString(R.string.app_name),
                            editText.getText().toString());
                    clipboardManager.setPrimaryClip(clip);
                    ToastUtils.showToast(R.string.copy_complete, Toast.LENGTH_SHORT);
                }
                ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.COPY, PageState.HALF);
                break;
            case R.id.dest_lang:
            case R.id.source_lang:
                // Dialog mode 1 is opened from the source label and 2 from the target label. The
                // keyboard is hidden only if the dialog actually appeared.
                if (view.getId() == R.id.source_lang) {
                    languageSwitcher.showDialog(1);
                } else {
                    languageSwitcher.showDialog(2);
                }
                if (languageSwitcher.isShowing()) {
                    hideKeyboard();
                }
                break;
            case R.id.exchange_lang:
                animateExchangeLanguages();
                break;
            case R.id.fold_butn_group:
                // Passes the current unfold state, so an unfolded box animates down to
                // collapsedHeight and a folded one back up to editTextMaxHeight.
                animateFold(editText.isUnfoldState());
                break;
            case R.id.loudspeaker_image_button:
                // Offline, a toast is shown and the method returns before the click report.
                // Online, the source text is spoken in the source language's text-to-speech
                // locale.
                if (!onlineMode) {
                    ToastUtils.showToast(
                            getContext().getText(R.string.hint_function_online_available),
                            Toast.LENGTH_SHORT);
                    return;
                }
                if (editText.getText() != null && editText.getText().length() > 0) {
                    SpeechPlayManager.getInstance().speechPlay(null,
                            editText.getText().toString(),
                            loudspeakerImageButton.getDrawable(),
                            LanguageResourcesManager.getInstance(AppContextHolder.getContext())
                                    .getCurrentFromLanguage().getTextToSpeechLang(),
                            loudspeakerImageButton, null);
                }
                ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PLAY_ORIGIN_SENTENCE, PageState.HALF);
                break;
            case R.id.voice_translate_button:
                voiceAction.run();
                break;
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        Logger.info("AiTranslateCardViewShowControlWindow", "onResponse: " + response + ", type: " + tag);
        lookupSwapped = false;
        TranslationResultView resultView;
        // The response type is chosen by raw substring match on the JSON text, so it matches only
        // when there is no space around the colon. Dictionary with symbols, dictionary without,
        // and anything else map to three different beans and cards.
        if (response.contains("\"mode\":\"dictionary\"")) {
            if (response.contains("\"symbols\":[")) {
                Logger.debug("AiTranslateCardViewShowControlWindow", "onResponse: case--1");
                // An anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // the nested data bean despite erasure.
                Type type = new TypeToken<BaseTranslateResultBean<TranslateWordResultBean>>() {}.getType();
                BaseTranslateResultBean<TranslateWordResultBean> baseResult =
                        OkHttpUtils.getGson().fromJson(response, type);
                TranslateWordResultBean wordResult = baseResult.getData();
                lastWordResult = wordResult;
                if (wordResult == null) {
                    return;
                }
                // Exactly one symbol with a word name and no swap pending makes the word name be
                // queried again with pending set, and nothing is shown yet. The follow-up then
                // arrives as a symbols-free lookup and is swapped, as a sentence and is swapped in
                // showSentenceResult, or as another symbol result, which is shown because pending
                // is set.
                if (wordResult.getSymbols() != null && wordResult.getSymbols().size() > 0
                        && wordResult.getSymbols().size() == 1
                        && wordResult.getSymbols().get(0) != null
                        && !swapLanguagesPending) {
                    swapLanguagesPending = true;
                    TranslateWordResultBean.Symbols symbol =
                            wordResult.getSymbols().get(0);
                    if (!TextUtils.isEmpty(symbol.getWord_name())) {
                        translateInput(true, "text-translate", symbol.getWord_name());
                        return;
                    }
                }
                swapLanguagesPending = false;
                if (dictionaryView == null) {
                    dictionaryView = new DictionaryWordCard(getContext(), this);
                }
                dictionaryView.setCardAnimation(this);
                setLanguagesFromResult(wordResult.getFrom(), wordResult.getTo());
                dictionaryView.bindWordResult(wordResult);
                resultView = dictionaryView;
                ButtonClickReporter.INSTANCE.setRequestType(ButtonClickReporter.RequestType.WORD);
                InputFailureReporter.INSTANCE.reportFailure(true, "", ButtonClickReporter.RequestType.WORD);
            } else {
                Logger.debug("AiTranslateCardViewShowControlWindow", "onResponse: case--2");
                Type type = new TypeToken<BaseTranslateResultBean<LookWordResultBean>>() {}.getType();
                BaseTranslateResultBean<LookWordResultBean> baseResult =
                        OkHttpUtils.getGson().fromJson(response, type);
                if (wordLookupView == null) {
                    wordLookupView = new WordTranslationCard(getContext(), this);
                }
                wordLookupView.playStartAnimation(this);
                LookWordResultBean wordLookup = baseResult.getData();
                // Swapped follow-up: from and to are exchanged, and word_name and mtResult trade
                // places. From "a" to "b" with word X and result Y becomes from "b" to "a" with
                // word Y and result X. lookupSwapped lets openDetailsActivity undo it.
                if (swapLanguagesPending) {
                    swapLanguagesPending = false;
                    lookupSwapped = true;
                    wordLookup.setIsSecondTimeResult(true);
                    String tempFrom = wordLookup.getTo();
                    String tempTo = wordLookup.getFrom();
                    String tempWord = wordLookup.getWord_name();
                    String tempMt = wordLookup.getMtResult();
                    wordLookup.setFrom(tempFrom);
                    wordLookup.setTo(tempTo);
                    wordLookup.setMtResult(tempWord);
                    wordLookup.setWord_name(tempMt);
                }
                setLanguagesFromResult(wordLookup.getFrom(), wordLookup.getTo());
                wordLookupView.bindResult(wordLookup);
                // Only the word card schedules the edit layout measurement here. The sentence
                // branch does it inside showSentenceResult.
                addEditLayoutListener();
                resultView = wordLookupView;
                ButtonClickReporter.INSTANCE.setRequestType(ButtonClickReporter.RequestType.WORD);
                InputFailureReporter.INSTANCE.reportFailure(true, "", ButtonClickReporter.RequestType.WORD);
            }
        } else {
            Logger.debug("AiTranslateCardViewShowControlWindow", "onResponse: case--3");
            Type type = new TypeToken<BaseTranslateResultBean<TranslateResultBean>>() {}.getType();
            BaseTranslateResultBean<TranslateResultBean> baseResult =
                    OkHttpUtils.getGson().fromJson(response, type);
            TranslateResultBean sentenceResult = baseResult.getData();
            if (sentenceResult == null) {
                return;
            }
            showSentenceResult(sentenceResult);
            resultView = sentenceView;
            ButtonClickReporter.INSTANCE.setRequestType(ButtonClickReporter.RequestType.SENTENCE);
            InputFailureReporter.INSTANCE.reportFailure(true, "", ButtonClickReporter.RequestType.SENTENCE);
        }
        // All three branches end here, so history is saved and the card is swapped in the same way
        // for each.
        showResultView(resultView);
    }

    @Override
    public void onLocalResult(LocalTranslateResult result) {
        Logger.info("AiTranslateCardViewShowControlWindow", "onLocalResult: " + result);
        // Success is converted to the sentence bean and shown like an online sentence. At the
        // length limit a loading card is taken off and the list restored, and a toast shows 500 as
        // both plural quantity and argument. Other states show a local error over the loading
        // card.
        if (result.getState() == LocalTranslateState.SUCCESS) {
            showSentenceResult(result.toTranslateResultBean());
            showResultView(sentenceView);
            InputFailureReporter.INSTANCE.reportFailure(true, "", ButtonClickReporter.RequestType.SENTENCE);
        } else if (result.getState() == LocalTranslateState.TEXT_LENGTH_LIMIT) {
            if (currentView != null && currentView instanceof TranslationCardView) {
                cardContainer.removeView(currentView.getRootView());
                showAssociationalView(true);
            }
            Resources res = getContext().getResources();
            int limit = 500;
            ToastUtils.showToast(res.getQuantityString(R.plurals.text_translate_local_length_limit, limit, limit), Toast.LENGTH_SHORT);
            InputFailureReporter.INSTANCE.reportFailure(false, result.getState().getName(), ButtonClickReporter.RequestType.SENTENCE);
        } else {
            if (loadingView == null) {
                Logger.debug("AiTranslateCardViewShowControlWindow", "translationCardLoadingView is null");
                return;
            }
            if (currentView == null) {
                return;
            }
            loadingView.startAnimation(AiTranslateCardViewShowControlWindow.this);
            loadingView.showError(true);
            InputFailureReporter.INSTANCE.reportFailure(false, result.getState().getName(), ButtonClickReporter.RequestType.SENTENCE);
        }
    }

    /**
     * Stops speech first. NEW_TASK is needed to start an activity from a non-activity context, and
     * CLEAR_TASK starts the details activity on a fresh task. Type values: 1 for a lookup with any
     * swap undone, 2 for a symbol word result, 3 for an online sentence by text and pair, and 4
     * for an offline sentence passed whole.
     */
    public void openDetailsActivity(final Object result) {
        SpeechPlayManager.getInstance().onStopSpeechPlay();
        Intent intent = new Intent(getContext(), AITranslateDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (result instanceof LookWordResultBean) {
            LookWordResultBean wordBean = (LookWordResultBean) result;
            if (lookupSwapped) {
                lookupSwapped = false;
                String tempFrom = wordBean.getTo();
                String tempTo = wordBean.getFrom();
                String tempWord = wordBean.getWord_name();
                String tempMt = wordBean.getMtResult();
                wordBean.setFrom(tempFrom);
                wordBean.setTo(tempTo);
                wordBean.setMtResult(tempWord);
                wordBean.setWord_name(tempMt);
            }
            intent.putExtra(AITranslateDetailsActivity.KEY_RESULT_BEAN, wordBean);
            intent.putExtra(AITranslateDetailsActivity.KEY_TYPE, 1);
        } else if (result instanceof TranslateWordResultBean) {
            TranslateWordResultBean wordResult = (TranslateWordResultBean) result;
            intent.putExtra(AITranslateDetailsActivity.KEY_RESULT_BEAN, wordResult);
            intent.putExtra(AITranslateDetailsActivity.KEY_TYPE, 2);
        } else if (result instanceof TranslateResultBean && editText.getText() != null
                && editText.getText().length() > 0) {
            TranslateResultBean sentenceResult = (TranslateResultBean) result;
            if (!onlineMode) {
                intent.putExtra("translation_result", sentenceResult);
                intent.putExtra(AITranslateDetailsActivity.KEY_TYPE, 4);
            } else {
                intent.putExtra(AITranslateDetailsActivity.KEY_TEXT, editText.getText().toString());
                intent.putExtra(AITranslateDetailsActivity.KEY_FROM, sentenceResult.getFrom());
                intent.putExtra(AITranslateDetailsActivity.KEY_TO, sentenceResult.getTo());
                intent.putExtra(AITranslateDetailsActivity.KEY_TYPE, 3);
            }
        }
        getContext().startActivity(intent);
        detailsCallback.run();
    }

    /**
     * Opens one symbol's word as a type 3 text request with the given pair, plus the full-screen
     * flag under KEY_REQUEST_TYPE.
     */
    public void openSymbolDetails(TranslateWordResultBean.Symbols symbol, String from, String to,
            boolean isFullScreen) {
        SpeechPlayManager.getInstance().onStopSpeechPlay();
        Intent intent = new Intent(getContext(), AITranslateDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AITranslateDetailsActivity.KEY_TEXT, symbol.getWord_name());
        intent.putExtra(AITranslateDetailsActivity.KEY_TYPE, 3);
        intent.putExtra(AITranslateDetailsActivity.KEY_FROM, from);
        intent.putExtra(AITranslateDetailsActivity.KEY_TO, to);
        intent.putExtra(AITranslateDetailsActivity.KEY_REQUEST_TYPE, isFullScreen);
        getContext().startActivity(intent);
        detailsCallback.run();
    }

    /**
     * Reloads every themed drawable and color, because views keep the resources resolved under the
     * old mode. setCompoundDrawablesRelative uses existing bounds, so each arrow drawable gets its
     * intrinsic size first. The fold icon follows the box's unfold state, and only cards created
     * so far are re-themed.
     */
    public void refreshLayoutIfNightModeChanged() {
        Logger.error("testClickDatas", "wordTranslateNight");
        backButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_back));
        closeButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_close_new));
        exchangeLangButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_exchange_lang));
        sourceLang.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
        Drawable dropdownIcon = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
        dropdownIcon.setBounds(0, 0, dropdownIcon.getIntrinsicWidth(), dropdownIcon.getIntrinsicHeight());
        sourceLang.setCompoundDrawablesRelative(null, null, dropdownIcon, null);
        destLang.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
        Drawable destIcon = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
        destIcon.setBounds(0, 0, destIcon.getIntrinsicWidth(), destIcon.getIntrinsicHeight());
        destLang.setCompoundDrawablesRelative(null, null, destIcon, null);
        editTextGroup.setBackground(getContext().getDrawable(R.drawable.edit_text_group_layout_bg));
        editText.setTextColor(getContext().getColor(R.color.edit_text_content_color));
        editText.setHintTextColor(getContext().getColor(R.color.edit_text_hint_color));
        voiceTranslateButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_mic));
        clearEditTextButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_clear));
        viewLine.setBackgroundColor(getContext().getColor(R.color.word_translate_line_color));
        if (editText.isUnfoldState()) {
            foldImageButton.setImageResource(R.drawable.ic_word_translate_machine_fold_bg);
        } else {
            foldImageButton.setImageResource(R.drawable.ic_word_translate_machine_unfold_bg);
        }
        foldTextButton.setTextColor(getContext().getColor(R.color.fold_text_butn_colot));
        setupTouchFeedback();
        if (loadingView != null) {
            loadingView.applyTheme();
        }
        if (associationalView != null) {
            associationalView.applyTheme();
        }
        if (wordLookupView != null) {
            wordLookupView.applyThemeColors();
        }
        if (dictionaryView != null) {
            dictionaryView.applyTheme();
        }
        if (sentenceView != null) {
            sentenceView.refreshColors();
        }
        WindowDismissHelper.getInstance().release(getContext());
    }

    /**
     * Recomputes the layout limits, then rebuilds the one-shot measurements for the visible card.
     * Pending listeners are removed first, because add* returns early while an old one is
     * registered, so measurements use the new maxHeight. The card's start animation is replayed. A
     * dictionary card only resizes its list.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isPad = MultiDisplayUtil.isPadLayout(AppContextHolder.getContext());
        updateLayoutForMode(isPad);
        if (currentView instanceof SentenceResultCard) {
            if (editLayoutListener != null) {
                editTextGroup.getViewTreeObserver().removeOnGlobalLayoutListener(editLayoutListener);
                editLayoutListener = null;
            }
            if (outerLayoutListener != null) {
                outerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(outerLayoutListener);
                outerLayoutListener = null;
            }
            addEditLayoutListener();
            addOuterLayoutListener();
            sentenceView.startCardAnimation(this);
        } else if (currentView instanceof WordTranslationCard) {
            if (editLayoutListener != null) {
                editTextGroup.getViewTreeObserver().removeOnGlobalLayoutListener(editLayoutListener);
                editLayoutListener = null;
            }
            addEditLayoutListener();
            wordLookupView.playStartAnimation(this);
        } else if (currentView instanceof DictionaryWordCard) {
            dictionaryView.refreshListHeight(isPad);
            dictionaryView.setCardAnimation(this);
        }
    }

    /**
     * Passing null makes translateInput read the text box.
     */
    public void translateCurrentText(Boolean enableTeach, String requestTag) {
        translateInput(enableTeach, requestTag, null);
    }

    /**
     * Does nothing before the first card or when the chosen text is empty. Given text is wrapped
     * as an Editable, otherwise the box is used. Online, the loading card is shown only for box
     * text, so a re-query keeps the current screen, and the request waits for the authorization
     * token. Offline goes through the local translator.
     */
    public void translateInput(Boolean enableTeach, String requestTag, String text) {
        if (currentView == null) {
            return;
        }
        unfoldEditText();
        Editable editableText = TextUtils.isEmpty(text) 
                ? editText.getText() 
                : Editable.Factory.getInstance().newEditable(text);
        if (editableText != null && editableText.length() == 0) {
            return;
        }
        String sourceLang = LanguageResourcesManager.getInstance(getContext()).getCurrentFromLanguage().getTranslationLang();
        String targetLang = LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang();
        if (onlineMode) {
            if (TextUtils.isEmpty(text)) {
                updateLoadingState();
            }
            EngineWrapper.getInstance().getAuthorization(
                    authHeader -> requestWordTranslation(editableText, sourceLang, targetLang, enableTeach, requestTag, authHeader));
            InputFailureReporter.INSTANCE.setFromWidget(false);
        } else {
            InputFailureReporter.INSTANCE.setFromWidget(true);
            translateText(String.valueOf(editableText), sourceLang, targetLang, "request_type_word");
        }
    }

    /**
     * Setting the text also runs afterTextChanged, which searches suggestions before a fresh
     * loading card replaces them. Online, the loading card shows its content state and the request
     * waits for a token. Offline uses the local translator.
     */
    public void translateSpokenText(String sourceLang, String targetLang, String text,
            Boolean enableTeach, String requestTag) {
        voiceRequested = true;
        editText.setText(text);
        editText.setSelection(text.length());
        resetLoadingViewState();
        if (onlineMode) {
            loadingView.showContent();
            CharSequence inputText = editText.getText();
            EngineWrapper.getInstance().getAuthorization(
                    authHeader -> requestSoundTranslation(inputText, sourceLang, targetLang, enableTeach, requestTag, authHeader));
            InputFailureReporter.INSTANCE.setFromWidget(false);
        } else {
            InputFailureReporter.INSTANCE.setFromWidget(true);
            translateText(text, sourceLang, targetLang, "request_type_sound");
        }
    }

    /**
     * A new instance is never on screen yet, so the switch always takes place and replaces any
     * earlier loading card, even a visible one.
     */
    private void resetLoadingViewState() {
        if (loadingView != null) {
            loadingView = null;
        }
        loadingView = new TranslationCardView(getContext());
        switchCurrentView(loadingView, null, null);
    }

    private void stopSpeechPlayback() {
        SpeechPlayManager.getInstance().onStopSpeechPlay();
    }

    /**
     * Over the suggestion list a no-network page is shown. Over a loading card, only when it shows
     * neither content nor loading. Over a result card, a no-network shimmer is shown instead.
     */
    private void showErrorState() {
        if (currentView instanceof AssociationalWordResultView) {
            resetLoadingViewState();
            loadingView.showNoNetwork();
        } else if (currentView instanceof TranslationCardView) {
            if (!loadingView.hasVisibleContent() && !loadingView.isAnyLoadingVisible()) {
                resetLoadingViewState();
                loadingView.showNoNetwork();
            }
        } else {
            resetLoadingViewState();
            loadingView.showShimmerNoNetwork(currentView.getRootView().getMeasuredHeight());
        }
    }

    /**
     * After the fresh loading card is in place, the loading style follows currentView's type:
     * details rows for the word card, list rows for the dictionary card, machine loading for the
     * sentence card, and plain content otherwise.
     */
    private void updateLoadingState() {
        resetLoadingViewState();
        if (currentView instanceof WordTranslationCard) {
            int itemCount = wordLookupView.getTotalItemCount();
            loadingView.showDetailsLoading(currentView.getRootView().getMeasuredHeight(), itemCount);
        } else if (currentView instanceof DictionaryWordCard) {
            loadingView.showListLoading(dictionaryView.getAdapterItemCount());
        } else if (currentView instanceof SentenceResultCard) {
            loadingView.showMachineLoading();
        } else {
            loadingView.showContent();
        }
    }

    /**
     * Skips a card that is already shown. The previous card is removed before the new root is
     * added at index 0, so the container keeps one card and draws it beneath its other children.
     */
    private void swapCurrentView(TranslationResultView resultView) {
        if (resultView != null && !resultView.getRootView().isShown()) {
            if (currentView != null) {
                cardContainer.removeView(currentView.getRootView());
            }
            currentView = resultView;
            cardContainer.addView(resultView.getRootView(), 0);
        }
    }

    // A trailing newline acts as a submit action instead of a line break
    InputFilter newlineFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, 
                Spanned dest, int dstart, int dend) {
            // Works on the whole inserted source and ignores start and end. Text without a
            // newline, or whose last newline is not its final character, passes through unchanged.
            String sourceStr = source.toString();
            int newlineIndex = sourceStr.lastIndexOf("\n");
            int totalLength = sourceStr.length();
            int lastIndex = totalLength - 1;
            if (newlineIndex == -1 || lastIndex != newlineIndex) {
                return source;
            }
            // With other text and a changed flag it translates and returns the source up to and
            // including that newline, so "cat\n" stays "cat\n". Otherwise every newline is
            // stripped after hiding the keyboard, so "cat\n" becomes "cat" and "\n" becomes empty.
            if (!TextUtils.isEmpty(sourceStr.replace("\n", ""))) {
                if (editText != null && editText.isTextContentChange()) {
                    editText.setTextContentChange(false);
                    hideKeyboard();
                    translateCurrentText(true, "text-translate");
                    int endPos;
                    if (newlineIndex == lastIndex) {
                        endPos = newlineIndex + 1;
                    } else {
                        endPos = totalLength;
                    }
                    return sourceStr.substring(0, endPos);
                }
                hideKeyboard();
                return sourceStr.replace("\n", "");
            }
            hideKeyboard();
            return sourceStr.replace("\n", "");
        }
    };
}
