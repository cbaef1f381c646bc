/*
 * Connects a translation controller to a cloud speech engine: starting a session registers an
 * engine-start listener, which posts a Recognize event set up for subtitle translation and then
 * starts audio recording tagged with the returned event id. Each recorded chunk is streamed to the
 * engine, and its peak amplitude is reported as volume. Engine instructions come back through the
 * registered capabilities and are turned into AiTranslateRecord results and TranslateEvent notices
 * for the single registered listener. mAsrEventId is the shared session state: INVALID_EVENT_ID
 * means no stream is open, and the suspend paths post a stream-finished event before resetting it.
 * Start and suspend entry points hold mLock, while VAD-begin and network-reconnect notices are
 * delivered on a private HandlerThread.
 */
package com.xiaomi.aiasst.vision.engine.online;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util.AiPrefs;
import app.util.JsonLogWriter;
import app.util.LittleEndianShortUtil;
import app.util.SubtitleLanguageUtils;
import app.util.AudioLevels;
import app.util.MiuiVersionUtil;
import app.view.styleable.AppContextHolder;
import audio.AudioRecordTask;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.NotifyEngineManagerEvent;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventListener;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import app.device2.FeatureCheck;
import app.vision.log.Logger;
import network.AppNetworkMonitor;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.aiasst.vision.control.translation.bean.PlayerAttribute;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.control.translation.adapt.AiTranslateMediaManager;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

public class TranslateEngineProxy implements NotifyEngineManagerEvent {
    private static final String TAG = "TranslateEngineProxy";

    /**
     * Singleton obtained from EngineWrapper.getInstance(); onDestroy destroys it and drops the
     * reference, so the proxy cannot be reused afterwards.
     */
    private EngineWrapper mEngineWrapper;
    private TranslateEventListener mEventListener;
    /**
     * Volatile because the engine-start callback writes it while the recorder callbacks read it;
     * holds INVALID_EVENT_ID whenever no Recognize stream is open.
     */
    private volatile String mAsrEventId;
    private AiTranslateModule mAiTranslateModule;
    /**
     * Stored on each start and handed to AudioRecordTask.startRecord once the engine is up.
     */
    private volatile int mMediaSourceType;
    /**
     * Starts true but is overwritten from the network monitor at the end of the constructor; it
     * gates the stream-finished posts and the error-driven recovery.
     */
    private volatile boolean mIsNetworkAvailable = true;
    /**
     * Time of the last NETWORK_CONNECTED raised from the error callback, used to allow at most one
     * such notice per 500 ms.
     */
    private volatile long mLastRecoveryTime = 0;

    /**
     * Window size is copied into the analytics ActiveRecord only when a session starts, so later
     * changes do not reach the current record.
     */
    private int mFloatWindowHeight = 0;

    private int mFloatWindowWidth = 0;

    /**
     * 0 means no reason was set; the suspend path then ends the active record with 1. Each start
     * resets it to 0.
     */
    private int mStopSource = 0;

    /**
     * True from a start request until the next full suspend; the deferred engine-start callback
     * checks it, so a suspend that arrives first cancels the pending start.
     */
    private volatile boolean mIsTranslateRequested = false;

    /**
     * Guards the start and suspend entry points against each other.
     */
    private final Object mLock = new Object();

    /**
     * Set when the server reports the end of a dialog; the next audio chunk then opens a new
     * Recognize stream before its data is posted.
     */
    private boolean mServerIsFinal = false; //服务端是否结束

    private static final String INVALID_EVENT_ID = "invalid_event_id";

    /**
     * MessageHandler acts on MSG_VAD_START_EVENT and MSG_NETWORK_CONNECTED.
     */
    private static final int MSG_START_TRANSLATE = 0;
    private static final int MSG_SUSPEND_TRANSLATE = 1;
    private static final int MSG_VAD_START_EVENT = 2;
    private static final int MSG_NETWORK_CONNECTED = 3;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private final AudioRecordTask mAudioRecordTask;
    private Context mContext;
    /**
     * Recomputed by every startAsrOnly; while true, each result record carries empty destination
     * text.
     */
    private boolean doNotTranslated = true;

