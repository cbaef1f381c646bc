/*
 * Serves as the shared base for the translation screens, tying a speech recognition engine and a
 * TTS player to the record buttons, language spinners and transcript list. onCreate takes a
 * LorleLinViewModel scoped to the host activity, stops running recognition and registers for fold
 * changes. It then installs engine and TTS callbacks that lead into the stop, restart and refresh
 * methods here. Most decisions read flags on CurrentParams.instance, and the subclass type
 * (LorleLinFragment, NormalLorleLinFragment or FaceLorleLinFragment) picks which empty hook runs.
 * Subclasses must assign the view fields before the spinner, record and fold methods use them.
 */
package app.translation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.voice.result.AsrManager;
import app.callback.CurrentParams;
import app.device.FoldController;
import app.device.FoldManager;
import app.vision.log.Logger;
import app.tts.FaceTransManager;
import app.tts.LanguageItem;
import app.tts.SpeechEngineListener;
import app.tts.TtsCacheManager;
import app.tts.VoiceTransEngineCapability;
import app.track2.TranslationPageReporter;
import app.util.DeviceUtils;
import app.util.ToastUtils;
import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.NormalLorleLinFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.LorleLinFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.FaceLorleLinFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SpinnerChooseItemView;

import java.util.List;

import miuix.animation.Folme;
import miuix.appcompat.app.Fragment;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

import translation.model.TranslationBean;

public abstract class BaseTranslationActivity extends Fragment {

    /**
     * Built from the runtime class, so each subclass logs under its own name with the AiVision_
     * prefix.
     */
    public final String tag;

    public enum ButtonStyle {
        BUTTON_BLUE,
        BUTTON_GREEN,
        BUTTON_BLUE_AND_GREEN,
        BUTTON_AUTO,
        BUTTON_NULL;
    }

    // View references
    protected FrameLayout leftContainer;
    /**
     * switchRecordView(true) and stopManualView(_, true) act on leftContainer, and the false cases
     * act on rightContainer. The talkback text of each container names the language chosen on the
     * opposite spinner.
     */
    protected FrameLayout rightContainer;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    /**
     * The wave shown while recording is on the side opposite the pressed container: pressing left
     * shows rightWave and passes it to the engine, and pressing right does the same with leftWave.
     */
    protected RecordingWaveView leftWave;
    protected RecordingWaveView rightWave;
    protected SpinnerChooseItemView leftSpinner;
    protected SpinnerChooseItemView rightSpinner;
    protected View bottomContainer;
    protected RecyclerView recyclerView;

    // Shared state references
    protected LorleLinViewModel viewModel;

    // Fold handling
    private FoldManager.FoldStateListener foldListener;

    /**
     * Makes foldLayout and unfoldLayout each apply once per transition, so a second fold cannot
     * overwrite savedBottomMargin.
     */
    private boolean folded = false;

    /**
     * The bottomContainer margin captured by foldLayout and put back by unfoldLayout.
     */
    protected int savedBottomMargin;

