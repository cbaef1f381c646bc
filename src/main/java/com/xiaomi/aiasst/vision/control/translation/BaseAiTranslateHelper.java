/*
 * Runs the shared start-up, routing and shutdown logic of the translation service. The constructor
 * builds the floating subtitle window, the record repository with a source and a destination
 * adapter, and the listeners for settings, screen state, display state, user switches and
 * translation results. onStartCommand reads "from", "extra", "function" and "floatingWindowType"
 * from the start intent, drops close and privacy cases, and passes the rest to the subclass's
 * handleParseIntent. The window-start methods post numbered messages to mHandler, and its handle*
 * callbacks then show windows and drive the engine. The engine is driven by intents to
 * TranslateService that carry an event number, and onDestroy undoes the registrations.
 */
package com.xiaomi.aiasst.vision.control.translation;

import static android.app.Service.START_NOT_STICKY;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.cloud.tactics.PullCloudTacticProxy;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerType;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.collect.AiTranslateAudioManager;
import com.xiaomi.aiasst.vision.control.translation.controller.SubtitleController;
import com.xiaomi.aiasst.vision.control.translation.event.AiTranslateEventManager;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.control.translation.onetrack.TranslateOneTrack;
import audio.AudioSceneObserver;
import audio.AudioRecordTask;
import audio.AudioRecordUtils;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelDownloadUtil;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.picksound.MessageActivity;
import com.xiaomi.aiasst.vision.picksound.whitelist.WhitelistChecker;
import com.xiaomi.aiasst.vision.ui.dialog.AiSubtitlesExperienceImprovementPlanDialog;
import com.xiaomi.aiasst.vision.ui.dialog.FirstUseSubtitleDialog;
import com.xiaomi.aiasst.vision.ui.dialog.ToastWindowDialog;
import com.xiaomi.aiasst.vision.ui.privacy.PrivacyPocliyWrapper;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFloatWindow;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translation.controller.ForceUpdateController;
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexSplitActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.querywordparametermanager.QueryWordRequestParameterManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.AiTranslateCardWindowShowControl;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.aiasst.vision.utils.LockScreenUtil;
import app.util.NetworkTypeUtil;
import com.xiaomi.aiasst.vision.utils.NotificationUtils;
import com.xiaomi.aiasst.vision.utils.PackageUtil;
import app.util.AiPrefs;
import app.util.DownloadTextUtils;
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils;
import app.util.FeatureSwitch;
import app.util.SubtitleLanguageUtils;
import com.xiaomi.aiasst.vision.utils.SwitchSecondSpaceMonitor;
import com.xiaomi.aiasst.vision.utils.SystemNavigationKeyClickListener;
import com.xiaomi.aiasst.vision.utils.ToastManager;
import com.xiaomi.aiasst.vision.utils.WindowUtils;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;
import com.xiaomi.aiasst.vision.view.ResizeCoverWindow;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import app.translation2.TranslationRecordRepository;

public abstract class BaseAiTranslateHelper implements IATWindowStatusCallback, AiTranslateFloatWindow.TouchEventListener, AiTranslateFloatWindow.NoSoundListener, Action, AiTranslateFlowWindowView.onSubtitleShownStateChangeListener, AiTranslateFloatWindow.TranslateCallback {
    /**
     * Messages posted here are processed by a UIHandler that holds this helper. Several start
     * paths remove a pending message of the same number before posting, so at most one of that
     * kind is queued.
     */
    protected final UIHandler mHandler = new UIHandler(this);
    protected final int userUseTimeOut = 7200000;
    protected Bundle mBundle;
    protected ForceUpdateController mForceUpdateController;
    protected FirstUseSubtitleDialog mFirstUseSubtitleDialog;
    protected ToastWindowDialog mToastWindowDialog;
    protected AiTranslateCardWindowShowControl aiTranslateCardWindowShowControl;
    /**
     * isFirstSentence and isFirstTranslation mark whether the first record, and the first record
     * with a non-empty destination, have been seen since the last reset. handleVadStartEvent and
     * onDestroy reset them. They are boxed Booleans, but they start as false, so unboxing them
     * never meets null.
     */
    protected Boolean isFirstSentence = false;
    protected Boolean isFirstTranslation = false;
    protected String lastWindowCaller;
    /**
     * Both timestamps come from System.currentTimeMillis. originalUpdateTime is stamped by the
     * first record of a sentence, and lastUpdateTime by every record. The second record onwards
     * reports the previous lastUpdateTime, so that value is already set whenever it is read.
     */
    protected Long originalUpdateTime;
    protected Long lastUpdateTime;
    /**
     * Chosen by startTranslate from the configured sound type and sent as the audio extra of the
     * engine start event. A sound type outside the three mapped ones leaves the previous value in
     * place.
     */
    protected volatile int mMediaSourceType;
    /**
     * Holds the latest touch from the float window. Messages 20 and 22 read it only when they are
     * processed, so they see the newest event and not the one that posted them.
     */
    protected MotionEvent mResizeEvent;
    protected WindowManager mWindowManager;
    protected ResizeCoverWindow mResizeCoverWindow;
    /**
     * Makes the first touch post message 20 and every later touch post message 22.
     * handleDismissCoverFloatWindow clears it, so the next touch opens a new cover window.
     */
    protected volatile boolean mHasShowResizeCoverWindow;
    protected ScreenStatusAction mScreenStatusAction;
    protected PlayerType mCurrentPlayerType;
    protected PlayerType mPreviousActivePlayerType;
    /**
     * The constructor fills this list with five package-name strings.
     */
    protected List<String> packageList;
    private static final String TAG = "BaseAiTranslateHelper";
    private final SwitchSecondSpaceMonitor mSwitchSecondSpaceMonitor;
    /**
     * Reacts to display-state changes reported by SubtitleStateRecorder. It is added in the
     * constructor and removed in onDestroy.
     */
    private final SubtitleStateRecorder.StateListener subtitleModeChangeListener =
            new SubtitleStateRecorder.StateListener() {
                @Override
                public void onStateChanged(DisplayState state) {
                    SmartLog.i(TAG, "listener subtitle show mode change" + state);

                    // Full-screen mode and the small floating window do not stay open together:
                    // entering FULL_SCREEN removes a floating window that is still showing.
                    if (DisplayState.FULL_SCREEN == state) {
                        // 切换为全量字幕状态
                        //关闭小窗口模式的悬浮窗
                        if (mAiTranslateFlowWindow != null &&
                                mAiTranslateFlowWindow.isWindowShowing()) {
                            mAiTranslateFlowWindow.removeWindow(false);
                        }
                    }
                    // The audio scene listener is unregistered only on DISMISS. Every other state
                    // change registers it again.
                    if (state == DisplayState.DISMISS) {
                        //注销音频场景监听
                        AudioSceneObserver.getInstance().unregisterSceneListener(AiVisionApplication.getContext());
                    } else {
                        AudioSceneObserver.getInstance().registerSceneListener(AiVisionApplication.getContext());
                    }
                }
            };
    /**
     * Static, so its value outlives one start request. startAiSubtitle sets it on every request,
     * so a leftover true from an earlier full-screen start is cleared by the next request that is
     * not full-screen.
     */
    protected volatile static boolean mIsAiSubtitleFullScreen = false;
    /**
     * Static entry marker read by the three isFrom* checks. onStartCommand changes it only while
     * the subtitle window is hidden, so the entry that opened a visible window stays recorded.
     */
    protected volatile static String sFrom;
    protected AiTranslateService mAiTranslateService;
    protected AiTranslateManagerNative mATManagerNative;
    protected AiTranslateHandleControl mATControl;
    protected AiTranslateFloatWindow mAiTranslateFlowWindow;
    protected TranslationRecordRepository mTranslationRecordRepository;
    protected AiTranslateAudioManager mAiTranslateAudioManager;
    protected TranslationRecordDataAdapter mSourceAdapter;
    protected TranslationRecordDataAdapter mDestAdapter;
    protected String mFrom;
    protected String mExtra;
    protected String mFunction;
    protected String mLastFrom;
    protected SubtitleController mSubtitleController;
    /**
     * 1000 × 30 × 60 = 1,800,000 ms, that is 30 minutes. It is the delay of message 30, which is
     * scheduled when the screen goes off during mic or meeting recording.
     */
    private static final int SCREEN_OFF_DELAY_CLOSE_TRANSLATE_WINDOW_TIME = 1000 * 30 * 60;
    /**
     * Each check calls equals on the literal, so a null sFrom gives false instead of throwing.
     */
    public static boolean isFromConferenceToolBox() {
        return "conference_toolbox".equals(sFrom);
    }

    public static boolean isFromVideoToolBox() {
        return "video_toolbox".equals(sFrom);
    }

    public static boolean isFromFloatControlWindow() {
        return "startTranslateFromControlWindow".equals(sFrom);
    }

    /**
     * True only for the MIC and MEETING sound types. It reads the settings through the singleton
     * control and expects its module and setting record to be present.
     */
    public static boolean isRecordingImportantThing() {
        AiTranslateModule module = AiTranslateHandleControl.getInstance(AiVisionApplication.getContext()).getModule();
        AiTranslateSettingRecord.SoundType soundType = module.getSettingRecord().getSoundType();
        return soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC || soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
    }

