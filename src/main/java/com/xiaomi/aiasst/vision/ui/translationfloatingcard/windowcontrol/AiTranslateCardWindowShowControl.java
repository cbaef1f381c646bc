/*
 * Hosts three child screens in one floating card window (the control float window, the translation
 * card and the speech recognition window) and swaps them inside a single container FrameLayout.
 * Each screen is created lazily on its first show and then reused; the callbacks passed into each
 * screen route back here to switch screens, hide the window or recycle it. The root view's tag is
 * set to the name of the screen just added. Ui-mode and configuration changes are passed on to
 * whichever screens exist.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateControlFloatWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition.RequestTranslationResultAction;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition.SpeechRecognitionWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;

public class AiTranslateCardWindowShowControl extends TranslationCardWindowManager implements Action {

    private static final String TAG = "AiVision_" + AiTranslateCardWindowShowControl.class.getSimpleName();

    /**
     * Single host for the current screen; each show method removes the other screens' views before
     * adding one, so it holds one screen at a time.
     */
    private final FrameLayout container;

    private AiTranslateCardViewShowControlWindow aiTranslateCardViewShowControlWindow;
    private AiTranslateControlFloatWindow aiTranslateControlFloatWindow;
    private SpeechRecognitionWindow speechRecognitionWindow;
    /**
     * Supplied by the caller, passed to every child screen and run by recyclingWindow.
     */
    private final Action recyclingWindowAction;

    public AiTranslateCardWindowShowControl(Context context, Action recyclingWindowAction) {
        super(context);
        this.recyclingWindowAction = recyclingWindowAction;
        container = getViewGroup().findViewById(R.id.container);
        // Only when both stored coordinates are -1 is the float window added here; otherwise this
        // constructor adds no screen.
        if (getLatestX() == -1 && getLatestY() == -1) {
            showAiTranslateControlFloatWindow();
        }
        initSpeechRecognitionEngineWrapper();
    }

    private void initSpeechRecognitionEngineWrapper(){
        // Called only for its side effect of creating the engine singleton now; the returned
        // instance is discarded.
        EngineWrapper.getInstance();
    }

    /**
     * Shows the card, calls showAssociationalView(false), then requests the soft input, in that
     * order, once the card is in the container.
     */
    public void showAssociationWordResultView() {
        showAiTranslateCardViewShowControl();
        aiTranslateCardViewShowControlWindow.showAssociationalView(false);

        aiTranslateCardViewShowControlWindow.showSoftInput();
    }

    public void requestTranslationResult(String fromLang,String toLang,String content) {
        showAiTranslateCardViewShowControl();
        aiTranslateCardViewShowControlWindow.setFocusRequested(true);
        // A null or empty toLang falls back to the translation code of LanguageResourcesManager's
        // current target language; for example toLang "" with content "hello" translates into that
        // stored language, while any non-empty toLang is used as given.
        String actualToLang = TextUtils.isEmpty(toLang)?LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTranslationLang():toLang;
        aiTranslateCardViewShowControlWindow.translateSpokenText(fromLang,actualToLang,content,true,"text-translate");
    }

    /**
     * Returns to the control float window; given as this::run to the card screen and as this, an
     * Action, to the speech screen.
     */
    @Override
    public void run() {
        showAiTranslateControlFloatWindow();
    }

    @Override
    public void showAiTranslateFloatWindow() {
        SmartLog.i(TAG, "showAiTranslateFloatWindow, aiTranslateControlFloatWindow: " + aiTranslateControlFloatWindow);
        // Super runs first, then windowShowEvent is sent only if the float window has been
        // created.
        super.showAiTranslateFloatWindow();
        if (null != aiTranslateControlFloatWindow) {
            aiTranslateControlFloatWindow.windowShowEvent();
        }
    }

    private void showAiTranslateCardViewShowControl() {
        if (aiTranslateCardViewShowControlWindow == null) {
            // Created once, with callbacks in order: recycle the window, go back to the float
            // window, hide the current window, start speech recognition.
            aiTranslateCardViewShowControlWindow = new AiTranslateCardViewShowControlWindow(
                    getContext(), getBundle(), recyclingWindowAction::run,
                    this::run, this::runHideCurrentWindowAction, this::startSpeechRecognitionAction
            );
            aiTranslateCardViewShowControlWindow.setScrollAdjuster(startTopMobileAnimation);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The tag names the screen now in the container; startSpeechRecognitionAction passes the
        // same strings as the last class name.
        getViewGroup().setTag("AiTranslateCardViewShowControlWindow");
        container.addView(aiTranslateCardViewShowControlWindow.refreshLanguageLabels());
        // Reinstalled on every show, after the card exists, so the card's soft-input callback is
        // set even on the first call.
        setEnableWindowFocusAction(enableWindowFocus);
    }

    private void showAiTranslateControlFloatWindow() {

        if (aiTranslateControlFloatWindow == null) {
            // Float window callbacks, in order: recycle, hide the current window, open the
            // translation card, start speech recognition.
            aiTranslateControlFloatWindow = new AiTranslateControlFloatWindow(getContext(),
                    recyclingWindowAction,
                    this::runHideCurrentWindowAction,
                    this::startTranslationCardAction,
                    this::startSpeechRecognitionAction
            );
        }

        // The card and speech views are removed whether shown or hidden; removing a detached view
        // does nothing, and addView would fail if the float view were still attached.
        if (aiTranslateCardViewShowControlWindow != null) {
            container.removeView(aiTranslateCardViewShowControlWindow.getCurrentView());
        }

        if (speechRecognitionWindow != null) {
            container.removeView(speechRecognitionWindow.getCurrentView());
        }
        container.removeView(aiTranslateControlFloatWindow.getCurrentView());
        getViewGroup().setTag("AiTranslateControlFloatWindow");
        container.addView(aiTranslateControlFloatWindow.getCurrentView());
    }

    public void showSpeechRecognitionWindow(String lastClassName) {
        // Created once; its RequestTranslationResultAction switches to the card and hands it the
        // recognized content.
        if (speechRecognitionWindow == null) {
            speechRecognitionWindow = new SpeechRecognitionWindow(
                    getContext(),
                    this::showAiTranslateCardViewShowControl,
                    this,
                    recyclingWindowAction,
                    new RequestTranslationResultAction() {
                        @Override
                        public void run(String content) {
                            // Showing the card first guarantees
                            // aiTranslateCardViewShowControlWindow is non-null before
                            // onVoiceResult.
                            showAiTranslateCardViewShowControl();
                            aiTranslateCardViewShowControlWindow.onVoiceResult(content);
                        }
                    }
            );
        }
        // Updated on every call, not only at creation, so the speech screen always holds the name
        // of the screen that opened it.
        speechRecognitionWindow.setLastClassName(lastClassName);

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        getViewGroup().setTag("SpeechRecognitionWindow");
        container.addView(speechRecognitionWindow.getCurrentView());
        // Reset only after its view is attached to the container.
        speechRecognitionWindow.resetView();
    }

    public void runHideCurrentWindowAction() {
        onCloseCurrentWindow();
    }

    // 显示单词翻译界面
    private void startTranslationCardAction() {
        // Window focus is enabled before the card is shown and its soft input requested.
        enableWindowFocus.run();
        showAssociationWordResultView();
    }

    // 开启语音识别
    private void startSpeechRecognitionAction() {
        // The card wins when both views are shown, and nothing happens when neither is; the name
        // passed matches the tag that screen's show method sets on the root.
        if (aiTranslateCardViewShowControlWindow != null && aiTranslateCardViewShowControlWindow.getCurrentView().isShown()) {
            showSpeechRecognitionWindow("AiTranslateCardViewShowControlWindow");
        } else if (aiTranslateControlFloatWindow != null && aiTranslateControlFloatWindow.getCurrentView().isShown()) {
            showSpeechRecognitionWindow("AiTranslateControlFloatWindow");
        }
    }

    @Override
    public void internalCallShowAiTranslateFloatWindow() {
        // The mode is compared before super runs, and saveCurrentUiMode makes later calls see no
        // change until the system mode moves again; only screens already created are refreshed.
        boolean isUiModeChanged = getHistoryUiMode() != getCurrentSystemUiMode();
        SmartLog.i(TAG, "internalCallShowAiTranslateFloatWindow, isUiModeChanged: " + isUiModeChanged);
        super.internalCallShowAiTranslateFloatWindow();
        if (isUiModeChanged) {
            saveCurrentUiMode();
            if (null != aiTranslateCardViewShowControlWindow) {
                aiTranslateCardViewShowControlWindow.refreshLayoutIfNightModeChanged();
            }
            if (null != aiTranslateControlFloatWindow) {
                aiTranslateControlFloatWindow.refreshLayoutIfNightModeChanged();
            }
            if (null != speechRecognitionWindow) {
                speechRecognitionWindow.refreshLayoutIfNightModeChanged();
            }
        }
    }

    @Override
    void refreshUiMode() {
        // Same check as internalCallShowAiTranslateFloatWindow but without calling super, and it
        // also refreshes the slide images on the root view.
        boolean isUiModeChanged = getHistoryUiMode() != getCurrentSystemUiMode();
        SmartLog.i(TAG, "refreshUiMode, isUiModeChanged: " + isUiModeChanged);
        if (isUiModeChanged) {
            saveCurrentUiMode();
            getViewGroup().setSlideImageResources();
            if (null != aiTranslateCardViewShowControlWindow) {
                aiTranslateCardViewShowControlWindow.refreshLayoutIfNightModeChanged();
            }
            if (null != aiTranslateControlFloatWindow) {
                aiTranslateControlFloatWindow.refreshLayoutIfNightModeChanged();
            }
            if (null != speechRecognitionWindow) {
                speechRecognitionWindow.refreshLayoutIfNightModeChanged();
            }
        }
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        // The card receives the new configuration only while its view is shown; afterwards the ui
        // mode is rechecked, any visible slide view is animated closed, the blur is reapplied, and
        // super's landscape flag is returned unchanged.
        boolean isLandscape = super.onConfigurationChanged(newConfig);
        // 如果翻译小卡片窗口是显示状态
        if (aiTranslateCardViewShowControlWindow != null && aiTranslateCardViewShowControlWindow.getCurrentView().isShown()) {
            aiTranslateCardViewShowControlWindow.onConfigurationChanged(newConfig);
        }
        refreshUiMode();
        if (getViewGroup().getVisibleSlideView() != null) {
            getViewGroup().animateSlideClose();
        }
        getCardDecorView().setBlurBackground();
        return isLandscape;
    }

    @Override
    protected void clearEditTextFocus() {
        // Acts only while the card view is shown; otherwise nothing is changed.
        if (aiTranslateCardViewShowControlWindow != null && aiTranslateCardViewShowControlWindow.getCurrentView().isShown()) {
            aiTranslateCardViewShowControlWindow.hideKeyboard();
        }
    }

    private void setEnableWindowFocusAction(WindowFocusAction enableWindowFocus) {
        // The null check matters only if this is called before the card exists; its one caller
        // runs after creation.
        if (aiTranslateCardViewShowControlWindow != null) {
            aiTranslateCardViewShowControlWindow.setSoftInputCallback(enableWindowFocus);
        }
    }

    @Override
    protected void isHideVoiceWaveView() {
        // The voice wave is hidden only while the speech screen is shown.
        if (null != speechRecognitionWindow && speechRecognitionWindow.getCurrentView().isShown()) {
            speechRecognitionWindow.hideVoiceWaveView();
        }
    }

    @Override
    protected void hideSoftInputFromWindow() {
        if (aiTranslateCardViewShowControlWindow != null
                && aiTranslateCardViewShowControlWindow.getCurrentView().isShown()
        ) {
            aiTranslateCardViewShowControlWindow.hideSoftInput();
        }
    }

    @Override
    protected Boolean isExternalStartTranslation() {
        // Before the card is created this reports false; afterwards it reports the card's
        // auto-translate setting.
        if (aiTranslateCardViewShowControlWindow != null) {
            return aiTranslateCardViewShowControlWindow.isAutoTranslateEnabled();
        }
        return false;
    }

    @Override
    protected void recyclingWindow() {
        recyclingWindowAction.run();
    }
}