    public BaseTranslationActivity() {
        this.tag = "AiVision_" + getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(tag, "   onCreate ");
        // Scoped to the activity, so fragments of the same activity share one view model instance.
        viewModel = new ViewModelProvider(requireActivity())
                .get(LorleLinViewModel.class);

         // Runs before the callbacks are installed. It stops recognition views if a screen flag is
         // still set, and stops TTS if a translation is marked started. While the containers are
         // unset, stopManualModelAllView skips the view reset.
         stopEngine(true, true);

        registerFoldListener();

        // TTS-start and TTS-stop view changes go through runOnUiThread; the other events call the
        // stop methods directly.
        VoiceTransEngineCapability.getInstance().setListener(
                
                new SpeechEngineListener() {
                    @Override
                    public void onAutoRecognizeEnd(String eventId) {
                        stopAutoModelAllView();
                    }
                    @Override
                    public void onTtsPlayStart() {
                        // The speaking flag must be set first, because refreshAfterAsr restarts
                        // auto recording only while it is true.
                        CurrentParams.instance.setTtsSpeaking(true);
                        runAutoLangOnUi();
                    }
                    @Override
                    public void onStopActively(String eventId) {
                        // When auto play is allowed for this event, the last transcript item is
                        // marked final and playback advances. Otherwise the views stop only if
                        // voice output is not allowed.
                        if (CurrentParams.instance.shouldAutoPlay(eventId, true)) {
                            List<TranslationBean> items = AsrManager.getInstance().getItems();
                            TranslationBean lastItem = items.get(items.size() - 1);
                            lastItem.setFinal(true);
                            onAutoLangPlayNext();
                            CurrentParams.instance.setTtsSpeaking(true);
                            runAutoLangOnUi();
                        }else {
                            Logger.error(tag, "autoLang onStopActively tts play fail");
                            if(!CurrentParams.instance.isVoiceOutputAllowed()) {
                                stopAutoModelAllView();
                            }
                        }
                    }
                    @Override
                    public void onAsrFinish(String from) {
                        CurrentParams currentParams = CurrentParams.instance;
                        // Runs the post-TTS refresh at once when no TTS will play. refreshAfterAsr
                        // restarts recording only when playback is allowed, so this path can at
                        // most call stopRefreshAllView, and only when no screen is enabled.
                        if (!currentParams.isTtsPlaybackAllowed() && currentParams.isRecordAllowed() && currentParams.isVoiceOutputAllowed()) {
                            handleTtsStopRefreshView("onAsrFinish");
                        }
                    }
                    @Override
                    public void onEngineStopped() {
                        stopRefreshAllView();
                    }
                    @Override
                    public void onTranslateResult(String eventId, TranslationBean item) {
                        onSubtitleAppended(eventId, item);
                    }
                    @Override
                    public void onError(String from, int code, String message) {
                        viewModel.reportFailure(from, code, message);
                    }
                    @Override
                    public void onManualRecognizeEnd(String from) {
                        // Resets the manual views without a second engine stop, then advances
                        // playback.
                        stopManualModelAllView(false);
                        onAutoLangPlayNext();
                    }
                }
        );

        FaceTransManager.getInstance().setTtsListener(new FaceTransManager.TtsListener() {
            @Override
            public void onStart(long index, String transId, int startIdPos) {
                Logger.debug("FaceTransTtsManager", "onTtsStart");
                CurrentParams currentParams = CurrentParams.instance;
                // Views are reset only for an auto session flagged as speaking; the subclass hook
                // runs in every case.
                if (currentParams.isTtsPlaybackAllowed() && currentParams.isRecordAllowed() && currentParams.isTtsSpeaking()) {
                    runAutoLangOnUi();
                }
                onTtsStart(transId, startIdPos);
            }

            @Override
            public void onStop(String transId, int startIdPos, boolean fromCorrect, int lang) {
                Logger.info("FaceTransTtsManager", "onTtsStop, eventId: " + transId + ", position: " + startIdPos + ", isCheckFinal: " + fromCorrect);
                // A ready cached file is looked up only for corrected stops; otherwise tempFile is
                // empty and the hook below runs.
                String tempFile = fromCorrect ? TtsCacheManager.getSharedInstance().pollReadyFileName(transId) : "";
                if (!TextUtils.isEmpty(tempFile)) {
                    List<TranslationBean> items = AsrManager.getInstance().getItems();
                    // With a ready file and a later item, playback moves on. With 3 items,
                    // position 1 plays at 2, while position 2 replays at 2 below. With no items
                    // the bound is 0, so position 0 also replays.
                    if (startIdPos < Math.max(items.size() - 1, 0)) {
                        // The engine is reset before each file playback, and the return means
                        // onTtsStop and its view refresh do not run for this stop.
                        VoiceTransEngineCapability.getInstance().resetEngine();
                        FaceTransManager.getInstance().playFile(tempFile, transId, 16000, startIdPos + 1, false,
                                VoiceTransEngineCapability.Companion.resolveScreenMode(lang));
                        return;
                    }
                }
                if (!TextUtils.isEmpty(tempFile)) {
                    VoiceTransEngineCapability.getInstance().resetEngine();
                    FaceTransManager.getInstance().playFile(tempFile, transId, 16000, startIdPos, false,
                            VoiceTransEngineCapability.Companion.resolveScreenMode(lang));
                    return;
                }
                // Reached only when no ready file was found.
                onTtsStop(transId, startIdPos);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the playing flag of all items
        List<TranslationBean> items = AsrManager.getInstance().getItems();
        for (TranslationBean item : items) {
            item.setPlayer(false);
        }
        // Pairs with registerFoldListener, which adds a listener only while this field is null;
        // clearing it allows a later registration.
        if(foldListener != null){
            FoldController.getInstance().getFoldState().removeListener(foldListener);
            foldListener = null;
        }

        if (leftSpinner != null && rightSpinner != null) {
            // Listeners are detached before suppressNextSelection, so a selection arriving after
            // destroy reaches no handler in this fragment.
            rightSpinner.setOnChooseItemSelectedListener(null);
            leftSpinner.setOnChooseItemSelectedListener(null);
            rightSpinner.suppressNextSelection();
            leftSpinner.suppressNextSelection();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume toggle the shared TTS-finished flag. Pausing also stops the views
        // and any started TTS, and does not advance playback because the second argument is false.
        CurrentParams.setTtsFinished(false);
        stopEngine(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        CurrentParams.setTtsFinished(true);
    }

    // ---- Hooks for subclasses ----

    /**
     * Called when the translation language is changed.
     *
     * @param newLanguageName The name of the new language.
     * @param isTarget        True if the target language was changed, false if the source language was changed.
     */
    protected void onLanguageChanged(String newLanguageName, boolean isTarget) {}

    /**
     * Called when text-to-speech output is stopped.
     *
     * @param transId The ID of the translation entry.
     * @param startIdPos The position of the stopped TTS output.
     */
    protected void onTtsStop(String transId, int startIdPos) {
        // The default posts refreshAfterAsr to the UI thread; an override that skips super loses
        // the automatic restart of auto recording.
        handleTtsStopRefreshView("onTtsStop");
    }

    /**
     * Called when text-to-speech output starts.
     *
     * @param transId The ID of the translation entry.
     * @param startIdPos The position of the TTS output.
     */
    protected void onTtsStart(String transId, int startIdPos) {}

    /**
     * Called with a translation result from the speech engine.
     *
     * @param eventId The ID of the translation event.
     * @param bean    The translation bean containing the content.
     */
    protected void onSubtitleAppended(String eventId, TranslationBean bean) {}

    /**
     * The subclass type picks which hooks run. stopAutoModelAllView calls onStopAutoModelAll,
     * onStopAutoTarget or onStopAutoModel(false). resetAutoModelViews then calls onStopAutoMain,
     * onStopAutoTargetLang or onStopAutoPhone. onStopManualModel runs only for LorleLinFragment.
     */
    protected void onStopAutoMain() {}
    protected void onStopAutoTarget() {}
    protected void onStopAutoTargetLang() {}
    protected void onStopAutoModel(boolean enabled) {}
    protected void onStopManualModel() {}
    protected void onStopAutoModelAll() {}

    protected void onStopAutoPhone() {}

    /**
     * startAutoLangRecord calls onAutoLangStart for LorleLinFragment, onAutoLangTargetStart for
     * NormalLorleLinFragment and onAutoLangFromStart for any other subclass.
     */
    protected void onAutoLangStart() {}

    protected void onAutoLangTargetStart() {}

    protected void onAutoLangFromStart() {}

    /**
     * Called after an auto-play stop, after a manual recognition end, and from stopEngine when its
     * second flag is set and playback is allowed. Also called when startTargetRecord or
     * startFromRecord turns recording off.
     */
    protected void onAutoLangPlayNext() {}

    protected void onEnterDualScreen() {}

    protected void onExitDualScreen(boolean isFromManualModel) {}

    // ---- Shared methods ----

    /**
     * Enables auto language mode; the argument is not used.
     */
    public void enableAutoLang(boolean hasRightHeadset) {
        CurrentParams.instance.setEnabled(true);
    }

    /**
     * Disables auto language translation and shows a user-facing prompt indicating so.
     */
    public void disableAutoLangWithToast() {
        CurrentParams.instance.setEnabled(false);
        ToastUtils.show(R.string.phone_mode_toast, 0);
    }

    /**
     * Only refreshAfterAsr calls this. The LorleLinFragment case returns first, and only the
     * fallback branch re-enables both record buttons.
     */
    private void startAutoLangRecord() {
        Logger.info(tag, "startAutoLangRecordIfPossible");
        if (this instanceof LorleLinFragment) {
            onAutoLangStart();
            return;
        }

        if (this instanceof NormalLorleLinFragment) {
            onAutoLangTargetStart();
        } else {
            onAutoLangFromStart();
            enableRecordButtons();
        }
    }

    /**
     * Refreshes the translation spinner with latest target/source language lists.
     */
    protected void refreshSpinner() {
        // Each spinner's items are built from the other side's current id, then its own id is
        // selected asynchronously. Both spinners and containers must be assigned and the fragment
        // attached, because requireContext throws otherwise.
        final boolean isEnabled = CurrentParams.instance.isEnabled();
        LanguageItem state = viewModel.getTranslationState();

        Logger.debug(tag, "refreshSpinner: " + state.getFromLanguageId() + ", " + state.getFromLanguageName());
        Logger.debug(tag, "refreshSpinner: " + state.getTargetLanguageId() + ", " + state.getTargetLanguageName());

        List<ChooseItem> sourceItems = state.getChooseItems(state.getTargetLanguageId());
        leftSpinner.setChooseItems(sourceItems);
        leftSpinner.selectChooseIdAsync(state.getFromLanguageId());
        leftSpinner.setButtonBackground(requireContext().getDrawable(R.drawable.btn_face_trans_lang_select_left));
        leftSpinner.setImage(R.drawable.icon_headset);
        leftSpinner.setEnableImage(isEnabled);
        setFromLanguageDescription(state.getFromLanguageName());

        List<ChooseItem> targetItems = state.getChooseItems(state.getFromLanguageId());
        rightSpinner.setChooseItems(targetItems);
        rightSpinner.selectChooseIdAsync(state.getTargetLanguageId());
        setTargetLanguageDescription(state.getTargetLanguageName());
        rightSpinner.setButtonBackground(requireContext().getDrawable(R.drawable.btn_face_trans_lang_select_right));
        rightSpinner.setImage(R.drawable.icon_phone);
        rightSpinner.setEnableImage(isEnabled);
    }

    protected void runOnUiThread(Runnable action) {
        // When the fragment is detached, the action is logged and dropped rather than queued.
        // Activity.runOnUiThread runs it at once on the UI thread and posts it from other threads.
        Activity activity = getActivity();
        if (activity == null) {
            Logger.info(tag, "runOnUiThread, activity is null");
            return;
        }
        activity.runOnUiThread(action);
    }

    /**
     * Binds spinner listeners for language selection.
     */
    protected void bindSpinnerListeners() {
        // The LanguageItem is read once here, and both lambdas keep updating that same object on
        // later selections.
        LanguageItem state = viewModel.getTranslationState();
        leftSpinner.setOnChooseItemSelectedListener((item, position) ->
                onFromLanguageSelected(state, item, position));
        rightSpinner.setOnChooseItemSelectedListener((item, position) ->
                onTargetLanguageSelected(state, item, position));
    }

    private void onFromLanguageSelected(
            LanguageItem state, ChooseItem item, int position) {
        // The steps run in this order: report the session end, store the new id and update
        // talkback. Then narrow the opposite spinner, stop the recognition views without stopping
        // TTS, and notify the subclass last.
        viewModel.reportTranslationEnd(TranslationPageReporter.EndType.SWITCH_LANGUAGE_PAIR);
        state.setFromLanguageId(item.getChooseId());
        setFromLanguageDescription(state.getFromLanguageName());
        refreshSpinnerItem(rightSpinner, item.getChooseId());
        stopEngine(false, true);
        onLanguageChanged(state.getFromLanguageName(), false);
    }

    private void onTargetLanguageSelected(
            LanguageItem state, ChooseItem item, int position) {
        // Mirrors onFromLanguageSelected for the target side, narrowing the left spinner instead.
        viewModel.reportTranslationEnd(TranslationPageReporter.EndType.SWITCH_LANGUAGE_PAIR);
        state.setTargetLanguageId(item.getChooseId());
        setTargetLanguageDescription(state.getTargetLanguageName());
        refreshSpinnerItem(leftSpinner, item.getChooseId());
        stopEngine(false, true);
        onLanguageChanged(state.getTargetLanguageName(), true);
    }

    private void setFromLanguageDescription(String languageName) {
        // The source language also labels the right container's microphone;
        // setTargetLanguageDescription labels the left one with the target language.
        leftSpinner.setButtonDescription(
                getContext().getString(R.string.voice_translation_talkback_from_language,
                        languageName));
        rightContainer.setContentDescription(
                getContext().getString(R.string.voice_translation_talkback_mic,
                        languageName));
    }

    private void setTargetLanguageDescription(String languageName) {
        rightSpinner.setButtonDescription(
                getContext().getString(R.string.voice_translation_talkback_target_language,
                        languageName));
        leftContainer.setContentDescription(
                getContext().getString(R.string.voice_translation_talkback_mic,
                        languageName));
    }

    /**
     * Switches to the recording view (normal or phone mode).
     */
    protected void switchRecordView(boolean isNormalMode) {
        // With isNormalMode true, the internal flag is set and the external one cleared. The left
        // icon and right wave show, and rightWave goes to the engine. With false, everything is
        // reversed and leftWave goes to the engine.
        FrameLayout targetRecord = isNormalMode ? leftContainer : rightContainer;
        HapticCompat.performHapticFeedback(targetRecord, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(targetRecord).touch().handleTouchOf(targetRecord);

        CurrentParams.instance.setInternalScreen(isNormalMode);
        CurrentParams.instance.setExternalScreen(!isNormalMode);

        leftIcon.setVisibility(isNormalMode ? View.VISIBLE : View.GONE);
        leftWave.setVisibility(isNormalMode ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(isNormalMode ? View.GONE : View.VISIBLE);
        rightWave.setVisibility(isNormalMode ? View.VISIBLE : View.GONE);

        VoiceTransEngineCapability.getInstance().startRecognize(
                2,
                isNormalMode,
                isNormalMode ? rightWave : leftWave,
                null
        );

        targetRecord.setStateDescription(
                AppContextHolder.getContext().getString(
                        R.string.voice_translation_talkback_switch_select));
    }

    protected void stopManualView(boolean stopEngine, boolean isNormalMode) {
        FrameLayout targetRecord = isNormalMode ? leftContainer : rightContainer;
        // Only targetRecord is null-checked, so the icon and wave fields must already be set. All
        // four views return to idle whichever side stops, but only that side's screen flag is
        // cleared.
        if (targetRecord == null) {
            Logger.info(tag, "   stopManualView  recordView == null ");
            return;
        }

        Folme.useAt(targetRecord).touch().handleTouchOf(targetRecord);

        if (isNormalMode) {
            CurrentParams.instance.setInternalScreen(false);
        } else {
            CurrentParams.instance.setExternalScreen(false);
        }

        leftIcon.setVisibility(View.VISIBLE);
        leftWave.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightWave.setVisibility(View.GONE);

        if (stopEngine) {
            VoiceTransEngineCapability.getInstance().stopRecognize(false);
        }

        targetRecord.setStateDescription(
                AppContextHolder.getContext().getString(R.string.voice_translation_talkback_switch_unselect));

    }

    /**
     * Stops recognition views and, when asked, the playing TTS.
     */
    protected void stopEngine(boolean resetRecordBtn, boolean waitRecognizeValue) {
        Logger.info(tag, "   stopEngine  " +
                "handlerPlayingTts : " + resetRecordBtn +
                "  continuePlayTts : " + waitRecognizeValue);
        // Views stop only while a screen flag is set, and playback advances only then and only
        // when playback is allowed. TTS stops only when the first flag is set and a translation is
        // started. Callers pass (true, true) in onCreate, (true, false) in onPause and (false,
        // true) on a language change.
        boolean condition = CurrentParams.instance.isAnyScreenEnabled();
        if (condition) {
            stopRefreshAllView();
            if (waitRecognizeValue && CurrentParams.instance.isTtsPlaybackAllowed()) {
                onAutoLangPlayNext();
            }
        }
        if (resetRecordBtn) {
            boolean isStarted = CurrentParams.instance.isTranslationStarted();
            if (isStarted) {
                FaceTransManager.getInstance().stopTts();
            }
        }
    }

    protected void startTargetRecord() {
        CurrentParams api = CurrentParams.instance;
        // Works as a toggle for the right container. If the external screen is already recording,
        // it stops that view and recognition and advances playback; otherwise it starts right-side
        // recording. Dialogue mode is cleared either way.
        api.setTranslationMode(0);

        if (api.isExternalScreen()) {
            stopManualView(true, false);
            onAutoLangPlayNext();
        } else {
            switchRecordView(false);
        }
        viewModel.setDialogueMode(false);
    }

    protected void startFromRecord() {
        CurrentParams api = CurrentParams.instance;
        // Left-side counterpart: sets mode 1, toggles leftContainer through the internal flag and
        // turns dialogue mode on.
        api.setTranslationMode(1);

        if (api.isInternalScreen()) {
            stopManualView(true, true);
            onAutoLangPlayNext();
        } else {
            switchRecordView(true);
        }
        viewModel.setDialogueMode(true);
    }

    protected void refreshSpinnerItem(SpinnerChooseItemView spinner, int selectedId) {
        if (spinner == null) {
            Logger.error(tag, "SpinnerChooseItemView==null return clickRefreshLang");
            return;
        }

        // Only this spinner's list is replaced, built from the other side's chosen id; unlike
        // refreshSpinner, no selection is applied.
        LanguageItem state = viewModel.getTranslationState();
        List<ChooseItem> remaining = state.getChooseItems(selectedId);
        spinner.setItems(remaining);
    }

    private void handleTtsStopRefreshView(String from) {
        Logger.info(tag, "handleTtsStopRefreshView, from: " + from);
        // from is used only in the log; the refresh is posted to the UI thread and dropped if the
        // fragment is detached.
        runOnUiThread(() -> refreshAfterAsr());
    }

    /**
     * Restarts auto language recording when allowed, otherwise stops the views.
     */
    private void refreshAfterAsr() {
        CurrentParams currentParams = CurrentParams.instance;
        boolean isTtsInProgress = currentParams.isTtsSpeaking();
        boolean isVoiceOutputAllowed = currentParams.isVoiceOutputAllowed();
        boolean isRecordAllowed = currentParams.isRecordAllowed();
        boolean isTtsPlaybackAllowed = currentParams.isTtsPlaybackAllowed();
        boolean isEnabled = currentParams.isAnyScreenEnabled();

        // A restart needs all four flags, and speaking is cleared first so a repeated stop event
        // does not start recording twice. Otherwise views stop only when no screen is enabled.
        // With playback allowed, nothing speaking and a screen still on, nothing changes.
        if (isTtsPlaybackAllowed && isTtsInProgress && isVoiceOutputAllowed && isRecordAllowed) {
            currentParams.setTtsSpeaking(false);
            startAutoLangRecord();
        } else {
            if (!isEnabled) {
                stopRefreshAllView();
            }
        }
    }

    /**
     * Stops all recording views, in auto or manual mode.
     */
    protected void stopRefreshAllView() {
        Logger.info(tag, "   stopRefreshAllView ");
        // The record-allowed flag picks the path. Auto mode stops recognition and runs the type
        // hook; manual mode also resets both record containers.
        boolean isAutoMode = CurrentParams.instance.isRecordAllowed();
        if (isAutoMode) {
            stopAutoModelAllView();
        } else {
            stopManualModelAllView(true);
        }
    }

    /**
     * Stops auto model for all views.
     */
    private void stopAutoModelAllView() {
        Logger.info(tag, "   stopAutoModelAllView ");
        // Recognition stops before the hook, and a subclass of none of the three types gets only
        // the stop.
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
        if (this instanceof LorleLinFragment) {
            onStopAutoModelAll();
        } else if (this instanceof NormalLorleLinFragment) {
            onStopAutoTarget();
        } else if (this instanceof FaceLorleLinFragment) {
            onStopAutoModel(false);
        }
    }

    /**
     * Stops manual model for all views.
     */
    private void stopManualModelAllView(boolean stopEngine) {
        Logger.info(tag, "stopManualModelAllView: isStopEngine=" + stopEngine);
        // Recognition is stopped here whatever the flag is; with stopEngine true, each
        // stopManualView call requests it again. The right side resets before the left, and both
        // are skipped while either container is unset.
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
        if (this instanceof LorleLinFragment) {
            onStopManualModel();
        }
        if (rightContainer != null && leftContainer != null) {
            stopManualView(stopEngine, false);
            stopManualView(stopEngine, true);
        }
    }

    /**
     * Registers fold listener.
     */
    private void registerFoldListener() {
        // Registers only on sub-display or flip devices and only for NormalLorleLinFragment and
        // LorleLinFragment. The null check keeps one listener per fragment, and onDestroy removes
        // it.
        if ((DeviceUtils.isSubDisplayDevice() || DeviceUtils.isFlipDevice())
                && (this instanceof NormalLorleLinFragment || this instanceof LorleLinFragment)) {

            FoldController.getInstance().init(getContext(), flag -> {});
            if (foldListener == null) {
                foldListener = this::onFoldStateChanged;
                FoldController.getInstance().getFoldState().addListener(foldListener);
            }
        }
    }

    /**
     * Handles fold state changes.
     */
    private void onFoldStateChanged(int state, boolean folded) {
        Logger.debug(tag, "fold state " + state + "---" + folded);
        // Only state 2 while unfolded, or state 5 while folded, selects the folded layout; any
        // other pair, such as state 2 while folded, restores the unfolded one. The folded field
        // makes repeats of either call do nothing.
        if ((state == 2 && !folded) || (state == 5 && folded)) {
            foldLayout();
        } else {
            unfoldLayout();
        }
    }

    protected void foldLayout() {
        // Returns when the view is unset, the fragment is detached or the layout is already
        // folded. The casts require both views to sit in a RelativeLayout.
        if (bottomContainer == null || getActivity() == null || folded) return;
        folded = true;
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        savedBottomMargin = params.bottomMargin;
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fold_bottom_container_margin_bottom);
        bottomContainer.setLayoutParams(params);

        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Keeps the list clear of the lower half of the display: on a display 2400 pixels high its
        // bottom margin becomes 1200. The list then scrolls to its last item.
        recyclerParams.bottomMargin = height / 2;
        recyclerView.setLayoutParams(recyclerParams);
        recyclerView.scrollToPosition(AsrManager.getInstance().getItems().size() - 1);
    }

    protected void unfoldLayout() {
        if (bottomContainer == null || !folded) {
            return;
        }
        folded = false;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        // Restores the saved bottomContainer margin, but the list gets a fixed dimension instead
        // of its margin from before folding.
        params.bottomMargin = savedBottomMargin;
        bottomContainer.setLayoutParams(params);

        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.voice_translate_recycler_fold_margin_bottom);
        recyclerView.setLayoutParams(recyclerParams);
    }

    /**
     * Enables both record buttons and restores their backgrounds.
     */
    protected void enableRecordButtons() {
        // The buttons are enabled even when detached; their backgrounds, from the current green
        // and blue icon resources, are set only while an activity is attached.
        leftContainer.setEnabled(true);
        rightContainer.setEnabled(true);
        if (getActivity() != null) {
            leftContainer.setBackground(getActivity().getDrawable(CurrentParams.instance.getVoiceGreenIcon()));
            rightContainer.setBackground(getActivity().getDrawable(CurrentParams.instance.getVoiceBlueIcon()));
        }
    }

    private void runAutoLangOnUi() {
        // Posts to the UI thread; used when TTS starts and when an auto-play stop advances
        // playback.
        runOnUiThread(this::resetAutoModelViews);
    }

    /**
     * Resets auto model views.
     */
    private void resetAutoModelViews() {
        boolean isVoiceOutputAllowed = CurrentParams.instance.isVoiceOutputAllowed();
        // The auto views and recognition always stop. When voice output is allowed, a second hook
        // chosen by subclass type follows; otherwise the method ends after the stop.
        if (!isVoiceOutputAllowed) {
            stopAutoModelAllView();
            return;
        }

        stopAutoModelAllView();

        if (this instanceof LorleLinFragment) {
            onStopAutoMain();
        } else if (this instanceof NormalLorleLinFragment) {
            onStopAutoTargetLang();
        } else {
            if (this instanceof FaceLorleLinFragment) {
                onStopAutoPhone();
            }
        }
    }
}
