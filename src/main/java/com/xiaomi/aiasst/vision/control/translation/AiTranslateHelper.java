/*
 * Base helper behind the translation service. The constructor wires a floating subtitle window, a
 * subtitle controller and two single-language subtitle views to one shared record repository, then
 * registers setting, screen, record, display-state and user-switch listeners. handleStartCommand
 * routes each start Intent by its "from", "extra" and "floatingWindowType" extras to card windows,
 * dictionary translation, split-screen control or subtitle start, leaving the final dispatch to
 * the subclass through handleFloatingWindowIntent. A subtitle start passes through
 * startAiSubtitleWindow, an optional restore dialog, a network check and checkModelFile before a
 * message is posted to the handler; startTranslate then picks an audio source from the sound-type
 * setting and sends an integer event Intent to TranslateService. quitService undoes the
 * registrations and leaves translateManager, flowWindow and windowManager null, so most methods
 * here must not run after it.
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerType;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.controller.SubtitleController;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.picksound.MessageActivity;
import com.xiaomi.aiasst.vision.ui.MainActivity;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFloatWindow;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexSplitActivity;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.aiasst.vision.view.ResizeBorderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.translation2.SubtitleView;
import app.translation2.TranslationRecordRepository;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;

import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import card.CardWindow;
import statistics.StatisticsHelper;
import screen.ScreenStateMonitor;
import callback.Callback;
import app.device2.FeatureCheck;
import app.vision.log.Logger;
import dialog.SubtitleDialogs;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import floating.BaseFloatingCard;
import whitelist.WhitelistNames;
import app.engine.ModelDownloadHelper;
import app.engine.ModelUtils;
import app.util.FeatureSwitch;
import app.util.LockScreenUtils;
import app.util.WindowUtils;
import app.util.PackageUtils;
import app.util.KeyguardUtil;
import app.util.UserSwitchNotifier;
import app.util.NetworkTypeUtil;
import app.util.AiPrefs;
import app.util.SystemDialogMonitor;
import app.util.ToastUtils;
import app.util.MobileNetTipUtils;
import app.track.TrackEvents;
import app.track.TranslateTracker;
import app.track2.PageState;
import app.track2.LiveSubtitleReporter;
import app.privacy.PrivacyManager;
import app.request.RequestParameterManager;
import app.subtitle.SubtitleStateRecorder;
import app.subtitle.DisplayState;
import app.view.styleable.AppContextHolder;
import app.module.VersionInOneModuleManager;
import audio.AudioSceneObserver;
import audio.AudioRecordTask;
import audio.AudioRecordUtils;

/**
 * Abstract because the last step of start-command routing is left to handleFloatingWindowIntent.
 * The class registers itself as the window-status, touch, no-sound, show-state and Callback
 * listener of its collaborators, so every such registration made in the constructor has a matching
 * removal in quitService.
 */