    /**
     * The context argument is not read; the application context comes from AppContextHolder. The
     * handler thread is started before the recorder and engine callbacks are wired up, because
     * those callbacks post to mHandler.
     */
    public TranslateEngineProxy(Context context) {
        mContext = AppContextHolder.getContext();

        mHandlerThread = new HandlerThread(TranslateEngineProxy.class.getSimpleName());
        mHandlerThread.start();
        mHandler = new MessageHandler(mHandlerThread.getLooper());

        mAiTranslateModule = AiTranslateModule.getInstance(mContext);
        mAsrEventId = INVALID_EVENT_ID;
        mServerIsFinal = false;

        // Recorder callbacks run the audio side of a session, and a listener must be registered
        // through registerTranslateEventCallback before recording starts.
        mAudioRecordTask = new AudioRecordTask(mContext, new AudioRecordTask.AudioRecordListener() {
            @Override
            public void onStop() {
                Logger.debug(TAG, "onEnd: ");
                mEventListener.onStopRecord();
            }

            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart: ");
                // Tells the engine that the stream for the current event id has begun. Any pending
                // VAD_BEGIN message is then removed before a new one is queued, so at most one
                // stays in the queue.
                if (!TextUtils.isEmpty(mAsrEventId) && mEngineWrapper.getEngine() != null) {
                    postVadBeginEvent(mAsrEventId);
                }
                if (mHandler == null) return;
                mHandler.removeMessages(MSG_VAD_START_EVENT);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_VAD_START_EVENT));
            }

            @Override
            public void onAudioData(byte[] data, boolean fromNet) {
                // After the server ends a dialog, the first new chunk opens a fresh Recognize
                // stream, announces it via onStart and clears the flag. Only then is the chunk
                // posted, so it belongs to the new stream.
                if (mServerIsFinal) {
                    Logger.debug(TAG, "mServerIsFinal=" + mServerIsFinal + " onReceiveData: " + data.length + " end=" + fromNet);
                    startAsrOnly();
                    onStart();
                    mServerIsFinal = false;
                }
                // Chunks go out with false as the second argument; the suspend paths close the
                // stream by posting null with true.
                mEngineWrapper.getEngine().postData(data, false);
                // Bytes are read as 16-bit little-endian samples, so a 4-byte chunk gives 2
                // shorts, and the largest amplitude among them is reported as the volume.
                short[] shorts = LittleEndianShortUtil.bytesToShortsLittleEndian(data);
                short v = AudioLevels.getMaxAmplitude(shorts, shorts.length);
                Logger.debug(TAG, "onReceiveData:1 " + v);
                mEventListener.onVolumeChange(v);
            }

            @Override
            public void onRecordStart(int audioSessionId, String device) {

            }

            @Override
            public void onVoiceData(byte[] data, byte[] asd) {

            }

