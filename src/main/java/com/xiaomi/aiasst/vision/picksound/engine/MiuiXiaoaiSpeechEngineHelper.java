/*
 * Wraps a speech SDK Engine for continuous online recognition, text summaries, large-model queries
 * and speech synthesis. The Builder passes its settings to the constructor. Its init configures
 * the engine, registers five capability objects and starts the engine on a shared single-thread
 * executor. Recognition begins only after that background start has set mEngineStartFinished.
 * Callbacks from the capabilities come back through mRecognitionListener and mTtsListener, which
 * forward results through fireOnMessage, fireOnError and fireOnStateChange and post a new ASR
 * request after each recognition end. stopAudioInput is the shared path for ending an audio
 * stream, closing a session and reporting errors, and cancel also releases the engine on a worker
 * thread.
 */
package com.xiaomi.aiasst.vision.picksound.engine;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.aivs.TranslateConfig;
import com.xiaomi.aiasst.vision.picksound.engine.capability.ConnectionCapabilityImpl;
import com.xiaomi.aiasst.vision.picksound.engine.capability.ErrorCapabilityImpl;
import com.xiaomi.aiasst.vision.picksound.engine.capability.LargeModelCapabilityImpl;
import com.xiaomi.aiasst.vision.picksound.engine.capability.SpeechSynthesizerCapabilityImp;
import com.xiaomi.aiasst.vision.picksound.engine.capability.TrackCapabilityImpl;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对接连接sdk
 */
public class MiuiXiaoaiSpeechEngineHelper extends AbstractSpeechEngineHelper {
    private static final String TAG = "MiuiXiaoaiSpeechEngineH";

    /**
     * Vendor codes accepted by speak; sVendorMap turns each one into the string put in the request
     * state.
     */
    public static final int AINIROBOT = 0;
    public static final int XIAOMI_M88 = 1;
    public static final int XIAOMI = 2;
    public static final int XIAOMI_XINRAN = 3;

    /**
     * ArrayMap.get returns null for a code that is not in the map, so speak then sends a null
     * vendor.
     */
    public static ArrayMap<Integer, String> sVendorMap = new ArrayMap<>();

    static {
        sVendorMap.put(AINIROBOT, "AiNiRobot");
        sVendorMap.put(XIAOMI_M88, "XiaoMi_M88");
        sVendorMap.put(XIAOMI, "XiaoMi");
        sVendorMap.put(XIAOMI_XINRAN, "XiaoMi_xinran");
    }

    /**
     * Volatile because the executor thread writes it and caller threads read it. It is set after
     * Engine.start returns, whether start returned true or false. An exception from start leaves
     * it false, and startOnlineRecognize then does nothing.
     */
    private volatile boolean mEngineStartFinished = false;
    /**
     * Created once per helper and holds the helper only weakly; cancel posts it to release
     * mEngine.
     */
    private Runnable mEngineRunnable = new EngineRunnable(this);
    /**
     * Static and single-threaded, so every helper shares it and engine starts from several helpers
     * run one after another in submission order.
     */
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static Context mContext;
    private String mAppId;
    private String mApiKey;
    private String mSignSecret;
    private int mEngineAuth;

    private AivsConfig mConfig;
    private Engine mEngine;
    /**
     * Id of the last Recognize event that was accepted; stopAudioInput tags its stream-finished
     * event with it.
     */
    private String mEventId;
    private HandlerThread mBgThread;
    /**
     * True from realStartRecognize until stopAudioInput reports a close, so that error fires at
     * most once per recognition session.
     */
    public boolean mIsStartRecognizing;
    /**
     * Set by stopAudioInput when it gets a non-empty reason, and cleared by realStartRecognize.
     * While it is true, ASR and NLP results are dropped.
     */
    private boolean mIsClose;
    /**
     * Callback for the utterance now being synthesized. The three-argument speak replaces it, and
     * it is cleared when playback finishes.
     */
    private ITtsHelper mTtsHelper;

