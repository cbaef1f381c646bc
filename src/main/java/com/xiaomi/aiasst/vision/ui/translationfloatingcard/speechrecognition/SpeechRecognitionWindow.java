/*
 * Captures speech in a floating card, shows the recognized text and passes it on for translation.
 * Views are bound in findViewById. The constructor wires the click handlers and a
 * SpeechRecognitionManager, which reports back through the listener callbacks below. The latest
 * recognized string is kept as the tag of the hint TextView: result callbacks write it, reset
 * paths clear it to null, and requestTranslationResult reads it to decide between translating and
 * showing a no-speech hint. The start and complete buttons swap visibility to mark idle versus
 * listening. Language changes go through LanguageResourcesManager, are saved to AiPrefs, and
 * restart recognition.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.dialog.SwitchLanguageDialog;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive.VoiceWaveView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.shortcutmanager.CreateShortcutManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.BaseAiTranslateChildWindowEvent;
import com.xiaomi.aiasst.vision.ui.wordstrans.LifecycleConstraintLayout;
import com.xiaomi.aiasst.vision.ui.wordstrans.WordsHelper;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import app.util.NetworkTypeUtil;
import app.util.AiPrefs;

import miuix.animation.Folme;

/**
 * Also acts as the recognition result listener and the wave-hiding action, so the manager and
 * other windows call straight into this view state.
 */
