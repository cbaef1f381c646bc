/*
 * Shows one translated sentence in a floating card and lets the user copy it, hear it, or drag the
 * card. bindResult fills the text and shrinks the font once the text has laid out past four lines.
 * It shows the speaker button only for target languages the language manager reports as speakable.
 * Copy and speaker clicks go through onClick, and swipes on the gesture bar either close the card
 * or open details through the control window. adjustHeightToWindow, prepareAnimation and
 * updateAnimationHeight size the card against the window. The view fields are assigned only in
 * bindViews, so the other methods rely on it having run first.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.MaxHeightNestedScrollView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.GestureDragListener;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationLinearLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.CustomAnimationFrameLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseTranslationCard;

import network.AppNetworkMonitor;

import animation.AnimationParams;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;

import miuix.animation.Folme;
import miuix.animation.FolmeStyle;
import miuix.animation.property.ViewProperty;
import miuix.springback.view.SpringBackLayout;
import miuix.view.HapticCompat;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import app.util.ToastUtils;

import app.track2.TranslateFeature;
import app.track2.PageState;
import app.track2.ButtonClickReporter;

import app.view.styleable.AppContextHolder;

public class SentenceResultCard extends BaseTranslationCard implements View.OnClickListener {

    private ImageView copyButton;
    private ImageView loudspeakerButton;
    private TextView sentenceResultText;
    private TextView appNameText;
    /**
     * Looked up once in the constructor; onClick skips copying when it is null.
     */
    private ClipboardManager clipboardManager = null;
    private ConstraintLayout utilsLayout;
    private SpringBackLayout springBackLayout;
    private MaxHeightNestedScrollView scrollView;
    private LinearLayout gestureBar;
    /**
     * Root view height captured by prepareAnimation; updateAnimationHeight adds the drag distance
     * to it.
     */
    private int cachedHeight;
    /**
     * Last bound result, reused by refreshColors, the positive swipe and getSubtitle.
     */
    private TranslateResultBean translateResult;
    private AiTranslateCardViewShowControlWindow controlWindow;

    public SentenceResultCard(Context context, AiTranslateCardViewShowControlWindow controlWindow) {
        super(context);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.controlWindow = controlWindow;
    }

    /**
     * Sets the same touch tint on both icons; refreshColors calls this again so a theme change
     * picks up the new tint color.
     */
    private void setupIconTouchFeedback() {
        int iconTint = AppContextHolder.getContext().getColor(R.color.folme_button_small_icon_tint_color);

        Folme.useAt(copyButton).touch().setTint(iconTint).handleTouchOf(copyButton);
        Folme.useAt(loudspeakerButton).touch().setTint(iconTint).handleTouchOf(loudspeakerButton);
    }


    private void setupGestureBarListener() {
        // Attaches only when the card view exists, the bar has a parent and a control window is
        // set. bindResult calls this on every bind, so each call replaces the previous touch
        // listener.
        if (getCardView() == null || gestureBar.getParent() == null || controlWindow == null) return;
        gestureBar.setOnTouchListener(new GestureDragListener() {
            @Override
            protected int getBaseOffset() {
                // The drag measures from the spring-back area's current height, while the whole
                // card height serves as the scroll base.
                return springBackLayout.getMeasuredHeight();
            }

            @Override
            protected int getBaseScroll() {
                return getCardView().getMeasuredHeight();
            }

            @Override
            protected void setPosition(int newHeight, int newEditTextBoxHeight) {
                // The edit box height goes to the control window, while the spring-back area is
                // set to newHeight at once, without an animated transition.
                controlWindow.setEditTextHeight(newEditTextBoxHeight);
                Folme.useAt(springBackLayout).state().setTo(ViewProperty.HEIGHT, newHeight);
            }

            @Override
            protected void setDragging(boolean disallow) {
                // Keeps the parent from stealing touches while the bar is being dragged.
                gestureBar.getParent().requestDisallowInterceptTouchEvent(disallow);
            }

            @Override
            protected void onNegativeSwipe() {
                // Haptic feedback fires before the close request, and only the control window
                // decides how closing happens.
                HapticCompat.performHapticFeedback(gestureBar, 13);
                if (controlWindow != null) {
                    controlWindow.onCloseClicked();
                }
            }

            @Override
            protected void onPositiveSwipe() {
                HapticCompat.performHapticFeedback(gestureBar, 13);
                if (controlWindow != null) {
                    // Passes the last bound result, which is null if bindResult never ran.
                    controlWindow.openDetailsActivity(translateResult);
                }
                ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.DROP_DOWN, PageState.HALF);
            }
        });
    }

    /**
     * Callback handed to the speech player, which stores the bean on the text view as its tag.
     */
    private void setSentenceTag(TextToSpeechResultBean bean) {
        sentenceResultText.setTag(bean);
    }

    private void adjustTextSize() {
        // getLineCount is only meaningful after layout, which is why bindResult posts this call.
        // Text over four lines switches to the font_px_44 dimension, given in raw pixels.
        if (sentenceResultText.getLineCount() > 4) {
            sentenceResultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.getContext().getResources().getDimension(R.dimen.font_px_44));
        }
    }

    private void speakSentence() {
        // Playback needs the network; when offline, a toast is shown and nothing plays.
        if (!AppNetworkMonitor.INSTANCE.isConnected()) {
            ToastUtils.show(getContext().getText(R.string.hint_function_online_available), Toast.LENGTH_SHORT);
            return;
        }

        CharSequence text = sentenceResultText.getText();
        if (text == null) {
            return;
        }

        // Sends the visible text, the speaker icon's drawable, the target language's speech code
        // and the text view, with setSentenceTag as the callback.
        SpeechPlayManager.getInstance().speechPlay(
                null,
                text,
                loudspeakerButton.getDrawable(),
                LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTextToSpeechLang(),
                sentenceResultText,
                this::setSentenceTag
        );
    }

    /**
     * Reapplies the text colors and touch tint, then rebinds the last result so its text and
     * typeface are set again.
     */
    public void refreshColors() {
        sentenceResultText.setTextColor(getContext().getColor(R.color.text_view_default_color));
        appNameText.setTextColor(getContext().getColor(R.color.word_translate_app_name_text_color));

        setupIconTouchFeedback();

        if (translateResult != null) {
            bindResult(translateResult);
        }
    }


    /**
     * The cast assumes the card's root view is an AnimationLinearLayout, as do the other height
     * methods.
     */
    public void startCardAnimation(AnimationParams params) {
        ((AnimationLinearLayout)getCardView()).setStartAnimation(params);
    }

    /**
     * The bean is stored before the empty check, so even an empty result becomes current for
     * subtitles and swipes.
     */
    public void bindResult(TranslateResultBean bean) {
        setupGestureBarListener();
        translateResult = bean;
        String mode = bean.getMode();
        String resultText = bean.getResult();
        bean.getFrom();

        // A result equal to the mode string counts as the same language. Playback is offered
        // only when isSpeakable(to) holds.
        boolean isSameLanguage = mode.equals(resultText);

        // A null or empty result hides the text and returns early, leaving the speaker button as
        // it was.
        if (TextUtils.isEmpty(resultText)) {
            sentenceResultText.setVisibility(View.GONE);
            return;
        }

        sentenceResultText.setVisibility(View.VISIBLE);
        sentenceResultText.setText(resultText);
        sentenceResultText.setTypeface(Typeface.create("mipro-demibold", Typeface.NORMAL));
        // Posted so the line count is read after the new text has been laid out.
        sentenceResultText.post(this::adjustTextSize);

        // The speaker button depends only on the target language, not on the text.
        if (!LanguageResourcesManager.getInstance(getContext()).isSpeakable(bean.getTo())) {
            loudspeakerButton.setVisibility(View.GONE);
        } else {
            loudspeakerButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Waits for the next global layout so all heights are measured, then removes the listener so
     * the sizing runs once per call.
     */
    public void adjustHeightToWindow(int topInset, int windowHeight) {
        Resources resources = AppContextHolder.getContext().getResources();

        gestureBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // newHeight is the fixed chrome around the content: utility row, app name and
                // gesture bar plus three spacing dimensions; the spring-back content height is
                // added on top.
                int newHeight = utilsLayout.getHeight() +
                        resources.getDimensionPixelSize(R.dimen.px_44) +
                        appNameText.getHeight() +
                        resources.getDimensionPixelSize(R.dimen.px_39) +
                        gestureBar.getHeight() +
                        resources.getDimensionPixelSize(R.dimen.px_22);

                int totalHeight = newHeight + springBackLayout.getHeight();

                // Example: chrome 300, content 1500, inset 100, window 1800 gives 1900 > 1800. The
                // scroll view is then capped at 1800 − 400 = 1400 and the card set to 1700.
                // Without overflow, the card takes the full total.
                if (totalHeight + topInset > windowHeight) {
                    int targetHeight = windowHeight - (topInset + newHeight);
                    scrollView.setMaxHeight(targetHeight);
                    ((AnimationLinearLayout)getCardView()).setCurrentHeight(targetHeight + newHeight);
                } else {
                    ((AnimationLinearLayout)getCardView()).setCurrentHeight(totalHeight);
                }
                gestureBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public String getSubtitle() {
        // Only a non-empty machine translation counts as a subtitle; otherwise null.
        if (translateResult != null && translateResult.getMtResult() != null && translateResult.getMtResult().length() > 0) {
            return translateResult.getMtResult();
        }
        return null;
    }

    @Override
    protected void bindViews() {
        sentenceResultText = getCardView().findViewById(R.id.sentence_result_title_text);
        copyButton = getCardView().findViewById(R.id.copy_image_button);
        loudspeakerButton = getCardView().findViewById(R.id.loudspeaker_image_button);
        appNameText = getCardView().findViewById(R.id.app_name_txt);
        utilsLayout = getCardView().findViewById(R.id.constraint_utils_layout);
        springBackLayout = getCardView().findViewById(R.id.springBackView);
        scrollView = getCardView().findViewById(R.id.nestedScrollView);
        gestureBar = getCardView().findViewById(R.id.gesture_bar);

        appNameText.setText(getContext().getString(R.string.app_name));
        setupIconTouchFeedback();

        copyButton.setOnClickListener(this);
        loudspeakerButton.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down folds the edit box; scrolling back up leaves it as it is.
                if (scrollY > oldScrollY) {
                    if (controlWindow != null) {
                        controlWindow.foldEditText();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.translation_sentence_layout;
    }

    @Override
    public void onClick(View v) {
        // Copies whatever the text view currently shows, labelled with the app name, then toasts
        // and reports the click.
        if (v.getId() == R.id.copy_image_button && clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getContext().getString(R.string.app_name), sentenceResultText.getText()));
            ToastUtils.showToastResId(R.string.copy_complete, Toast.LENGTH_SHORT);
            ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.COPY, PageState.HALF);
        } else if (v.getId() == R.id.loudspeaker_image_button) {
            // The click is reported even when speakSentence returns early because the device is
            // offline.
            speakSentence();
            ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PLAY_SENTENCE, PageState.HALF);
        }
    }


    public void prepareAnimation(CustomAnimationFrameLayout rootView, int statusBarHeight, int screenHeight, boolean isPortrait) {
       ViewGroup rootContainer = getCardView();
        // Does nothing until the views and the root exist; otherwise it resets the card animation
        // and records the root's height as the drag base.
        if (rootContainer == null || rootView == null || scrollView == null) {
            return;
        }
        ((AnimationLinearLayout) rootContainer).resetAnimation();
        cachedHeight = rootView.getHeight();
    }


    public void updateAnimationHeight(CustomAnimationFrameLayout rootView, float rawY, float downY, boolean isFloating) {
        if (rootView == null || springBackLayout == null || scrollView == null) {
            return;
        }
        ViewGroup rootContainer = getCardView();
        // In floating mode, resizing happens only when the text is at least as tall as the
        // spring-back area; otherwise every drag resizes.
        if (rootContainer != null && (!isFloating || sentenceResultText.getHeight() >= springBackLayout.getHeight())) {
            // Example: cachedHeight 800, downY 400, rawY 520 gives 920 for both the card and the
            // root, and the scroll view cap follows the spring-back height.
            float newHeight = cachedHeight + (rawY - downY);
            Folme.useAt(rootContainer).state().setTo(ViewProperty.HEIGHT, newHeight);
            Folme.useAt(rootView).state().setTo(ViewProperty.HEIGHT, newHeight);
            scrollView.setMaxHeight(springBackLayout.getHeight());
        }
    }
}