    /**
     * Passed to the large-model and error capabilities, which report recognition results and
     * errors through it.
     */
    private IASRListener mRecognitionListener = new IASRListener() {
        @Override
        public void onRecognitionEnd() {
            // An empty message makes stopAudioInput post only the stream-finished event, without
            // marking the session closed. A new Recognize request is then posted at once, which
            // keeps recognition continuous.
            SmartLog.d(TAG, "onRecognitionEnd");
            stopAudioInput(-1, "");
            startAsrOnly();
        }

        @Override
        public void onRecognitionFinish(String text, String sentence, String dialogId, String speakerID) {
            // Locks on the class object rather than on this, so results from all helper instances
            // are serialized together. The mIsClose check drops results that arrive after a close.
            synchronized (MiuiXiaoaiSpeechEngineHelper.class) {
                if (!TextUtils.isEmpty(text) && !mIsClose) {
                    SmartLog.d(TAG, "\tonRecognitionFinish result: " + text + " bg:" + sentence + " type:" + dialogId);
                    fireOnMessage("asr_result", text, sentence, dialogId, null, -1, -1, speakerID);
                }
            }
        }

        @Override
        public void onRecognitionNlp(String nlp, String dialogId) {
            synchronized (MiuiXiaoaiSpeechEngineHelper.class) {
                if (!TextUtils.isEmpty(nlp) && !mIsClose) {
                    SmartLog.d(TAG, "\tonRecognitionNlp result: " + nlp);
                    // Unlike the ASR path, dialogId goes in the last slot, the one where ASR
                    // results carry the speaker id.
                    fireOnMessage("nlp_result", nlp, null, null, null, -1, -1, dialogId);
                }
            }
        }

        @Override
        public void onRecognitionResultUpdate(List<SpeechRecognizer.RecognizeResultItem> list, String dialogId) {

        }

        @Override
        public void onStateChange(boolean b) {
            fireOnStateChange(b);
        }

        @Override
        public void onError(AivsError error) {
            SmartLog.e(TAG, "onError code: " + error.getErrorCode() + ", errorMsg => " + error.getErrorMessage());
            // A non-empty SDK message closes the session. It also reports asr_socket_on_closed,
            // unless the code is 111 or recognition is not running.
            stopAudioInput(error.getErrorCode(), error.getErrorMessage());
        }
    };

    /**
     * Passed to the speech synthesizer capability; it relays the start and end of playback to the
     * current mTtsHelper.
     */
    private ITtsListener mTtsListener = new ITtsListener() {
        @Override
        public void onPlayStart(int contentCode) {
            if (mTtsHelper != null) {
                mTtsHelper.onStart();
            }
        }

        @Override
        public void onPlayFinish() {
            if (mTtsHelper != null) {
                // Passing true marks normal completion. Clearing the field keeps a later speak
                // from reporting this helper as interrupted.
                mTtsHelper.onFinish(true);
                mTtsHelper = null;
            }
        }
    };

    /**
     * Copies the builder values into fields and then calls init, so building a helper already
     * creates the engine and queues its start.
     */
    private MiuiXiaoaiSpeechEngineHelper(Builder builder) {
        this.mContext = builder.mContext;
        this.mAppId = builder.mAppId;
        this.mApiKey = builder.mApiKey;
        this.mSignSecret = builder.mSignSecret;
        mEngineAuth = builder.mEngineAuth;

        init();
    }