    public AiTranslateManagerNative getATManagerNative() {
        return mATManagerNative;
    }

    /**
     * Setup order matters. The window is created before its adapters exist and receives them
     * through setAdapters once both are registered with the repository. startForeground runs
     * before any later step can fail.
     */
    public BaseAiTranslateHelper(AiTranslateService service) {
        mAiTranslateService = service;

        packageList = new ArrayList<>();
        packageList.add("com.tencent.tmgp.sgame");
        packageList.add("com.tencent.lolm");
        packageList.add("com.miHoYo.Yuanshen");
        packageList.add("com.miHoYo.ys.mi");
        packageList.add("com.miHoYo.ys.bilibili");

        // This binder is what onBind returns to clients.
        mATManagerNative = new AiTranslateManagerNative(AiVisionApplication.getContext(), BaseAiTranslateHelper.this);
        mATControl = AiTranslateHandleControl.getInstance(AiVisionApplication.getContext());
        // Registers this helper under "AiTranslateService", so onATWindowStatusChanged receives
        // window status changes.
        mATControl.addATWindowsStatusCallback("AiTranslateService", this);
        mTranslationRecordRepository = TranslationRecordRepository.getInstance();
        mAiTranslateFlowWindow = new AiTranslateFloatWindow(AiVisionApplication.getContext(), mTranslationRecordRepository, this);
        mAiTranslateFlowWindow.setShowStateListener(this);
        mAiTranslateFlowWindow.setTouchEventListener(this);
        mAiTranslateFlowWindow.setNoSoundListener(this);
        mCurrentPlayerType = PlayerType.PLAYER_TYPE_INIT;
        mPreviousActivePlayerType = PlayerType.PLAYER_TYPE_INIT;
        // The service goes to the foreground with the built notification unless the feature switch
        // shields the subtitle notification.
        if (!FeatureSwitch.isShieldingSubtitleNotification()) {
            Pair<Integer, Notification> notificationInfo = NotificationUtils.getNotification(AiVisionApplication.getContext());
            mAiTranslateService.startForeground(notificationInfo.first, notificationInfo.second);
        }

        mSubtitleController = new SubtitleController(mTranslationRecordRepository, AiVisionApplication.getContext());
        mAiTranslateAudioManager = new AiTranslateAudioManager();
        // One adapter serves the single-source display and one the single-destination display.
        // Both are registered with the repository, so every added record reaches both views.
        mSourceAdapter = new TranslationRecordDataAdapter(AiVisionApplication.getContext(), mTranslationRecordRepository, AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC);
        mDestAdapter = new TranslationRecordDataAdapter(AiVisionApplication.getContext(), mTranslationRecordRepository, AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
        mTranslationRecordRepository.registerAdapter(mSourceAdapter);
        mTranslationRecordRepository.registerAdapter(mDestAdapter);
        mAiTranslateFlowWindow.setAdapters(mSourceAdapter, mDestAdapter);
        mWindowManager = (WindowManager) AiVisionApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        mResizeCoverWindow = null;
        mHasShowResizeCoverWindow = false;
        // The listener key is the runtime simple class name, so each subclass registers under its
        // own name. onDestroy removes it with the same expression.
        mATControl.getModule().addSettingChangedNotify(this.getClass().getSimpleName(), new AiTranslateSettingRecord.ISettingChangeListener() {
            @Override
            public void onSoundTypeChanged(AiTranslateSettingRecord.SoundType soundType) {
                SmartLog.i(TAG, "suspendTranslate from : onSoundTypeChanged ");
                if (FeatureCheck.isOnline()) {
                    suspendTranslate();
                    startTranslate();
                    if (isRecordingImportantThing()) {
                        SmartLog.i(TAG, "online execute timer task.");
                        mSubtitleController.startSchedule();
                    }
                } else {
                    suspendTranslateWithoutStopAsr();
                    startTranslate();
                    if (isRecordingImportantThing()) {
                        SmartLog.i(TAG, "offline execute timer task.");
                        mSubtitleController.startSchedule();
                    }
                }
            }

            @Override
            public void onRecognitionLanguageChanged(SubtitleLanguage language) {
                SmartLog.i(TAG, "suspendTranslate from : onRecognitionLanguageChanged ");
                if (FeatureCheck.isOnline()) {
                    suspendTranslate();
                } else {
                    suspendTranslateWithoutStopAsr();
                }
                startTranslate();
            }

            @Override
            public void onRecognitionTranslateChanged(SubtitleLanguage language) {
                SmartLog.i(TAG, "suspendTranslate from : onRecognitionTranslateChanged ");
                if (FeatureCheck.isOnline()) {
                    suspendTranslate();
                } else {
                    suspendTranslateWithoutStopAsr();
                }
                startTranslate();
            }

            @Override
            public void onTranslateShowTypeChanged(AiTranslateSettingRecord.TranslateShowType translate_show_type) {
                // Display setting changes only update statistics: show type and text size store
                // their enum ordinal, and alpha stores its raw value.
                updateRecord(OneTrackRecord.STETTING.TYPE_DISPLAY_MODE, translate_show_type.ordinal());
            }


            @Override
            public void onTranslateTextSizeChanged(AiTranslateSettingRecord.TranslateTextSize translate_text_size) {
                updateRecord(OneTrackRecord.STETTING.TYPE_TEXT_SIZE, translate_text_size.ordinal());
            }

            @Override
            public void onDisplayAlpha(int alpha, String callerName) {
                updateRecord(OneTrackRecord.STETTING.TYPE_BULLET, alpha);
            }

            // Returns quietly when the control or module is gone, for example after onDestroy has
            // set mATControl to null.
            private void updateRecord(OneTrackRecord.STETTING type, int content) {
                if (mATControl == null) {
                    return;
                }
                AiTranslateModule module = mATControl.getModule();
                if (module == null || module.getSettingRecord() == null) {
                    return;
                }

                module.getOneTrackRecord().updateRecord(type, content);
            }
        });

        // Kept in a field so that onDestroy can remove the same instance from the event manager.
        mScreenStatusAction = new ScreenStatusAction();
        mATControl.getEventManager().addEventListener(mScreenStatusAction);
        // The observer is tied to the service's lifecycle, so translation results from the
        // LiveData bus reach performAiTranslateRecordChanged only while that lifecycle is active.
        LiveDataBus.get().with("translate_result_event", AiTranslateRecord.class).observe(service, new Observer<AiTranslateRecord>() {
            @Override
            public void onChanged(AiTranslateRecord record) {
                SmartLog.i(TAG, "onChanged: ");
                performAiTranslateRecordChanged(record);
            }
        });

        SubtitleStateRecorder.getInstance().addListener(subtitleModeChangeListener);
        mSwitchSecondSpaceMonitor = new SwitchSecondSpaceMonitor(AiVisionApplication.getContext());

        // On a user switch, both the dictionary card and the subtitle window are closed. Each
        // close has its own try block, so a failure in the first still lets the second run.
        mSwitchSecondSpaceMonitor.registerUserSwitchResultListener(new SwitchSecondSpaceMonitor.UserSwitchResultListener() {
            @Override
            public String getListenerId() {
                return BaseAiTranslateHelper.this.getClass().getSimpleName();
            }

            @Override
            public void onUserSwitchResult(int userId) {

                try {
                    if (aiTranslateCardWindowShowControl != null) {
                        ViewGroup viewGroup = aiTranslateCardWindowShowControl.getViewGroup();
                        if (viewGroup.isShown()) {
                            aiTranslateCardWindowShowControl.onCloseCurrentWindow();
                            // The card reference is dropped only when the card was shown. A hidden
                            // card is kept for reuse.
                            aiTranslateCardWindowShowControl = null;
                        }
                    }
                } catch (Exception exception) {
                    // Do nothing

                }

                try {
                    if (mAiTranslateFlowWindow != null) {
                        if (mAiTranslateFlowWindow.isWindowShowing()) {
                            mAiTranslateFlowWindow.closeWindow();
                        }
                    }
                } catch (Exception exception) {
                    // Do nothing

                }
            }

            @Override
            public boolean isAsyncReceivingResult() {
                return false;
            }
        });
        // Cloud tactic pulling is initialised with whether the privacy dialog is still required.
        PullCloudTacticProxy.init(service, PrivacyPocliyWrapper.isShowUserPrivacyDialog());
    }

    /**
     * Updates timing statistics and then stores one translation result. Example: a record at
     * t=1000 with an empty destination sets originalUpdateTime=1000 and lastUpdateTime=1000. A
     * second record at t=1500 with a destination reports original time 1000, sets
     * lastUpdateTime=1500 and reports translation time 1000. When the repository's size2 is still
     * 0, the start note is hidden before the first record is added.
     */
    private void performAiTranslateRecordChanged(AiTranslateRecord record) {
        if (!isFirstSentence) {
            mATControl.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_ASR_TIME, -1);
            originalUpdateTime = System.currentTimeMillis();
            isFirstSentence = true;
        } else {
            mATControl.getModule().getOneTrackRecord().updateOriginalTime(lastUpdateTime);
        }
        lastUpdateTime = System.currentTimeMillis();

        mAiTranslateFlowWindow.onTranslating();
        if (!isFirstTranslation && !TextUtils.isEmpty(record.getDestStr())) {
            isFirstTranslation = true;
            mATControl.getModule().getOneTrackRecord().updateTranslationTime(originalUpdateTime);
        }
        if (mTranslationRecordRepository.size2() == 0) {
            mAiTranslateFlowWindow.goneStartNote();
        }
        Log.w(TAG, "performAiTranslateRecordChanged: srcStr=" + record.getSourceStr() + " destStr=" + record.getDestStr());
        mTranslationRecordRepository.addRecord(record);

    }

