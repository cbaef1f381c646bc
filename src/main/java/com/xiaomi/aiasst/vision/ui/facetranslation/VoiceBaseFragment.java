/*
 * Serves as the shared base for the voice translation screens. In onCreate it stops any leftover
 * recording or playback, registers a fold listener when needed, and installs itself as the
 * listener of the recognition engine and the TTS manager singletons. Those callbacks, together
 * with the flags held in CurrentParams.INSTANCE (auto language, auto translate, auto play,
 * recording, playing and the play-by-recording flag), decide whether recording stops, resumes or
 * is blocked while TTS plays. Subclass-specific work is chosen by instanceof checks that call
 * protected hooks, which are empty here and meant to be overridden. Fold and half-fold states move
 * the record container and list margins, and onDestroy unregisters the fold listener and detaches
 * the spinner listeners.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;
import com.xiaomi.aiasst.vision.presentation.FoldState;
import com.xiaomi.aiasst.vision.presentation.FoldStateAdapter;
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.FaceTransTtsManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TranslationRecognizeListener;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TtsCacheUtils;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability;
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean;
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams;
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.DoubleScreenVoiceTransFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.FaceLorleLinFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.NormalLorleLinFragment;
import com.xiaomi.aiasst.vision.ui.facetranslation.view.SpinnerChooseItemView;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

import java.util.List;

import miuix.animation.Folme;
import miuix.appcompat.app.Fragment;
import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

public abstract class VoiceBaseFragment extends Fragment {

    public static final String TAG = "VoiceBaseFragment";
    /**
     * These view fields are never assigned in this class, so subclasses must set them before any
     * method that touches them runs. The left spinner selects the other speaker's language.
     */
    protected SpinnerChooseItemView mLeftLanguage;


    /**
     * The right spinner selects the latest speaker's language.
     */
    protected SpinnerChooseItemView mRightLanguage;


    /**
     * The green button is the "main" side: every forMain flag in this class selects it, and false
     * selects the blue button.
     */
    protected FrameLayout mGreenRecord;

    protected ImageView mGreenRecordImg;

    /**
     * This wave is shown while the green side records and is handed to the engine as its wave
     * view.
     */
    protected RecordingWaveView mRecordWaveGreen;

    protected FrameLayout mBlueRecord;

    protected ImageView mBlueRecordImg;

    protected RecordingWaveView mRecordWaveBlue;

    /**
     * The fold handlers null-check only mRecordContainer, so this must be set whenever the
     * container is.
     */
    protected RecyclerView mRecyclerView;

    protected View mRecordContainer;

    /**
     * A non-null value means the listener is registered with the fold state. It is created at most
     * once and cleared in onDestroy.
     */
    private FoldState.OnFoldStateChangeListener mOnFoldStateChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //停止录音和正在播放的tts
        stopEngine(true, true);
        addFoldTypeStateListener();

        VoiceTransEngineCapability.getInstance().setOnTranslationRecognizeListener(new TranslationRecognizeListener() {
            @Override
            public void onStopForAutoLang(String diaSmartLogId) {
                stopAutoModelAllView();
            }

            @Override
            public void onStopActivelyForAutoLangTts(String diaSmartLogId) {
                // Chooses the branch from the readiness of TTS for this dialog id. Only when TTS
                // is ready does playback start and recording get blocked.
                if (CurrentParams.INSTANCE.isTtsReady(diaSmartLogId, true)) {
                    handleAutoModeTtsReady();
                } else {
                    handleAutoModeTtsNotReady();
                }
            }

            @Override
            public void onStopActivelyForManual(String diaSmartLogId) {
                stopManualModelAllView();
                startLastItemTts();
            }

            @Override
            public void onStopActivelyForTtsPlaying() {
                stopRefreshAllView();
            }

            @Override
            public void onAutoLangTtsFinishRefreshUi() {
                // Setting this flag makes handleTtsStopRefreshView restart auto-language recording
                // once the playback ends.
                CurrentParams.INSTANCE.setAutoLangPlayByRecording(true);
                cantRecordByTtsPlaying();
            }

            @Override
            public void onAsrFinish(String diaSmartLogId) {
                // Only without auto play, and with both auto modes on, does the end of ASR refresh
                // the views. In that case isAutoPlayMode is false inside handleTtsStopRefreshView,
                // so it takes the branch that stops the views unless recording is still active.
                if (!CurrentParams.INSTANCE.isAutoPlayMode()
                        && CurrentParams.INSTANCE.isAutoLang()
                        && CurrentParams.INSTANCE.isAutoTrans()) {
                    handleTtsStopRefreshView();
                }
            }

            @Override
            public void onResult(String diaSmartLogId, LorleLinBean recognizeResult) {
                onTranslationRecognizeResult(diaSmartLogId, recognizeResult);
            }
        });

        FaceTransTtsManager.Companion.getInstance().setTtsProcessListener(new FaceTransTtsManager.TtsProcessListener() {
            @Override
            public void onTtsStop(String id, int ttsId, boolean endByError) {
                SmartLog.d("FaceTransTtsManager", "onTtsStop");

                // The path stays empty unless playback ended by error, so a normal stop always
                // goes to the onTtsStop hook.
                String latestNotPlayTtsPath = "";
                if (endByError) {
                    latestNotPlayTtsPath = TtsCacheUtils.ins().checkLastTtsFinal(id);
                }

                // After an error, if the cache still holds an unplayed file for this id, the
                // engine is told playback finished and that file is played under the same id and
                // ttsId instead of ending the session.
                if (!TextUtils.isEmpty(latestNotPlayTtsPath)) {
                    VoiceTransEngineCapability.getInstance().onTtsPlayFinishCallBack();
                    FaceTransTtsManager.getInstance().playFile(latestNotPlayTtsPath, id, 16000, ttsId, false);
                } else {
                    VoiceBaseFragment.this.onTtsStop(id, ttsId);
                }
            }

            @Override
            public void onTtsStart(long totalMs, String id, int ttsId) {
                SmartLog.d("FaceTransTtsManager", "onTtsStart");
                // Recording is blocked during playback only when auto play, auto language and the
                // play-by-recording flag are all set.
                if (CurrentParams.INSTANCE.isAutoPlayMode()
                        && CurrentParams.INSTANCE.isAutoLang()
                        && CurrentParams.INSTANCE.isAutoLangPlayByRecording()) {
                    cantRecordByTtsPlaying();
                }

                VoiceBaseFragment.this.onTtsStart(id, ttsId);
            }
        });

    }

    private void addFoldTypeStateListener() {
        // The listener is registered on fold or flip devices, and also for the Normal and
        // DoubleScreen subclasses on any device.
        if (DeviceUtil.isFoldDevice()
                || DeviceUtil.isFlipDevice()
                || this instanceof NormalLorleLinFragment
                || this instanceof DoubleScreenVoiceTransFragment) {
            FoldStateAdapter.getInstance().init(getContext(), device -> {
            });

            // The null check keeps a second call from registering a second listener.
            if (mOnFoldStateChangeListener == null) {
                mOnFoldStateChangeListener = (stateType, isOpening) -> {
                    SmartLog.d(TAG, "fold state " + stateType + "---" + isOpening);
                    // Half state means type 2 while closing or type 5 while opening; every other
                    // combination is treated as open.
                    if ((stateType == 2 && !isOpening) || (stateType == 5 && isOpening)) {
                        onFoldHalfState();
                    } else {
                        onFoldOpenState();
                    }
                };
                FoldStateAdapter.getInstance().getFoldState().registerListener(mOnFoldStateChangeListener);
            }
        }

    }

    protected void stopFaceModeAutoLangRecord(boolean cacheByChangePageOrModel) {

    }

    protected void startLastItemTts() {

    }


    /**
     * Clears the recording flag only for the chosen side, but resets both sides' images and waves.
     * Pass isMarkBigPause false when recognition has already been stopped, as
     * stopManualModelAllView does.
     */
    protected void stopManualView(boolean isMarkBigPause, boolean forMain) {
        // forMain:是否是绿框录音按钮
        FrameLayout view = forMain ? mGreenRecord : mBlueRecord;
        Folme.useAt(view).touch().handleTouchOf(view);
        if (forMain) {
            CurrentParams.INSTANCE.setRecordingForMain(false);
        } else {
            CurrentParams.INSTANCE.setRecordingForOther(false);
        }

        mBlueRecordImg.setVisibility(View.VISIBLE);
        mRecordWaveBlue.setVisibility(View.GONE);
        mGreenRecordImg.setVisibility(View.VISIBLE);
        mRecordWaveGreen.setVisibility(View.GONE);

        if (isMarkBigPause) {
            VoiceTransEngineCapability.getInstance().stopRecognize(false);
        }
    }

    protected void onStopDoubleScreenRecord() {

    }

    /**
     * Makes the two recording flags exclusive. With forMain true, the green wave and blue image
     * show while the green image and blue wave hide, and only the green wave goes to the engine,
     * with null as the second wave.
     */
    protected void startManualRecord(boolean forMain) {
        FrameLayout view = forMain ? mGreenRecord : mBlueRecord;
        HapticCompat.performHapticFeedback(view, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(view).touch().handleTouchOf(view);
        CurrentParams.INSTANCE.setRecordingForMain(forMain);
        CurrentParams.INSTANCE.setRecordingForOther(!forMain);
        mBlueRecordImg.setVisibility(forMain ? View.VISIBLE : View.GONE);
        mRecordWaveBlue.setVisibility(forMain ? View.GONE : View.VISIBLE);
        mGreenRecordImg.setVisibility(forMain ? View.GONE : View.VISIBLE);
        mRecordWaveGreen.setVisibility(forMain ? View.VISIBLE : View.GONE);
        VoiceTransEngineCapability.getInstance().startRecognize(2, forMain, forMain ? mRecordWaveGreen : mRecordWaveBlue, null);
    }


    /**
     * Toggles the blue side: a second tap stops recognition and plays the last item, and a first
     * tap starts recording.
     */
    protected void clickManualForOther() {
        if (CurrentParams.INSTANCE.isRecordingForOther()) {
            //1.手动模式下，停止暂停按钮，更新ui
            stopManualView(true, false);
            //2.播放录音，，可能需要先终止当前播放的
            startLastItemTts();
        } else {
            //1.手动模式下录音，更新ui
            startManualRecord(false);
        }
    }

    /**
     * The same toggle as clickManualForOther, for the green side.
     */
    protected void clickManualForMain() {
        if (CurrentParams.INSTANCE.isRecordingForMain()) {
            //1.手动模式下，停止暂停按钮，更新ui
            stopManualView(true, true);
            //2.播放录音，，可能需要先终止当前播放的
            startLastItemTts();
        } else {
            startManualRecord(true);
        }
    }

    private void cantRecordByTtsPlaying() {
        // TTS callbacks can arrive off the main thread, so the view work is posted. Nothing is
        // posted if the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

            // Both branches stop the auto-mode views. With auto translate on, the subclass hook
            // then shows its playing state; a fragment of none of the three types gets only the
            // stop.
            if (!CurrentParams.INSTANCE.isAutoTrans()) {
                stopAutoModelAllView();
            } else {
                stopAutoModelAllView();
                if ((this instanceof DoubleScreenVoiceTransFragment)) {
                    updateDoubleScreenRecordByTtsPlaying();
                } else if ((this instanceof NormalLorleLinFragment)) {
                    updateNormalModeTtsPlaying();
                } else if (this instanceof FaceLorleLinFragment) {
                    updateFaceModeTtsPlaying();
                }
            }
        });
    }

    protected void updateDoubleScreenRecordByTtsPlaying() {

    }

    protected void updateFaceModeTtsPlaying() {

    }

    protected void updateNormalModeTtsPlaying() {

    }

    private void handleTtsStopRefreshView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

            // The flags are read inside the posted runnable, so they reflect the state when it
            // runs, not when it was posted.
            boolean isAutoLangPlayByRecording = CurrentParams.INSTANCE.isAutoLangPlayByRecording();
            boolean isAutoTrans = CurrentParams.INSTANCE.isAutoTrans();
            boolean isAutoLang = CurrentParams.INSTANCE.isAutoLang();
            boolean isAutoPlayMode = CurrentParams.INSTANCE.isAutoPlayMode();
            boolean isRecording = CurrentParams.INSTANCE.isRecording();

            // The flag is cleared before recording restarts, so one playback end triggers one
            // restart; a later stop then falls to the else branch.
            if (isAutoPlayMode
                    && isAutoLangPlayByRecording
                    && isAutoTrans && isAutoLang) {
                CurrentParams.INSTANCE.setAutoLangPlayByRecording(false);

                startAutoLangRecordIfPossible();
                //播放完成后更新恢复录音就好了
            } else {
                // While recording is active, nothing is stopped here, so an ongoing recording
                // survives the TTS end.
                if (!isRecording) {
                    stopRefreshAllView();
                }
            }
        });

    }

    /**
     * Face mode, the fallback branch, also re-enables both buttons because both speakers can
     * record at once.
     */
    private void startAutoLangRecordIfPossible() {
        if (this instanceof DoubleScreenVoiceTransFragment) {
            startFaceScreenLorleLinRecord();
        } else if (this instanceof NormalLorleLinFragment) {
            startNormalModeLorleLinRecord();
        } else {
            //反正两个角色都可以录音
            startFaceModeAutoLangRecord();
            enableAndSetBackgroundOfRecords();
        }
    }

    /**
     * ai播放结束后恢复左右录音按钮使能
     */
    private void enableAndSetBackgroundOfRecords() {
        // The buttons are re-enabled even without an activity; only their backgrounds, which are
        // drawable ids from CurrentParams, need one.
        mGreenRecord.setEnabled(true);
        mBlueRecord.setEnabled(true);
        if (getActivity() != null) {
            mGreenRecord.setBackground(getActivity().getDrawable(CurrentParams.INSTANCE.getGreenSideRecord()));
            mBlueRecord.setBackground(getActivity().getDrawable(CurrentParams.INSTANCE.getBlueSideRecord()));
        }
    }

    protected void startFaceModeAutoLangRecord() {
        SmartLog.d(TAG, "startAutoLangRecord");
        //这里是开始录音
        HapticCompat.performHapticFeedback(mBlueRecord, HapticFeedbackConstants.MIUI_TAP_NORMAL);
        Folme.useAt(mBlueRecord).touch().handleTouchOf(mBlueRecord);
        // Both flags are set true together, unlike manual mode, and both waves show. The engine
        // gets forMain false with the blue wave first and the green wave second.
        CurrentParams.INSTANCE.setRecordingForMain(true);
        CurrentParams.INSTANCE.setRecordingForOther(true);
        mBlueRecordImg.setVisibility(View.GONE);
        mRecordWaveBlue.setVisibility(View.VISIBLE);
        mGreenRecordImg.setVisibility(View.GONE);
        mRecordWaveGreen.setVisibility(View.VISIBLE);

        VoiceTransEngineCapability.getInstance().startRecognize(2, false, mRecordWaveBlue, mRecordWaveGreen);
    }

    protected void startNormalModeLorleLinRecord() {

    }

    protected void stopNormalModeLorleLinRecord() {

    }

    protected void startFaceScreenLorleLinRecord() {

    }

    protected void clickLangChangeListener(String lang, boolean isUp) {

    }

    protected void clickRefreshLang(SpinnerChooseItemView otherChooseView, int id) {
        // A null view is logged and skipped, so the list is left as it was.
        if (otherChooseView == null) {
            SmartLog.e(TAG, "SpinnerChooseItemView==null return clickRefreshLang");
            return;
        }

        LangSelectManager langSelectManager = new LangSelectManager(getActivity());
        otherChooseView.addList(langSelectManager.getRealLangList(id));
    }

    /**
     * Each spinner's list is built from the opposite side's code but selects its own side's code.
     * For example, the left list comes from the latest speaker's code while the left selection is
     * the other speaker's code.
     */
    protected void refreshSpinner() {
        LangSelectManager langSelectManager = new LangSelectManager(getActivity());

        List<ChooseItem> realUpLang = langSelectManager.getRealLangList(langSelectManager.getLatestSpeakerLangCode());
        mLeftLanguage.addRefreshData(realUpLang);

        mLeftLanguage.setChooseById(langSelectManager.getOtherSpeakerLangCode());
        mLeftLanguage.setButtonBackGround(langSelectManager.getLeftBackGround());

        List<ChooseItem> realDownLang = langSelectManager.getRealLangList(langSelectManager.getOtherSpeakerLangCode());
        mRightLanguage.addRefreshData(realDownLang);


        mRightLanguage.setChooseById(langSelectManager.getLatestSpeakerLangCode());
        mRightLanguage.setButtonBackGround(langSelectManager.getRightBackGround());
    }

    protected void setSpinnerItemClickListener() {
        // Both lambdas capture this one manager. Each writes its side's language, rebuilds the
        // opposite spinner, and stops recording without destroying playing audio, with isUp
        // telling the hook which side changed.
        LangSelectManager langSelectManager = new LangSelectManager(getActivity());
        mLeftLanguage.setOnChooseItemListener((chooseItem, p) -> {
            langSelectManager.setOtherSpeakerLang(chooseItem.getChooseId());
            clickRefreshLang(mRightLanguage, chooseItem.getChooseId());
            stopEngine(false, true);
            clickLangChangeListener(langSelectManager.getOtherSpeakerLang(), false);
        });
        mRightLanguage.setOnChooseItemListener((chooseItem, p) -> {


            langSelectManager.setLatestSpeakerLang(chooseItem.getChooseId());
            clickRefreshLang(mLeftLanguage, chooseItem.getChooseId());
            stopEngine(false, true);
            clickLangChangeListener(langSelectManager.getLatestSpeakerLang(), true);
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Destroys playing audio and stops recording, but passes false so no last-item TTS starts
        // while the page is leaving.
        stopEngine(true, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        List<LorleLinBean> translationBeans = LorleLinMonitor.getIns().getTranslationBeans();
        // Resets the player flag on every shared translation bean so a later page sees none marked
        // as playing.
        for (LorleLinBean lorleLinBean : translationBeans) {
            lorleLinBean.setPlayer(false);
        }
        if (mOnFoldStateChangeListener != null) {
            FoldStateAdapter.getInstance().getFoldState().unregisterListener(mOnFoldStateChangeListener);
            mOnFoldStateChangeListener = null;
        }

        // The listeners are cleared only when both spinners exist.
        if (mLeftLanguage != null && mRightLanguage != null) {
            mRightLanguage.setOnChooseItemListener(null);
            mLeftLanguage.setOnChooseItemListener(null);
            mRightLanguage.clearStatus();
            mLeftLanguage.clearStatus();
        }
    }

    protected void onFoldStateOpen() {

    }

    protected void onFoldHalfState() {
        if (mRecordContainer == null || getActivity() == null) {
            return;
        }
        // The list's bottom margin becomes half the display height; for a 2400 px display it is
        // 1200 px. The list then scrolls to the last bean.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams recordLayoutParams = (RelativeLayout.LayoutParams) mRecordContainer.getLayoutParams();
        recordLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fold_bottom_container_margin_bottom);
        mRecordContainer.setLayoutParams(recordLayoutParams);

        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerParams.bottomMargin = height / 2;
        mRecyclerView.setLayoutParams(recyclerParams);

        mRecyclerView.scrollToPosition(LorleLinMonitor.getIns().getTranslationBeans().size() - 1);
    }

    protected void onFoldOpenState() {
        if (mRecordContainer == null) {
            return;
        }

        RelativeLayout.LayoutParams recordLayoutParams = (RelativeLayout.LayoutParams) mRecordContainer.getLayoutParams();
        // Restores both margins from dimension resources, undoing onFoldHalfState. It needs no
        // activity because it does not measure the display.
        recordLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fold_bottom_container_normal_margin_bottom);
        mRecordContainer.setLayoutParams(recordLayoutParams);

        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.voice_translate_recycler_fold_margin_bottom);
        mRecyclerView.setLayoutParams(recyclerParams);
    }

    /**
     * 停止正在进行的录音，必要时停止正在播放的tts
     */
    protected void stopEngine(
            boolean handlePlayingRecord,
            boolean needPlayNowRecord) {
        // Only an active recording triggers the view refresh, and needPlayNowRecord adds last-item
        // playback only in auto play mode. Playing audio is destroyed independently, and only when
        // handlePlayingRecord is set.
        if (CurrentParams.INSTANCE.isRecording()) {
            stopRefreshAllView();
            if (needPlayNowRecord && CurrentParams.INSTANCE.isAutoPlayMode()) {
                startLastItemTts();
            }
        }

        if (handlePlayingRecord && CurrentParams.INSTANCE.isPlaying()) {
            FaceTransTtsManager.getInstance().destroyAudioTrack();
        }

    }

    private void stopAutoModelAllView() {
        // Recognition stops first, then only the matching subclass hook clears its record views.
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
        //让气泡的音波图消失
        if (this instanceof DoubleScreenVoiceTransFragment) {
            onStopDoubleScreenRecord();
        } else if (this instanceof NormalLorleLinFragment) {
            stopNormalModeLorleLinRecord();
        } else if (this instanceof FaceLorleLinFragment) {
            stopFaceModeAutoLangRecord(false);
        }
    }

    private void stopManualModelAllView() {
        // Recognition stops here, which is why both stopManualView calls below pass false. Without
        // the two buttons, only the DoubleScreen hook runs.
        VoiceTransEngineCapability.getInstance().stopRecognize(false);
        if (this instanceof DoubleScreenVoiceTransFragment) {
            onStopOutScreenManualView();
        }
        if (mBlueRecord == null || mGreenRecord == null) {
            return;
        }
        stopManualView(false, false);
        stopManualView(false, true);
    }

    protected void onStopOutScreenManualView() {

    }

    private void handleAutoModeTtsNotReady() {
        SmartLog.e(TAG, "autoLang onStopActively tts play fail");
        // With auto translate on, a failed TTS only logs and leaves the views as they are.
        if (!CurrentParams.INSTANCE.isAutoTrans()) {
            stopAutoModelAllView();
        }
    }

    private void handleAutoModeTtsReady() {
        // Expects at least one translation bean, since the last one is marked as played before
        // playback starts.
        List<LorleLinBean> translationBeans = LorleLinMonitor.getIns().getTranslationBeans();

        translationBeans.get(translationBeans.size() - 1).setPlayEnd(true);
        startLastItemTts();
        CurrentParams.INSTANCE.setAutoLangPlayByRecording(true);
        cantRecordByTtsPlaying();
    }

    protected void onTranslationRecognizeResult(String apiResult, LorleLinBean bean) {
    }

    /**
     * An override that skips super loses the resume-or-stop refresh that follows a TTS end.
     */
    protected void onTtsStop(String id, int ttsId) {
        handleTtsStopRefreshView();
    }

    protected void onTtsStart(String id, int ttsId) {

    }

    private void stopRefreshAllView() {
        // The branch follows the language mode alone, not the auto-translate or auto-play flags.
        if (CurrentParams.INSTANCE.isAutoLang()) {
            stopAutoModelAllView();
        } else {
            stopManualModelAllView();
        }
    }
}