    @Override
    public void init() {
        // Must run after the credential fields are set, because they go straight into the config.
        // The engine start is queued only after all capabilities are registered.
        SmartLog.d(TAG, "init");

        // engine
        mConfig = new AivsConfig();
        mConfig.putInt("aivs.env", TranslateConfig.getEnv());
        mConfig.putInt("asr.vad_type", 1);
        mConfig.putInt("asr.recv_timeout", 300);
        mConfig.putInt("asr.max_audio_seconds", 60);
        mConfig.putBoolean("tts.enable_internal_player", false);
        mConfig.putString("asr.codec", "OPUS");
        mConfig.putInt("connection.keep_alive_type", 1);
        mConfig.putString("auth.client_id", mAppId);
        mConfig.putString("auth.anonymous.api_key", mApiKey);
        mConfig.putString("auth.anonymous.sign_secret", mSignSecret);

        Settings.ClientInfo clientInfo = new Settings.ClientInfo().setCapabilitiesVersion(1L);

        // Uses the application context and the auth mode from setEngineAuth, which is 0 if the
        // Builder never set it.
        mEngine = Engine.create(mContext.getApplicationContext(), mConfig, clientInfo, mEngineAuth);
        LargeModelCapabilityImpl largeModelCapability = new LargeModelCapabilityImpl(mRecognitionListener);
        ConnectionCapabilityImpl connectionCapability = new ConnectionCapabilityImpl();
        ErrorCapabilityImpl errorCapabilityImpl = new ErrorCapabilityImpl(mRecognitionListener);
        TrackCapabilityImpl trackCapabilityImpl = new TrackCapabilityImpl(mEngine, this);
        SpeechSynthesizerCapabilityImp speechSynthesizerCapabilityImp = new SpeechSynthesizerCapabilityImp(mTtsListener);

        mEngine.registerCapability(largeModelCapability);
        mEngine.registerCapability(connectionCapability);
        mEngine.registerCapability(errorCapabilityImpl);
        mEngine.registerCapability(trackCapabilityImpl);
        mEngine.registerCapability(speechSynthesizerCapabilityImp);

        startXiaoaiEngineInBackground();
    }


    /**
     * 启动小爱sdk
     */
    private void startXiaoaiEngineInBackground() {
        SmartLog.d(TAG, "startXiaoaiEngineInBackground");

        // Engine.start runs on EXECUTOR, so the caller returns without waiting for it.
        EXECUTOR.execute(() -> {
            try {
                if (!mEngine.start()) {
                    SmartLog.e(TAG, "Engine start failed, please retry");
                    mEngineStartFinished = true;
                    return;
                }
                mEngineStartFinished = true;
                SmartLog.i(TAG, "EngineStartFinished");
            } catch (Exception e) {
                SmartLog.e(TAG, "init xiaoai engine fail: " + e.getMessage());
            }
        });
    }

    /**
     * 开始识别
     */
    @Override
    public void startOnlineRecognize() {
        SmartLog.i(TAG, "startOnlineRecognize");
        // Calls made before the background start has finished are dropped, not queued, so the
        // caller has to call again later.
        if (mEngineStartFinished) {
            realStartRecognize();
        }
    }

    /**
     * The field is reset after quitting, so a second call does nothing.
     */
    public void quitBgThread() {
        if (mBgThread != null) {
            mBgThread.quit();
            mBgThread = null;
        }
    }

    private void realStartRecognize() {
        // The flags are set before the lock is taken and even when mEngine is null. Inside the
        // lock, interrupt is called on the engine before the new Recognize event is posted. The
        // two success messages fire only if startAsrOnly returned true.
        mIsClose = false;
        mIsStartRecognizing = true;
        SmartLog.i(TAG, "realStartRecognize");
        synchronized (this) {
            if (mEngine != null) {
                mEngine.interrupt();
                boolean startResult = startAsrOnly();
                if (!startResult) {
                    return;
                }

                // 连接成功
                SmartLog.i(TAG, "Xiaoai connect success");
                fireOnMessage("asr_connect_success", "connect_success", "", "", null, -1, -1, null);
                // 与cloud握手成功
                fireOnMessage("asr_socket_handshake_success", "connect_success", "", "", null, -1, -1, null);
            }
        }
    }