public abstract class AiTranslateHelper implements IATWindowStatusCallback,
        AiTranslateFloatWindow.TouchEventListener, AiTranslateFloatWindow.NoSoundListener, Callback,
        AiTranslateFlowWindowView.onSubtitleShownStateChangeListener, AiTranslateFloatWindow.TranslateCallback {

    /**
     * Receives the messages this class posts: the MSG_ constants below plus the raw codes 3, 4, 8
     * and 29; quitService clears its whole queue.
     */
    protected final UiMessageHandler handler = new UiMessageHandler(this);
    /**
     * 120 × 60 × 1000 = 7,200,000 ms.
     */
    protected final int timeoutMillis = 120 * 60 * 1000; // 两小时
    /**
     * Filled by the constructor with five fixed package names.
     */
    protected List gamePackages;
    /**
     * Created on demand by startModelCheck; checkModelFileWithNetwork treats a null downloader as
     * no network.
     */
    protected BaseFloatingCard modelDownloader;
    /**
     * Written by startTranslate from the sound-type setting and read by startTranslateInternal;
     * volatile makes the latest write visible to whichever thread reads it next.
     */
    protected volatile int audioSource;
    /**
     * Resize overlay attached by showCoverWindow; removeCoverView detaches it and nulls the field
     * together, so a non-null value means it was added to the window manager.
     */
    protected ResizeBorderView coverView;
    /**
     * startTranslateInternal refuses to start the engine while this listener reports the screen
     * off; nulled by quitService.
     */
    protected ScreenStateListener screenListener;

    /**
     * Created lazily by the entry paths that need it and set back to null after a dismiss, so most
     * callers check for null first.
     */
    protected CardWindow cardWindow;
    protected AiTranslateFloatWindow flowWindow;
    protected WindowManager windowManager;
    protected SubtitleController subtitleController;
    protected AiTranslateService service;

    protected MediaHelper mediaHelper;

    /**
     * Set by startAiSubtitle from the window type; handleStartTranslate2 uses it to choose between
     * showing the floating window and opening MessageActivity. Static, so it is shared by every
     * helper instance.
     */
    protected static volatile boolean fullscreenStart;
    protected AiTranslateHandleControl translateManager;
    protected TranslationRecordRepository translateEngine;
    /**
     * Time of the previous record; the next record passes it to updateOriginalTime and then
     * replaces it.
     */
    protected Long originalTimeMillis;
    /**
     * Time of the first record of a session, used as the base when the first translated text is
     * timed.
     */
    protected Long firstRecordTimeMillis;
    protected PlayerType playerType;
    protected StatisticsHelper statisticsHelper;
    protected SubtitleView srcSubtitleView;
    protected SubtitleView destSubtitleView;
    /**
     * Session flags that make the first record and the first translation get logged once;
     * resetTranslateState and quitService clear them.
     */
    protected Boolean firstRecordReceived = false;
    protected Boolean translationReceived = false;
    protected PlayerType lastPlayerType;
    /**
     * Set when the show message is posted rather than when the view is attached, so a touch
     * arriving before the handler runs becomes an update instead of a second show.
     */
    protected volatile boolean coverShowing;
    /**
     * Entry name of the start command, read by the static checks isVideoLaunch and
     * isCyraRexFromConference; handleStartCommand replaces it only while the floating window is
     * hidden.
     */
    protected static volatile String launchFrom;
    /**
     * Entry that last opened the floating window; a "close" from a different entry only clears
     * this field instead of closing.
     */
    protected String lastWindowCaller;
    /**
     * Set by checkMultiEntry only while it is null, so it keeps the first entry seen and later
     * calls just compare against it.
     */
    protected String lastFrom;

    /**
     * Keeps the floating window and the audio scene listener in step with the display state:
     * entering FULL_SCREEN removes a showing floating window, DISMISS and FULL_SCREEN_BACKGROUND
     * unregister the scene listener, and every other state registers it.
     */
    private final SubtitleStateRecorder.StateListener subtitleModeListener = state -> {
        Logger.debug(TAG, "listener subtitle show mode change" + state);
        if (state == DisplayState.FULL_SCREEN && flowWindow != null &&
                flowWindow.isWindowShowing()){
            flowWindow.removeWindow(false);
        }
        if(state == DisplayState.DISMISS ||state == DisplayState.FULL_SCREEN_BACKGROUND){
            AudioSceneObserver.getInstance().unregisterSceneListener(AiVisionApplication.getAppContext());
        }else {
            AudioSceneObserver.getInstance().registerSceneListener(AiVisionApplication.getAppContext());
        }

    };

    /**
     * Delivers user switches; its listener closes both windows. quitService unregisters it and
     * removes the listener by the subclass name.
     */
    private final UserSwitchNotifier windowStateMonitor;

    private static final String TAG = "BaseAiTranslateHelper";

    /**
     * Handler codes posted by this class; 20 to 22 drive the cover overlay, and MSG_SCREEN_CLOSED
     * is the delayed message managed by ScreenStateListener.
     */
    protected static final int MSG_SHOW_COVER_VIEW = 20;
    protected static final int MSG_REMOVE_COVER_VIEW = 21;
    protected static final int MSG_UPDATE_COVER_VIEW = 22;
    protected static final int MSG_START_NAVIGATE_FLOATING_WINDOW = 23;
    protected static final int MSG_QUIT_TRANSLATE_SERVICE = 25;
    protected static final int MSG_START_TRANSLATE_DICTIONARY_WINDOW = 26;
    protected static final int MSG_SCREEN_CLOSED = 30;

    /**
     * Order matters here: translateEngine has to exist before the floating window, subtitle
     * controller and subtitle views that take it, and both views are registered as repository
     * adapters and given to the floating window, so records added later reach the window through
     * them.
     */
    public AiTranslateHelper(AiTranslateService service) {
        this.service = service;
        gamePackages = new ArrayList<>();
        gamePackages.add("com.tencent.tmgp.sgame");
        gamePackages.add("com.tencent.lolm");
        gamePackages.add("com.miHoYo.Yuanshen");
        gamePackages.add("com.miHoYo.ys.mi");
        gamePackages.add("com.miHoYo.ys.bilibili");
        this.mediaHelper = new MediaHelper(AiVisionApplication.getAppContext(),this);
        translateManager = AiTranslateHandleControl.getInstance(AiVisionApplication.getAppContext());
        // Registered under the service's simple class name; quitService removes it with the same
        // key.
        translateManager.addATWindowsStatusCallback(AiTranslateService.class.getSimpleName(), this);
        translateEngine = TranslationRecordRepository.getInstance();
        flowWindow = new AiTranslateFloatWindow(AiVisionApplication.getAppContext(), translateEngine, this);
        flowWindow.setShowStateListener(this);
        flowWindow.setTouchEventListener(this);
        flowWindow.setNoSoundListener(this);
        // Both the current and the last player type start at PLAYER_TYPE_INIT.
        lastPlayerType = playerType = PlayerType.PLAYER_TYPE_INIT;
        subtitleController = new SubtitleController(translateEngine, AiVisionApplication.getAppContext());
        statisticsHelper = new StatisticsHelper();
        srcSubtitleView = new SubtitleView(AiVisionApplication.getAppContext(), translateEngine,
                AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC);
        destSubtitleView = new SubtitleView(AiVisionApplication.getAppContext(), translateEngine,
                AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
        translateEngine.registerAdapter(srcSubtitleView);
        translateEngine.registerAdapter(destSubtitleView);
        flowWindow.setAdapters(srcSubtitleView, destSubtitleView);
        windowManager = (WindowManager) AiVisionApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        coverView = null;
        coverShowing = false;

        // Keyed by the runtime subclass name, which quitService uses to remove this listener.
        translateManager.getModule().addSettingChangedNotify(getClass().getSimpleName(), new AiTranslateSettingRecord.ISettingChangeListener() {
            // Writes a statistics value and skips it silently when the manager, the module or its
            // setting record is missing.
            private void updateSetting(OneTrackRecord.STETTING type, int newValue) {
                AiTranslateHandleControl manager = translateManager;
                if (manager != null) {
                    AiTranslateModule translationModule = manager.getTranslateModule();
                    if (translationModule != null && translationModule.getSettingRecord() != null) {
                        translationModule.getOneTrackRecord().updateRecord(type, newValue);
                    }
                }
            }

            // Changing the sound source restarts recognition. With the online engine this is
            // suspendTranslate (engine event 2) then startTranslate; otherwise
            // suspendTranslateWithoutStopAsr, which sends event 6 and also stops the tracker, then
            // startTranslate.
            @Override
            public void onSoundTypeChanged(AiTranslateSettingRecord.SoundType type) {
                Logger.debug(TAG, "suspendTranslate from : onSoundTypeChanged ");
                if (FeatureCheck.isOnlineEngine()) {
                    suspendTranslate();
                    startTranslate();
                } else {
                    suspendTranslateWithoutStopAsr();
                    startTranslate();
                }
            }

            @Override
            public void onTranslateShowTypeChanged(AiTranslateSettingRecord.TranslateShowType type) {
                // The enum ordinal is stored, so reordering the TranslateShowType constants
                // changes the recorded numbers.
                updateSetting(OneTrackRecord.STETTING.TYPE_DISPLAY_MODE, type.ordinal());
            }

            @Override
            public void onTranslateTextSizeChanged(AiTranslateSettingRecord.TranslateTextSize type) {
                updateSetting(OneTrackRecord.STETTING.TYPE_TEXT_SIZE, type.ordinal());
            }

            @Override
            public void onDisplayAlpha(int alpha, String colorName) {
                // Only the alpha value is recorded; the color name is not used.
                updateSetting(OneTrackRecord.STETTING.TYPE_BULLET, alpha);
            }

            // Same restart sequence as onSoundTypeChanged, chosen by engine type.
            @Override
            public void onRecognitionLanguageChanged(SubtitleLanguage language) {
                Logger.debug(TAG, "suspendTranslate from : onRecognitionLanguageChanged ");
                if (FeatureCheck.isOnlineEngine()) {
                    suspendTranslate();
                    startTranslate();
                } else {
                    suspendTranslateWithoutStopAsr();
                    startTranslate();
                }
            }

            // Same restart sequence again, for a change of translation language.
            @Override
            public void onRecognitionTranslateChanged(SubtitleLanguage language) {
                Logger.debug(TAG, "suspendTranslate from : onRecognitionTranslateChanged ");
                if (FeatureCheck.isOnlineEngine()) {
                    suspendTranslate();
                    startTranslate();
                } else {
                    suspendTranslateWithoutStopAsr();
                    startTranslate();
                }
            }
        });
        screenListener = new ScreenStateListener();
        // Screen changes now reach ScreenStateListener; quitService removes this callback before
        // nulling the field.
        translateManager.getEventManager().addCallback(screenListener);

        // observe takes the service as lifecycle owner, so delivery follows the service's
        // lifecycle; quitService also removes observers bound to it.
        LiveDataBus.getInstance().with("translate_result_event", AiTranslateRecord.class).observe(service, new Observer<AiTranslateRecord>() {
            @Override
            public void onChanged(AiTranslateRecord aiTranslateRecord) {
                Logger.debug(TAG, "onChanged: ");
                // Goes through the static bridge to reach the private onRecordChanged.
                dispatchRecord(AiTranslateHelper.this,aiTranslateRecord);
            }
        });
        // Removed again in quitService.
        SubtitleStateRecorder.getInstance().addListener(subtitleModeListener);

        windowStateMonitor = new UserSwitchNotifier(AiVisionApplication.getAppContext());
        windowStateMonitor.addListener(new UserSwitchNotifier.UserSwitchListener() {
            @Override
            public String getId() {
                return AiTranslateHelper.this.getClass().getSimpleName();
            }

            @Override
            public boolean isAsync() {
                return false;
            }

            // Each close sits in its own try block, so an exception from the card window still
            // lets the floating window close; cardWindow is nulled only after a dismiss that did
            // not throw.
            @Override
            public void onUserSwitched(int index) {
                try {
                    if (cardWindow != null && cardWindow.getContentView().isShown()) {
                        cardWindow.dismiss();
                        cardWindow = null;
                    }
                } catch (Exception _e) {
                }
                try {
                    if (flowWindow != null && flowWindow.isWindowShowing()) {
                        flowWindow.closeWindow();
                    }
                } catch (Exception _e) {
                }
            }
        });

        // Initialized with whether the privacy terms are still unaccepted.
        WhitelistNames.init(service,PrivacyManager.isPrivacyNotAgreed());
    }

    /**
     * Static bridge used by the LiveDataBus observer to reach the private record handler.
     */
    static void dispatchRecord(AiTranslateHelper aiTranslateHelper, AiTranslateRecord aiTranslateRecord) {
        aiTranslateHelper.onRecordChanged(aiTranslateRecord);
    }

    /**
     * Updates timing statistics, then appends the record. The first record logs the ASR time and
     * stamps firstRecordTimeMillis; each later one reports the previous record's time. Example:
     * records at t=1000 and t=1500 → the second call passes 1000 to updateOriginalTime, then
     * originalTimeMillis becomes 1500.
     */
    private void onRecordChanged(AiTranslateRecord aiTranslateRecord) {
        if (!firstRecordReceived) {
            translateManager.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_ASR_TIME, -1);
            firstRecordTimeMillis = System.currentTimeMillis();
            firstRecordReceived = true;
        } else {
            translateManager.getModule().getOneTrackRecord().updateOriginalTime(originalTimeMillis);
        }
        originalTimeMillis = System.currentTimeMillis();
        // Any record stops the no-sound timer, since sound is being recognized.
        flowWindow.stopNoSoundTimer();
        // Translation time is logged once, on the first record whose destination text is
        // non-empty.
        if (!translationReceived && !TextUtils.isEmpty(aiTranslateRecord.getDestStr())) {
            translationReceived = true;
            translateManager.getModule().getOneTrackRecord().updateTranslationTime(firstRecordTimeMillis);
        }
        // Checked before addRecord below, so the start note is hidden when the repository's size2
        // is still 0 at the moment this record arrives.
        if (translateEngine.size2() == 0) {
            flowWindow.hideStartNote();
        }
        Logger.info(TAG, "performAiTranslateRecordChanged: srcStr=" + aiTranslateRecord.getSourceStr() + " destStr=" + aiTranslateRecord.getDestStr());
        translateEngine.addRecord(aiTranslateRecord);
    }

    /**
     * Static, so it looks the control up through getInstance instead of the translateManager
     * field; true for the mic and meeting sound types only.
     */
    public static boolean isMicOrMeetingSound() {
        AiTranslateHandleControl manager = AiTranslateHandleControl.getInstance(AiVisionApplication.getAppContext());
        AiTranslateSettingRecord.SoundType soundType = manager.getTranslateModule().getSettingRecord().getSoundType();
        return soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC
                || soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
    }

    public static boolean isVideoLaunch() {
        // A null launchFrom gives false, since the literal is the receiver of equals.
        return "video_toolbox".equals(launchFrom);
    }

    public static boolean isCyraRexFromConference() {
        return "conference_toolbox".equals(launchFrom);
    }

    /**
     * Logs a timeout statistic, then restarts recognition with suspendTranslate and
     * startTranslate.
     */
    public void onAsrTimeout() {
        translateManager.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_TIME_OUT, -1);
        Logger.debug(TAG, "suspendTranslate from : MSG_ASR_ERROR_TIMEOUT ");
        suspendTranslate();
        startTranslate();
    }

    /**
     * The waiting message is shown for a floating window either way, but the engine and tracker
     * start only when the screen listener reports the screen on and subtitles are floating or full
     * screen; otherwise just a log line results.
     */
    protected void startTranslateInternal() {
        Logger.debug(TAG, "startTranslateInternal");
        if (SubtitleStateRecorder.getInstance().isFloatingWindow() && flowWindow != null) {
            flowWindow.showWaitingMessage();
        }
        if (screenListener != null && screenListener.isScreenOn()
                && SubtitleStateRecorder.getInstance().isFullScreenOrFloating()) {
            startTranslateEngine(audioSource);
            TranslateTracker.getInstance(AiVisionApplication.getAppContext())
                    .start(flowWindow.getTrackSource(), flowWindow.getTrackType());
            return;
        }
        Logger.debug(TAG, "start translate failed due to screen off or locked");
    }

    public void stopAsrEngine() {
        translateManager.getAsrController().stopAsr();
    }

    /**
     * Setting the package makes the Intent explicit to this app; a failure to stop is logged and
     * not rethrown.
     */
    protected void stopDownloadModelService() {
        Intent stopModelDownloadIntent = new Intent("com.xiaomi.aiasst.vision.ACTION_MODEL_DOWNLOAD_SERVICE");
        stopModelDownloadIntent.setPackage(AppContextHolder.getContext().getPackageName());
        try {
            service.stopService(stopModelDownloadIntent);
        } catch (Exception e) {
            Logger.info(TAG, "stopDownloadModelService: error" + e);
        }
    }

    public void stopTranslateEngine() {
        if (translateEngine != null) {
            translateEngine.reset();
        }
    }

    /**
     * Stops the service only when neither the card window nor the floating window is showing; a
     * null window counts as not showing.
     */
    protected void stopService() {
        if ((cardWindow == null || !cardWindow.getContentView().isShown()) &&
                (flowWindow == null || !flowWindow.isWindowShowing()))
            try {
                service.stopSelf();
            } catch (Exception e) {
                Logger.info(TAG, "stopService: error" + e);
            }
    }

    /**
     * Handler-message path for a record, with the same timing bookkeeping as onRecordChanged;
     * msg.obj must be an AiTranslateRecord or the cast throws ClassCastException.
     */
    public void handleDataUpdate(Message msg) {
        if (!firstRecordReceived) {
            translateManager.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_ASR_TIME, -1);
            firstRecordTimeMillis = System.currentTimeMillis();
            firstRecordReceived = true;
        } else {
            translateManager.getModule().getOneTrackRecord().updateOriginalTime(originalTimeMillis);
        }
        originalTimeMillis = System.currentTimeMillis();
        flowWindow.stopNoSoundTimer();
        AiTranslateRecord record = (AiTranslateRecord) msg.obj;
        Logger.debug(TAG, "handleDataUpdate: srcStr=" + record.getSourceStr() + " destStr=" + record.getDestStr());
        if (!translationReceived && !TextUtils.isEmpty(record.getDestStr())) {
            translationReceived = true;
            translateManager.getModule().getOneTrackRecord().updateTranslationTime(firstRecordTimeMillis);
        }
        if (translateEngine.size2() == 0) {
            flowWindow.hideStartNote();
        }
        translateEngine.addRecord(record);
    }

    /**
     * Sends engine event 5 with no audio extra.
     */
    protected void stopTranslateEvent() {
        sendEngineEvent(5);
    }

    /**
     * The floating window takes the cover's final border bounds before the cover is dropped, so a
     * resize done on the overlay becomes the window's new size; without a cover or window manager
     * the call does nothing.
     */
    public void removeCoverView() {
        if (coverView != null && windowManager != null) {
            windowManager.removeView(coverView);
            if (flowWindow != null) {
                flowWindow.updateWindowByRect(coverView.getBorderBound());
            }
            coverShowing = false;
            coverView = null;
        }
    }

    /**
     * Sends engine event 7 and stops the tracker, without touching the ASR controller.
     */
    protected void suspendRecognize() {
        Logger.debug(TAG, "suspendRecognize");
        sendEngineEvent(7);
        TranslateTracker.getInstance(AiVisionApplication.getAppContext()).stop();
    }

    /**
     * Requires cardWindow to have been created; a null field throws NullPointerException.
     */
    public void showCardWindow() {
        cardWindow.showControlPage();
    }

    /**
     * Pauses ASR through the controller when one is available, then sends engine event 2; unlike
     * suspendTranslateWithoutStopAsr it leaves the tracker running.
     */
    protected void suspendTranslate() {
        Logger.debug(TAG, "suspendTranslate");
        if (translateManager != null && translateManager.getAsrController() != null) {
            translateManager.getAsrController().suspendAsr();
        }
        sendEngineEvent(2);
    }

    /**
     * Restarts recognition once the network is back.
     */
    public void onNetworkRecovered() {
        Logger.debug(TAG, "suspendTranslate from : MSG_NETWORK_CONNECTED_RECOVERY ");
        suspendTranslate();
        startTranslate();
    }

    /**
     * Pauses ASR like suspendTranslate but sends engine event 6 and stops the tracker.
     */
    protected void suspendTranslateWithoutStopAsr() {
        Logger.debug(TAG, "suspendTranslateWithoutStopAsr");
        if (translateManager != null && translateManager.getAsrController() != null) {
            translateManager.getAsrController().suspendAsr();
        }
        sendEngineEvent(6);
        TranslateTracker.getInstance(AiVisionApplication.getAppContext()).stop();
    }

    /**
     * Called by handleStartCommand after the null, dictionary, conference-close and privacy
     * checks, and only when the device has no offline model or supports AI subtitles.
     */
    abstract void handleFloatingWindowIntent(String from, String function, String extra, String windowType, Intent intent);

    /**
     * Forwards touches to the cover overlay while one exists.
     */
    public void onCoverTouch(MotionEvent event) {
        if (coverView != null) {
            coverView.processTouchEvent(event);
        }
    }

    /**
     * Requires cardWindow to have been created.
     */
    public void showTranslateCard() {
        cardWindow.showTranslatePage();
    }

    /**
     * Acts only when the floating window exists and is hidden: remembers the caller for later
     * close handling, clears old records and shows the download window.
     */
    public void handleSubtitleRequest(String from) {
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            FeatureSwitch.showUnsupportedTip(AiVisionApplication.getAppContext(), from);
            return;
        }
        if (flowWindow != null && !flowWindow.isWindowShowing()) {
            lastWindowCaller = from;
            if (translateEngine != null) {
                translateEngine.reset();
            }
            flowWindow.showDownloadWindow();
        }
    }

    /**
     * The floating window's maximum and minimum border sizes become the overlay's size limits.
     */
    public void onTouchShowCover(MotionEvent event) {
        showCoverWindow(event, getFlowWindowRect(), flowWindow.getMaxBorderWidth(), flowWindow.getMaxBorderHeight(),
                flowWindow.getMinBorderWidth(), flowWindow.getMinBorderHeight());
    }

    /**
     * Setting FULL_SCREEN first makes subtitleModeListener remove a showing floating window.
     * NEW_TASK is required to start an activity from a service context, and SINGLE_TOP with
     * CLEAR_TOP reuse an existing MessageActivity instead of stacking another.
     */
    public void startMessageActivity(String from) {
        SubtitleStateRecorder.getInstance().updateState(DisplayState.FULL_SCREEN);
        Intent intent = new Intent(AiVisionApplication.getAppContext(), MessageActivity.class);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        service.startActivity(intent);
    }

    /**
     * Does nothing without a card window. "close" dismisses a showing card; any other entry
     * reshows a showing card or opens the translate page on a hidden one.
     */
    public void handleControlWindow(String from) {
        Logger.debug(TAG, "handleStartControlAiTranslateWindow, aiTranslateCardWindowShowControl: " + cardWindow);
        if (cardWindow != null) {
            if ("close".equals(from)) {
                //关闭
                if (cardWindow.getContentView().isShown()) {
                    cardWindow.dismiss();
                    cardWindow = null;
                }
                return;
            } else if (cardWindow.getContentView().isShown()) {
                cardWindow.reshow(true);
                return;
            } else {
                MainActivity.Companion.markExternalWindowStart();
                cardWindow.showTranslatePage();
            }
        }
    }

    /**
     * After the support check, shows the floating window when subtitles are neither floating nor
     * full screen and no full-screen start was asked, keeping old records only for the full-screen
     * entry or when records are reused. A full-screen start with no playing info may switch the
     * sound type to mic and opens MessageActivity. startTranslate then runs in every case that
     * passed the support check.
     */
    public void handleStartTranslate2(String from) {
        Logger.debug(TAG, "handleStartTranslate() called with: from = [" + from + "]");
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            FeatureSwitch.showUnsupportedTip(AiVisionApplication.getAppContext(), from);
            return;
        }
        if (!SubtitleStateRecorder.getInstance().isFullScreenOrFloating() && !fullscreenStart) {
            lastWindowCaller = from;
            //不复用的话重置
            if (translateEngine != null && !"xiaoai_full_screen_subtitle".equals(from) && !PackageUtils.isReuseRecords()) {
                translateEngine.reset();
            }
            if (flowWindow != null) {
                flowWindow.showTranslateWindow();
            }
        }

        if (!SubtitleStateRecorder.getInstance().isFullScreenOrFloating() && fullscreenStart && mediaHelper.getPlayingInfo() == null) {
            if (shouldSwitchToMic(from)) {
                translateManager.getModule().getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
            }
            startMessageActivity(from);
        }
        startTranslate();
    }

    /**
     * The message is not read; only the suspend is performed.
     */
    public void handleSuspendRecognize(Message _msg) {
        suspendRecognize();
    }

    public void handleSuspendTranslate(Message _msg) {
        suspendTranslate();
    }

    /**
     * Ignored entirely for the conference entry. Otherwise a non-empty prompt is shown on a
     * showing floating window, and recognition is suspended even when the prompt is null or empty.
     */
    public void handlePromptText(Message msg) {
        if (!isCyraRexFromConference()) {
            String promptText = (String) msg.obj;
            if (promptText != null && !TextUtils.isEmpty(promptText)) {
                if (flowWindow != null && flowWindow.isWindowShowing()) {
                    flowWindow.showPromptText(promptText);
                }
            }
            Logger.debug(TAG, "suspendTranslate from : MSG_UPDATE_PROMPT_TEXT ");
            suspendTranslate();
        }
    }

    /**
     * Shows the timeout error on a showing floating window, then suspends recognition.
     */
    public void onUserUseTimeout() {
        Logger.warn(TAG, "user use timeout");
        if (flowWindow != null && flowWindow.isWindowShowing()) {
            flowWindow.showErrorText(AiVisionApplication.getAppContext().getResources().getString(R.string.user_use_time_out_error));
        }
        suspendTranslate();
    }

    /**
     * Clears both session flags so the next record counts as the first again, and cancels the
     * no-sound timer.
     */
    public void resetTranslateState() {
        firstRecordReceived = translationReceived = false;
        flowWindow.cancelNoSoundTimer();
    }

    /**
     * Returns false for a missing window.
     */
    public Boolean isFlowWindowShowing() {
        if (flowWindow == null) {
            return false;
        }
        return flowWindow.isWindowShowing();
    }

    /**
     * True only for a subtitle entry (one of seven listed names, or the startAiSubtitlesWindow
     * window type) that is not a close request, and only when the default models are present.
     * Example: from="video_toolbox", extra=null → true if models exist; extra="close" → false. A
     * null from throws NullPointerException in the switch, so handleStartCommand checks it first.
     */
    protected boolean shouldOpenSubtitle(String from, String extra, String windowType) {
        boolean aiSubtitle = false;
        switch (from) {
            case "desktop_shortcut":
            case "startTranslateFromControlWindow":
            case "InternalAiSubtitlesSettingActivity":
            case "xiaomi_wensheng":
            case "video_toolbox":
            case "xiaoai_query":
            case "conference_toolbox":
                aiSubtitle = true;
                break;
        }
        aiSubtitle |= "startAiSubtitlesWindow".equals(windowType);
        if (aiSubtitle) {
            boolean started = !"close".equals(extra);
            return ModelUtils.hasDefaultModels(AiVisionApplication.getAppContext()) && started;
        } else {
            return false;
        }
    }

    /**
     * A close request from one of three entries while privacy terms are unaccepted;
     * handleStartCommand then returns before the privacy dialog could be shown.
     */
    protected boolean isConferenceScreenClose(String from, String extra) {
        return Arrays.asList(
                        "conference_toolbox_screen_translate",
                        "video_toolbox",
                        "mishow")
                .contains(from)
                && "close".equals(extra)
                && PrivacyManager.isPrivacyNotAgreed();
    }

    /**
     * Window and event arrive as integer codes; only the combinations handled below act, and all
     * others are ignored.
     */
    @Override
    public void onATWindowStatusChanged(int window, int event, Object args) {
        switch (window) {
            case 1:
                // For window 1, event 1 stops the service directly, while event 5 posts
                // MSG_QUIT_TRANSLATE_SERVICE so quitting runs from the handler.
                if (event == 1) {
                    Logger.debug(TAG, "control window exit, service stop");
                    service.stopSelf();
                } else if (event == 5) {
                    handler.sendMessage(handler.obtainMessage(MSG_QUIT_TRANSLATE_SERVICE));
                }
                break;
            case 2:
                // Deletes cached subtitles and suspends recognition; the service stops only when
                // the app is in the background or the split-screen activity is showing, and
                // stopService still requires both windows to be hidden.
                if (event == 4) {
                    subtitleController.deleteSubtitleCache();
                    boolean isBackground = PackageUtils.isAppInBackground(AiVisionApplication.getAppContext(), AiVisionApplication.getAppContext().getPackageName());
                    Logger.debug(TAG, "float window exit, service stop isBackground:" + isBackground);
                    suspendTranslate();
                    boolean isShown = WindowUtils.isSplitCyraRexShowing();
                    if (isBackground || isShown) {
                        stopService();
                    }
                }
                break;
            case 4:
            case 5:
            case 6:
                // For windows 4 to 6, event 4 asks to stop, which again succeeds only when no
                // window is showing.
                if (event == 4) {
                    stopService();
                }
                break;
        }
    }

    @Override
    public void onPrepare() {
        // Pauses without stopping ASR before the window prepares.
        suspendTranslateWithoutStopAsr();
    }

    @Override
    public void onSubtitleShowStateChange() {
        Logger.debug(TAG, "onSubtitleShowStateChange");
        // Forwards the change to TranslateStateProvider.
        TranslateStateProvider.notifySubtitleStateChange();
    };

    @Override
    public void onReset() {
        // A reset restarts translation.
        startTranslate();
    }


    @Override
    public void handleTouch(MotionEvent event) {
        // Each touch on the floating window shows or updates the cover overlay.
        requestShowCoverView(event);
    }

    @Override
    public void onNoSound() {
        // When no sound is heard, translation is restarted.
        startTranslate();
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    /**
     * Teardown runs once at service end. Listeners and repository adapters are detached before the
     * windows they feed are released, every cleanup call through translateManager comes before it
     * is nulled, and the handler queue is emptied before the cover is removed so no pending cover
     * message runs afterwards.
     */
    protected void quitService() {
        Logger.debug(TAG, "The AiTranslateService quit");
        // The user-switch monitor goes first, so its listener cannot close windows that are being
        // released below.
        windowStateMonitor.unregister(AiVisionApplication.getAppContext());
        windowStateMonitor.removeListener(getClass().getSimpleName());
        releaseResources();
        SystemDialogMonitor.getInstance().reset();
        if (FeatureCheck.supportsOfflineModel()) {
            // The model download service runs only where offline models are supported.
            stopDownloadModelService();
        }
        PackageUtils.reset();
        LiveDataBus.getInstance().removeObservers(service);
        TranslateTracker.getInstance(AiVisionApplication.getAppContext()).release();
        if (translateEngine != null) {
            translateEngine.unregisterAdapter(srcSubtitleView);
            translateEngine.unregisterAdapter(destSubtitleView);
        }
        if (cardWindow != null) {
            cardWindow.dismiss();
            cardWindow.destroy();
        }
        cardWindow = null;
        // Ends the active statistics record before the setting listener and audio statistics are
        // reset.
        translateManager.getModule().getOneTrackRecord().endActiveRecord(4);
        translateManager.getModule().removeSettingChangedNotify(getClass().getSimpleName());
        translateManager.getModule().resetAudioPackageStatistics();
        translateManager.getModule().removeSettingChangedNotify(getClass().getSimpleName());
        translateManager.removeATWindowsStatusCallback(AiTranslateService.class.getSimpleName());
        flowWindow.setTouchEventListener(null);
        flowWindow.setNoSoundListener(null);
        flowWindow.setShowStateListener(null);
        // After this flowWindow is null; methods that use it without a check, such as
        // onRecordChanged and handleDataUpdate, must not be called afterwards.
        flowWindow.releaseWindow();
        flowWindow = null;
        translateManager.getEventManager().removeCallback(screenListener);
        screenListener = null;
        translateManager.cleanup();
        // Also drops a delayed MSG_SCREEN_CLOSED scheduled by ScreenStateListener.
        handler.removeCallbacksAndMessages(null);
        removeCoverView();
        windowManager = null;
        translateManager = null;
        // Clears session state so a later start counts its first record again.
        firstRecordReceived = translationReceived = false;
        originalTimeMillis = 0L;
        firstRecordTimeMillis = 0L;
        // Still works after translateManager is nulled, since it only needs the service to send
        // engine event 5.
        stopTranslateEvent();
        FeatureSwitch.setSubtitleActive(false);
        SubtitleStateRecorder.getInstance().removeListener(subtitleModeListener);
        LiveDataBus.getInstance().clear();
        subtitleController.release();
    }

    /**
     * Every branch returns START_NOT_STICKY, so the system does not recreate the service on its
     * own after killing it. Checks run in order: missing intent or extras, dictionary detail
     * entry, conference close, privacy consent, then tracking and subclass dispatch.
     */
    public int handleStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getExtras() == null) {
            return Service.START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras();
        String from = extras.getString("from");
        String extra = extras.getString("extra");
        String function = extras.getString("function");
        String windowType = extras.getString("floatingWindowType");
        Logger.debug(TAG, "onStartCommand from: " + from + " sFrom: " + launchFrom + " extra: " + extra + " function: " + function + " floatWindowType: " + windowType);
        // launchFrom is static and is only replaced while the floating window is hidden. This
        // keeps the entry that opened a showing window as the one isVideoLaunch and
        // isCyraRexFromConference see. The null check on from comes after this, so a null
        // from can still clear launchFrom.
        if (flowWindow != null && !flowWindow.isWindowShowing()) {
            launchFrom = from;
        }
        if (from == null) {
            return Service.START_NOT_STICKY;
        }
        //字典翻译,从内部字典详情activity来的情况
        if (from.equals("from_internal_dict_detail_activity")) {
            // Posts message 29 only when a card window exists, has a content view and is hidden;
            // removing pending 29 messages first keeps at most one queued.
            if (cardWindow == null || cardWindow.getContentView() == null || cardWindow.getContentView().isShown()) {
                Logger.debug(TAG, "aiTranslateCardWindowShowControl is not shown");
            } else {
                handler.removeMessages(29);
                Message message = handler.obtainMessage(29);
                message.obj = from;
                handler.sendMessage(message);
            }
            return Service.START_NOT_STICKY;
        }
        if (isConferenceScreenClose(from, extra)) {
            Logger.debug(TAG, "close the window");
            return Service.START_NOT_STICKY;
        }

        // True on offline-model devices that do not support AI subtitles; such starts are tracked
        // but not dispatched.
        boolean invalidConference = FeatureCheck.supportsOfflineModel() && !FeatureSwitch.isSupportAiSubtitles();
        //隐私协议文案弹窗
        if ((PrivacyManager.isPrivacyNotAgreed())) {
            if ("close".equals(extra)) {
                return Service.START_NOT_STICKY;
            }
            // When the user agrees on a subtitle-only build, the service is started again with the
            // same extras so the request is handled after consent; the current command returns
            // right away.
            PrivacyManager.showPrivacyDialogSimple(service, service, intent.getExtras(), agreed -> {
                if ((Boolean) agreed && FeatureCheck.isSubtitleOnly()) {
                    Intent _intent = new Intent(AiVisionApplication.getAppContext(), AiTranslateService.class);
                    _intent.putExtras(extras);
                    AiVisionApplication.getAppContext().startService(_intent);
                }
            });
            Logger.debug(TAG, "show user privacy dialog");
            return Service.START_NOT_STICKY;
        }
        // Starts from the control window do not request a privacy policy update.
        if (!from.equals("startTranslateFromControlWindow"))
            PrivacyManager.requestPrivacyPolicyUpdate(AiVisionApplication.getAppContext());

        // Subtitle starts are tracked with the support level; every other start uses the plain
        // start event.
        if (shouldOpenSubtitle(from, extra, windowType) && !invalidConference) {
            TrackEvents.trackSubtitleStart(from, function, FeatureSwitch.getSupportLevel());
        } else {
            TrackEvents.trackStart(from, function);
        }

        if (!invalidConference) {
            handleFloatingWindowIntent(from, function, extra, windowType, intent);
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Subtitle-only builds send three entries straight to startAiSubtitle. Other builds first
     * handle card-window and split-screen entries. Remaining entries go through the second switch,
     * where the scanner and translate entries break out to the navigation control window and
     * unknown entries fall back to the floatingWindowType extra.
     */
    protected void parseIntent(String from, String function, String extra, String windowType, Intent intent) {
        if (FeatureCheck.isSubtitleOnly()) {
            switch (from) {
                case "controlWindowSetting":
                case "desktop_shortcut":
                case "systemui.plugin":
                    startAiSubtitle(from, function, extra, windowType, intent.getExtras());
                    return;
                default:
                    break;
            }
        } else {
            switch (from) {
                case "controlWindowSetting":
                    // Creates the card on demand and opens the control page only when it is
                    // hidden.
                    if (cardWindow == null) {
                        cardWindow = new CardWindow(AiVisionApplication.getAppContext(), this);
                    }
                    if (!cardWindow.getContentView().isShown()) {
                        MainActivity.Companion.markExternalWindowStart();
                        cardWindow.showControlPage();
                    }
                    return;
                case "CyraRexAdjustSubtitlePosition":
                    // Moves the window to its recommended position only for the matching extra
                    // while both the floating window and the split screen are showing.
                    if ("adjustSubtitlePositionForCyraRex".equals(extra) && isFlowWindowShowing() && WindowUtils.isSplitCyraRexShowing()) {
                        flowWindow.showInRecommendPosition();
                    }
                    return;
                case "systemui.plugin":
                    if (cardWindow == null) {
                        cardWindow = new CardWindow(AiVisionApplication.getAppContext(), this);
                    }
                    // The function extra, when present, takes priority over the entry name as
                    // request source.
                    RequestParameterManager.setRequestSource(function != null ? function : from);
                    if (cardWindow.getContentView().isShown()) {
                        cardWindow.reshow(true);
                    } else {
                        MainActivity.Companion.markExternalWindowStart();
                        cardWindow.showTranslatePage();
                    }
                    TrackEvents.trackPageShow(PageState.HALF, "systemui.plugin", PageState.HALF, false);
                    return;
                case "conference_toolbox_screen_translate":
                    // "close" finishes the split screen; anything else marks the conference origin
                    // and opens it.
                    if ("close".equals(extra)) {
                        finishCyraRex();
                    } else {
                        WindowUtils.setFromConference(true);
                        openCyraRex();
                    }
                    return;
                default:
                    break;
            }
        }
        Logger.debug(TAG, "parseIntent, from: " + from + ", function: " + function + ", extra: " + extra + ", floatingWindowType: " + windowType);
        switch (from) {
            case "xiaoai_full_screen_subtitle":
            case "xiaomi_wensheng":
            case "mishow":
                // This entry is cleared and recorded again in the entry recorder before the
                // subtitle starts.
                if (from.equals("mishow")) {
                    VersionInOneModuleManager.getModule().getEntryRecorder().clear("mishow");
                    VersionInOneModuleManager.getModule().getEntryRecorder().record("mishow");
                }
                startAiSubtitle(from, function, extra, windowType, intent.getExtras());
                return;
            case "super_xiaoai":
                // Only an "open" operation for the floating_window extra starts the navigation
                // window; other requests from this entry are ignored.
                if ("floating_window".equals(extra)
                        && "open".equals(intent.getStringExtra("operation"))) {
                    startNavigationControlFloatingWindow(from, function, extra);
                }
                return;
            case "startTranslateFromControlWindow":
            case "back_double_tap":
            case "back_triple_tap":
            case "systemui.plugin.tile.aisubtitles":
            case "video_toolbox":
            case "xiaoai_query":
            case "conference_toolbox":
                startAiSubtitle(from, function, extra, windowType, intent.getExtras());
                return;
            case "contentextension":
            case "MiuiGallery":
                startDictionaryTranslationWindow(from, function, intent.getExtras());
                return;
            case "com.xiaomi.scanner":
                // Skipped when the main activity has already started an external window.
                if (MainActivity.Companion.isActivityStartExternalWindow()) {
                    Logger.debug(TAG, "isActivityStartExternalWindow : Intercept this opening event ");
                    return;
                }
                break;
            case "scanner_translate":
            case "xiaoai_translate":
                break;
            case "suspendTranslate":
                // Posts message 4; onModelChecked removes pending 4 messages when the model check
                // passes.
                handler.sendMessage(handler.obtainMessage(4));
                return;
            default:
                distributeStartFloatingWindowEvents(from, function, extra, windowType, intent.getExtras());
                return;
        }
        startNavigationControlFloatingWindow(from, function, extra);
    }

    protected void requestRemoveCoverView() {
        handler.sendMessage(handler.obtainMessage(MSG_REMOVE_COVER_VIEW));
    }

    protected void requestUpdateCoverView() {
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_COVER_VIEW));
    }

    /**
     * MotionEvent.obtain copies the event, since the original may be recycled once dispatch
     * returns, before the handler runs; the first touch posts a show, later ones post updates.
     */
    protected void requestShowCoverView(final MotionEvent event) {
        if (coverShowing) {
            Message msg = handler.obtainMessage(MSG_UPDATE_COVER_VIEW);
            msg.obj = MotionEvent.obtain(event);
            handler.sendMessage(msg);
        } else {
            coverShowing = true;
            Message msg = handler.obtainMessage(MSG_SHOW_COVER_VIEW);
            msg.obj = MotionEvent.obtain(event);
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on a new thread and does nothing when the keyguard is not locked.
     */
    protected void dismissKeyguardAsync() {
        new Thread(() -> {
            if (!KeyguardUtil.isKeyguardLocked(AiVisionApplication.getAppContext())) {
                return;
            }
            KeyguardUtil.dismissKeyguard(AiVisionApplication.getAppContext());
        }).start();
    }

    /**
     * Handles only the settings activity entry. "close" resets records and suspends only while the
     * window is showing. Otherwise a null floating window is recreated, and the window is shown
     * and translation started only when no model download is running and the window is hidden.
     */
    protected void handleSettingsEntry(String from, String extra, Bundle extras) {
        if (from.equals("InternalAiSubtitlesSettingActivity")) {
            if (extra != null && extra.equals("close")) {
                if (flowWindow != null && flowWindow.isWindowShowing()) {
                    if (translateEngine != null) {
                        translateEngine.reset();
                    }
                    flowWindow.suspendTranslate();
                }
            } else {
                if (flowWindow == null) {
                    flowWindow = new AiTranslateFloatWindow(AiVisionApplication.getAppContext(), translateEngine, this);
                }
                boolean flowWindowIsShow = flowWindow.isWindowShowing();
                boolean downloadingModel = ModelUtils.isModelDownloading();
                Logger.debug(TAG, "flowWindowIsShow:" + flowWindowIsShow + ";downloadingModel:" + downloadingModel);
                if (!downloadingModel && !flowWindowIsShow) {
                    if (translateEngine != null) {
                        translateEngine.reset();
                    }
                    flowWindow.showTranslateWindow();
                    startTranslate();
                }
            }
        }
    }

    /**
     * -2 marks "no audio source", so only the event id is sent.
     */
    protected void sendEngineEvent(int _messageId) {
        sendEngineEventWithAudio(_messageId, -2);
    }

    /**
     * Delegates to run, which dismisses and destroys the card window.
     */
    protected void releaseResources() {
        run();
    }

    /**
     * Each engine event is a startService call on TranslateService with the event id extra.
     * Example: startTranslateEngine(1) sends event 1 plus audio source 1, while sendEngineEvent(2)
     * sends event 2 alone.
     */
    protected void sendEngineEventWithAudio(int _messageId,int audioSource) {
        Intent intent = new Intent(AiVisionApplication.getAppContext(), TranslateService.class);
        intent.putExtra("notify_translate_engine_event", _messageId);
        // -2 means no audio source is passed on
        if(audioSource != -2){
            intent.putExtra("notify_translate_engine_audio_event",audioSource);
        }
        service.startService(intent);
    }


    /**
     * A missing downloader counts as no network.
     */
    protected boolean checkModelFileWithNetwork() {
        boolean networkConnected = modelDownloader != null && modelDownloader.isNetworkConnected();
        return checkModelFile(networkConnected);
    }


    /**
     * Always returns true. Resize and dismiss from the overlay are posted to the handler rather
     * than handled inline; windowManager must be non-null, so this cannot run after quitService.
     */
    protected boolean showCoverWindow(MotionEvent event, Rect rect, int screenWidth, int screenHeight, int cursorOffsetX, int cursorOffsetY) {
        coverView = new ResizeBorderView(AiVisionApplication.getAppContext(), rect, event);
        coverView.setCoverWindowListener(new ResizeBorderView.CoverWindowListener() {
            @Override
            public void onResize() {
                requestUpdateCoverView();
            }

            @Override
            public void onDismiss() {
                requestRemoveCoverView();
            }
        });
        coverView.setBorderMaxSize(screenWidth, screenHeight);
        coverView.setBorderMinSize(cursorOffsetX, cursorOffsetY);
        windowManager.addView(coverView, coverView.getWinLayoutParams());
        return true;
    }

    /**
     * Returns true when model files for the resolved type exist. Otherwise it pauses without
     * stopping ASR and, if the window exists, sets the download status. Because && binds tighter
     * than ||, the guide tip is shown on Wi-Fi or when there is neither a network nor mobile data;
     * in every other case a download starts and a prompt is shown. Example: no Wi-Fi, mobile data
     * on, networkConnected false → download starts with the mobile-data tip and the continue
     * button.
     */
    protected boolean checkModelFile(boolean networkConnected) {
        LanguageModelType languageModelType = ModelUtils.resolveModelType(LanguageModelType.MODEL_CN);
        int wordsLength = ModelUtils.getMaxWordsFor(languageModelType);
        boolean isDownloading = ModelUtils.isModelDownloading();
        // Only hides the guide tip; a running download does not skip the file check below.
        if (isDownloading) {
            if (flowWindow != null) {
                flowWindow.hideGuideTip();
                Logger.debug(TAG, "checkModelFile isDownloading");
            }
        }
        if (!ModelUtils.hasModelFiles(AiVisionApplication.getAppContext(),languageModelType)) {
            suspendTranslateWithoutStopAsr();
            if (flowWindow == null) {
                return false;
            }
            flowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_DOWNLOAD_MODEL);
            if (NetworkTypeUtil.isWifiConnected(AiVisionApplication.getAppContext()) || !networkConnected && !NetworkTypeUtil.isMobileConnected(AiVisionApplication.getAppContext())) {
                flowWindow.showGuideTip(wordsLength);
            } else {
                ModelDownloadHelper.startDownload(AiVisionApplication.getAppContext(), wordsLength);
                flowWindow.showDownloadFailure(buildModelDownloadText(languageModelType, networkConnected),networkConnected?
                                AiVisionApplication.getAppContext().getResources().getString(R.string.model_download_update_button_text):
                                AiVisionApplication.getAppContext().getResources().getString(R.string.model_download_show_text_go_on),
                        v -> AiTranslateHelper.this.onDownloadButtonClick(wordsLength, v));
            }
            Logger.debug(TAG, "checkModelFile false：" + networkConnected + "  isDownloadModel:" + isDownloading);
            return false;
        }
        Logger.debug(TAG, "checkModelFile true：" + networkConnected + "  isDownloadModel:" + isDownloading);
        return true;
    }

    /**
     * Replaces the download prompt with the guide tip; ignored once the window is gone.
     */
    private void onDownloadButtonClick(int _wordsLength, View _view) {
        if (flowWindow == null) {
            return;
        }
        flowWindow.showGuideTip(_wordsLength);

    }


    /**
     * Launches directly when the split activity is not showing or is already in front; otherwise
     * sends the close broadcast and launches 1000 ms later on the UI thread.
     */
    protected void openCyraRex() {
        if (!WindowUtils.isSplitCyraRexShowing() || WindowUtils.isCyraRexForeground()) {
            WindowUtils.launchActivity(AiVisionApplication.getAppContext(), CyraRexSplitActivity.class, true);
        } else {
            Logger.debug(TAG, "finishCyraRexBeforeOpen");
            service.sendBroadcast(new Intent("intent_close_current_split_screen"));
            ThreadUtils.postDelayedOnUiThread(() -> WindowUtils.launchActivity(AiVisionApplication.getAppContext(), CyraRexSplitActivity.class, true), 1000L);
        }
    }


    @Override
    public void run() {
        if (cardWindow != null) {
            cardWindow.dismiss();
            cardWindow.destroy();
        }
        cardWindow = null;

    }


    /**
     * The runnable runs at once when the plan was confirmed before; otherwise it runs from the
     * dialog's click listener, so it is deferred until the user responds.
     */
    public void checkShowImprovementPlanDialog(Runnable runnable) {
        boolean needShowImprovementPlanDialog = !AiPrefs.isImprovementPlanConfirmed(AiVisionApplication.getAppContext());
        Logger.debug(TAG, "checkShowAiSubtitlesExperienceImprovementPlanDialog, needShowImprovementPlanDialog: " + needShowImprovementPlanDialog);
        if (needShowImprovementPlanDialog) {
            SubtitleDialogs subtitleDialogs = SubtitleDialogs.getInstance(AiVisionApplication.getAppContext());
            subtitleDialogs.showImprovementPlanDialog((dialog, which) -> runnable.run());
        } else {
            runnable.run();
        }
    }

    // Warns when a second entry is opened while the conference entry is in use
    protected void checkMultiEntry(String from) {
        // The first non-null entry is kept and only later calls compare against it. Example:
        // lastFrom="conference_toolbox", then from="video_toolbox" → the toast is shown.
        if (lastFrom == null && from != null) {
            lastFrom = from;
        } else {
            Logger.debug(TAG, "mLastFrom = " + lastFrom + ",from = " + from);
            if ("conference_toolbox".equals(lastFrom) && ("video_toolbox".equals(from) || "startTranslateFromControlWindow".equals(from))) {
                ToastUtils.show(R.string.multi_entry_toast_one, 0);
            }
        }
    }

    /**
     * Exceptions from closing are logged with their stack trace and not rethrown.
     */
    protected void closeAiSubtitlesWindow() {
        try {
            if (flowWindow != null && flowWindow.isWindowShowing()) {
                flowWindow.closeWindowInner();
            }
        } catch (Exception e) {
            Logger.debug("BaseAiTranslateHelper", " closeAiSubtitlesWindow : " + Log.getStackTraceString(e));
        }
    }

    /**
     * A null or unrecognized window type does nothing; the dictionary window first dismisses the
     * keyguard asynchronously.
     */
    protected void distributeStartFloatingWindowEvents(String from, String function, String extra, String windowType, Bundle extras) {
        Logger.debug(TAG, "distributeStartFloatingWindowEvents, from: " + from + ", function: " + function + ", extra: " + extra + ", floatingWindowType: " + windowType);
        if (windowType != null)
            switch (windowType) {
                case "startNavigationControlFloatingWindow":
                    startNavigationControlFloatingWindow(from, function, extra);
                    break;
                case "startDictionaryTranslationWindow":
                    dismissKeyguardAsync();
                    startDictionaryTranslationWindow(from, function, extras);
                    break;
                case "startAiSubtitlesWindow":
                    startAiSubtitle(from, function, extra, windowType, extras);
                    break;
            }
    }

    /**
     * fullscreenStart is overwritten on every subtitle start. The live subtitle report is sent
     * only for opens without an extra and, apart from the one entry named in the condition, only
     * when not starting in full screen.
     */
    private void startAiSubtitle(String from, String function, String extra, String windowType, Bundle extras) {
        Logger.debug(TAG, "startAiSubtitle, from: " + from + ", function: " + function + ", extra: " + extra + ", floatingWindowType: " + windowType);
        fullscreenStart = "startAiSubtitlesFullscreen".equals(windowType);
        startAiSubtitleWindow(from, function, extra, extras);
        if (extra == null && (!fullscreenStart || "xiaomi_wensheng".equals(from)))
            LiveSubtitleReporter.INSTANCE.reportLiveSubtitle(from);
    }

    /**
     * A close from another caller only clears lastWindowCaller; a close from the same caller, or
     * with none recorded, triggers the no-sound flow on a showing window. Example:
     * lastWindowCaller="video_toolbox", close from "conference_toolbox" → lastWindowCaller becomes
     * null, and a second close from that entry then triggers the flow.
     */
    protected void startAiSubtitleWindow(String from, String function, String extra, Bundle extras) {
        Logger.debug(TAG, "startAiSubtitleWindow, from: " + from + ", extra: " + extra + ", lastWindowCaller: " + lastWindowCaller);
        if (isUnsupportedEntry(from)) {
            ToastUtils.show(R.string.device_do_not_support_function, Toast.LENGTH_LONG);
        } else if (from.equals("InternalAiSubtitlesSettingActivity")) {
            handleSettingsEntry(from, extra, extras);
        } else {
            //一个触发窗口出现的时候，其他入口无法触发
            checkMultiEntry(from);
            if (extra != null && extra.equals("close")) {
                if (lastWindowCaller != null && !lastWindowCaller.equals(from)) {
                    lastWindowCaller = null;
                } else {
                    Logger.debug(TAG, "close from=" + from + " function=" + function + " isShow=" + (flowWindow != null && flowWindow.isWindowShowing()));
                    if (flowWindow != null && flowWindow.isWindowShowing()) {
                        flowWindow.triggerNoSoundFlow();
                    }
                }
            } else {
                if (flowWindow != null) {
                    flowWindow.setCurrentSource(from);
                }
                // Restorable subtitles lead to a dialog whose callback continues with the model
                // check; the full-screen entry and full-screen state skip the dialog.
                boolean dialogOrToast = subtitleController.hasRestorableSubtitle();
                if (dialogOrToast && !from.equals("xiaoai_full_screen_subtitle") && !SubtitleStateRecorder.getInstance().isFullScreen()) {
                    Logger.debug(TAG, "showRestoreSubtitleDialog");
                    subtitleController.showRestoreSubtitleDialog(from, () -> AiTranslateHelper.this.continueModelCheck(from, function));
                } else {
                    startModelCheck(from, function);
                }
            }
        }
    }

    /**
     * The conference and video entries are refused on devices without AI subtitle support.
     */
    private boolean isUnsupportedEntry(String from) {
        return !FeatureSwitch.isSupportAiSubtitles() && ("conference_toolbox".equals(from) || "video_toolbox".equals(from));
    }

    /**
     * Two empty maps stand for no grouped records when the repository is missing.
     */
    public Pair getGroupedRecords() {
        if (translateEngine == null) {
            return new Pair(new HashMap(), new HashMap());
        }
        return translateEngine.groupRecordsBySpeaker();
    }

    private void continueModelCheck(String from, String function) {
        startModelCheck(from,function);
    }

    /**
     * The function extra, when present, is used as request source; the network result reaches
     * onModelChecked through the callback.
     */
    protected void startModelCheck(String from,String function){
        RequestParameterManager.setRequestSource(function == null ? from : function);
        if (modelDownloader == null) {
            modelDownloader = new BaseFloatingCard(AiVisionApplication.getAppContext());
        }
        modelDownloader.checkNetwork(_networkConnected -> onModelChecked(from, _networkConnected), true);
    }

    /**
     * Missing models post message 8; otherwise pending message 4 is dropped and message 3 posted,
     * each carrying the entry name.
     */
    private void onModelChecked(String from, boolean networkConnected) {
        Logger.debug(TAG, "forceUpdate :" + networkConnected);
        if (!checkModelFile(networkConnected)) {
            Message message = handler.obtainMessage(8);
            message.obj = from;
            handler.sendMessage(message);
            return;
        }
        handler.removeMessages(4);
        Message message = handler.obtainMessage(3);
        message.obj = from;
        handler.sendMessage(message);
    }

    /**
     * True only for that one entry and only when the current sound type is not already mic; a null
     * manager gives false.
     */
    private boolean shouldSwitchToMic(String from) {
        if ("xiaomi_wensheng".equals(from)) {
            AiTranslateHandleControl manager = translateManager;
            if (manager == null) {
                return false;
            }
            AiTranslateSettingRecord.SoundType currentSoundType = manager.getTranslateModule().getSettingRecord().getSoundType();
            if (AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC == currentSoundType) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the close broadcast only when the split screen is showing.
     */
    protected void finishCyraRex() {
        if (WindowUtils.isSplitCyraRexShowing()) {
            Logger.debug(TAG, "finishCyraRex");
            service.sendBroadcast(new Intent("intent_close_current_split_screen"));
        }
    }

    /**
     * Missing text or language extras default to empty strings, but extras itself must not be
     * null. A showing card is reshown before the new content is set, and pending dictionary
     * messages are dropped so only the latest one is queued.
     */
    protected void startDictionaryTranslationWindow(String from, String function, Bundle extras) {
        String str = extras.getString("text", "");
        String sourceLanguage = extras.getString("sourceLang", "");
        String targetLanguage = extras.getString("destLang", "");
        Logger.debug(TAG, "startDictionaryTranslationWindow, from: " + from + ", function: " + function + ", text: " + str + ", sourceLang: " + sourceLanguage + ", destLang: " + targetLanguage);
        if (cardWindow == null) {
            cardWindow = new CardWindow(AiVisionApplication.getAppContext(), this);
        }
        if (cardWindow.getContentView().isShown()) {
            cardWindow.reshow(false);
        }
        RequestParameterManager.setRequestSource(function == null ? from : function);
        cardWindow.setExtras(extras);
        cardWindow.setTranslateContent(sourceLanguage, targetLanguage, str);
        handler.removeMessages(MSG_START_TRANSLATE_DICTIONARY_WINDOW);
        Message msg = handler.obtainMessage(MSG_START_TRANSLATE_DICTIONARY_WINDOW);
        msg.obj = from;
        handler.sendMessage(msg);
    }

    public MediaHelper getMediaHelper() {
        return mediaHelper;
    }

    /**
     * The extra travels in the message's data bundle while the entry name goes in obj.
     */
    protected void startNavigationControlFloatingWindow(String from, String function, String extra) {
        Logger.debug(TAG, "startNavigationControlFloatingWindow, from: " + from + ", function: " + function + "   close:  " + extra);
        if (cardWindow == null) {
            cardWindow = new CardWindow(AiVisionApplication.getAppContext(), this);
        }
        RequestParameterManager.setRequestSource(function == null ? from : function);
        Message msg = handler.obtainMessage(MSG_START_NAVIGATE_FLOATING_WINDOW);
        msg.obj = from;
        msg.getData().putString("extra", extra);
        handler.sendMessage(msg);
    }

    /**
     * Null when there is no floating window.
     */
    protected Rect getFlowWindowRect() {
        if (flowWindow == null) {
            return null;
        }
        return flowWindow.getGlobalRect();
    }

    /**
     * Order: no-sound timer, waiting status, audio source from the setting (meeting → VOIP, mic →
     * 1, system → media; any other type keeps the previous value), timer task for mic or meeting,
     * then startTranslateInternal. Needs translateManager, so it must not run after quitService.
     */
    protected void startTranslate() {
        if (flowWindow == null) return;
        Logger.debug(TAG, "startTranslate: ");
        flowWindow.startNoSoundTimer();
        if (flowWindow != null && flowWindow.isWindowShowing()) {
            Logger.debug(TAG, "setResetTranslate");
            flowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
            flowWindow.showWaitingMessage();
        }
        AiTranslateSettingRecord.SoundType soundType = translateManager.getModule().getSettingRecord().getSoundType();
        Logger.debug(TAG, "startTranslate under source setting: " + soundType);
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            audioSource = AudioRecordTask.SOURCE_VOIP;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            audioSource = 1;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            audioSource = AudioRecordTask.SOURCE_MEDIA;
        }
        if (isMicOrMeetingSound()) {
            Logger.debug(TAG, "online execute timer task.");
            subtitleController.executeTimerTask();
        }
        flowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
        startTranslateInternal();
    }


    /**
     * 返回下载模型的提示内容
     */
    protected CharSequence buildModelDownloadText(LanguageModelType type, boolean networkConnected) {
        // With a network, the forced-update text depends on whether the conference entry launched
        // the window; without one, a mobile-data tip is built for the Chinese or English model.
        CharSequence res;
        if (networkConnected) {
            if (isCyraRexFromConference()) {
                res = AiVisionApplication.getAppContext().getResources().getString(R.string.force_update_model_download_show_text_subtitle_transcription);
            } else {
                res = AiVisionApplication.getAppContext().getResources().getString(R.string.force_update_model_download_show_text_live_subtitle);
            }
        } else if (type == LanguageModelType.MODEL_CN) {
            res = MobileNetTipUtils.buildTip(AiVisionApplication.getAppContext(), R.string.chinese, R.string.model_download_show_text_mobile_net_tip_cn, 200L);
        } else {
            res = MobileNetTipUtils.buildTip(AiVisionApplication.getAppContext(), R.string.english, R.string.model_download_show_text_mobile_net_tip_en, 200L);
        }
        return res;
    }

    /**
     * Sends engine event 1 together with the chosen audio source.
     */
    protected void startTranslateEngine(int _audioSource) {
        Logger.debug(TAG, " startTranslate ");
        sendEngineEventWithAudio(1, _audioSource);
    }

    /**
     * Reacts to screen state codes 1 and 2; any code other than 2 counts as the screen being
     * present.
     */
    protected class ScreenStateListener implements ScreenStateMonitor.ScreenStateCallback {
        /**
         * Starts true so translation can begin before the first callback arrives.
         */
        private volatile boolean screenOn = true;

        @Override
        public void onScreenStateChanged(int screenState) {
            // State 1 under a secure lock closes both windows on the UI thread and skips all other
            // handling.
            if (screenState == 1 && LockScreenUtils.isSecureLocked()) {
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flowWindow != null) {
                            flowWindow.closeWindow();
                        }
                        if (cardWindow != null) {
                            cardWindow.dismiss();
                            cardWindow = null;
                        }
                    }
                });
                return;
            }

            // Mic and meeting sound do not suspend on screen changes: state 1 cancels a pending
            // MSG_SCREEN_CLOSED, and state 2 while recording is active schedules one 1800 × 1000 =
            // 1,800,000 ms later unless one is already pending; screenOn is not updated on this
            // path.
            if (AiTranslateHelper.isMicOrMeetingSound()) {
                if (screenState == 1) {
                    try {
                        if (handler.hasMessages(MSG_SCREEN_CLOSED)) {
                            handler.removeMessages(MSG_SCREEN_CLOSED);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        if (screenState == 2 && AudioRecordUtils.getInstance().isRecordingActive()) {
                            if (!handler.hasMessages(MSG_SCREEN_CLOSED)) {
                                handler.sendEmptyMessageDelayed(MSG_SCREEN_CLOSED, 1800L * 1000L);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }

            // For other sound types, a non-2 state marks the screen on and restarts translation if
            // the floating window is showing, while state 2 marks it off and suspends.
            if (screenState != 2) {
                //屏幕开启
                Logger.debug(TAG, "screen present: true");
                screenOn = true;
                if (flowWindow == null || !flowWindow.isWindowShowing()) {
                    return;
                }
                AiTranslateHelper.this.startTranslate();
            } else {
                Logger.debug(TAG, "screen on: false");
                screenOn = false;
                Logger.debug(TAG, "suspendTranslate from : onScreenStateChanged ");
                AiTranslateHelper.this.suspendTranslate();
            }
        }

        public boolean isScreenOn() {
            return screenOn;
        }

    }


}
