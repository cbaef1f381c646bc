/*
 * Drives speech recognition for the translation floating card. It records microphone audio and
 * streams it to the shared engine as a recognize request. It turns the engine's instructions and
 * errors into listener calls. Starting posts a Recognize event, and recording begins only if that
 * post succeeds; the recorder's start callback then posts a stream-started event, and each
 * captured buffer is posted to the engine. Result text, end of capture, dialog finish, recorder
 * end or error, engine errors and network changes all become messages on a main-looper handler, so
 * listener calls run on the main thread in send order. The isStartRecognition flag, set by the
 * Recognize post and cleared by stop, keeps a second start from running while a session is active.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.error.AivsError;
import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;

import java.util.LinkedList;
import java.util.List;

public class SpeechRecognitionManager implements EngineWrapper.NetworkListener {

    private final String TAG = SpeechRecognitionManager.class.getSimpleName();
    private Context mContext;
    private SpeechRecognitionResultHandler handler;
    private SpeechRecognitionAudioRecordTask audioRecordTask;
    private EngineWrapper engineWrapper;
    private SpeechRecognitionResultListener mSpeechRecognitionResultListener;
    /**
     * True from a successful Recognize post until the next stop;
     * notifyManagerStartSpeechRecognition does nothing while it is true.
     */
    private Boolean isStartRecognition = false;

    private static final String SPEECH_RECOGNITION_EVENT_ID = "speech_recognition_event_id";

    /**
     * The handler is built before the recorder and engine callbacks that post to it; the recorder
     * callbacks read engineWrapper only when they run, so creating the recorder before the wrapper
     * is assigned does not break them.
     */
    public SpeechRecognitionManager(Context context, SpeechRecognitionResultListener listener) {
        mContext = context;
        mSpeechRecognitionResultListener = listener;
        handler = new SpeechRecognitionResultHandler();
        initAudioRecord();
        initEngineWrapper();
    }

    /**
     * Sets the flag directly; for example, passing false lets the next start call run its full
     * sequence without a stop first.
     */
    public void setStartRecognition(Boolean startRecognition) {
        isStartRecognition = startRecognition;
    }

    private void initAudioRecord() {
        // onEnd and onError only queue handler messages, while onStart and onReceiveData call the
        // engine directly.
        audioRecordTask = new SpeechRecognitionAudioRecordTask(AppContextHolder.getContext(), new SpeechRecognitionAudioRecordTask.RecordCallbackListener() {
            @Override
            public void onStart() {
                SmartLog.i(TAG, "speech recognition start");
                // The stream-started event is posted only when an engine exists; otherwise
                // recording still runs but nothing announces the stream.
                if (null != engineWrapper.getEngine()) {
                    postVadBeginEvent();
                }
            }

            @Override
            public void onEnd() {
                handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
            }

            @Override
            public void onError(String msg) {
                handler.sendDataMessage(SpeechRecognitionResultHandler.SEND_SPEECH_RECOGNITION_ERROR_MSG, msg);
            }

            @Override
            public void onReceiveData(byte[] buffer) {
                // Each captured buffer is forwarded to the engine as it arrives.
                engineWrapper.getEngine().postData(buffer, false);
            }
        }, true);
    }

    private void initEngineWrapper() {
        engineWrapper = EngineWrapper.getInstance();
        engineWrapper.registerCapability(new ErrorCapability() {
            @Override
            public void onError(AivsError error) {
                String eventId = error.getEventId();
                int errorCode = error.getErrorCode();
                String errorMessage = error.getErrorMessage();

                SmartLog.i(TAG, "onError:" + errorCode + ", eventId:" + eventId + ", msg:" + errorMessage);
                // Only the message text reaches the listener; the error code and event id are only
                // logged.
                handler.sendDataMessage(SpeechRecognitionResultHandler.SEND_SPEECH_RECOGNITION_ERROR_MSG, error.getErrorMessage());
            }
        });

        engineWrapper.registerCapability(new InstructionCapability() {
            @Override
            public boolean process(Instruction instruction) {
                // Every instruction is claimed by returning true, whatever its namespace, but only
                // SpeechRecognizer instructions, the System namespace and Dialog.Finish lead to
                // any action.
                switch (instruction.getNamespace()) {
                    case "SpeechRecognizer":
                        processSpeechRecognizer(instruction);
                        break;
                    case "System":
                        // System 命名空间下的指令不属于 SpeechRecognizer，单独处理，直接结束识别
                        handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
                        break;
                    case "Dialog":
                        // Any other Dialog instruction is ignored.
                        if (instruction.getFullName().equals("Dialog.Finish")) {
                            SmartLog.i(TAG, "speech recognition finish");
                            handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void processSpeechRecognizer(Instruction instruction) {
        switch (instruction.getFullName()) {
            case "SpeechRecognizer.RecognizeResult":
                SpeechRecognizer.RecognizeResult recognizeResult = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                // The dialog id is read before the payload check; an empty id drops the result the
                // same way a missing payload does.
                String dialogId = instruction.getDialogId().get();
                if (null == recognizeResult) {
                    SmartLog.i(TAG, "processSpeechRecognizer payload is null");
                    return;
                }

                if (TextUtils.isEmpty(dialogId)) {
                    SmartLog.i(TAG, "processSpeechRecognizer dialogId is empty");
                    return;
                }

                List<SpeechRecognizer.RecognizeResultItem> recognizeResultItems = recognizeResult.getResults();
                if (null == recognizeResultItems) {
                    SmartLog.i(TAG, "processSpeechRecognizer results is null");
                    return;
                }

                if (recognizeResultItems.size() > 0) {
                    // Only the first item's text is forwarded, and null or empty text is skipped.
                    // A final result whose first item is empty sends no text but still ends the
                    // session below.
                    String results = recognizeResultItems.get(0).getText();
                    if (null != results && results.length() > 0) {
                        handler.sendDataMessage(SpeechRecognitionResultHandler.SEND_SPEECH_RECOGNITION_RESULT_MSG, results);

                        // 记录识别成功的结果
                        SmartLog.i(TAG, "speech recognition results ：" + results);
                    }
                }

                // 结束的时候结束语音识别loading
                if (recognizeResult.isFinal()) {
                    // The text message was queued first on the same handler, so the listener gets
                    // the final text before the stop refresh.
                    handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
                }
                break;
            case "SpeechRecognizer.StopCapture":
                SmartLog.i(TAG, "speech recognition stop");
                handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
                break;
            default:
                SmartLog.i(TAG, "instruction process SpeechRecognizer: unhandled name:" + instruction.getFullName() + instruction);
                break;
        }
    }

    private void postVadBeginEvent() {
        // The event is built with no extra context and uses the same fixed event id that
        // startRecord receives.
        Event vadBeginEvent = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamStarted(), null, SPEECH_RECOGNITION_EVENT_ID);
        boolean postEventIsSuccess = engineWrapper.getEngine().postEvent(vadBeginEvent);
        SmartLog.i(TAG, "post vad begin event: " + postEventIsSuccess);
    }

    /**
     * Any earlier engine session is interrupted before the new Recognize event is posted, so a
     * start never overlaps a running request.
     */
    public void notifyManagerStartSpeechRecognition() {
        if (!isStartRecognition) {
            SmartLog.i(TAG, "notify manager start speech recognition");
            interruptSpeechRecognition();
            postEngineStartEvent();
            // Recording starts only when postEngineStartEvent posted successfully; otherwise
            // isStartRecognition stays false, so a repeat call runs this whole sequence
            // again.
            if (isStartRecognition) {
                audioRecordTask.startRecord(SPEECH_RECOGNITION_EVENT_ID, 1);
            }
        }
    }

    /**
     * Many sources send the stop message for one session, so this can run several times. Recording
     * is stopped only while it runs, and clearing the flag lets the next start proceed.
     */
    public void notifyManagerStopSpeechRecognition() {
        SmartLog.i(TAG, "notify manager stop speech recognition");
        if (audioRecordTask.isRecordStart()) {
            audioRecordTask.stopRecord();
        }
        interruptSpeechRecognition();
        isStartRecognition = false;
    }

    public void clearListener() {
        if (null != audioRecordTask) {
            audioRecordTask.clearListener();
        }
    }

    private void postEngineStartEvent() {
        // TTS and NLP are listed as disabled in the request control that is attached to the event
        // as context.
        List<Execution.RequestControlType> disabledTypeList = new LinkedList<>();
        disabledTypeList.add(Execution.RequestControlType.TTS);
        disabledTypeList.add(Execution.RequestControlType.NLP);
        Execution.RequestControl requestControl = new Execution.RequestControl();
        requestControl.setDisabled(disabledTypeList);

        SpeechRecognizer.Recognize recognizePayload = new SpeechRecognizer.Recognize();
        //设置语音识别
        Settings.AsrConfig asrConfig = new Settings.AsrConfig();
        // The ASR language is the text-to-speech language of the card's current source language
        // from LanguageResourcesManager.
        asrConfig.setLang(LanguageResourcesManager.getInstance(mContext).getCurrentFromLanguage().getTextToSpeechLang());
        recognizePayload.setAsr(asrConfig);

        Event recognizeEvent = APIUtils.buildEvent(recognizePayload);
        recognizeEvent.addContext(APIUtils.buildContext(requestControl));

        // If the wrapper or engine is missing, the flag keeps the false value it had after the
        // start check, so recording is not started.
        if (engineWrapper != null && engineWrapper.getEngine() != null) {
            isStartRecognition = engineWrapper.getEngine().postEvent(recognizeEvent);
        }
    }

    public void interruptSpeechRecognition() {
        // Does nothing when no engine exists, so stop and start can call it before an engine is
        // available.
        if (null != engineWrapper && null != engineWrapper.getEngine()) {
            engineWrapper.getEngine().interrupt();
        }
    }

    public void registerNetworkListener() {
        // engineWrapper is always set by the constructor, so no null check is needed here.
        engineWrapper.registerNetworkListener(this);
    }

    public void unregisterNetworkListener() {
        if (null != engineWrapper) {
            engineWrapper.unregisterNetworkListener();
        }
    }

    @Override
    public void onNetworkAvailable() {
        // When the network returns, recognition is restarted through the handler unless recording
        // is already running.
        if (!audioRecordTask.isRecordStart()) {
            handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_START_SPEECH_RECOGNITION_MSG);
        }
    }

    @Override
    public void onNetworkLost() {
        // Network loss ends the session through the same stop message as the other end signals.
        SmartLog.i(TAG, "notify view stop speech recognition");
        handler.sendEmptyMessage(SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG);
    }

    public SpeechRecognitionResultListener getSpeechRecognitionResultListener() {
        return mSpeechRecognitionResultListener;
    }

    public interface SpeechRecognitionResultListener {
        void onSpeechRecognitionResultText(String text);

        void startRecognitionNotifyViewRefresh();

        void stopRecognitionNotifyViewRefresh();

        void onError(String errorTxt);
    }

    /**
     * Bound to the main looper, so the start and stop work and every listener call made from a
     * message run on the main thread, in the order the messages were sent.
     */
    public class SpeechRecognitionResultHandler extends Handler {
        public static final int SEND_NOTIFY_VIEW_START_SPEECH_RECOGNITION_MSG = 1;
        public static final int SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG = 2;
        public static final int SEND_SPEECH_RECOGNITION_RESULT_MSG = 3;
        public static final int SEND_SPEECH_RECOGNITION_ERROR_MSG = 5;
        public static final int MAX_WAITING_SPEECH_RECOGNITION_RESULT_TIME = 30 * 1000;

        public SpeechRecognitionResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SpeechRecognitionManager.SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_START_SPEECH_RECOGNITION_MSG:
                    notifyManagerStartSpeechRecognition();
                    // The view is refreshed as started even if the Recognize post failed and
                    // recording did not begin.
                    getSpeechRecognitionResultListener().startRecognitionNotifyViewRefresh();
                    break;
                case SpeechRecognitionManager.SpeechRecognitionResultHandler.SEND_NOTIFY_VIEW_STOP_SPEECH_RECOGNITION_MSG:
                    // Recording and the engine are stopped before the view is told to refresh.
                    SpeechRecognitionManager.this.notifyManagerStopSpeechRecognition();
                    getSpeechRecognitionResultListener().stopRecognitionNotifyViewRefresh();
                    break;
                case SpeechRecognitionManager.SpeechRecognitionResultHandler.SEND_SPEECH_RECOGNITION_RESULT_MSG:
                    getSpeechRecognitionResultListener().onSpeechRecognitionResultText((String) msg.obj);
                    break;
                case SpeechRecognitionManager.SpeechRecognitionResultHandler.SEND_SPEECH_RECOGNITION_ERROR_MSG:
                    // The error text can be null, in which case the listener receives null.
                    if (msg.obj == null) {
                        getSpeechRecognitionResultListener().onError(null);
                    } else {
                        getSpeechRecognitionResultListener().onError((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        public void sendDataMessage(int what, String text) {
            // The text travels as the message object and is read back from msg.obj in
            // handleMessage.
            Message message = new Message();
            message.what = what;
            message.obj = text;
            sendMessage(message);
        }
    }
}