    /**
     * Always returns START_NOT_STICKY, and an intent with no extras does nothing. The checks run
     * in a fixed order: record sFrom, reject a null "from", handle the dictionary detail case,
     * drop unexpected close intents, defer to the privacy dialog, request a privacy update, record
     * exposure, and finally delegate to handleParseIntent.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String from = extras.getString("from");
            String extra = extras.getString("extra");
            String function = extras.getString("function");
            String floatingWindowType = extras.getString("floatingWindowType");
            SmartLog.i(TAG, "onStartCommand from: " + from + " sFrom: " + sFrom + " extra: " + extra + " function: " + function + " floatWindowType: " + floatingWindowType);
            // This runs before the null check, so a null "from" while the window is hidden also
            // resets sFrom to null.
            if (mAiTranslateFlowWindow != null && !mAiTranslateFlowWindow.isWindowShowing()) {
                sFrom = from;
            }
            if (from == null) {
                return START_NOT_STICKY;
            }
            // The dictionary detail entry posts message 29 only when the card exists and its view
            // group is present but not shown. In every other case it just logs, and the intent is
            // consumed either way.
            if (from.equals("from_internal_dict_detail_activity")) {
                if (aiTranslateCardWindowShowControl != null) {
                    ViewGroup viewGroup = aiTranslateCardWindowShowControl.getViewGroup();
                    if (viewGroup != null && !viewGroup.isShown()) {
                        mHandler.removeMessages(29);
                        Message message = mHandler.obtainMessage(29);
                        message.obj = from;
                        mHandler.sendMessage(message);
                        return START_NOT_STICKY;
                    }
                }
                SmartLog.i(TAG, "aiTranslateCardWindowShowControl is not shown");
                return START_NOT_STICKY;
            }
            // Close intents from the three listed entries are dropped while the privacy dialog is
            // still required.
            if (isUnexpectedConferenceCloseTranslateIntent(from, extra)) {
                SmartLog.i(TAG, "close the window");
                return START_NOT_STICKY;
            }
            // While the privacy dialog is required, every start is deferred to it and nothing else
            // runs; a close request has nothing to close and asks for no dialog.
            if (PrivacyPocliyWrapper.isShowUserPrivacyDialog()) {
                if ("close".equals(extra)) {
                    return START_NOT_STICKY;
                }
                PrivacyPocliyWrapper.showNewTaskUserPrivacyDialog(intent);
                SmartLog.i(TAG, "show user privacy dialog");
                return START_NOT_STICKY;
            }

            // A privacy update is requested for every entry except the control-window start.
            if (!from.equals("startTranslateFromControlWindow")) {
                PrivacyPocliyWrapper.requestPrivacyUpdateBySecuritySdk(AiVisionApplication.getContext());
            }
            // Exposure is recorded with the offline-only flag only when the request opens
            // subtitles, as decided by isOpenAISubtitles.
            if (isOpenAISubtitles(from, extra, floatingWindowType)) {
                OneTrackHelper.recordExpose(from, function, FeatureSwitch.isOfflineOnlySupported());
            } else {
                OneTrackHelper.recordExpose(from, function);
            }
            handleParseIntent(from, function, extra, floatingWindowType, intent);
        }
        return START_NOT_STICKY;
    }

    /**
     * The intent must carry extras, because getExtras is dereferenced without a check.
     */
    protected void parseIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String from = extras.getString("from");
        String extra = extras.getString("extra");
        String function = extras.getString("function");
        String floatingWindowType = extras.getString("floatingWindowType");
        parseIntent(from, function, extra, floatingWindowType, intent);
    }

    /**
     * Routes one request by its entry "from". "from" must be non-null, since a switch on a null
     * String throws NullPointerException. Entries that are not listed fall through to
     * distributeStartFloatingWindowEvents, which decides by floatingWindowType.
     */
    protected void parseIntent(String from, String function, String extra, String floatingWindowType, Intent intent) {
        SmartLog.i(TAG, "parseIntent, from: " + from + ", function: " + function + ", extra: " + extra
                + ", floatingWindowType: " + floatingWindowType);
        switch (from) {
            case "back_double_tap":
            case "back_triple_tap":
            case "xiaoai_full_screen_subtitle":
            case "xiaomi_wensheng":
            case "video_toolbox":
            case "conference_toolbox":
            case "xiaoai_query":
            case "startTranslateFromControlWindow":
            // IntentAiTranslateServiceActivity's callers: the shortcut, the widget, settings search
            case "desktop_shortcut":
            case "miui_home_appWidget":
            case "settings_search":
                startAiSubtitle(from, function, extra, floatingWindowType, intent.getExtras());
                break;
            // This entry first saves the English/Chinese language pair and then starts subtitles
            // like the entries above.
            case "mishow":
                SubtitleLanguageUtils.saveLanguageSettings(AiVisionApplication.getContext(), SubtitleLanguageUtils.englishLanguage, SubtitleLanguageUtils.chineseLanguage);
                startAiSubtitle(from, function, extra, floatingWindowType, intent.getExtras());
                break;
            case "contentextension":
            case "MiuiGallery":
                startDictionaryTranslationWindow(from, function, intent.getExtras());
                break;
            // The card is created lazily and shown through the internal call only when it is
            // hidden. A card that is already visible is left alone.
            case "controlWindowSetting":
                if (aiTranslateCardWindowShowControl == null) {
                    aiTranslateCardWindowShowControl = new AiTranslateCardWindowShowControl(AiVisionApplication.getContext(), BaseAiTranslateHelper.this);
                }
                if (!aiTranslateCardWindowShowControl.getViewGroup().isShown()) {
                    aiTranslateCardWindowShowControl.internalCallShowAiTranslateFloatWindow();
                    notifyTileServiceRefreshIcon();
                }
                break;
            case "scanner_translate":
            case "xiaoai_translate":
                startNavigationControlFloatingWindow(from, function);
                break;
            // Suspends through message 4. startAiSubtitleWindowInner removes a pending message 4
            // before it posts the start message, so a later start cancels a queued suspend.
            case "suspendTranslate":
                mHandler.sendMessage(mHandler.obtainMessage(4));
                break;
            case "systemui.plugin.tile.aisubtitles":
                startAiSubtitle(from, function, extra, floatingWindowType, intent.getExtras());
                break;
            // The exposure channel is function when it is given, otherwise from. A visible card is
            // moved to the screen centre; a hidden one is shown and the tile icon refreshed.
            case "systemui.plugin":
                if (aiTranslateCardWindowShowControl == null) {
                    aiTranslateCardWindowShowControl = new AiTranslateCardWindowShowControl(AiVisionApplication.getContext(), BaseAiTranslateHelper.this);
                }
                QueryWordRequestParameterManager.setExposureChannel(function != null ? function : from);
                if (aiTranslateCardWindowShowControl.getViewGroup().isShown()) {
                    aiTranslateCardWindowShowControl.startMoveWindowToXShaftScreenCenter(true);
                } else {
                    aiTranslateCardWindowShowControl.showAiTranslateFloatWindow();
                    notifyTileServiceRefreshIcon();
                }
                break;
            case "CyraRexAdjustSubtitlePosition":
                // 屏幕翻译，调整字幕位置
                // 如果是进入分屏模式并且会议字幕在显示状态，切换字幕位置
                if ("adjustSubtitlePositionForCyraRex".equals(extra)
                        && isAiSubTitleShow() && SplitScreenUtils.isInSplitScreen()) {
                    // Applies only with the "adjustSubtitlePositionForCyraRex" extra, while
                    // subtitles are showing in split screen.
                    mAiTranslateFlowWindow.showInRecommendPosition();
                }
                break;
            case "conference_toolbox_screen_translate":
                if ("close".equals(extra)) {
                    finishCyraRex();
                } else {
                    // 上报点击屏幕翻译按钮的点击事件
                    SplitScreenUtils.reportCyraRexClickEvent(true);
                    showCyraRexInMeetingMode();
                }
                break;
            default:
                distributeStartFloatingWindowEvents(from, function, extra, floatingWindowType, intent.getExtras());
                break;
        }
    }

    /**
     * A null floatingWindowType ends the request here without any action. Unknown types are
     * ignored as well.
     */
    protected void distributeStartFloatingWindowEvents(String from, String function, String extra, String floatingWindowType, Bundle bundle) {
        SmartLog.i(TAG, "distributeStartFloatingWindowEvents, from: " + from + ", function: " + function +
                ", extra: " + extra + ", floatingWindowType: " + floatingWindowType);
        if (floatingWindowType == null) {
            return;
        }

        switch (floatingWindowType) {
            case "startNavigationControlFloatingWindow":
                // "close" (the main screen opening) closes the control window instead.
                if ("close".equals(extra)) {
                    // run() closes and drops the dictionary card.
                    run();
                } else {
                    startNavigationControlFloatingWindow(from, function);
                }
                break;
            case "startAiSubtitlesWindow":
                startAiSubtitle(from, function, extra, floatingWindowType, bundle);
                break;
            case "startDictionaryTranslationWindow":
                // The unlock prompt runs on its own thread, so the card request below is not
                // blocked by it.
                processLockScreen();
                startDictionaryTranslationWindow(from, function, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The window start waits for the asynchronous whitelist result. Full-screen mode is chosen
     * only when the check passes and the type is "startAiSubtitlesFullscreen"; any other outcome
     * writes false into the static flag. The lambda returns Unit because the callback is a Kotlin
     * function.
     */
    private void startAiSubtitle(String from, String function, String extra, String floatingWindowType, Bundle bundle) {
        SmartLog.i(TAG, "startAiSubtitle, from: " + from + ", function: " + function +
                ", extra: " + extra + ", floatingWindowType: " + floatingWindowType);
        WhitelistChecker.INSTANCE.check(isInWhitelist -> {
            SmartLog.i(TAG, "checkAndStartAiSubtitleWindow, isInWhitelist: " + isInWhitelist);
            mIsAiSubtitleFullScreen = isInWhitelist && "startAiSubtitlesFullscreen".equals(floatingWindowType);
            startAiSubtitleWindow(from, function, extra, bundle);
            return Unit.INSTANCE;
        });
    }

    /**
     * Checks the lock state off the calling thread and shows the unlock screen only when the
     * device is locked.
     */
    protected void processLockScreen() {
        new Thread(() -> {
            if (!LockScreenUtil.isLockState(AiVisionApplication.getContext())) {
                return;
            }
            LockScreenUtil.showUnlockScreen(AiVisionApplication.getContext());
        }).start();
    }

    /**
     * The close broadcast is sent only while split screen is active.
     */
    protected void finishCyraRex() {
        if (SplitScreenUtils.isInSplitScreen()) {
            SmartLog.i(TAG, "finishCyraRex");
            mAiTranslateService.sendBroadcast(new Intent("intent_close_current_split_screen"));
        }
    }

    /**
     * When split screen is open but not in meeting mode, it is closed first and reopened in
     * meeting mode 1000 ms later on the UI thread. When split screen is not open, or is already in
     * meeting mode, it is started at once.
     */
    protected void showCyraRexInMeetingMode() {
        if (SplitScreenUtils.isInSplitScreen() && !SplitScreenUtils.isCurrentCyraRexInMeetingMode()) {
            SmartLog.i(TAG, "finishCyraRexBeforeOpen");
            mAiTranslateService.sendBroadcast(new Intent("intent_close_current_split_screen"));
            ThreadUtils.postDelayedOnUiThread(() -> {
                SplitScreenUtils.startSplitScreen(AiVisionApplication.getContext(), CyraRexSplitActivity.class, true);
            }, 1000);
        } else {
            SplitScreenUtils.startSplitScreen(AiVisionApplication.getContext(), CyraRexSplitActivity.class, true);
        }
    }

    /**
     * Toolbox entries on unsupported devices get a toast and stop here. The settings activity
     * takes its own path. For close requests, a close from a caller other than lastWindowCaller
     * only clears lastWindowCaller. For example, after "video_toolbox" opened the window, a
     * "conference_toolbox" close clears it and returns, and a second close from any caller then
     * closes the window.
     */
    protected void startAiSubtitleWindow(String from, String function, String extra, Bundle bundle) {
        SmartLog.i(TAG, "startAiSubtitleWindow, from: " + from + ", extra: " + extra + ", lastWindowCaller: " + lastWindowCaller);
        if (needStopWrongSubtitleStartFromToolBox(from)) {
            ToastManager.getInstance().show(AiVisionApplication.getContext(), R.string.device_do_not_support_function, Toast.LENGTH_LONG);
            return;
        }
        notifyTileServiceRefreshIcon();
        if (from.equals("InternalAiSubtitlesSettingActivity")) {
            aiSubtitlesSettingActivityStartAiSubtitlesWindow(from, extra, bundle);
        } else {
            showToastSwitchEntry(from);
            //退出动作
            if (extra != null && extra.equals("close")) {
                if (lastWindowCaller != null && !lastWindowCaller.equals(from)) {
                    lastWindowCaller = null;
                    return;
                }
                Log.i(TAG, "close from=" + from + " function=" + function + " isShow=" + (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing()));
                if (mAiTranslateFlowWindow != null) {
                    if (mAiTranslateFlowWindow.isWindowShowing()) {
                        mAiTranslateFlowWindow.closeWindow();
                    }
                }
            } else {
                // When there is a subtitle session to restore, the restore dialog is shown first
                // and the start continues from its callback. The full-screen-subtitle entry skips
                // this dialog.
                if (mSubtitleController.isRestoreSubtitle() && !from.equals("xiaoai_full_screen_subtitle")) {
                    SmartLog.i(TAG, "showRestoreSubtitleDialog");
                    mSubtitleController.showRestoreDialog(from, () -> startAiSubtitleWindowInner(from, function));
                } else {
                    startAiSubtitleWindowInner(from, function);
                }
            }
        }
    }

    /**
     * The force-update check is asynchronous and its result feeds checkModelFile. A missing model
     * posts message 8. An existing model cancels any queued suspend (message 4) and posts message
     * 3, both carrying "from".
     */
    protected void startAiSubtitleWindowInner(String from, String function) {
        QueryWordRequestParameterManager.setExposureChannel(function == null ? from : function);
        if (mForceUpdateController == null) {
            mForceUpdateController = new ForceUpdateController(AiVisionApplication.getContext());
        }
        mForceUpdateController.checkForceUpdate(forceUpdate -> {
            SmartLog.i(TAG, "forceUpdate :" + forceUpdate);
            if (!checkModelFile(forceUpdate)) {
                Message message = mHandler.obtainMessage(8);
                message.obj = from;
                mHandler.sendMessage(message);
            } else {
                mHandler.removeMessages(4);
                Message message = mHandler.obtainMessage(3);
                message.obj = from;
                mHandler.sendMessage(message);
            }
        }, true);
    }

    /**
     * The card is created before message 23 is posted, because the handler's show methods
     * dereference it without a check.
     */
    protected void startNavigationControlFloatingWindow(String from, String function) {
        SmartLog.i(TAG, "startNavigationControlFloatingWindow, from: " + from + ", function: " + function);
        if (aiTranslateCardWindowShowControl == null) {
            aiTranslateCardWindowShowControl = new AiTranslateCardWindowShowControl(AiVisionApplication.getContext(), BaseAiTranslateHelper.this);
        }
        QueryWordRequestParameterManager.setExposureChannel(function == null ? from : function);
        Message message = mHandler.obtainMessage(23);
        message.obj = from;
        mHandler.sendMessage(message);
    }

    /**
     * The bundle must be non-null, and missing keys default to "". A visible card is first moved
     * to the centre. The translation request starts before message 26 is posted, and any earlier
     * pending 26 is removed so only the latest request shows the card.
     */
    protected void startDictionaryTranslationWindow(String from, String function, Bundle bundle) {
        String text = bundle.getString("text", "");
        String sourceLang = bundle.getString("sourceLang", "");
        String destLang = bundle.getString("destLang", "");
        SmartLog.i(TAG, "startDictionaryTranslationWindow, from: " + from + ", function: " + function +
                ", text: " + text + ", sourceLang: " + sourceLang + ", destLang: " + destLang);
        if (aiTranslateCardWindowShowControl == null) {
            aiTranslateCardWindowShowControl = new AiTranslateCardWindowShowControl(AiVisionApplication.getContext(), BaseAiTranslateHelper.this);
        }
        if (aiTranslateCardWindowShowControl.getViewGroup().isShown()) {
            aiTranslateCardWindowShowControl.startMoveWindowToXShaftScreenCenter(false);
        }
        QueryWordRequestParameterManager.setExposureChannel(function == null ? from : function);
        aiTranslateCardWindowShowControl.setBundle(bundle);
        aiTranslateCardWindowShowControl.requestTranslationResult(sourceLang, destLang, text);
        mHandler.removeMessages(26);
        Message message = mHandler.obtainMessage(26);
        message.obj = from;
        mHandler.sendMessage(message);
    }

    /**
     * Teardown order matters. Listeners and observers are removed first and the card is closed.
     * Statistics are then finalised, recorded and cleared before the window is released. The
     * handler queue is emptied before the cover window is dismissed and the control and window
     * manager are nulled, so no queued message later reaches a null field. The engine stop event
     * is sent last.
     */
    protected void onDestroy() {
        SmartLog.i(TAG, "The AiTranslateService quit");
        mSwitchSecondSpaceMonitor.unRegisterUserSwitchedReceiver(AiVisionApplication.getContext());
        mSwitchSecondSpaceMonitor.unRegisterUserSwitchResultListener(this.getClass().getSimpleName());
        LiveDataBus.get().with("refresh_icon", Boolean.class).postValue(false);
        checkAiSubtitlesWindowWhetherClose();
        SystemNavigationKeyClickListener.getInstance().destroySystemNavigationKeyClickListener();
        // The model download service is stopped only when FeatureCheck reports the device as not
        // online.
        if (FeatureCheck.isNotOnline()) {
            stopDownloadModelService();
        }
        PackageUtil.removeAllActivityExceptSplitScreenTask();
        LiveDataBus.get().removeListDataObservers(mAiTranslateService);
        TranslateOneTrack.getInstance(AiVisionApplication.getContext()).onDestroy();
        mATControl.getModule().getOneTrackRecord().endActiveRecord(4);
        mATControl.getModule().removeSettingChangedNotify(this.getClass().getSimpleName());
        OneTrackHelper.recordDuration("613.8.0.1.23097", mATControl.getModule().getOneTrackRecord());
        mATControl.getModule().getOneTrackRecord().cleanHistory();
        mATControl.getModule().resetAudioPackageStatistics();
        mAiTranslateFlowWindow.setTouchEventListener(null);
        mAiTranslateFlowWindow.setNoSoundListener(null);
        mAiTranslateFlowWindow.setShowStateListener(null);
        // The window listeners are cleared before the window is released, so release callbacks no
        // longer reach this helper.
        mAiTranslateFlowWindow.releaseWindow();
        mAiTranslateFlowWindow = null;
        mATControl.getEventManager().removeEventListener(mScreenStatusAction);
        mScreenStatusAction = null;
        mATControl.cleanup();
        // A null token removes every pending message and runnable of this handler.
        mHandler.removeCallbacksAndMessages(null);
        // The subtitle window field is already null here, so the cover view is removed but no
        // resize is applied to the window.
        handleDismissCoverFloatWindow();
        mWindowManager = null;
        mATControl = null;
        isFirstSentence = false;
        isFirstTranslation = false;
        lastUpdateTime = 0L;
        originalUpdateTime = 0L;
        stopTranslateService();
        FeatureSwitch.setAiSubtitlesIsShow(false);
        SubtitleStateRecorder.getInstance().removeListener(subtitleModeChangeListener);
        // The bus is cleared only after this service's observers were removed above.
        LiveDataBus.get().clearLiveData();
        mSubtitleController.cancelSchedule();
        if (mToastWindowDialog != null) {
            if (mToastWindowDialog.isShowWindow()) {
                mToastWindowDialog.closeDialog();
            }
            mToastWindowDialog = null;
        }
    }

    /**
     * Does the same work as performAiTranslateRecordChanged, for a record delivered through a
     * Message. msg.obj must be an AiTranslateRecord, and it is cast without a check.
     */
    public void handleDataUpdate(Message msg) {
        if (!isFirstSentence) {
            mATControl.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_ASR_TIME, -1);
            originalUpdateTime = System.currentTimeMillis();
            isFirstSentence = true;
        } else {
            mATControl.getModule().getOneTrackRecord().updateOriginalTime(lastUpdateTime);
        }
        lastUpdateTime = System.currentTimeMillis();

        mAiTranslateFlowWindow.onTranslating();
        AiTranslateRecord record = (AiTranslateRecord) msg.obj;
        SmartLog.i(TAG, "handleDataUpdate: srcStr=" + record.getSourceStr() + " destStr=" + record.getDestStr());
        if (!isFirstTranslation && !TextUtils.isEmpty(record.getDestStr())) {
            isFirstTranslation = true;
            mATControl.getModule().getOneTrackRecord().updateTranslationTime(originalUpdateTime);
        }
        if (mTranslationRecordRepository.size2() == 0) {
            mAiTranslateFlowWindow.goneStartNote();
        }
        mTranslationRecordRepository.addRecord(record);
    }

    /**
     * A new voice activity start resets both flags, so the next record is timed as the first of a
     * new sentence. The no-sound timer is cancelled because sound has arrived.
     */
    public void handleVadStartEvent() {
        isFirstSentence = isFirstTranslation = false;
        mAiTranslateFlowWindow.cancelNoSoundTimer();
    }

    @Override
    public void resetRecords() {
        if (mTranslationRecordRepository != null) {
            mTranslationRecordRepository.reset();
        }
    }

    /**
     * Both show methods expect the card control to exist. The start paths create it before they
     * post the message.
     */
    public void handleShowDictionaryCardWindow() {
        aiTranslateCardWindowShowControl.showAiTranslateFloatWindow();
    }

    public void handleInternalShowDictionaryCardWindow() {
        aiTranslateCardWindowShowControl.internalCallShowAiTranslateFloatWindow();
    }

    /**
     * Unsupported devices get a tip and stop. When no subtitle display is active and full-screen
     * mode is off, the caller is recorded, the records are reset and the floating window is shown.
     * When full-screen mode is on and no callback is bound, full-screen mode opens instead.
     * Translation starts in every supported case.
     */
    public void handleStartTranslate(String from) {
        SmartLog.i(TAG, "handleStartTranslate() called with: from = [" + from + "]");
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            FeatureSwitch.showUnsupportedTip(AiVisionApplication.getContext(), from);
            return;
        }
        if (!SubtitleStateRecorder.getInstance().isFullScreenOrFloating() && !mIsAiSubtitleFullScreen) {
            lastWindowCaller = from;
            // Records are kept for the full-screen-subtitle entry and while the full message
            // activity runs, so that display keeps its history.
            if (mTranslationRecordRepository != null && !"xiaoai_full_screen_subtitle".equals(from) && !PackageUtil.isFullMessageActivityRunning()) {
                mTranslationRecordRepository.reset();
            }
            if (mAiTranslateFlowWindow != null) {
                mAiTranslateFlowWindow.showTranslateWindow();
            }
        }

        if (!SubtitleStateRecorder.getInstance().isFullScreenOrFloating() && mIsAiSubtitleFullScreen && mATManagerNative.getCallback() == null) {
            if (needChangeSoundTypeForWenSheng(from)) {
                mATControl.getModule().getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
            }
            handleSkipToFullScreenMode();
        }
        startTranslate();
    }

    /**
     * True only for the wensheng entry when the current sound type is not already MIC.
     */
    private boolean needChangeSoundTypeForWenSheng(String from) {
        return "xiaomi_wensheng".equals(from) && mATControl != null && AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC != mATControl.getModule().getSettingRecord().getSoundType();
    }

    public void handleAudioSourceInactiveCheck() {
        mATControl.getMdediaManager().hasActivePlayer();
    }

    /**
     * The state is set to FULL_SCREEN before the launch, so the state listener removes the
     * floating window. NEW_TASK is required when starting an activity from a service. CLEAR_TOP
     * with SINGLE_TOP reuses a running MessageActivity.
     */
    public void handleSkipToFullScreenMode() {
        SubtitleStateRecorder.getInstance().updateState(DisplayState.FULL_SCREEN);
        Intent intent = new Intent(AiVisionApplication.getContext(), MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mAiTranslateService.startActivity(intent);
    }

    public void handleSuspendTranslate(Message msg) {
        suspendTranslate();
    }

    public void handleSuspendRecognize(Message msg) {
        suspendRecognize();
    }

    /**
     * The download window opens only when the subtitle window is hidden. In that case the caller
     * is recorded and old records are cleared first.
     */
    public void handleShowDownloadModelWindow(String from) {
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            FeatureSwitch.showUnsupportedTip(AiVisionApplication.getContext(), from);
            return;
        }
        if (mAiTranslateFlowWindow == null) {
            return;
        }
        if (!mAiTranslateFlowWindow.isWindowShowing()) {
            lastWindowCaller = from;
            if (mTranslationRecordRepository != null) {
                mTranslationRecordRepository.reset();
            }
            mAiTranslateFlowWindow.showDownloadWindow();
        }
    }

    /**
     * After the timeout is recorded, translation is fully suspended and started again.
     */
    public void handleAsrErrorTimeout() {
        mATControl.getModule().getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_TIME_OUT, -1);
        SmartLog.i(TAG, "suspendTranslate from : MSG_ASR_ERROR_TIMEOUT ");
        suspendTranslate();
        startTranslate();
    }

    public void handleNetworkConnectedRecovery() {
        SmartLog.i(TAG, "suspendTranslate from : MSG_NETWORK_CONNECTED_RECOVERY ");
        suspendTranslate();
        startTranslate();
    }

    /**
     * The cover's final border bound is applied to the subtitle window after the cover view is
     * removed, so a resize takes effect when the cover goes away. Clearing the flag lets the next
     * touch create a new cover.
     */
    public void handleDismissCoverFloatWindow() {
        if (mResizeCoverWindow != null && mWindowManager != null) {
            mWindowManager.removeView(mResizeCoverWindow);
            if (mAiTranslateFlowWindow != null)
                mAiTranslateFlowWindow.updateWindowByRect(mResizeCoverWindow.getBorderBound());
            mHasShowResizeCoverWindow = false;
            mResizeCoverWindow = null;
        }
    }

    /**
     * The minimum size comes from the window's minimums and the maximum from the screen size, both
     * passed to showResizeCoverWindow with the last touch event.
     */
    public void handleShowResizeCoverWindow() {
        Rect bounds = getContentBounds();
        showResizeCoverWindow(mResizeEvent, bounds,
                mAiTranslateFlowWindow.getMinHeight(),
                mAiTranslateFlowWindow.getMinWindowWidth(),
                mAiTranslateFlowWindow.getScreenHeight(),
                mAiTranslateFlowWindow.getScreenWidth());
    }

    public void handleResizeCoverFloatWindow() {
        if (mResizeCoverWindow != null)
            mResizeCoverWindow.directTouchAndMove(mResizeEvent);
    }

    /**
     * Does nothing when no card control exists. Otherwise it behaves like the "systemui.plugin"
     * entry: move a visible card or show a hidden one.
     */
    public void handleStartControlAiTranslateWindow() {
        SmartLog.i(TAG, "handleStartControlAiTranslateWindow, aiTranslateCardWindowShowControl: " + aiTranslateCardWindowShowControl);
        if (aiTranslateCardWindowShowControl != null) {
            if (aiTranslateCardWindowShowControl.getViewGroup().isShown()) {
                aiTranslateCardWindowShowControl.startMoveWindowToXShaftScreenCenter(true);
            } else {
                aiTranslateCardWindowShowControl.showAiTranslateFloatWindow();
                notifyTileServiceRefreshIcon();
            }
        }
    }

    /**
     * On the conference toolbox entry nothing is shown and nothing is suspended. On other entries
     * the text is shown only when it is non-empty and the window is visible, and translation is
     * suspended whether or not text was given.
     */
    public void handleUpdatePromptText(Message msg) {
        // 会议工具箱入口不显示提示文字
        if (isFromConferenceToolBox()) {
            return;
        }
        String text = (String) msg.obj;
        if (text != null && !TextUtils.isEmpty(text)) {
            if (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing()) {
                mAiTranslateFlowWindow.showStatusText(text);
            }
        }
        SmartLog.i(TAG, "suspendTranslate from : MSG_UPDATE_PROMPT_TEXT ");
        suspendTranslate();
    }

    /**
     * When the use time runs out, the error appears only in a visible window, but translation is
     * suspended in every case.
     */
    public void handleUserUseTimeout() {
        SmartLog.d(TAG, "user use timeout");
        if (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing()) {
            Resources resources = AiVisionApplication.getContext().getResources();
            mAiTranslateFlowWindow.showErrorMessage(resources.getString(R.string.user_use_time_out_error));
        }
        suspendTranslate();
    }

    public void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        pw.println("Dump ai translation service log");
    }

    /**
     * The service keeps running while either the card or the subtitle window is visible. Errors
     * from stopSelf are logged, not thrown.
     */
    protected void stopService() {
        // 卡片窗口或字幕窗口显示时，不停服务
        if ((aiTranslateCardWindowShowControl != null && aiTranslateCardWindowShowControl.getViewGroup().isShown())
                || (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing())) {
            return;
        }
        try {
            mAiTranslateService.stopSelf();
        } catch (Exception e) {
            SmartLog.w(TAG, "stopService: error" + e);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        postShowResizeCoverWindowIfNeeded(event);
    }

    /**
     * The flag is set before message 20 is handled, so touches that arrive in between post 22 and
     * never create a second cover window.
     */
    protected void postShowResizeCoverWindowIfNeeded(MotionEvent event) {
        mResizeEvent = event;
        if (!mHasShowResizeCoverWindow) {
            mHasShowResizeCoverWindow = true;
            mHandler.sendMessage(mHandler.obtainMessage(20));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(22));
        }
    }

    /**
     * Wires the cover's dismiss and resize callbacks back into handler messages 21 and 22, limits
     * its border to the given sizes, and adds it through the window manager. It always returns
     * true.
     */
    protected boolean showResizeCoverWindow(MotionEvent event, Rect bounds, int minHeight, int minWidth, int maxHeight, int maxWidth) {
        mResizeCoverWindow = new ResizeCoverWindow(AiVisionApplication.getContext(), bounds, event);
        mResizeCoverWindow.setCoverWindowListener(new ResizeCoverWindow.ResizeWindowListener() {
            @Override
            public void onDismiss() {
                postDismissResizeCoverWindow();
            }

            @Override
            public void onResize() {
                postResizeCoverWindow();
            }
        });
        mResizeCoverWindow.setBorderMinSize(minHeight, minWidth);
        mResizeCoverWindow.setBorderMaxSize(maxHeight, maxWidth);
        mWindowManager.addView(mResizeCoverWindow, mResizeCoverWindow.getWinLayoutParams());
        return true;
    }

    protected void postResizeCoverWindow() {
        mHandler.sendMessage(mHandler.obtainMessage(22));
    }

    protected void postDismissResizeCoverWindow() {
        mHandler.sendMessage(mHandler.obtainMessage(21));
    }

    /**
     * Returns null once the subtitle window has been released.
     */
    protected Rect getContentBounds() {
        if (mAiTranslateFlowWindow == null) {
            return null;
        }
        return mAiTranslateFlowWindow.getGlobalRect();
    }

    /**
     * Window 1 with status 1 calls stopSelf directly, bypassing the visibility guard in
     * stopService, and status 5 posts message 25. Window 2 with status 4 suspends translation and
     * stops the service only when the app is in the background or split screen is active. Windows
     * 4, 5 and 6 with status 4 go through the guarded stopService.
     */
    @Override
    public void onATWindowStatusChanged(int windowId, int windowStatus, Object key) {
        if (windowId == 1) {
            if (windowStatus == 1) {
                SmartLog.i(TAG, "control window exit, service stop");
                mAiTranslateService.stopSelf();
            } else {
                switch (windowStatus) {
                    case 5:
                        mHandler.sendMessage(mHandler.obtainMessage(25));
                        break;
                }
            }
        } else if (windowId == 2) {
            switch (windowStatus) {
                case 4:
                    boolean isBackground = PackageUtil.isBackground(AiVisionApplication.getContext(), AiVisionApplication.getContext().getPackageName());
                    SmartLog.i(TAG, "float window exit, service stop isBackground:" + isBackground);
                    // 悬浮窗关闭后暂停后台的翻译任务
                    suspendTranslate();
                    if (isBackground || SplitScreenUtils.isInSplitScreen()) {
                        stopService();
                    }
                    break;
            }
        } else if ((windowId == 4 || windowId == 5 || windowId == 6) && windowStatus == 4) {
            stopService();
        }
    }

    /**
     * Closes through closeWindowInner only when the window is visible, and logs any exception with
     * its stack trace instead of throwing it.
     */
    protected void closeAiSubtitlesWindow() {
        try {
            if (mAiTranslateFlowWindow != null) {
                if (mAiTranslateFlowWindow.isWindowShowing()) {
                    mAiTranslateFlowWindow.closeWindowInner();
                }
            }
        } catch (Exception exception) {
            SmartLog.i(TAG, " closeAiSubtitlesWindow : " + Log.getStackTraceString(exception));
        }
    }

    /**
     * Closes the dictionary card and drops the reference, so the next entry that needs a card
     * creates a new one.
     */
    @Override
    public void run() {
        if (aiTranslateCardWindowShowControl != null) {
            aiTranslateCardWindowShowControl.onCloseCurrentWindow();
            aiTranslateCardWindowShowControl = null;
        }
    }

    /**
     * A no-sound timeout restarts translation through startTranslate.
     */
    @Override
    public void onNoSound() {
        startTranslate();
    }

    /**
     * The explicit action is restricted to this app's own package. A failure to stop is logged.
     */
    protected void stopDownloadModelService() {
        Intent intent = new Intent("com.xiaomi.aiasst.vision.ACTION_MODEL_DOWNLOAD_SERVICE");
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        try {
            mAiTranslateService.stopService(intent);
        } catch (Exception e) {
            SmartLog.w(TAG, "stopDownloadModelService: error" + e);
        }
    }

    public IBinder onBind(Intent intent) {
        return mATManagerNative;
    }

    /**
     * 检查模型文件
     *
     * @return true 存在 false 不存在
     */
    protected boolean checkModelFile() {
        // The forced flag follows the controller's downloading state, and is false when no
        // controller has been created yet.
        return checkModelFile(mForceUpdateController != null && mForceUpdateController.isForceUpdateDownloading());
    }

    /**
     * 检查模型文件，不存在时按网络情况直接下载或显示下载提示
     *
     * @return true 存在 false 不存在
     */
    protected boolean checkModelFile(boolean isForceUpdate) {
        // The language type is looked up with MODEL_CN as the fallback, and a running download is
        // cancelled first. When the model is missing, translation is suspended without stopping
        // ASR and false is returned; with no window, nothing else happens. Otherwise the window
        // switches to download status, and the download starts at once or after a prompt.
        LanguageModelType languageType = ModelUtils.getLanguageType(LanguageModelType.MODEL_CN);
        int downLoadType = ModelUtils.getDownLoadType(languageType);
        boolean isDownloadModel = ModelUtils.isDownloadingModel();
        if (isDownloadModel) {
            if (mAiTranslateFlowWindow != null) {
                mAiTranslateFlowWindow.cancelDownloadModel();
                SmartLog.i(TAG, "checkModelFile isDownloading");
            }
        }
        if (!ModelUtils.isExistModel(AiVisionApplication.getContext(), languageType)) {
            suspendTranslateWithoutStopAsr();

            if (mAiTranslateFlowWindow == null) {
                return false;
            }
            mAiTranslateFlowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_DOWNLOAD_MODEL);

            // && binds tighter than ||, so the download starts directly on Wi-Fi, or when not
            // forced and not on mobile data. Cases: forced on mobile prompts; unforced on mobile
            // prompts; forced with neither network prompts; unforced with neither network
            // downloads directly.
            if (NetworkTypeUtil.isWifiNetwork(AiVisionApplication.getContext()) || !isForceUpdate && !NetworkTypeUtil.isMobileNetwork(AiVisionApplication.getContext())) {
                mAiTranslateFlowWindow.startDownloadModel(downLoadType);
            } else {
                // The size is requested before the prompt is shown. The prompt button starts the
                // same download type.
                ModelDownloadUtil.obtainModelFileSize(AiVisionApplication.getContext(), downLoadType);
                mAiTranslateFlowWindow.showDownloadMessage(
                        getDownLoadShowText(languageType, isForceUpdate), isForceUpdate ? AiVisionApplication.getContext().getResources().getString(R.string.model_download_update_button_text) :
                                AiVisionApplication.getContext().getResources().getString(R.string.model_download_show_text_go_on),
                        -1, v -> mAiTranslateFlowWindow.startDownloadModel(downLoadType), true);
            }
            SmartLog.i(TAG, "checkModelFile false：" + isForceUpdate + "  isDownloadModel:" + isDownloadModel);
            return false;
        } else {
            SmartLog.i(TAG, "checkModelFile true：" + isForceUpdate + "  isDownloadModel:" + isDownloadModel);
            return true;
        }
    }

    /**
     * A forced update gets a text chosen by the conference toolbox entry. Otherwise the
     * mobile-data tip names Chinese for MODEL_CN and English for any other type.
     */
    protected CharSequence getDownLoadShowText(LanguageModelType type, boolean isForceUpdate) {
        if (isForceUpdate) {
            return isFromConferenceToolBox() ?
                    AiVisionApplication.getContext().getResources().getString(R.string.force_update_model_download_show_text_subtitle_transcription)
                    : AiVisionApplication.getContext().getResources().getString(R.string.force_update_model_download_show_text_live_subtitle);

        } else {
            if (type == LanguageModelType.MODEL_CN) {
                // 200 is passed to DownloadTextUtils as is.
                return DownloadTextUtils.getMobileNetTipText(AiVisionApplication.getContext(), R.string.chinese, R.string.model_download_show_text_mobile_net_tip_cn, 200);
            } else {
                return DownloadTextUtils.getMobileNetTipText(AiVisionApplication.getContext(), R.string.english, R.string.model_download_show_text_mobile_net_tip_en, 200);
            }
        }
    }


    /**
     * Returns at once when the window has been released. Otherwise it starts the no-sound timer,
     * shows the waiting message only in a visible window, maps the sound type to mMediaSourceType,
     * sets the waiting status, and starts the engine through startTranslateInternal.
     */
    protected void startTranslate() {
        if (mAiTranslateFlowWindow == null) {
            return;
        }
        SmartLog.i(TAG, "startTranslate: ");

        mAiTranslateFlowWindow.startNoSoundTimer();
        if (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing()) {
            SmartLog.i(TAG, "setResetTranslate");
            mAiTranslateFlowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
            mAiTranslateFlowWindow.showWaitingMessage();
        }

        final AiTranslateSettingRecord.SoundType activeSoundType = mATControl.getModule().getSettingRecord().getSoundType();
        SmartLog.i(TAG, "startTranslate under source setting: " + activeSoundType);
        if (activeSoundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            mMediaSourceType = AudioRecordTask.VOIP_CALL;
        } else if (activeSoundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            mMediaSourceType = 1;
        } else if (activeSoundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            mMediaSourceType = AudioRecordTask.MEDIA_PROJECTION;
        }
        mAiTranslateFlowWindow.setStatus(AiTranslateFloatWindow.TranslateStatus.TRANSLATE_STATUS_WAITING_SOUND);
        startTranslateInternal();
    }

    /**
     * Meeting player types map to VOIP_CALL. Both movie variants, including the
     * not-allowed-capture ones, map to MEDIA_PROJECTION. Every other type returns -1.
     */
    protected int getSourceByPlayerType(PlayerType playerType) {
        if (playerType == PlayerType.PLAYER_TYPE_MEETING || playerType == PlayerType.PLAYER_TYPE_UNKNOWN_MEETING) {
            return AudioRecordTask.VOIP_CALL;
        } else if (playerType == PlayerType.PLAYER_TYPE_MOVIE || playerType == PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE) {
            return AudioRecordTask.MEDIA_PROJECTION;
        } else if (playerType == PlayerType.PLAYER_TYPE_MOVIE_NOT_ALLOWED_CAPTURE || playerType == PlayerType.PLAYER_TYPE_UNKNOWN_MOVIE_NOT_ALLOWED_CAPTURE) {
            return AudioRecordTask.MEDIA_PROJECTION;
        }
        return -1;
    }

    /**
     * A floating window shows the waiting message even when start is then refused. The engine
     * start event and the statistics call happen only while the screen action reports on and a
     * full-screen or floating display is active.
     */
    protected void startTranslateInternal() {
        SmartLog.i(TAG, "startTranslateInternal");
        //更新识别悬浮窗的状态
        if (SubtitleStateRecorder.getInstance().isFloatingWindow()) {
            if (null != mAiTranslateFlowWindow) {
                mAiTranslateFlowWindow.showWaitingMessage();
            }
        }
        // 屏幕未关闭且正在使用字幕时，允许翻译
        if (!(mScreenStatusAction != null && mScreenStatusAction.isScreenOn() && SubtitleStateRecorder.getInstance().isFullScreenOrFloating())) {
            SmartLog.i(TAG, "start translate failed due to screen off or locked");
            return;
        }
        startTranslate(mMediaSourceType);
        TranslateOneTrack.getInstance(AiVisionApplication.getContext()).startTranslate(mAiTranslateFlowWindow.getWindowWidth(), mAiTranslateFlowWindow.getWindowHeight());
    }

    /**
     * -2 marks the absence of an audio source, so no audio extra is added. Any other value,
     * including -1 from getSourceByPlayerType, is sent.
     */
    protected void sendEngineEvent(int event) {
        sendEngineEvent(event, -2);
    }

    /**
     * Each call starts TranslateService with the event number as an extra. The engine reacts to
     * these intents, not to direct calls.
     */
    protected void sendEngineEvent(int event, int source) {
        Intent intent = new Intent(AiVisionApplication.getContext(), TranslateService.class);
        intent.putExtra("notify_translate_engine_event", event);
        if (source != -2) {
            intent.putExtra("notify_translate_engine_audio_event", source);
        }
        mAiTranslateService.startService(intent);
    }

    protected void startTranslate(int source) {
        SmartLog.i(TAG, " startTranslate " );
        sendEngineEvent(1, source);
    }

    /**
     * Unregisters the media manager's audio monitor callback before sending event 2. Both null
     * checks let this run after onDestroy has cleared the control.
     */
    protected void suspendTranslate() {
        Log.i(TAG, "suspendTranslate");
        if (mATControl != null && mATControl.getMdediaManager() != null) {
            mATControl.getMdediaManager().unRegisterAudioMonitorCallback();
        }
        sendEngineEvent(2);
    }

    /**
     * Sends event 7 without unregistering the audio monitor, and notifies the statistics of the
     * suspension.
     */
    protected void suspendRecognize() {
        Log.i(TAG, "suspendRecognize");
        sendEngineEvent(7);
        TranslateOneTrack.getInstance(AiVisionApplication.getContext()).onSuspendTranslate();
    }

    /**
     * 暂停翻译功能，不把引擎销毁
     */
    protected void suspendTranslateWithoutStopAsr() {
        // Sends event 6, and does the same unregistering and statistics notification as the other
        // suspends.
        SmartLog.i(TAG, "suspendTranslateWithoutStopAsr");
        if (mATControl != null && mATControl.getMdediaManager() != null) {
            mATControl.getMdediaManager().unRegisterAudioMonitorCallback();
        }
        sendEngineEvent(6);
        TranslateOneTrack.getInstance(AiVisionApplication.getContext()).onSuspendTranslate();
    }

    /**
     * Sends event 5, which onDestroy uses to end the engine.
     */
    protected void stopTranslateService() {
        sendEngineEvent(5);
    }

    /**
     * Handles requests from the settings activity. A close resets records and closes the window
     * only when the window is visible. An open recreates the window if it was released, and shows
     * the window and starts translation only when no model is downloading and the window is
     * hidden.
     */
    protected void aiSubtitlesSettingActivityStartAiSubtitlesWindow(String from, String extra, Bundle bundle) {
        if (from.equals("InternalAiSubtitlesSettingActivity")) {
            if (extra != null && extra.equals("close")) {
                if (mAiTranslateFlowWindow != null && mAiTranslateFlowWindow.isWindowShowing()) {
                    if (mTranslationRecordRepository != null) {
                        mTranslationRecordRepository.reset();
                    }
                    mAiTranslateFlowWindow.internalCloseWindow();
                }
            } else {
                if (mAiTranslateFlowWindow == null) {
                    mAiTranslateFlowWindow = new AiTranslateFloatWindow(AiVisionApplication.getContext(), mTranslationRecordRepository, BaseAiTranslateHelper.this);
                }
                boolean isShowFlowWindow = mAiTranslateFlowWindow.isWindowShowing();
                boolean isDownloadModel = ModelUtils.isDownloadingModel();
                SmartLog.i(TAG, "flowWindowIsShow:" + isShowFlowWindow + ";downloadingModel:" + isDownloadModel);
                if (!isDownloadModel && !isShowFlowWindow) {
                    if (mTranslationRecordRepository != null) {
                        mTranslationRecordRepository.reset();
                    }
                    mAiTranslateFlowWindow.showTranslateWindow();
                    startTranslate();
                }
            }
        }
    }


    /**
     * Decides whether a request opens AI subtitles: either a listed entry or the
     * "startAiSubtitlesWindow" type, not a close request, and the model must exist. Example:
     * "video_toolbox" with extra "close" gives false; "desktop_shortcut" with that type and an
     * installed model gives true.
     */
    protected boolean isOpenAISubtitles(String from, String extra, String floatingWindowType) {
        boolean isOpen = false;
        switch (from) {
            case "xiaomi_wensheng":
            case "video_toolbox":
            case "conference_toolbox":
            case "InternalAiSubtitlesSettingActivity":
            case "xiaoai_query":
            case "startTranslateFromControlWindow":
                isOpen = true;
                break;
            default:
                break;
        }
        if ("startAiSubtitlesWindow".equals(floatingWindowType)) {
            isOpen = true;
        }
        if (isOpen) {
            isOpen = !"close".equals(extra);
        }
        if (!ModelUtils.isExistModel(AiVisionApplication.getContext())) {
            isOpen = false;
        }
        return isOpen;
    }


    /**
     * Delegates to run(), which closes the dictionary card.
     */
    protected void checkAiSubtitlesWindowWhetherClose() {
        this.run();
    }


    /**
     * Returns false once the window has been released.
     */
    public Boolean isAiSubTitleShow() {
        if (mAiTranslateFlowWindow == null) {
            return false;
        }
        return mAiTranslateFlowWindow.isWindowShowing();
    }

    /**
     * Without a repository, an empty pair of maps is returned. Otherwise the repository's grouping
     * is cast to the raw Pair type.
     */
    public android.util.Pair<HashMap<CustomKey, AiTranslateRecord>, HashMap<Integer, Set<AiTranslateRecord>>> fillSpeaker() {
        if (mTranslationRecordRepository == null) {
            return new android.util.Pair<>(new HashMap<CustomKey, AiTranslateRecord>(), new HashMap<Integer, Set<AiTranslateRecord>>());
        }
        return (android.util.Pair) mTranslationRecordRepository.groupRecordsBySpeaker();
    }

    @Override
    public void onSubtitleShowStateChange() {
        SmartLog.i(TAG, "onSubtitleShowStateChange");
        // 字幕显示状态改变后，同步给模块
        TranslateStateProvider.notifySubtitleStateChange();
    }

    /**
     * Records the first entry that arrives, then shows a toast only when that first entry was
     * "conference_toolbox" and the current one is "video_toolbox" or the control-window start.
     * mLastFrom is assigned here only while it is null. An existing dialog is closed and replaced,
     * so at most one is held.
     */
    protected void showToastSwitchEntry(String from) {
        if (mLastFrom == null && from != null) {
            mLastFrom = from;
            return;
        }

        SmartLog.i(TAG, "mLastFrom = " + mLastFrom + ",from = " + from);

        if (!"conference_toolbox".equals(mLastFrom)) {
            return;
        }

        if (!("video_toolbox".equals(from)
                || "startTranslateFromControlWindow".equals(from))) {
            return;
        }

        if (mToastWindowDialog != null) {
            if (mToastWindowDialog.isShowWindow()) {
                mToastWindowDialog.closeDialog();
            }
            mToastWindowDialog = null;
        }

        mToastWindowDialog = new ToastWindowDialog(AiVisionApplication.getContext());
        mToastWindowDialog.setToastText(AiVisionApplication.getContext().getString(R.string.multi_entry_toast_one));
        mToastWindowDialog.showDialog();
    }

    /**
     * True only for close requests from the three listed entries while the privacy dialog is still
     * required.
     */
    protected boolean isUnexpectedConferenceCloseTranslateIntent(String from, String extra) {
        List<String> FROM_LIST = Arrays.asList(
                "conference_toolbox_screen_translate",
                "video_toolbox",
                "mishow"
        );

        return FROM_LIST.contains(from) && "close".equals(extra) && PrivacyPocliyWrapper.isShowUserPrivacyDialog();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mFirstUseSubtitleDialog != null) {
            mFirstUseSubtitleDialog.isShowWindow();
        }
    }

    @Override
    public void restartTranslate() {
        startTranslate();
    }

    public void floatWindowStopTranslateWithoutStopAsr() {
        suspendTranslateWithoutStopAsr();
    }

    /**
     * Posts true on "refresh_icon" for the tile; onDestroy posts false on the same key.
     */
    private void notifyTileServiceRefreshIcon() {
        LiveDataBus.get().with("refresh_icon", Boolean.class).postValue(true);
    }

    /**
     * Blocks the two toolbox entries on devices that do not support AI subtitles.
     */
    private boolean needStopWrongSubtitleStartFromToolBox(String from) {
        return !FeatureSwitch.isSupportAiSubtitles()
                && ("conference_toolbox".equals(from)
                || "video_toolbox".equals(from));
    }

    /**
     * Package-private hook through which each subclass routes a request that onStartCommand has
     * accepted.
     */
    abstract void handleParseIntent(String from, String function, String extra, String floatingWindowType, Intent intent);

    /**
     * Tracks screen events for the helper. screenON gates startTranslateInternal, and message 30
     * closes long recordings after the screen goes off.
     */
    protected class ScreenStatusAction implements AiTranslateEventManager.IEventMassageListener {
        /**
         * Starts as true, so translation can start before the first screen event arrives.
         */
        private volatile boolean screenON = true;

        @Override
        public void onScreenStateChanged(int status) {
            // For status 1 on devices whose outer screen cannot show the window, both windows are
            // closed on the UI thread and screenON is left unchanged.
            if (status == 1 && WindowUtils.isNotSupportOuterScreenShowWindow()) {
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAiTranslateFlowWindow != null) {
                            //关闭字幕窗口
                            mAiTranslateFlowWindow.closeWindow();
                        }
                        if (null != aiTranslateCardWindowShowControl) {
                            //关闭翻译卡片
                            aiTranslateCardWindowShowControl.onCloseCurrentWindow();
                            aiTranslateCardWindowShowControl = null;
                        }
                    }
                });
                return;
            }
            // Outside mic or meeting recording, status 2 (logged as screen off) clears screenON
            // and suspends translation. Any other status sets screenON and restarts translation
            // only when the window is visible; the window must not have been released.
            if (!isRecordingImportantThing()) {

                if (status == 2) {
                    SmartLog.i(TAG, "screen on: false");
                    screenON = false;
                    SmartLog.i(TAG, "suspendTranslate from : onScreenStateChanged ");
                    suspendTranslate();
                } else {
                    // screen on or screen present
                    SmartLog.i(TAG, "screen present: true");
                    screenON = true;
                    if (mAiTranslateFlowWindow.isWindowShowing()) {
                        startTranslate();
                    }
                }
            } else {
                // While mic or meeting recording runs, screenON is not changed. Status 2 with
                // active recording schedules message 30 after 30 minutes unless one is already
                // pending, and status 1 cancels it. Exceptions here are ignored.
                try {
                    if (status == 1) {
                        if (mHandler.hasMessages(30)) {
                            mHandler.removeMessages(30);
                        }
                    } else if (status == 2) {
                        if (AudioRecordUtils.getInstance().isRecordingActive() && !mHandler.hasMessages(30)) {
                            mHandler.sendEmptyMessageDelayed(30, SCREEN_OFF_DELAY_CLOSE_TRANSLATE_WINDOW_TIME);
                        }
                    }
                } catch (Exception exception) {
                    // Ignore
                }
            }
        }

        public boolean isScreenOn() {
            return screenON;
        }
    }

    /**
     * afterDo must be non-null. It runs from the dialog's button callback when the improvement
     * plan preference has not been set, and immediately otherwise.
     */
    public void checkShowAiSubtitlesExperienceImprovementPlanDialog(Runnable afterDo) {
        boolean isNeedShow = !AiPrefs.isExperienceImprovementPlanSet(AiVisionApplication.getContext());
        SmartLog.i(TAG, "checkShowAiSubtitlesExperienceImprovementPlanDialog, needShowImprovementPlanDialog: " + isNeedShow);
        if (isNeedShow) {
            AiSubtitlesExperienceImprovementPlanDialog.getInstance(AiVisionApplication.getContext()).showDialog((dialog, which) -> afterDo.run());
        } else {
            afterDo.run();
        }
    }


}