            @Override
            public void onError(String desc) {
                Logger.debug(TAG, "onError: " + desc);
            }
        });
        mEngineWrapper = EngineWrapper.getInstance();
        // Maps engine error codes to TranslateEvent values and does nothing when no listener is
        // registered.
        mEngineWrapper.getEngine().registerCapability(new ErrorCapability() {
            @Override
            public void onError(AivsError aivsError) {
                final int errorCode = aivsError.getErrorCode();
                Logger.error(TAG, "onError:" + errorCode + ", eventId:" + aivsError.getEventId() + ", msg:" + aivsError.getErrorMessage());
                if (mEventListener != null) {
                    switch (errorCode) {
                        case 50010004:
                            mEventListener.onEvent(TranslateEvent.ASR_TIMEOUT, null);
                            break;
                        case 40010006:
                        case 40010007:
                        case 40010008:
                            Logger.debug(TAG, "mIsNetworkAvailable:" + mIsNetworkAvailable);
                            // For these three codes with the network up, NETWORK_CONNECTED is
                            // raised at most once per 500 ms: errors at 1000 and 1300 ms raise one
                            // notice, and a further error at 1600 ms raises another (600 > 500).
                            // With the network down, control falls through to default and raises
                            // ERROR_OTHER.
                            if (mIsNetworkAvailable) {
                                long time = System.currentTimeMillis();
                                if (time - mLastRecoveryTime > 500) {
                                    Logger.debug(TAG, "recovery translate");
                                    mEventListener.onEvent(TranslateEvent.NETWORK_CONNECTED, null);
                                    mLastRecoveryTime = time;
                                } else {
                                    Logger.debug(TAG, "do not recovery translate, last time: " + mLastRecoveryTime);
                                }
                                break;
                            }
                        default:
                            mEventListener.onEvent(TranslateEvent.ERROR_OTHER, null);
                            break;
                    }
                }
            }
        });
        // Routes server instructions by namespace and returns true for every instruction,
        // including unhandled ones.
        mEngineWrapper.getEngine().registerCapability(new InstructionCapability() {
            @Override
            public boolean process(Instruction instruction) {
                Logger.info(TAG, "instruction process" + instruction.getFullName() + " dialogId=" + instruction.getDialogId());
                String namespace = instruction.getNamespace();
                switch (namespace) {
                    case "SpeechRecognizer":
                        processSpeechRecognizer(instruction);
                        break;
                    case "System":
                        if (instruction.getPayload() instanceof Sys.Exception) {
                            Sys.Exception exp = (Sys.Exception) instruction.getPayload();
                            // This exception code is reported as ERROR_MODEL_NOT_SUPPORTED, with
                            // the exception message passed as the event argument.
                            if (exp.getCode() == 500300002) {
                                String dialogId = exp.getMessage();
                                if (mEventListener != null) {
                                    mEventListener.onEvent(TranslateEvent.ERROR_MODEL_NOT_SUPPORTED, dialogId);
                                }
                            }
                        }
                        break;
                    case "Dialog":
                        // Dialog.Finish is recorded for analytics and raises SERVER_IS_FINAL.
                        // mServerIsFinal is set only when a listener exists, so audio does not
                        // reopen a stream otherwise.
                        if (instruction.getFullName().equals("Dialog.Finish")) {
                            if (mAiTranslateModule != null) {
                                mAiTranslateModule.getOneTrackRecord().updateRecord(OneTrackRecord.STETTING.TYPE_DIALOG_FINISH, -1);
                            }
                            if (mEventListener != null) {
                                Logger.debug(TAG, "process: RecognizeFinish for get Dialog.Finish");
                                mEventListener.onEvent(TranslateEvent.SERVER_IS_FINAL, null);
                                mServerIsFinal = true;
                            }
                        }
                        break;

                    default:
                        Logger.error(TAG, "unhandled instruction!" + instruction);
                        break;
                }
                return true;
            }
        });

        // Registers under TAG, and onDestroy unregisters with the same key; the initial
        // connectivity is read right after registering.
        AppNetworkMonitor networkMonitor = AppNetworkMonitor.INSTANCE;
        networkMonitor.register(TAG, new NetworkChangeListener());
        mIsNetworkAvailable = networkMonitor.isConnected();
    }

    /**
     * Returns "" when the chosen translation language is the default one, meaning no translation;
     * otherwise it returns that language's config code. It is read from settings on every call.
     */
    private String getDestLang() {
        SubtitleLanguage dest = AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord().getTranslateLanguage();
        boolean isNoTranslate = SubtitleLanguageUtils.isDefaultLanguage(dest);
        Logger.debug(TAG, "processSpeechRecognizer: " + dest + " isNoTranslate=" + isNoTranslate);
        return isNoTranslate ? "" : dest.getAivsConfigCode();

    }

    /**
     * Queues MSG_NETWORK_CONNECTED only on a change from unavailable to available, so repeated
     * "available" callbacks send nothing more; a loss just clears the flag.
     */
    private class NetworkChangeListener implements AppNetworkMonitor.Listener {
        @Override
        public void onChange(boolean available) {
            if (available) {
                if (!mIsNetworkAvailable) {
                    mIsNetworkAvailable = true;
                    Logger.debug(TAG, "network available");
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_NETWORK_CONNECTED));
                }
            } else {
                mIsNetworkAvailable = false;
                Logger.debug(TAG, "network lost");
            }
        }
    }

    /**
     * Builds RecognizeStreamStarted bound to the given event id; the post result is only logged.
     */
    private void postVadBeginEvent(String id) {
        Event vadBegin = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamStarted(), null, id);
        Logger.debug(TAG, "postEvent vad begin event: " + mEngineWrapper.getEngine().postEvent(vadBegin));
    }

    public interface TranslationCallback {
        //收到服务端的结果
        void notifyResult(AiTranslateRecord translationResult);
    }

    /**
     * Turns RecognizeResult instructions into AiTranslateRecord objects for the listener and
     * forwards StopCapture.
     */
    private void processSpeechRecognizer(Instruction instruction) {
        String fullName = instruction.getFullName();

        Logger.info(TAG, "instruction fullName" + fullName);

        switch (fullName) {
            case "SpeechRecognizer.RecognizeResult": {
                try {
                    // The raw instruction is written as JSON for logging; a serialization failure
                    // is only printed and processing continues.
                    JsonLogWriter.write(TAG, APIUtils.toJsonString(instruction), "");
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                SpeechRecognizer.RecognizeResult payload = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                String dialogId = instruction.getDialogId().get();

                if (payload == null) {
                    Logger.warn(TAG, "processSpeechRecognizer payload is null");
                    return;
                }

                if (TextUtils.isEmpty(dialogId)) {
                    Logger.warn(TAG, "processSpeechRecognizer dialogId is empty");
                    return;
                }

                List<SpeechRecognizer.RecognizeResultItem> results = payload.getResults();
                // A null or empty result list returns here, so the isFinal check below is not
                // reached for such a payload.
                if (results == null) {
                    Logger.warn(TAG, "processSpeechRecognizer results is null");
                    return;
                }
                if (results.size() == 0) {
                    return;
                }
                for (SpeechRecognizer.RecognizeResultItem result : results) {
                    // Only the first translation entry of each item is used. An item without a
                    // translation, or with an empty list, is skipped.
                    if (!result.getTranslation().isPresent() || result.getTranslation().get().isEmpty()) {
                        continue;
                    }
                    List<SpeechRecognizer.RecognizeTranslationResult> evResultList = result.getTranslation().get();
                    SpeechRecognizer.RecognizeTranslationResult evResult = evResultList.get(0);
                    String dest = evResult.getDestText();

                    // With translation off, the listener receives only the recognized source text.
                    if (doNotTranslated) {
                        dest = "";
                    }

                    // The record takes destination text, source text, dialog id, segment id, the
                    // translation-last flag and the need-update flag; the last argument is -1.
                    AiTranslateRecord record = new AiTranslateRecord(dest,
                            result.getText(),
                            dialogId,
                            evResult.getSegId().get(),
                            evResult.isTranslationLast().get(),
                            evResult.isNeedUpdate(),
                            -1);
                    // Destination language is "" when no translation is active (see getDestLang).
                    record.setDestLang(getDestLang());
                    // On pads the record takes the configured sound type; on other devices it
                    // takes the recognition begin timestamp.
                    if (DeviceUtil.isPad()) {
                        record.setSoundType(AiTranslateModule.getInstance(mContext).getSettingRecord().getSoundType());
                    } else {
                        record.setRecordTime(result.getAsrBeginTimestamp().get());
                    }
                    Logger.debug(TAG, "soundType=" + record.getSoundType() + " receive text source length: " + (record.getSourceStr() != null ? record.getSourceStr().length() : 0) + ", dest length: " + (record.getDestStr() != null ? record.getDestStr().length() : 0));

                    if (mEventListener != null) {
                        mEventListener.notifyTranslateResult(record);
                    }
                }
                // A final payload raises SERVER_IS_FINAL, and, as with Dialog.Finish, sets
                // mServerIsFinal so the next audio chunk restarts recognition.
                if (payload.isFinal()) {
                    if (mEventListener != null) {
                        Logger.debug(TAG, "process: RecognizeFinish for payload isFinal ");
                        mEventListener.onEvent(TranslateEvent.SERVER_IS_FINAL, null);
                        mServerIsFinal = true;
                    }
                }
                break;
            }
            case "SpeechRecognizer.StopCapture": {
                if (mEventListener != null) {
                    mEventListener.onEvent(TranslateEvent.SERVER_STOP_CAPTURE, null);
                }
                break;
            }

            default:
                Logger.warn(TAG, "instruction process SpeechRecognizer: unhandled name:" + fullName + instruction);
                break;
        }
    }

    /**
     * Builds and posts one Recognize event from the saved recognition and translation languages.
     * On success, mAsrEventId takes the new event id; without a recognition language nothing is
     * posted. inputLang and fromTo only alias the other two values for logging.
     */
    private void startAsrOnly() {
        SubtitleLanguage srcLang = mAiTranslateModule.getSettingRecord().getRecognitionLanguage();
        SubtitleLanguage inputLang = srcLang;
        SubtitleLanguage destLang = mAiTranslateModule.getSettingRecord().getTranslateLanguage();
        SubtitleLanguage fromTo = destLang;
        Logger.debug(TAG, "startAsrOnly srcLang=" + srcLang + " destLang=" + destLang + " inputLang=" + inputLang + " fromTo=" + fromTo);

        List<Execution.RequestControlType> disableActions = new LinkedList<>();
        Execution.RequestControl disableControl;

        // A request-control context asks the engine not to run TTS or NLP for this request.
        disableActions.add(Execution.RequestControlType.TTS);
        disableActions.add(Execution.RequestControlType.NLP);

        disableControl = new Execution.RequestControl();
        disableControl.setDisabled(disableActions);

        List<Object> contexts = new ArrayList<>();
        contexts.add(APIUtils.buildContext(disableControl));
        final SpeechRecognizer.Recognize recognize = new SpeechRecognizer.Recognize();
        com.xiaomi.ai.api.Settings.AsrConfig asr = new com.xiaomi.ai.api.Settings.AsrConfig();

        if (srcLang != null) {
            asr.setLang(srcLang.getAivsConfigCode());
            com.xiaomi.ai.api.Settings.AsrTuningParams tuningParams = new com.xiaomi.ai.api.Settings.AsrTuningParams();
            // Server VAD and the engine timeout are switched off for this stream.
            asr.setVad(false);
            tuningParams.setEnableTimeout(false);
            asr.setTuningParams(tuningParams);
            recognize.setAsr(asr);

            SpeechRecognizer.RecognizeScenario scenario = new SpeechRecognizer.RecognizeScenario();
            scenario.setType(SpeechRecognizer.RecognizeScenarioType.SIMULTANEOUS_TRANSLATION);
            SpeechRecognizer.RecognizeTranslationParam translationParam = new SpeechRecognizer.RecognizeTranslationParam();
            translationParam.setType(SpeechRecognizer.TranslationScenarioType.SUBTITLE_TRANSLATION);
            // With no translation language saved, the default recognition language is used as the
            // destination.
            if (destLang != null) {
                String code = destLang.getAivsConfigCode();
                Logger.debug(TAG, "the dest lang is " + code);
                translationParam.setDestLang(code);
            } else {
                translationParam.setDestLang(SubtitleLanguageUtils.getDefaultRecognitionLanguage().getAivsConfigCode());
            }
            // Fixed translation tuning: v2 protocol, retranslation on at rate 0.4, text wrapped at
            // periods, and a 300-second timeout.
            translationParam.setVersion("v2");
            translationParam.setRetranslation(true);
            translationParam.setRetranslationRate(0.4f);
            translationParam.setWrapMode(SpeechRecognizer.RecognizeTranslationWrapMode.PERIOD);
            translationParam.setTimeoutInSec(300);

            // Translation is skipped when the destination is null or equals the default
            // recognition language; for example, picking the default language as the target yields
            // true, and results then carry empty destination text.
            doNotTranslated = destLang == null || destLang.equals(SubtitleLanguageUtils.getDefaultRecognitionLanguage());
            Logger.debug(TAG, "doNotTranslated=" + doNotTranslated);
            translationParam.setNeedNotTranslate(doNotTranslated);
            // Saving audio is requested only on non-pad devices, and only when the
            // experience-improvement preference is on.
            translationParam.setNeedSaveAudio(DeviceUtil.isPad() ? false : AiPrefs.isExperienceImprovementPlanOn(mContext));
            List<String> list = new ArrayList<>();
            // The whitelist holds just the current device model.
            list.add(MiuiVersionUtil.getDeviceModel());
            translationParam.setWhitelistDeviceModel(list);

            scenario.setTranslationParam(translationParam);
            recognize.setScenario(scenario);
            Event event = APIUtils.buildEvent(recognize);
            // Extra context carries the audio source app's package name and this app's package
            // name.
            event.addContext(APIUtils.buildContext(new BurialPoint(
                    AiTranslateModule.getInstance(mContext).getAudioSourcePackageName(),
                    mContext.getPackageName())));

            // Any in-flight engine request is interrupted before the new Recognize is posted. The
            // event id is stored only on a successful post, so a failure leaves mAsrEventId as it
            // was.
            mEngineWrapper.getEngine().interrupt();
            boolean ret = mEngineWrapper.getEngine().postEvent(event);
            if (!ret) {
                Logger.error(TAG, "startAsrOnly: postEvent failed");
                return;
            } else {
                Logger.debug(TAG, "engine post event done :  " + event.toString());
                mAsrEventId = event.getId();
            }
        } else {
            // No recognition language: no event is posted and mAsrEventId is unchanged.
            Logger.error(TAG, "The Recognition is none and RecognitionTranslate is none");
        }
    }

    /**
     * 开始翻译
     */
    private void startTranslateLocked() {
        // Only marks the request and registers an engine-start listener; the stream and recording
        // begin in that listener once the engine reports it has started.
        mStopSource = 0;
        mIsTranslateRequested = true;
        mEngineWrapper.registerStartListener(new EngineWrapper.EngineStartListener() {
            @Override
            public void onStart(boolean started) {
                if (!started) {
                    Logger.debug(TAG, "engine started failed" + System.currentTimeMillis());
                    return;
                }
                // A suspend before the engine started cancels the pending start.
                if (!mIsTranslateRequested) {
                    return;
                }
                // A valid id means a stream is already open, so this start is dropped.
                if (!mAsrEventId.equals(INVALID_EVENT_ID)) {
                    Logger.warn(TAG, "duplicated translation request");
                    return;
                }
                Logger.debug(TAG, "engine started: " + System.currentTimeMillis());

                // The Recognize event goes out first so that recording is tagged with the new
                // event id. If posting fails, recording still starts with INVALID_EVENT_ID and no
                // analytics record is added.
                startAsrOnly();

                mAudioRecordTask.startRecord(mAsrEventId, mMediaSourceType);

                if (!mAsrEventId.equals(INVALID_EVENT_ID)) {

                    // Adds an analytics record for the active player, or one labeled "mic" with
                    // player type -1 when no player is active.
                    if (mAiTranslateModule != null) {
                        AiTranslateMediaManager playerInfoManager = AiTranslateMediaManager.getInstance(AppContextHolder.getContext());
                        PlayerAttribute activeAttribute = playerInfoManager.getCurrentActiveRecord();
                        if (mAiTranslateModule != null) {
                            if (activeAttribute != null) {
                                OneTrackRecord.ActiveRecord record = new OneTrackRecord.ActiveRecord(mAiTranslateModule.getSettingRecord(), activeAttribute.mPackageName, activeAttribute.mPlayerType.ordinal(), mFloatWindowHeight, mFloatWindowWidth, mAsrEventId);
                                mAiTranslateModule.getOneTrackRecord().addActiveRecord(record);
                            } else {
                                OneTrackRecord.ActiveRecord record = new OneTrackRecord.ActiveRecord(mAiTranslateModule.getSettingRecord(), "mic", -1, mFloatWindowHeight, mFloatWindowWidth, mAsrEventId);
                                mAiTranslateModule.getOneTrackRecord().addActiveRecord(record);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 停止识别，不停止翻译
     */
    private void suspendRecognizeLocked() {
        // Closes the recognition stream but leaves recording and mIsTranslateRequested untouched;
        // the id is reset even when offline, and in that case no stream-finished event is sent.
        if (mAsrEventId.equals(INVALID_EVENT_ID)) {
            Logger.debug(TAG, "the recognize has been suspend!");
            return;
        }
        EngineWrapper engine = mEngineWrapper.getEngine();
        if (engine != null && mIsNetworkAvailable) {
            // Sends a final empty data chunk, then RecognizeStreamFinished for the same id.
            engine.postData(null, true);

            Event streamFinish = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), null, mAsrEventId);
            Logger.debug(TAG, "engine suspendRecognizeLocked postEvent: stream finish");
            engine.postEvent(streamFinish);
        }
        mAsrEventId = INVALID_EVENT_ID;
    }

    /**
     * 停止翻译和识别
     */
    private void suspendTranslateLocked() {
        // Full stop: closes an open stream when online, stops recording, ends the analytics
        // record, clears history and audio statistics, then resets the id and the request flag.
        // The recording and analytics steps run even when no stream was open.
        EngineWrapper engine = mEngineWrapper.getEngine();
        if (engine != null && mIsNetworkAvailable && !TextUtils.isEmpty(mAsrEventId) && !mAsrEventId.equals(INVALID_EVENT_ID)) {
            engine.postData(null, true);
            Event streamFinish = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), null, mAsrEventId);
            Logger.debug(TAG, "engine suspendTranslateLocked postEvent: stream finish");
            engine.postEvent(streamFinish);
        }

        if (mAudioRecordTask != null) {
            mAudioRecordTask.stopRecord();
            if (mAiTranslateModule != null) {
                // For example, after setStopSource(3) the record ends with 3; with no reason set
                // it ends with 1.
                if (mStopSource != 0) {
                    mAiTranslateModule.getOneTrackRecord().endActiveRecord(mStopSource);
                } else {
                    mAiTranslateModule.getOneTrackRecord().endActiveRecord(1);
                }
            }
        }

        if (mAiTranslateModule != null) {
            mAiTranslateModule.getOneTrackRecord().cleanHistory();
            mAiTranslateModule.resetAudioPackageStatistics();
        }

        mAsrEventId = INVALID_EVENT_ID;
        // Clearing this makes any engine-start callback still pending return without starting.
        mIsTranslateRequested = false;
    }

    /**
     * Stores the media source type and requests a start under mLock, so this cannot interleave
     * with a suspend.
     */
    public void onStartTranslate(int mediaSourceType) {
        synchronized (mLock) {
            Logger.debug(TAG, "start translation");
            mMediaSourceType = mediaSourceType;
            startTranslateLocked();
        }
    }

    @Override
    public void onSuspendTranslate() {
        synchronized (mLock) {
            Logger.debug(TAG, "suspend translation");
            suspendTranslateLocked();
        }
    }

    /**
     * Runs the same full suspend as onSuspendTranslate, recording stop included.
     */
    @Override
    public void onSuspendTranslateWithoutStopAsr() {
        synchronized (mLock) {
            Logger.debug(TAG, "suspend Recognize WithoutStopAsr");
            suspendTranslateLocked();
        }
    }

    @Override
    public void onSuspendRecognize() {
        synchronized (mLock) {
            Logger.debug(TAG, "suspend Recognize");
            suspendRecognizeLocked();
        }
    }

    /**
     * status is not read; this simply requests a new start with the given media source type.
     */
    @Override
    public void onResetTranslateEngine(Boolean status, int mediaSourceType) {
        onStartTranslate(mediaSourceType);
    }

    /**
     * Stops the session, stops network monitoring, clears and drops the handler, quits its thread,
     * destroys the engine wrapper and nulls the shared references. The instance cannot be
     * restarted after this.
     */
    @Override
    public void onDestroy() {
        suspendTranslateLocked();
        AppNetworkMonitor.INSTANCE.unregister(TAG);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        onSuspendTranslate();
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mEngineWrapper.destroy();
        mEngineWrapper = null;
        mEventListener = null;
        mAiTranslateModule = null;
        mContext = null;
    }

    @Override
    public void registerTranslateEventCallback(TranslateEventListener listener) {
        // Keeps a single listener; a later registration replaces the earlier one.
        mEventListener = listener;
    }

    public void unRegisterTranslateEventCallback(TranslateEventListener listener) {

    }

    @Override
    public List<Integer> getASDResult() {
        return null;
    }

    /**
     * Runs on mHandlerThread, so VAD_BEGIN and network-reconnect notices reach the listener off
     * the recorder and network callback threads.
     */
    private class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_VAD_START_EVENT:
                    if (mEventListener != null) {
                        mEventListener.onEvent(TranslateEvent.VAD_BEGIN, null);
                    }
                    break;
                case MSG_NETWORK_CONNECTED: {
                    if (mEventListener != null) {
                        mEventListener.onEvent(TranslateEvent.NETWORK_CONNECTED, null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Read by the next full suspend when it ends the analytics record; the next start resets it to
     * 0.
     */
    public void setStopSource(int reason) {
        mStopSource = reason;
    }

    /**
     * Read only when the next engine start builds the analytics record.
     */
    public void setTranslateWindowHeight(int windowHeight) {
        mFloatWindowHeight = windowHeight;
    }

    /**
     * Read only when the next engine start builds the analytics record.
     */
    public void setTranslateWindowWidth(int windowWidth) {
        mFloatWindowWidth = windowWidth;
    }

}