    /**
     * 开始asr
     */
    public boolean startAsrOnly() {
        // The request carries a RequestControl context that disables TTS and NLP, so it asks for
        // recognition only. When mEngine is null nothing is posted, yet the id is still recorded
        // and true is returned; false comes only when postEvent rejects the event.
        SmartLog.i(TAG, "startAsrOnly");

        List<Execution.RequestControlType> requestControl = new LinkedList<>();
        requestControl.add(Execution.RequestControlType.TTS);
        requestControl.add(Execution.RequestControlType.NLP);
        Execution.RequestControl requestControl1 = new Execution.RequestControl();
        requestControl1.setDisabled(requestControl);


        Event recognize = APIUtils.buildEvent(new SpeechRecognizer.Recognize());
        recognize.addContext(APIUtils.buildContext(requestControl1));
        if (mEngine != null && !mEngine.postEvent(recognize)) {
            SmartLog.e(TAG, "startAsrTtsNlp: postEvent failed");
            return false;
        } else {
            // Saved so that the RecognizeStreamFinished event in stopAudioInput refers to this
            // request.
            mEventId = recognize.getId();
            return true;
        }
    }

    /**
     * 停止sdk
     */
    @Override
    public void stopOnlineRecognize() {
        super.stopOnlineRecognize();
    }

    @Override
    public void cancel() {
        // The stream-finished event is posted first, on the calling thread, while mEngine still
        // exists. The release runs later on a worker thread. After it, mEngine is null, and
        // methods that check for null stop posting.
        SmartLog.w(TAG, "cancel");

        stopAudioInput(-1, "");
        ThreadUtils.postOnWorkThread(mEngineRunnable);
    }

    /**
     * Holds the helper weakly so that a queued release does not keep a discarded helper alive. If
     * the helper has been collected or its engine is already released, run does nothing.
     */
    private static class EngineRunnable implements Runnable {
        private WeakReference<MiuiXiaoaiSpeechEngineHelper> mRef;

        public EngineRunnable(MiuiXiaoaiSpeechEngineHelper helper) {
            mRef = new WeakReference<>(helper);
        }

        @Override
        public void run() {
            if (mRef == null) {
                return;
            }
            MiuiXiaoaiSpeechEngineHelper helper = mRef.get();

            if (helper == null) {
                return;
            }

            if (helper.mEngine != null) {
                helper.mEngine.release();
                helper.mEngine = null;
            }
        }
    }