public class SpeechRecognitionWindow extends BaseAiTranslateChildWindowEvent
        implements SpeechRecognitionManager.SpeechRecognitionResultListener, HideVoiceWaveViewAction,
        View.OnClickListener {
    /**
     * Runs when back is pressed and the card was opened from AiTranslateCardViewShowControlWindow.
     */
    private final Action backCardViewShowControlWindow;
    /**
     * Runs when back is pressed and the card was opened from AiTranslateControlFloatWindow.
     */
    private final Action backControlFloatWindowAction;
    private final Action hideCurrentWindowAction;
    /**
     * Receives the recognized string once the user finishes speaking or recognition stops with
     * text present.
     */
    private final RequestTranslationResultAction requestTranslationResultAction;

    private TextView speechRecognitionHintText;
    private ImageButton startSpeechButton;
    private TextView completeSpeechButton;
    private VoiceWaveView voiceWaveView;

    private ImageView backButton;
    private ImageView closeButton;
    private SwitchLanguageDialog switchLanguageDialog;

    private TextView sourceLangView;
    private TextView destLangView;

    private ImageView exchangeLanguageButton;

    private SpeechRecognitionManager speechRecognitionManager;

    /**
     * Simple name of the window that opened this card; onClick compares it to pick the back
     * action.
     */
    private String lastClassName;

    private LifecycleConstraintLayout mConstrainLayout;

    public SpeechRecognitionWindow(Context context, Action backCardViewShowControlWindow,
            Action backControlFloatWindowAction, Action hideCurrentWindowAction,
            RequestTranslationResultAction requestTranslationResultAction) {
        super(context);
        this.backCardViewShowControlWindow = backCardViewShowControlWindow;
        this.backControlFloatWindowAction = backControlFloatWindowAction;
        this.hideCurrentWindowAction = hideCurrentWindowAction;
        this.requestTranslationResultAction = requestTranslationResultAction;

        // These touch effects and listeners need the view fields to be set before this body runs,
        // since findViewById is where they are assigned.
        Folme.useAt(exchangeLanguageButton).touch().setScale(1.2f).handleTouchOf(exchangeLanguageButton);
        Folme.useAt(completeSpeechButton).touch()
                .setScale(1f)
                .handleTouchOf(completeSpeechButton);

        Folme.useAt(startSpeechButton).touch()
                .setScale(1f)
                .handleTouchOf(startSpeechButton);

        startSpeechButton.setOnClickListener(this);
        completeSpeechButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sourceLangView.setOnClickListener(this);
        destLangView.setOnClickListener(this);
        exchangeLanguageButton.setOnClickListener(this);

        // The manager is given this window as its listener, so recognition events come back to the
        // callbacks below.
        this.speechRecognitionManager = new SpeechRecognitionManager(getContext(), this);
        // On first use the language pair is set up asynchronously. The callback registers the
        // network listener and refreshes the labels, which also starts recognition.
        if (!LanguageResourcesManager.isInitialize()) {
            LanguageResourcesManager.getInstance(getContext())
                    .setCurrentLanguage(getContext(), null, new Action() {
                        @Override
                        public void run() {
                            speechRecognitionManager.registerNetworkListener();
                            updateLanguageTextView();
                        }
                    });
        }
        // Bound to the layout's lifecycle. A true value ends the session as if nothing was said
        // and drops the network listener.
        LiveDataBus.get().with("card_voice_start", Boolean.class).observe(mConstrainLayout, aBoolean -> {
            if (aBoolean) {
                unRecognitionVoice(R.string.speech_recognition_card_no_speech_text, "no_sound");
                speechRecognitionManager.unregisterNetworkListener();
            }
        });
    }

    /**
     * Hides this window and reports the status change to AiTranslateHandleControl; used by the
     * close button.
     */
    private final Action recyclingWindowStopServiceAction = new Action() {
        @Override
        public void run() {
            hideCurrentWindowAction.run();
            AiTranslateHandleControl.getInstance(getContext()).notifyATWindsStatusChanged(5, 4, null);
        }
    };

    @Override
    protected void findViewById() {
        speechRecognitionHintText = getInflate().findViewById(R.id.speech_recognition_hint_text);
        startSpeechButton = getInflate().findViewById(R.id.start_speech_button);
        completeSpeechButton = getInflate().findViewById(R.id.complete_speech_button);
        voiceWaveView = getInflate().findViewById(R.id.voice_wave_view);
        backButton = getInflate().findViewById(R.id.back_button);
        closeButton = getInflate().findViewById(R.id.close_button);
        // The language views and the exchange button are looked up through getCurrentView rather
        // than getInflate.
        sourceLangView = getCurrentView().findViewById(R.id.source_lang);
        destLangView = getCurrentView().findViewById(R.id.dest_lang);
        exchangeLanguageButton = getCurrentView().findViewById(R.id.exchange_lang);
        mConstrainLayout = getInflate().findViewById(R.id.constraint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Recognition is stopped before leaving. If lastClassName matches neither name, no
                // back action runs.
                resetState();
                if (lastClassName.equals("AiTranslateCardViewShowControlWindow"))
                    backCardViewShowControlWindow.run();
                else if (lastClassName.equals("AiTranslateControlFloatWindow"))
                    backControlFloatWindowAction.run();
                break;
            case R.id.close_button:
                resetState();
                // The recycling action runs here only when the shortcut check returns true; the
                // action is also handed to the check itself.
                if (CreateShortcutManager
                        .getInstance()
                        .checkWhetherAlreadyCreateShortcut(getContext(), recyclingWindowStopServiceAction))
                    recyclingWindowStopServiceAction.run();
                break;
            case R.id.source_lang:
            case R.id.dest_lang:
                showSwitchLanguageDiaLog(v.getId());
                break;
            case R.id.exchange_lang:
                // The swap completes in a callback. Labels are refreshed first, which restarts
                // recognition, and then the new pair is saved to AiPrefs.
                LanguageResourcesManager.getInstance(getContext()).exchangeLanguageResources(new Action() {
                    @Override
                    public void run() {
                        updateLanguageTextView();
                        AiPrefs.setFromLang(LanguageResourcesManager
                                .getInstance(getContext())
                                .getCurrentFromLanguage()
                                .getTranslationLang());
                        AiPrefs.setToLang(LanguageResourcesManager
                                .getInstance(getContext())
                                .getCurrentToLanguage()
                                .getTranslationLang());
                    }
                });
                break;
            case R.id.start_speech_button:
                // The network listener is registered before starting, so the stop paths that
                // unregister it always have a matching registration.
                speechRecognitionManager.registerNetworkListener();
                startSpeechRecognition();
                break;
            case R.id.complete_speech_button:
                // 走说话方式翻译逻辑
                if (requestTranslationResult()) {
                    stopSpeechRecognition();
                } else {
                    unRecognitionVoice(R.string.speech_recognition_card_no_speech_text, "no_sound");
                    speechRecognitionManager.unregisterNetworkListener();
                }
                break;
            default:
                break;
        }
    }

    private void showSwitchLanguageDiaLog(int id) {
        // The dialog is created once and reused, so its callback is shared by both the source and
        // target labels.
        if (switchLanguageDialog == null) {
            switchLanguageDialog = new SwitchLanguageDialog(getContext(), new Action() {
                @Override
                public void run() {
                    // The start flag is cleared before updateLanguageTextView, which then starts a
                    // fresh recognition in the newly chosen language.
                    speechRecognitionManager.setStartRecognition(false);
                    updateLanguageTextView();
                    AiPrefs.setFromLang(LanguageResourcesManager
                            .getInstance(getContext())
                            .getCurrentFromLanguage()
                            .getTranslationLang());
                    AiPrefs.setToLang(LanguageResourcesManager
                            .getInstance(getContext())
                            .getCurrentToLanguage()
                            .getTranslationLang());
                }
            });
        }

        // 1 = source language, 2 = target language
        if (id == R.id.source_lang) {
            switchLanguageDialog.setCurrentSwitchLangId(1);
        } else {
            switchLanguageDialog.setCurrentSwitchLangId(2);
        }
    }

    /**
     * Colours and bolds the whole recognized string. An empty string would give spans over 0 to 0,
     * but onSpeechRecognitionResultText never passes one.
     */
    private Spanned getRecognitionResultText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getColor(R.color.speech_recognition_hint_text_color)), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the prompt followed by the source language name, styling only the name. For example,
     * a prompt of length 11 followed by a 7-character name places both spans over positions 11 to
     * 18.
     */
    private Spanned getHintContentText() {
        String sayDefaultText = getContext().getString(R.string.speech_recognition_please_say_text);
        String languageText = LanguageResourcesManager
                .getInstance(getContext())
                .getCurrentFromLanguage()
                .getLanguageName();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(sayDefaultText);
        spannableString.append(languageText);
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getColor(R.color.speech_recognition_hint_text_color)),
                sayDefaultText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD), sayDefaultText.length(),
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Every label refresh ends by starting recognition, so any language change immediately listens
     * in the new source language.
     */
    private void updateLanguageTextView() {
        sourceLangView.setText(LanguageResourcesManager
                .getInstance(getContext())
                .getCurrentFromLanguage()
                .getLanguageName());
        destLangView.setText(LanguageResourcesManager
                .getInstance(getContext())
                .getCurrentToLanguage()
                .getLanguageName());
        startSpeechRecognition();
    }

    /**
     * Returns the card to its idle state and clears the stored text so a later complete press
     * cannot resend old text. A null type skips the tracking event.
     */
    private void unRecognitionVoice(int hintResourceId, String tyep) {
        stopSpeechRecognition();
        speechRecognitionHintText.setTag(null);
        speechRecognitionHintText.setText(hintResourceId);
        completeSpeechButton.setVisibility(View.INVISIBLE);
        startSpeechButton.setVisibility(View.VISIBLE);
        if (tyep != null) {
            OneTrackHelper.recordTranslationResult(false, tyep, "request_type_sound");
        }
    }

    /**
     * Does nothing when the layout is not on screen. The work is posted to the hint view's message
     * queue so it runs on the UI thread even when called from elsewhere.
     */
    public void resetState() {
        if (getInflate().isShown()) {
            speechRecognitionHintText.post(() -> {
                speechRecognitionManager.unregisterNetworkListener();
                stopSpeechRecognition();
                speechRecognitionHintText.setTag(null);
                speechRecognitionHintText.setText(R.string.speech_recognition_card_no_speech_text);
                completeSpeechButton.setVisibility(View.INVISIBLE);
                startSpeechButton.setVisibility(View.VISIBLE);
            });
        }
    }

    private void startSpeechRecognition() {
        // If a recognition is already recording, it is stopped and a new manager replaces the old
        // one. The network listener is moved to the new instance so the old manager no longer
        // receives it.
        if (WordsHelper.getInstance().isRecording()) {
            speechRecognitionManager.unregisterNetworkListener();
            WordsHelper.getInstance().stopRecognition(true);
            speechRecognitionManager = new SpeechRecognitionManager(getContext(), this);
            speechRecognitionManager.registerNetworkListener();
        }
        WordsHelper.getInstance().setRecognizer(null);
        // Without a network, recognition is not started at all and the no-internet hint and
        // tracking event are shown instead.
        boolean netWork = NetworkTypeUtil.isNetworkAvailable(getContext());
        if (netWork) {
            speechRecognitionManager.notifyManagerStartSpeechRecognition();
            // State 1 on start, 2 when text arrives and 4 on stop; hideVoiceWaveView relies on 4
            // meaning already stopped.
            voiceWaveView.setWaveViewState(1);
            speechRecognitionHintText.setText(getHintContentText());
            // The prompt is a Spanned, so the link movement method is set along with it.
            speechRecognitionHintText.setMovementMethod(LinkMovementMethod.getInstance());
            startSpeechButton.setVisibility(View.INVISIBLE);
            completeSpeechButton.setVisibility(View.VISIBLE);
        } else {
            unRecognitionVoice(R.string.speech_recognition_card_not_network_text, "no_internet");
        }
    }

    private void stopSpeechRecognition() {
        speechRecognitionManager.notifyManagerStopSpeechRecognition();
        voiceWaveView.setWaveViewState(4);
    }

    @Override
    public void startRecognitionNotifyViewRefresh() {
        // An invisible complete button means the card is idle. Restarting only then avoids
        // starting a second session while one is running.
        if (completeSpeechButton.getVisibility() == View.INVISIBLE) {
            startSpeechRecognition();
        }
    }

    @Override
    public void onSpeechRecognitionResultText(String text) {
        // Null or empty results, and results that arrive while the hint is hidden, are dropped, so
        // the stored tag keeps the last non-empty text.
        if (text != null && text.length() > 0 && speechRecognitionHintText.isShown()) {
            voiceWaveView.setWaveViewState(2);
            speechRecognitionHintText.post(() -> {
                Spanned recognizedText = getRecognitionResultText(text);
                // The plain string goes in the tag for requestTranslationResult, while the styled
                // copy is what is displayed.
                speechRecognitionHintText.setTag(text);
                speechRecognitionHintText.setText(recognizedText);
            });
        }
    }

    @Override
    public void onError(String error) {
        // The type is null so that unRecognitionVoice records nothing. A failure event is logged
        // only when the network is up, since no-network cases are reported elsewhere.
        unRecognitionVoice(R.string.recognition_error_text, null);
        if (NetworkTypeUtil.isNetworkAvailable(getContext())) {
            OneTrackHelper.recordTranslationResult(false, "speech_recognition_failed", "request_type_sound");
        }
    }

    @Override
    public void stopRecognitionNotifyViewRefresh() {
        voiceWaveView.setWaveViewState(4);
        // Posted so the tag written by a result posted just before is already set when it is
        // checked.
        speechRecognitionHintText.post(() -> {
            if (!requestTranslationResult()) {
                // Only the networked branch drops the network listener; offline, it stays
                // registered.
                if (NetworkTypeUtil.isNetworkAvailable(getContext())) {
                    unRecognitionVoice(R.string.speech_recognition_card_no_speech_text, "no_sound");
                    speechRecognitionManager.unregisterNetworkListener();
                } else {
                    unRecognitionVoice(R.string.speech_recognition_card_not_network_text, "no_internet");
                }
            }
        });
    }

    private Boolean requestTranslationResult() {
        Object textSpanned = speechRecognitionHintText.getTag();
        // Anything but a non-empty String, including the null set by the reset paths, counts as no
        // speech.
        if (textSpanned instanceof String && ((String) textSpanned).length() > 0) {
            requestTranslationResultAction.run((String) textSpanned);
            return true;
        }
        return false;
    }

    /**
     * Labels are rewritten only when the stored name differs from what is shown. The stored text
     * is cleared, and if languages are initialized the start button click is replayed to begin
     * listening.
     */
    public void resetView() {
        LanguageResourcesBean fromLanguageResources =
                LanguageResourcesManager
                        .getInstance(getContext())
                        .getCurrentFromLanguage();
        if (fromLanguageResources != null) {
            if (!fromLanguageResources.getLanguageName().contentEquals(sourceLangView.getText())) {
                sourceLangView.setText(fromLanguageResources.getLanguageName());
            }
        }
        LanguageResourcesBean toLanguageResources =
                LanguageResourcesManager
                        .getInstance(getContext())
                        .getCurrentToLanguage();
        if (toLanguageResources != null) {
            if (!toLanguageResources.getLanguageName().contentEquals(destLangView.getText())) {
                destLangView.setText(toLanguageResources.getLanguageName());
            }
        }
        speechRecognitionHintText.setTag(null);
        if (LanguageResourcesManager.isInitialize()) {
            onClick(startSpeechButton);
        }
    }

    public void setLastClassName(String lastClassName) {
        this.lastClassName = lastClassName;
    }

    @Override
    public void hideVoiceWaveView() {
        // Skipped when the wave is already in the stopped state, so an idle card does not log a
        // second no-sound event.
        if (voiceWaveView.getWaveViewState() != 4) {
            unRecognitionVoice(R.string.speech_recognition_card_no_speech_text, "no_sound");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.speech_recognition_view_layout;
    }

    @Override
    public void refreshLayoutIfNightModeChanged() {
        // Drawables and colours are fetched again so they resolve against the current night mode
        // configuration.
        backButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_back));
        closeButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_close_new));

        exchangeLanguageButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_exchange_lang));

        sourceLangView.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
        Drawable sourceDrawable = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
        // setCompoundDrawablesRelative draws using the drawable's own bounds, so they are set to
        // its intrinsic size first.
        sourceDrawable.setBounds(0, 0, sourceDrawable.getIntrinsicWidth(),
                sourceDrawable.getIntrinsicHeight());
        sourceLangView.setCompoundDrawablesRelative(null, null, sourceDrawable, null);

        destLangView.setTextColor(getContext().getColor(R.color.switch_lang_text_view_color));
        Drawable destDrawable = getContext().getDrawable(R.drawable.ic_switch_lang_arrow);
        destDrawable.setBounds(0, 0, destDrawable.getIntrinsicWidth(),
                destDrawable.getIntrinsicHeight());
        destLangView.setCompoundDrawablesRelative(null, null, destDrawable, null);

        completeSpeechButton.setTextColor(getContext().getColor(R.color.complete_speech_button_text_color));
        completeSpeechButton.setBackgroundResource(R.drawable.complete_voice_button_bg);
        speechRecognitionHintText
                .setTextColor(getContext().getColor(R.color.translation_details_category_text_color));

        // Replaces whatever is displayed with the prompt, but the stored tag text is left
        // unchanged.
        speechRecognitionHintText.setText(getHintContentText());
    }
}
