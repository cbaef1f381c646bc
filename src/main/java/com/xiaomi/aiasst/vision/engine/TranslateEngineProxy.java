/*
 * Runs one speech-recognition-plus-translation session at a time on an AiEngineWrapper engine. It
 * streams recorded audio into the engine, turns the engine's instructions and errors into
 * TranslateEvent notifications, and passes translated segments on as AiTranslateRecord results.
 * The public start and suspend calls only post messages to a private HandlerThread, so
 * startTranslateInternal and suspendTranslateInternal run one after another on that thread. The
 * engine is created lazily on the first start, and ASR begins once it reports ready. mAsrEventId
 * links the recognize event, the recording task and the stream start/finish events, and suspend
 * resets it to INVALID_EVENT_ID. A ConnectivityManager callback tracks network availability, which
 * controls error recovery and whether end-of-stream events are posted.
 */
package com.xiaomi.aiasst.vision.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.aiasst.vision.control.translation.adapt.AiTranslateMediaManager;
import com.xiaomi.aiasst.vision.control.translation.collect.AudioRecordTask;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.engine.aivs.AiEngineWrapper;
import com.xiaomi.ai.capability.log.SmartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TranslateEngineProxy {
    private static final String TAG = "AiVision_" + TranslateEngineProxy.class.getSimpleName();
    private static final String LANG_EN_US = "en-US";
    private static final String LANG_ZH_CN = "zh-CN";
    /**
     * These message codes are handled by TranslateEngineHandler. Each sender removes any pending
     * copy of its own code before sending, so at most one of each is queued.
     */
    private static final int MSG_START_TRANSLATE = 0;
    private static final int MSG_SUSPEND_TRANSLATE = 1;
    private static final int MSG_VAD_START_EVENT = 2;
    private static final int MSG_NETWORK_CONNECTED = 3;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * The constructor overwrites this from the active network. It is written from
     * ConnectivityManager callbacks and read on the handler thread and in the engine error
     * callback, hence volatile.
     */
    private volatile boolean mIsNetworkAvailable = true;
    /**
     * Only a false-to-true change posts MSG_NETWORK_CONNECTED, so repeated onAvailable calls for
     * several networks while already online produce no duplicate events.
     */
    private class MyNetworkCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(Network network) {
            if (!mIsNetworkAvailable) {
                mIsNetworkAvailable = true;
                SmartLog.i(TAG, "network available");
                mHandler.sendMessage(mHandler.obtainMessage(MSG_NETWORK_CONNECTED));
            }
        }

        @Override
        public void onLost(Network network) {
            // onLost fires once per lost network, so the active network is re-checked. If another
            // network is still connected, the flag stays true.
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                mIsNetworkAvailable = false;
                SmartLog.i(TAG, "network lost");
            }
        }
    }
    private final ConnectivityManager mConnectivityManager;
    private MyNetworkCallback mMyNetworkCallback;
    private Context mContext;
    private TranslateEventListener mEventListener;
    private AiEngineWrapper mAiEngineWrapper;
    private AudioRecordTask mAudioRecordTask;
    /**
     * Sentinel meaning no recognize event is in flight. It is compared with equals, so the
     * constructor and suspend keep mAsrEventId set to it rather than to null.
     */
    private static final String INVALID_EVENT_ID = "invalid_event_id";
    private volatile String mAsrEventId;
    private TranslationCallback mTranslationCallback;
    private volatile int mMediaSourceType;
    /**
     * Wall-clock milliseconds of the last network-error recovery, used to collapse bursts of
     * network errors into one recovery.
     */
    private volatile long mLastRecoveryTime = 0;
    private AiTranslateHandleControl mAiTranslateHandleControl;
    private int mFloatWindowHeight = 0;
    private int mFloatWindowWidth = 0;
    /**
     * Zero means no explicit stop source was given, and suspend then ends the active record with
     * 1. Each start resets it to 0.
     */
    private int mStopSource = 0;
    /**
     * Set by start and cleared by suspend. The engine-start listener checks it so that a suspend
     * handled before the engine is ready stops ASR from starting later.
     */
    private boolean mIsTranslateRequested = false;


    public interface TranslationCallback {
        void notifyResult(AiTranslateRecord record);
    }

    public interface TranslateEventListener {
        void onEvent(TranslateEvent event);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TranslateEngineProxy(Context context,
                                TranslateEventListener eventListener,
                                AiTranslateHandleControl handleControl,
                                TranslationCallback callback) {
        mContext = context;
        mHandlerThread = new HandlerThread(TranslateEngineProxy.class.getSimpleName());
        mHandlerThread.start();
        // All internal start, suspend and event dispatch runs serially on this thread's looper.
        // The same handler is also handed to startEngine.
        mHandler = new TranslateEngineHandler(mHandlerThread.getLooper());
        mEventListener = eventListener;
        mAiTranslateHandleControl = handleControl;
        // No session exists until startAsrOnly assigns a real event id.
        mAsrEventId = INVALID_EVENT_ID;
        mAudioRecordTask = new AudioRecordTask(mContext, new AudioRecordTask.RecordCallbackListener() {
            @Override
            public void onReceiveData(byte[] data) {
                // Audio chunks are posted as non-final data. The final-flagged empty chunk is sent
                // only by suspendTranslateInternal.
                mAiEngineWrapper.getEngine().postData(data, 0, data.length, false);
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onVadStart() {
                // Tags the stream-start event with the current recognize event id so it belongs to
                // that request.
                if (!TextUtils.isEmpty(mAsrEventId) && mAiEngineWrapper.getEngine() != null) {
                    postVadBeginEvent(mAsrEventId);
                }
                // Dropping any pending VAD message means a burst of VAD starts yields a single
                // queued VAD_BEGIN rather than a backlog.
                mHandler.removeMessages(MSG_VAD_START_EVENT);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_VAD_START_EVENT));
            }

            @Override
            public void onVadEnd() {

            }
        });
        mAiEngineWrapper = new AiEngineWrapper(mContext,
                Arrays.asList(new ErrorCapability() {
                                  @Override
                                  public void onError(AivsError error) {
                                      int errorCode = error.getErrorCode();
                                      SmartLog.e(TAG, "onError:" + errorCode
                                              + ", eventId:" + error.getEventId()
                                              + ", msg:" + error.getErrorMessage()
                                      );
                                      // Errors are mapped only while a listener exists; destroy
                                      // nulls it, so later errors are ignored.
                                      if (mEventListener != null) {
                                          switch (errorCode) {
                                              case 40010006:
                                              case 40010007:
                                              case 40010008:
                                                  // 网络错误：500ms 内连续触发时只恢复一次
                                                  {

                                                      SmartLog.i(TAG, "mIsNetworkAvailable:" + mIsNetworkAvailable);
                                                      // Recovery is attempted only while the network is
                                                      // believed available. When offline, control falls
                                                      // through to ERROR_OTHER below.
                                                      if (mIsNetworkAvailable) {
                                                          long now = System.currentTimeMillis();
                                                          boolean isShouldRecovery = false;
                                                          // Example: errors at t=1000, 1300 and 1600 ms. The
                                                          // first recovers and stores 1000. The second has a
                                                          // gap of 300, which is not over 500, so it is only
                                                          // logged. The third has a gap of 600 and recovers
                                                          // again.
                                                          if (now - mLastRecoveryTime > 500) {
                                                              isShouldRecovery = true;
                                                          }
                                                          if (isShouldRecovery) {
                                                              SmartLog.i(TAG, "recovery translate");
                                                              mEventListener.onEvent(TranslateEvent.NETWORK_CONNECTED);
                                                              mLastRecoveryTime = now;
                                                              // Both branches break, so ERROR_OTHER below is
                                                              // reached only when the network is unavailable.
                                                              break;
                                                          } else {
                                                              SmartLog.i(TAG, "do not recovery translate, last time: " + mLastRecoveryTime);
                                                              break;
                                                          }
                                                      }
                                                      mEventListener.onEvent(TranslateEvent.ERROR_OTHER);
                                                      break;
                                                  }
                                              case 50010004:
                                                  // ASR 超时
                                                  mEventListener.onEvent(TranslateEvent.ASR_TIMEOUT);
                                                  break;
                                              default:
                                                  mEventListener.onEvent(TranslateEvent.ERROR_OTHER);
                                                  break;
                                          }
                                      }
                                  }
                              },
                        new InstructionCapability() {
                            @Override
                            public boolean process(Instruction ins) {
                                SmartLog.d(TAG, "instruction process" + ins);
                                String namespace = ins.getNamespace();
                                switch (namespace) {
                                    case "SpeechRecognizer":
                                        processSpeechRecognizer(ins);
                                        break;
                                    case "Dialog":
                                        // Dialog.Finish stores a dialog-finish entry with value -1
                                        // in the OneTrack record and raises SERVER_IS_FINAL, the
                                        // same event as a final recognize result.
                                        if (ins.getFullName().equals("Dialog.Finish")) {
                                            mAiTranslateHandleControl.getModule().getOneTrackRecord().updateRecord(
                                                    OneTrackRecord.STETTING.TYPE_DIALOG_FINISH, -1);
                                            if (mEventListener != null) {
                                                mEventListener.onEvent(TranslateEvent.SERVER_IS_FINAL);
                                            }
                                        }
                                        break;
                                    default:
                                        SmartLog.e(TAG, "unhandled instruction!" + ins);
                                        break;
                                }

                                return true;
                            }
                        }));
        mTranslationCallback = callback;
        mConnectivityManager = mContext.getSystemService(ConnectivityManager.class);
        // Initial availability comes from the active network. The callback registered below then
        // keeps it current for networks with the internet capability.
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        mIsNetworkAvailable = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        mMyNetworkCallback = new MyNetworkCallback();
        mConnectivityManager.registerNetworkCallback(request, mMyNetworkCallback);
    }

    public void startTranslate(int mediaSourceType) {
        SmartLog.i(TAG, "start translation");
        // The media source type is stored before posting so the handler thread reads it when
        // starting the recording. Removing a pending start collapses repeated calls into one
        // queued start.
        mMediaSourceType = mediaSourceType;
        mHandler.removeMessages(MSG_START_TRANSLATE);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_START_TRANSLATE));
    }

    public void suspendTranslate() {
        SmartLog.i(TAG, "suspend translation");
        // Like startTranslate, repeated suspend calls collapse into one pending message.
        mHandler.removeMessages(MSG_SUSPEND_TRANSLATE);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SUSPEND_TRANSLATE));
    }

    /**
     * Called from the InstructionCapability for the SpeechRecognizer namespace; it handles
     * recognize results and stop-capture requests.
     */
    private void processSpeechRecognizer(Instruction ins) {
        String name = ins.getFullName();
        SmartLog.d(TAG, "instruction fullName" + name);
        switch (name) {
            case "SpeechRecognizer.RecognizeResult":
                SpeechRecognizer.RecognizeResult recognizeResult = (SpeechRecognizer.RecognizeResult) ins.getPayload();
                // The dialog id Optional is unwrapped directly, and an empty id is rejected below
                // before any record is built.
                String dialogId = (String) ins.getDialogId()
                        .get();

                if (recognizeResult == null) {
                    SmartLog.w(TAG, "processSpeechRecognizer payload is null");
                    return;
                }
                if (TextUtils.isEmpty(dialogId)) {
                    SmartLog.w(TAG, "processSpeechRecognizer dialogId is empty");
                    return;
                }
                List<SpeechRecognizer.RecognizeResultItem> resultItems = recognizeResult.getResults();
                if (resultItems == null) {
                    SmartLog.w(TAG, "processSpeechRecognizer results is null");
                    return;
                }
                // Acts only when the first item has a present, non-empty translation list.
                // Otherwise only the final flag below is checked.
                if (resultItems.size() > 0 && resultItems.get(0).getTranslation().isPresent()
                        && !resultItems.get(0).getTranslation().get().isEmpty()) {
                    SpeechRecognizer.RecognizeResultItem item = resultItems.get(0);
                    // Only the first result item and its first translation are used. An item
                    // without a translation is skipped; a translation is assumed to carry a
                    // segment id and last flag.
                    SpeechRecognizer.RecognizeTranslationResult translationResult = item.getTranslation().get().get(0);
                    // Constructor arguments in order: translated text, recognized source text,
                    // dialog id, segment id, last-segment flag and need-update flag.
                    AiTranslateRecord translateRecord = new AiTranslateRecord(
                            translationResult.getDestText(),
                            item.getText(),
                            dialogId,
                            translationResult.getSegId().get(),
                            translationResult.isTranslationLast().get(),
                            translationResult.isNeedUpdate());
                    // Logs only text lengths, never the text itself.
                    SmartLog.i(TAG, "receive text source length: " + (translateRecord.getSourceStr() !=null ?
                            translateRecord.getSourceStr().length() : 0) +
                            ", dest length: " + (translateRecord.getDestStr() !=null ?
                            translateRecord.getDestStr().length() : 0));
                    if (mTranslationCallback != null) {
                        mTranslationCallback.notifyResult(translateRecord);
                    }
                }

                // The final flag is checked even when no translation was delivered, so a final
                // result without text still ends the round.
                if (recognizeResult.isFinal()) {
                    if (mEventListener != null) {
                        mEventListener.onEvent(TranslateEvent.SERVER_IS_FINAL);
                    }
                }
                break;
            // StopCapture is only forwarded to the listener. Recording is not stopped here.
            case "SpeechRecognizer.StopCapture":
                if (mEventListener != null) {
                    mEventListener.onEvent(TranslateEvent.SERVER_STOP_CAPTURE);
                }
                break;
            default:
                SmartLog.w(TAG, "instruction process SpeechRecognizer: unhandled name:" + name + ins);
                break;
        }
    }

    /**
     * Three paths. If the engine is started and no session exists, it starts ASR and recording. If
     * a session already exists, it logs a duplicate. If no engine exists, it creates and starts
     * one and defers ASR to the start listener. If an engine exists but is not yet started, it
     * waits for the listener set by an earlier call.
     */
    private void startTranslateInternal() {
        mStopSource = 0;
        mIsTranslateRequested = true;
        if (mAiEngineWrapper.isEngineStarted()) {
            if (!mAsrEventId.equals(INVALID_EVENT_ID)) {
                SmartLog.w(TAG, "duplicated translation request");
            }else {
                // startAsrOnly runs first so startRecord receives the new event id. If posting
                // failed, the id stays INVALID_EVENT_ID and no active record is added.
                startAsrOnly();
                mAudioRecordTask.startRecord(mAsrEventId, mMediaSourceType);
                if(!mAsrEventId.equals(INVALID_EVENT_ID)) {
                    // On this path an active record is added only when a current media record
                    // exists. There is no mic fallback here.
                    AiTranslateMediaManager.PlayerAttribute activeRecord = mAiTranslateHandleControl.getMdediaManager().getCurrentActiveRecord();
                    if (activeRecord != null) {
                        OneTrackRecord.ActiveRecord record = new OneTrackRecord.ActiveRecord(mAiTranslateHandleControl.getModule().getSettingRecord(), activeRecord.mPackageName,
                                activeRecord.mPlayerType.ordinal(), mFloatWindowHeight, mFloatWindowWidth, mAsrEventId);
                        mAiTranslateHandleControl.getModule().getOneTrackRecord().addActiveRecord(record);
                    }
                }
            }
        } else {
            if (mAiEngineWrapper.getEngine() == null) {
                mAiEngineWrapper.initEngine();
                // The listener is set after initEngine and before startEngine, so the readiness
                // callback is in place before the engine is asked to start.
                mAiEngineWrapper.setEngineStartListener(new AiEngineWrapper.EngineStartListener() {
                    @Override
                    public void onStart(boolean isStarted) {
                        if (isStarted) {
                            SmartLog.i(TAG, "engine started: " + System.currentTimeMillis());
                            // A suspend processed before readiness clears the request flag, so a
                            // late ready callback starts nothing.
                            if (!mIsTranslateRequested) {
                                return;
                            }
                            startAsrOnly();
                            mAudioRecordTask.startRecord(mAsrEventId, mMediaSourceType);
                            if (!mAsrEventId.equals(INVALID_EVENT_ID)) {
                               AiTranslateMediaManager.PlayerAttribute activeRecord = mAiTranslateHandleControl.getMdediaManager().getCurrentActiveRecord();
                               if (activeRecord != null) {
                                   OneTrackRecord.ActiveRecord record = new OneTrackRecord.ActiveRecord(mAiTranslateHandleControl.getModule().getSettingRecord(), activeRecord.mPackageName,
                                           activeRecord.mPlayerType.ordinal(), mFloatWindowHeight, mFloatWindowWidth, mAsrEventId);
                                   mAiTranslateHandleControl.getModule().getOneTrackRecord().addActiveRecord(record);
                                } else {
                                  // Without a current media player attribute, the record uses
                                  // "mic" as the package and -1 as the player type.
                                  OneTrackRecord.ActiveRecord record = new OneTrackRecord.ActiveRecord(mAiTranslateHandleControl.getModule().getSettingRecord(), "mic",
                                          -1, mFloatWindowHeight, mFloatWindowWidth, mAsrEventId);
                                  mAiTranslateHandleControl.getModule().getOneTrackRecord().addActiveRecord(record);
                                }
                            }
                        } else {
                            SmartLog.i(TAG, "engine started failed" + System.currentTimeMillis());
                        }
                    }
                });
                SmartLog.i(TAG, "require start engine: " + System.currentTimeMillis());
                mAiEngineWrapper.startEngine(mHandler);
            }else {
                SmartLog.i(TAG, "started engine, waiting for engine to ready");
            }
        }
    }

    /**
     * Ends the session. When an engine exists and the network is up, it sends a final empty data
     * chunk and RecognizeStreamFinished tied to mAsrEventId. It then stops recording, closes the
     * active record, reports duration, clears statistics and resets the id and request flag so the
     * next start begins fresh.
     */
    private void suspendTranslateInternal() {
        if(mAiEngineWrapper.getEngine() != null) {
            if(mIsNetworkAvailable) {
                mAiEngineWrapper.getEngine().postData(null, 0, 0, true);
                Event event = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), null, mAsrEventId);
                mAiEngineWrapper.getEngine().postEvent(event);
            }
        }

        if (mAudioRecordTask != null) {
            mAudioRecordTask.stopRecord();
            // Uses the source given through setStopSource, or 1 when none was set since the last
            // start.
            if (mStopSource != 0) {
                mAiTranslateHandleControl.getModule().getOneTrackRecord().endActiveRecord(mStopSource);
            }else {
                mAiTranslateHandleControl.getModule().getOneTrackRecord().endActiveRecord(1);
            }
        }
        // The duration is reported from the OneTrack record before cleanHistory clears it, so
        // these two calls must stay in this order.
        OneTrackHelper.recordDuration(mContext, "translate_duration", "613.3.7.1.13896", mAiTranslateHandleControl.getModule().getOneTrackRecord());
        mAiTranslateHandleControl.getModule().getOneTrackRecord().cleanHistory();
        mAiTranslateHandleControl.getModule().resetAudioPackageStatistics();
        mAsrEventId = INVALID_EVENT_ID;
        mIsTranslateRequested = false;
    }

    /**
     * Builds a Recognize event for simultaneous translation with TTS and NLP disabled. It
     * interrupts the engine, posts the event, and stores its id as the session id only when
     * posting succeeds.
     */
    private void startAsrOnly() {
        SmartLog.i(TAG, "startAsrOnly");
        AiTranslateSettingRecord.RecognitionLanguage inputLanguage = mAiTranslateHandleControl.getModule().getSettingRecord().getSoundInputLang();
        List<Execution.RequestControlType> disabledTypeList = new LinkedList<>();
        disabledTypeList.add(Execution.RequestControlType.TTS);
        disabledTypeList.add(Execution.RequestControlType.NLP);

        Execution.RequestControl requestControl = new Execution.RequestControl();
        requestControl.setDisabled(disabledTypeList);

        new ArrayList<>().add(APIUtils.buildContext(requestControl));
        SpeechRecognizer.Recognize recognize = new SpeechRecognizer.Recognize();

        Settings.AsrConfig asrConfig = new Settings.AsrConfig();
        // A CN input setting gives zh-CN recognition and en-US as the target language. Any other
        // setting gives en-US recognition and zh-CN as the target, so source and target are always
        // opposite.
        asrConfig.setLang(inputLanguage == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_CN ?
                LANG_ZH_CN : LANG_EN_US);
        Settings.AsrTuningParams asrTuningParams = new Settings.AsrTuningParams();
        // VAD and the ASR timeout are turned off in this config. Stream start and end are
        // signalled instead by RecognizeStreamStarted and RecognizeStreamFinished events that this
        // class posts.
        asrConfig.setVad(false);
        asrTuningParams.setEnableTimeout(false);
        asrConfig.setTuningParams(asrTuningParams);

        recognize.setAsr(asrConfig);

        SpeechRecognizer.RecognizeScenario scenario = new SpeechRecognizer.RecognizeScenario();
        scenario.setType(SpeechRecognizer.RecognizeScenarioType.SIMULTANEOUS_TRANSLATION);
        SpeechRecognizer.RecognizeTranslationParam translationParam = new SpeechRecognizer.RecognizeTranslationParam();
        translationParam.setDestLang(inputLanguage == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_CN ?
                LANG_EN_US : LANG_ZH_CN);
        translationParam.setVersion("v2");
        translationParam.setRetranslation(true);
        translationParam.setRetranslationRate(0.4f);
        translationParam.setWrapMode(SpeechRecognizer.RecognizeTranslationWrapMode.PERIOD);
        translationParam.setTimeoutInSec(300);

        scenario.setTranslationParam(translationParam);
        recognize.setScenario(scenario);
        Event event = APIUtils.buildEvent(recognize);

        // Interrupting first cuts off any request still running on the engine before the new
        // recognize event is posted.
        mAiEngineWrapper.getEngine().interrupt();
        boolean isPostEvent = mAiEngineWrapper.getEngine().postEvent(event);
        // On failure mAsrEventId keeps its previous value, which is INVALID_EVENT_ID on both start
        // paths. The callers' equality checks then skip the OneTrack active record.
        if(!isPostEvent) {
            SmartLog.e(TAG, "startAsrOnly: postEvent failed");
            return;
        }
        SmartLog.i(TAG,"post event done :  " + event.toString());
        // This id becomes the session id used for audio recording, the VAD begin event and the
        // stream-finished event.
        mAsrEventId = event.getId();
    }

    private void postVadBeginEvent(String asrEventId) {
        Event event = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamStarted(),null, asrEventId);
        // The result is only logged; a failed post is not retried.
        boolean isPostEvent = mAiEngineWrapper.getEngine().postEvent(event);
        SmartLog.i(TAG, "post vad begin event: " + isPostEvent);
    }

    /**
     * Teardown order: unregister the network callback so no more messages are posted, quit the
     * thread and drop queued messages, stop recording, destroy the engine, then null every
     * reference. The public start and suspend methods cannot be used afterwards because mHandler
     * is null.
     */
    public void destroy () {
        mConnectivityManager.unregisterNetworkCallback(mMyNetworkCallback);
        mMyNetworkCallback = null;

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message and callback, including queued start or
            // suspend requests.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAudioRecordTask != null) {
            mAudioRecordTask.stopRecord();
            mAudioRecordTask = null;
        }
        mAiEngineWrapper.destroy();
        mAiEngineWrapper = null;
        mTranslationCallback = null;
        mEventListener = null;
        mAiTranslateHandleControl = null;
        mContext = null;
    }


    /**
     * Runs on mHandlerThread, so start, suspend and listener notifications for VAD and network
     * recovery never overlap.
     */
    private class TranslateEngineHandler extends Handler {

        public TranslateEngineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_TRANSLATE:
                    startTranslateInternal();
                    break;
                case MSG_SUSPEND_TRANSLATE:
                    suspendTranslateInternal();
                    break;
                case MSG_VAD_START_EVENT:
                    if (mEventListener != null) {
                        mEventListener.onEvent(TranslateEvent.VAD_BEGIN);
                    }
                    break;
                // Raised when the network callback sees connectivity return. The error path raises
                // the same event directly from the engine error callback instead.
                case MSG_NETWORK_CONNECTED:
                    if (mEventListener != null) {
                        mEventListener.onEvent(TranslateEvent.NETWORK_CONNECTED);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Width and height are copied only into the next OneTrack active record created at start, so
     * changing them mid-session does not alter the current record.
     */
    public void setTranslateWindowHeight (int height) {
        mFloatWindowHeight = height;
    }

    public void setTranslateWindowWidth (int width) {
        mFloatWindowWidth = width;
    }

    /**
     * Read when the next suspend ends the active record. Start resets it to 0, so it must be set
     * after start and before suspend to take effect.
     */
    public void setStopSource (int source) {
        mStopSource = source;
    }
}