    private synchronized void stopAudioInput(int errorCode, String errorMsg) {
        // Trace: with code -1 and an empty message, only RecognizeStreamFinished is posted and
        // state is unchanged. With code 111 and a non-empty message, the event is posted and
        // mIsClose is set, but no error fires and the counter stays the same. Any other code with
        // a message also clears mIsStartRecognizing and fires asr_socket_on_closed once.
        SmartLog.w(TAG, "stopAudioInput reason:" + errorMsg + " dialogId=> " + mEventId);

        if (mEngine != null) {
            // These two codes get no stream-finished event. Every other code, including -1, posts
            // one tagged with mEventId, and a failure to post is only logged.
            if (errorCode != 40010002 && errorCode != 40010007) {
                Event recognizeStreamFinished = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), (List<com.xiaomi.ai.api.common.Context>) null, mEventId);
                try {
                    mEngine.postEvent(recognizeStreamFinished);
                } catch (Exception e) {
                    SmartLog.w(TAG, e.toString());
                }
            }
        }
        // A null or empty message means a normal end of stream, not a close.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }

        mIsClose = true;

        if (errorCode == 111) {
            return;
        }
        if (mIsStartRecognizing) {
            mIsStartRecognizing = false;
            fireOnError("asr_socket_on_closed", errorCode, errorMsg, null);
        }
        // Incremented on every close that has a message, except code 111, even when no error fired
        // because recognition was not running.
        EngineConstants.sShowFinalReceivedMessagesNum++;
    }

    /**
     * 关闭连接
     *
     * @param errorCode 状态码
     * @param reason    原因
     */
    @Override
    public void close(int errorCode, String reason) {
        SmartLog.e(TAG, "engine close code:" + errorCode + " reason:" + reason);

        // A null or empty reason only ends the stream and does not mark the session closed.
        stopAudioInput(errorCode, reason);
    }

    /**
     * 构建字段，允许不输出语音合成/大模型
     *
     * @param disableTts 为 true 时不输出语音合成
     * @param disableNlp 为 true 时不输出大模型
     */
    private static com.xiaomi.ai.api.common.Context<Execution.RequestControl> buildRequestControlContext(boolean disableTts, boolean disableNlp) {
        // With both flags false the disabled list is empty, so nothing is disabled.
        List<Execution.RequestControlType> disabledInputs = new LinkedList<>();
        if (disableTts) {
            disabledInputs.add(Execution.RequestControlType.TTS);
        }
        if (disableNlp) {
            disabledInputs.add(Execution.RequestControlType.NLP);
        }
        Execution.RequestControl requestControl = new Execution.RequestControl();
        requestControl.setDisabled(disabledInputs);
        return APIUtils.buildContext(requestControl);
    }


    /**
     * Every event carries a RequestState context. The control context is added only when
     * disableTts is true, and it leaves NLP enabled.
     */
    private Event<Nlp.RequestLargeLanguageModelContent> createEvent(String query, boolean disableTts) {
        Nlp.RequestLargeLanguageModelContent data = new Nlp.RequestLargeLanguageModelContent(query);
        List<com.xiaomi.ai.api.common.Context> contexts = new ArrayList<>();
        contexts.add(APIUtils.buildContext(new General.RequestState()));
        if (disableTts) {
            // 禁止输出语音合成
            contexts.add(buildRequestControlContext(true, false));
        }

        return APIUtils.buildEvent(data, contexts);
    }

    /**
     * 发送大模型请求
     *
     * @param strings   未使用
     * @param disableTts 为 true 时不把这次的回答合成为语音
     * @return 是否请求成功
     */
    public boolean sendLLMEventRequest(List<String> strings, boolean disableTts) {
        String query = "冰淇淋的制作方法";
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        Event<Nlp.RequestLargeLanguageModelContent> llmEvent = createEvent(query, disableTts);
        // Needs a live mEngine because there is no null check, so calling this after cancel's
        // release throws.
        boolean sendResult = mEngine.postEvent(llmEvent);
        SmartLog.d(TAG, "sendEventAndDisplayText sendResult = " + sendResult + " query = " + query);
        return sendResult;
    }

    private Nlp.SummaryTextScenario getScenario() {
        // Meeting maps to MEETING and mic to COMMUNICATION. System and any other value fall back
        // to MEDIA.
        AiTranslateSettingRecord.SoundType soundType = AiTranslateModule.getInstance(AiVisionApplication.getContext()).getSettingRecord().getSoundType();
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            return Nlp.SummaryTextScenario.MEETING;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC) {
            return Nlp.SummaryTextScenario.COMMUNICATION;
        } else if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            return Nlp.SummaryTextScenario.MEDIA;
        }
        return Nlp.SummaryTextScenario.MEDIA;
    }

    public boolean sendSummaryTextRequest(List<String> text, boolean disableTts) {
        // An empty list returns false before any settings are read, and a null list throws. The
        // scenario and both languages are read from the translate settings at call time.
        if (text.isEmpty()) {
            return false;
        }
        Nlp.SummaryText data = new Nlp.SummaryText(getScenario(), text);
        AiTranslateSettingRecord settingRecord = AiTranslateModule.getInstance(AiVisionApplication.getContext()).getSettingRecord();
        SubtitleLanguage recognitionLanguage = settingRecord.getRecognitionLanguage();
        String srcLang = recognitionLanguage.getAivsConfigCode();

        SubtitleLanguage fromTo = settingRecord.getTranslateLanguage();
        String destLang = fromTo.getAivsConfigCode();

        // 没有翻译语言时用识别语言
        data.setDestLang(TextUtils.isEmpty(destLang) ? srcLang : destLang);
        SmartLog.i(TAG, "sendSummaryTextRequest: srcLang=" + srcLang + " destLang=" + destLang + " fromTo=" + fromTo + " inputLang=" + recognitionLanguage);
        List<com.xiaomi.ai.api.common.Context> contexts = new ArrayList<>();
        contexts.add(APIUtils.buildContext(new General.RequestState()));

        if (disableTts) {
            // 禁止输出语音合成
            contexts.add(buildRequestControlContext(true, false));
        }

        Event<Nlp.SummaryText> event = APIUtils.buildEvent(data, contexts);

        // Like sendLLMEventRequest, this needs a non-null mEngine.
        boolean sendResult = mEngine.postEvent(event);
        SmartLog.d(TAG, "sendSummaryTextRequest sendResult = " + sendResult + " postEvent=" + event);
        return sendResult;
    }

    /* 进行ai摘要
     * */
    @Override
    public void generateSummary(List<String> content, String type) {
        SmartLog.d(TAG, "generateSummary() called with: content = [" + content + "], type = [" + type + "]");
        // TTS is always disabled for summaries, and the boolean result is discarded.
        sendSummaryTextRequest(content, true);
    }

    /**
     * 语音合成
     * */
    @Override
    public void speak(String content, int vendor) {
        // The event is posted without checking the engine, so a live mEngine is required.
        SmartLog.d(TAG, "speak() called with: content = [" + content + "], vendor = [" + vendor + "]");

        List<com.xiaomi.ai.api.common.Context> contexts = new ArrayList<>();
        General.RequestState requestState = new General.RequestState();
        requestState.setTtsVendor(sVendorMap.get(vendor));

        requestState.setSpeaker("xxxx");
        contexts.add(APIUtils.buildContext(requestState));

        mEngine.postEvent(APIUtils.buildEvent(new SpeechSynthesizer.Synthesize(content), contexts));
    }

    public void speak(String content, int xiaomi, ITtsHelper ttsHelper) {
        // The previous helper gets onFinish(false) before it is replaced, so the helper of an
        // overlapped utterance still receives a finish call.
        if (mTtsHelper != null) {
            mTtsHelper.onFinish(false);
        }
        mTtsHelper = ttsHelper;
        speak(content, xiaomi);
    }

    /**
     * Takes the vendor and speaker strings directly instead of looking them up in sVendorMap, and
     * leaves mTtsHelper untouched.
     */
    public void speakUseXiaoaiVendor(String content, String ttsVendor, String speaker) {
        List<com.xiaomi.ai.api.common.Context> contexts = new ArrayList<>();
        General.RequestState requestState = new General.RequestState()
                .setTtsVendor(ttsVendor)
                .setSpeaker(speaker);
        contexts.add(APIUtils.buildContext(requestState));

        mEngine.postEvent(APIUtils.buildEvent(new SpeechSynthesizer.Synthesize(content), contexts));
    }

    @Override
    public void send(String command, String data, byte[] recordData) {

        // Streams all of recordData from offset 0 with the final flag false. recordData must be
        // non-null while an engine exists, and data is dropped once the engine is released.
        if (mEngine != null) {
            mEngine.postData(recordData, 0, recordData.length, false);
        }

    }

    /**
     * Fields that are never set stay null or 0. build calls the constructor, which creates the
     * engine and queues its start before build returns.
     */
    public static final class Builder {
        private Context mContext;
        private String mAppId;
        private String mApiKeyTest;
        private String mApiKey;
        private String mSignSecret;
        private int mEngineAuth;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            mApiKey = apiKey;
            return this;
        }

        public Builder setApiKeyTest(String apiKeyTest) {
            mApiKeyTest = apiKeyTest;
            return this;
        }

        public Builder setSignSecret(String signSecret) {
            mSignSecret = signSecret;
            return this;
        }

        public Builder setEngineAuth(int engineAuth) {
            mEngineAuth = engineAuth;
            return this;
        }

        public MiuiXiaoaiSpeechEngineHelper build() {
            return new MiuiXiaoaiSpeechEngineHelper(this);
        }
    }

    /**
     * Handler subclass that passes its looper and the helper to WeakHandler; its handleMessage
     * ignores every message.
     */
    private static class MyWeakHandler extends WeakHandler<MiuiXiaoaiSpeechEngineHelper> {

        MyWeakHandler(Looper looper, MiuiXiaoaiSpeechEngineHelper object) {
            super(looper, object);
        }

        @Override
        protected void handleMessage(Message msg, MiuiXiaoaiSpeechEngineHelper object) {

        }
    }
}
