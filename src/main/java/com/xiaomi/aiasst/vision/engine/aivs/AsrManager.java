/*
 * Runs one streaming speech-recognition session at a time against the engine from EngineManager,
 * through a single shared instance. Starting a session posts a SpeechRecognizer.Recognize event,
 * records its id in mEventId, then starts a thread that streams microphone PCM to the engine until
 * it is interrupted. When the thread stops it posts end-of-data and a RecognizeStreamFinished
 * event. Instructions returned by the engine enter through sendInstruction and update
 * realTimeAsrText, asrResult and the two completion flags, or are passed to the status and
 * translation callbacks. Starting, stopping and cancelling the record thread all happen under
 * asr_thread_lock.
 */
package com.xiaomi.aiasst.vision.engine.aivs;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Execution;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.Template;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEngineProxy;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.ProtocalUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class AsrManager implements IInstruction {

    private static final String TAG = "AiVision_" + AsrManager.class.getSimpleName();

    private long startTime;


    public long getStartTime() {
        return startTime;
    }

    /**
     * Upper bound in ms that the start path waits for an old record thread after interrupting it;
     * stopAudioInput and cancelAicAsrQuery use a literal 1000 instead.
     */
    private static final long asr_thread_stop_join_timeout = 1000L;

    /**
     * Together with the retry count this bounds the wait for the previous recognition: 5 retries ×
     * 50 ms is at most 250 ms before the flags are forced.
     */
    private static final int WAIT_PAYLOAD_FINAL_ONCE_SLEEP_TIME = 50;
    private static final int WAIT_PAYLOAD_FINAL_RETRY_TIMES = 5;

    /**
     * The single recording thread; it is replaced or cleared only while asr_thread_lock is held.
     */
    private AudioRecordThread mAudioRecordThread;

    private String realNlpQuery;
    /**
     * Final text of the last recognition, written by onPayloadIsFinal (null for empty text) and
     * cleared whenever a new Recognize event is posted.
     */
    private String asrResult;

    /**
     * When non-null, sent as the origin of a RequestState context on the next Recognize event;
     * cleared by dialog finish and cleanVars.
     */
    private String asrContext;

    public void setAsrContext(String asrContext) {
        this.asrContext = asrContext;
    }

    public String getAsrContext() {
        return asrContext;
    }

    /**
     * Every call through this callback is null-checked, so it may stay unset without failing.
     */
    private IAiEngineStatus engineStatusCallback;

    private TranslateEngineProxy.TranslationCallback mTranslationCallback;

    public void setEngineStatus(IAiEngineStatus callback) {
        engineStatusCallback = callback;
    }

    public void setTranslationCallback(TranslateEngineProxy.TranslationCallback callback) {
        mTranslationCallback = callback;
    }

    /**
     * Reached only through ins(); the holder class creates the instance on the first ins() call,
     * and JVM class initialization runs that exactly once.
     */
    private AsrManager() {
    }

    private final Object asr_thread_lock = new Object();
    /**
     * Id of the Recognize event in progress, null when idle; volatile because the record thread
     * reads it in its finally block after the session may have ended.
     */
    private volatile String mEventId;
    private Handler workHandler;

    /**
     * Both flags start true, meaning nothing is outstanding; a started session sets both false, a
     * final RecognizeResult restores payloadIsFinal and Dialog.Finish restores inDialogFinish.
     */
    private boolean inDialogFinish = true;
    private boolean payloadIsFinal = true;

    private static class SingletonHolder {
        private static final AsrManager INSTANCE = new AsrManager();
    }

    public static AsrManager ins() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Consulted only when canOpenAudioInput returns false, to decide whether recording must be
     * stopped.
     */
    private volatile boolean canRecord = false;

    @Override
    public void cleanVars() {
        SmartLog.w(TAG, "AsrManager cleanVars");
        mEventId = null;
        inDialogFinish = true;
        payloadIsFinal = true;
        asrResult = null;

        realNlpQuery = "";
        asrContext = null;
        isCancelled = false;
    }

    /**
     * Creates the work handler thread once; repeat calls do nothing until unInit has quit and
     * dropped it.
     */
    public void init() {
        if (workHandler == null) {
            createWorkHandle();
        }
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }


    @Override
    public String getEventId() {
        return mEventId;
    }

    public void setEvetnId(String eventId) {
        mEventId = eventId;
    }

    @Override
    public void sendInstruction(Instruction instruction) {
        SmartLog.i(TAG, "Asr sendInstruction nameSpace is " + instruction.getNamespace());
        switch (instruction.getNamespace()) {
            case "SpeechRecognizer": {
                // Any recognizer instruction marks the dialog open again, so a later start waits
                // for Dialog.Finish or forces it.
                inDialogFinish = false;
                processSpeechRecognizer(instruction);
            }
            break;
            case "Template": {
                if ("Template.Toast".equals(instruction.getFullName())) {
                    Template.Toast toast = (Template.Toast) instruction.getPayload();
                    if (toast == null) {
                        SmartLog.w(TAG, "processTemplate payload is null");
                        return;
                    }

                    String payloadText = toast.getText();
                    if (payloadText != null) {
                        if (engineStatusCallback != null && instruction != null) {
                            // Full-width braces, double quote and square brackets become their
                            // ASCII forms, e.g. ｛＂k＂｝ becomes {"k"}; full-width colons, commas and
                            // other characters are left unchanged.
                            String instructionStr = payloadText.replace("｛", "{").replace("｝", "}").replace("＂", "\"").replace("［", "[").replace("］", "]");
                            engineStatusCallback.onNlpResponse(instructionStr);
                        }
                    } else {
                        SmartLog.w(TAG, "processTemplate payloadText is null");
                    }
                }
            }
            break;
            case "System":
                processSystem(instruction);
                break;
            case "Dialog": {
                // Only Dialog.Finish is acted on; other Dialog instructions are ignored.
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    onDialogFinish(false);
                }
            }
            break;
            case "SpeechSynthesizer": {
                if ("SpeechSynthesizer.Speak".equals(instruction.getFullName())) {
                    SpeechSynthesizer.Speak speak = (SpeechSynthesizer.Speak) instruction.getPayload();
                    if (speak == null) {
                        SmartLog.e(TAG, "AIApiConstants.SpeechSynthesizer.NAME speak is null");
                        return;
                    }
                    // A missing dialog id becomes "", so speech text is forwarded only when the id
                    // equals the current event id; while mEventId is null nothing matches.
                    String dialogId = ProtocalUtils.optionalGet(instruction.getDialogId(), "");
                    String payloadText = speak.getText();
                    if (dialogId != null && dialogId.equals(mEventId)) {
                        if (engineStatusCallback != null) {
                            engineStatusCallback.onNlpResponse(payloadText);
                        } else {
                            SmartLog.e(TAG, "The user callback for asr speak text is null");
                        }
                    }
                }
            }
            break;
            default: {
                if (engineStatusCallback != null && instruction != null) {
                    engineStatusCallback.onAsrInstruction(instruction.toString());
                }
                SmartLog.w(TAG, "instruction process: unhandled name:" + instruction);
            }
        }
    }

    /**
     * Text of the first result item of the latest RecognizeResult; it is reset to "" before each
     * new session and reported as the final text when the dialog finishes.
     */
    private String realTimeAsrText;

    //收到dialog action
    private void onDialogFinish(boolean isForce) {
        SmartLog.d(TAG, "dialog finish()");

        inDialogFinish = true;

        String endDialogId = getEventId();

        mEventId = null;
        asrContext = null;
        if (!TextUtils.isEmpty(realTimeAsrText)) {
            SmartLog.d(TAG, "use realTimeAsrText to replace asrResult, realTimeAsrText:" + realTimeAsrText);
            if (engineStatusCallback != null) {
                engineStatusCallback.onAsrFinalText(realTimeAsrText);
            }
        } else {
            SmartLog.w(TAG, "realTimeAsrText is null");
        }
    }

    //自由说最短停止时长
    private long stopAsrTime = 1500;

    public void setStopAsrTime(long stopAsrTime) {
        this.stopAsrTime = stopAsrTime;
    }

    private boolean addLastResult;

    public void setAddLastResult(boolean addLastResult) {
        this.addLastResult = addLastResult;
    }

    public boolean isInDialogFinish() {
        return inDialogFinish;
    }

    /**
     * Handles RecognizeResult and StopCapture; other recognizer names are only logged.
     */
    private void processSpeechRecognizer(Instruction instruction) {
        String name = instruction.getFullName();
        SmartLog.d(TAG, "instruction fullName" + name);
        switch (name) {
            case "SpeechRecognizer.RecognizeResult": {
                SpeechRecognizer.RecognizeResult result = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                String dialogId = (String) instruction.getDialogId().get();
                if (result == null) {
                    SmartLog.w(TAG, "processSpeechRecognizer payload is null");
                    return;
                }

                if (TextUtils.isEmpty(dialogId)) {
                    SmartLog.w(TAG, "processSpeechRecognizer dialogId is empty");
                    return;
                }

                List<SpeechRecognizer.RecognizeResultItem> resultItems = result.getResults();
                if (resultItems == null) {
                    SmartLog.w(TAG, "processSpeechRecognizer results is null");
                    return;
                }

                // Each partial result overwrites the text, so after partials "he", "hello" the
                // value is "hello", which is what onDialogFinish later reports.
                if (resultItems.size() > 0) {
                    realTimeAsrText = resultItems.get(0).getText();
                }

                if (resultItems.size() > 0 && resultItems.get(0).getTranslation().isPresent()
                        && !resultItems.get(0).getTranslation().get().isEmpty()) {
                    // Only a first result item that carries at least one translation is forwarded.
                    List resultTranslations = resultItems.get(0).getTranslation().get();
                    SpeechRecognizer.RecognizeTranslationResult translationResult = (SpeechRecognizer.RecognizeTranslationResult) resultTranslations.get(0);
                    // The record combines the first translation's target text with the first
                    // item's source text, the dialog id, the segment id, the last-segment flag and
                    // the needs-update flag.
                    AiTranslateRecord translateRecord = new AiTranslateRecord(translationResult.getDestText(), resultItems.get(0).getText(), dialogId, translationResult.getSegId().get(), translationResult.isTranslationLast().get(), translationResult.isNeedUpdate());
                    if (mTranslationCallback != null) {
                        mTranslationCallback.notifyResult(translateRecord);
                    }
                }

                // Only a final result stores asrResult; an empty first item text leaves asrResult
                // null.
                if (result.isFinal()) {
                    String asrText = "";
                    if (resultItems.size() > 0) {
                        SpeechRecognizer.RecognizeResultItem item4Text = resultItems.get(0);
                        if (item4Text != null) {
                            asrText = (String) item4Text.getText();
                        }
                    }

                    onPayloadIsFinal(asrText, false);
                }
            }
            break;
            case "SpeechRecognizer.StopCapture": {
                // Stopping the thread makes its finally block send end-of-data and the
                // stream-finished event.
                stopAudioInput();
            }
            break;
            default: {
                SmartLog.w(TAG, "instruction process SpeechRecognizer: unhandled name:" + name + instruction);
            }
        }
    }

    /**
     * Marks the payload final and stores the text, turning empty or null text into null.
     */
    private void onPayloadIsFinal(String asrText, boolean force) {
        payloadIsFinal = true;
        if (TextUtils.isEmpty(asrText)) {
            this.asrResult = null;
        } else {
            this.asrResult = asrText;
        }
    }

    private void processSystem(Instruction instruction) {
        SmartLog.w(TAG, "system :" + instruction);
    }

    /**
     * The handler runs on a foreground-priority thread whose looper unInit quits.
     */
    private void createWorkHandle() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("asr-work-thread", Process.THREAD_PRIORITY_FOREGROUND);
            thread.start();
            workHandler = new Handler(thread.getLooper());
        } else {
            SmartLog.w(TAG, "workHandler already create");
        }
    }

    public void listenTtsStatus() {
        SmartLog.i(TAG, "listenTtsStatus()");
    }

    public void unListenTtsStatus() {
        SmartLog.i(TAG, "unListenTtsStatus()");
    }

    /**
     * Holds the instance monitor and asr_thread_lock; startAudioInput takes asr_thread_lock again,
     * which is allowed because Java monitors are reentrant. As shown canOpenAudioInput returns
     * true, so this starts a session unless a live thread exists.
     */
    public synchronized void tryToStartAudioRecord() {
        synchronized (asr_thread_lock) {
            if (mAudioRecordThread != null) {
                mAudioRecordThread.getState().name();
                mAudioRecordThread.hashCode();
            }

            if (canOpenAudioInput()) {
                if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
                    SmartLog.w(TAG, "tryToStartAudioRecord asr already running");
                } else {
                    startAudioInput();
                }
            } else {
                if (!canRecord) {
                    SmartLog.i(TAG, "should stop audio input");
                    stopAudioInput();
                }
            }
        }
    }

    /**
     * Does not start recording itself; while a dialog is open it clears the event id and marks
     * both flags done, so the next start skips the 250 ms wait and the forced finish.
     */
    public void tryToStartAudioRecordOnError() {
        SmartLog.i(TAG, "tryToStartAudioRecordOnError()");

        if (!inDialogFinish) {
            mEventId = null;
            inDialogFinish = true;
            payloadIsFinal = true;
        }
    }


    /**
     * Only logs whether the record thread is alive and does not stop it; the work looper is quit
     * with quitSafely and the handler dropped so init can create a new one.
     */
    public void unInit() {
        synchronized (asr_thread_lock) {
            if (mAudioRecordThread != null) {
                boolean isAlive = mAudioRecordThread.isAlive();
                SmartLog.i(TAG, "mAudioRecordThread alive:" + isAlive);
            }
        }

        if (workHandler != null) {
            try {
                workHandler.getLooper().quitSafely();
            } catch (Exception e) {
            }
            workHandler = null;
        }
    }

    private void startAudioInput() {
        SmartLog.i(TAG, "startAudioInput()");
        startAudioInputWaitPayloadFinal();
    }

    /**
     * The whole sequence runs under asr_thread_lock, so including the wait, the join and the final
     * sleep it can hold the lock for over a second and block stop and cancel callers.
     */
    private void startAudioInputWaitPayloadFinal() {
        SmartLog.i(TAG, "startAudioInputWaitPayloadFinal()");
        synchronized (asr_thread_lock) {
            if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
                SmartLog.w(TAG, "mAudioRecordThread already running");
                return;
            }

            // Polls up to 5 times at 50 ms; if the flags are still open after about 250 ms the
            // code goes on and forces them below.
            if (asrProcessIsNotFinal()) {
                SmartLog.w(TAG, "!payloadIsFinal || !inDialogFinish will wait.");
                int i;
                for (i = 0; i < WAIT_PAYLOAD_FINAL_RETRY_TIMES; i++) {
                    try {
                        // wait 50 ms, then check again
                        Thread.sleep(WAIT_PAYLOAD_FINAL_ONCE_SLEEP_TIME);
                    } catch (InterruptedException e) {
                        SmartLog.e(TAG, "InterruptedException in wait payload final");
                    }

                    if (!asrProcessIsNotFinal()) {
                        SmartLog.i(TAG, "asr process is final");
                        break;
                    }
                }

            }

            if (!canOpenAudioInput()) {
                SmartLog.e(TAG, "can not startAudioInput");
                return;
            }

            if (EngineManager.ins().getEngine() == null) {
                realTimeAsrText = "";
                SmartLog.w(TAG, "engine is null");
                return;
            }

            // Treats the last partial text as the final result, so asrResult holds whatever
            // realTimeAsrText had.
            if (!payloadIsFinal) {
                SmartLog.w(TAG, "force send payload is final, realTimeAsrText:" + realTimeAsrText);
                onPayloadIsFinal(realTimeAsrText, true);
            }

            // Runs before realTimeAsrText is cleared, so the forced finish can still report the
            // old session's partial text through onAsrFinalText.
            if (!inDialogFinish) {
                SmartLog.w(TAG, "force finish dialog");
                onDialogFinish(true);
            }

            // Cleared after the forced steps so the new session's partials start from empty.
            realTimeAsrText = "";
            // If posting fails no thread starts and, after the forced steps above, both flags stay
            // true.
            if (!startAsrTtsNlp()) {
                return;
            }

            if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
                mAudioRecordThread.interrupt();
                try {
                    mAudioRecordThread.join(asr_thread_stop_join_timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioRecordThread = null;
            } else {
                SmartLog.w(TAG, "mAudioRecordThread is stopped");
            }

            // Flags drop to false only when a thread actually starts, so the next start waits for
            // this session's final result and Dialog.Finish.
            inDialogFinish = false;
            payloadIsFinal = false;
            mAudioRecordThread = new AudioRecordThread();
            mAudioRecordThread.start();
            SmartLog.i(TAG, "mAudioRecordThread.start() hashCode:" + mAudioRecordThread.hashCode());
            // Sleeps 10 ms while still holding the lock, giving the new thread time to begin
            // before the caller continues.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "InterruptedException in sleep to wait mAudioRecordThread start");
            }
        }
    }

    boolean canOpenAudioInput() {
        return true;
    }

    /**
     * True while either the final payload or the dialog finish is still outstanding.
     */
    private boolean asrProcessIsNotFinal() {
        return !payloadIsFinal || !inDialogFinish;
    }

    public void stopAsrInputOnNotFullDuplex() {
        stopAudioInput();
    }

    /**
     * With no engine it returns without touching the thread. The interrupt ends the read loop at
     * its next check; the reference is dropped after at most 1000 ms even if the thread has not
     * ended.
     */
    public void stopAudioInput() {
        SmartLog.i(TAG, "stopAudioInput()");
        synchronized (asr_thread_lock) {

            if (EngineManager.ins().getEngine() == null) {
                SmartLog.w(TAG, "engine is null");
                return;
            }

            if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
                mAudioRecordThread.interrupt();
                try {
                    mAudioRecordThread.join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioRecordThread = null;
                SmartLog.i(TAG, "mAudioRecordThread finish");
            } else {
                SmartLog.w(TAG, "mAudioRecordThread already stop");
            }
        }
    }

    /**
     * Posts a Recognize event, with a RequestState context when asrContext is set, and on success
     * records its id as the current event and clears asrResult.
     */
    private boolean startAsrTtsNlp() {
        Event recognizeEvent = APIUtils.buildEvent(new SpeechRecognizer.Recognize());
        SmartLog.i(TAG, "startAsrTtsNlp eventId:" + recognizeEvent.getId());
        SmartLog.d(TAG, "startAsrTtsNlp asrContext " + asrContext);
        // Reset so the thread started next sends its end-of-data and stream-finished events.
        isCancelled = false;
        if (asrContext != null) {
            List contextList = new ArrayList<>();
            General.RequestState requestState = new General.RequestState();
            requestState.setOrigin(asrContext);
            contextList.add(APIUtils.buildContext(requestState));
            SmartLog.d(TAG, "startAsrTtsNlp set context = " + contextList.toString());
            recognizeEvent.setContext(contextList);
        }
        Engine engine = EngineManager.ins().getEngine();
        if (engine != null) {
            if (!engine.postEvent(recognizeEvent)) {
                SmartLog.e(TAG, "startAsrTtsNlp: postEvent failed");
                return false;
            }
        }

        mEventId = recognizeEvent.getId();
        asrResult = null;
        return true;
    }

    /**
     * Same as startAsrTtsNlp but adds a RequestControl context that disables TTS and NLP, leaving
     * recognition only.
     */
    private boolean startAsrOnly() {
        List<Execution.RequestControlType> voiceAction = new LinkedList<>();
        voiceAction.add(Execution.RequestControlType.TTS);
        voiceAction.add(Execution.RequestControlType.NLP);
        Execution.RequestControl requestControl = new Execution.RequestControl();
        requestControl.setDisabled(voiceAction);
        Event recognizeEvent = APIUtils.buildEvent(new SpeechRecognizer.Recognize());

        SmartLog.i(TAG, "startAsrOnly eventId:" + recognizeEvent.getId());
        recognizeEvent.addContext(APIUtils.buildContext(requestControl));
        Engine engine = EngineManager.ins().getEngine();
        if (engine != null) {
            if (!engine.postEvent(recognizeEvent)) {
                SmartLog.e(TAG, "startAsrTtsNlp: postEvent failed");
                return false;
            }
        }

        mEventId = recognizeEvent.getId();
        asrResult = null;
        return true;
    }

    /**
     * While true, the record thread's finally block skips end-of-data and the stream-finished
     * event; the thread resets it when it exits.
     */
    private boolean isCancelled = false;

    /**
     * Returns true only when a live thread was cancelled: the engine is interrupted first, then
     * the record thread, and onAsrCancelQuery is called.
     */
    public boolean cancelAicAsrQuery() {
        SmartLog.i(TAG, "cancelAicAsrQuery");
        synchronized (asr_thread_lock) {
            Engine engine = EngineManager.ins().getEngine();
            if (engine == null) {
                SmartLog.w(TAG, "engine is null");
                return false;
            }
            if (mAudioRecordThread != null && mAudioRecordThread.isAlive()) {
                isCancelled = true;
                engine.interrupt();
                mAudioRecordThread.interrupt();
                try {
                    mAudioRecordThread.join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioRecordThread = null;

                if (engineStatusCallback != null) {
                    engineStatusCallback.onAsrCancelQuery();
                } else {
                    SmartLog.e(TAG, "The user callback for asr is null");
                }

                SmartLog.i(TAG, "mAudioRecordThread finish");
                return true;
            } else {
                SmartLog.w(TAG, "mAudioRecordThread already stop");
                return false;
            }
        }
    }

    public boolean isAsrThreadAlive() {
        // Reads the field once so the null check and isAlive use the same reference without taking
        // the lock.
        AudioRecordThread recordThread = mAudioRecordThread;
        return recordThread != null && recordThread.isAlive();
    }

    class AudioRecordThread extends Thread {
        public AudioRecord mAudioRecord;

        public AudioRecordThread() {
            super("ASR-Thread");
        }

        /**
         * Voice-communication source, 16 kHz mono 16-bit PCM, i.e. 16000 samples × 2 bytes = 32000
         * bytes per second.
         */
        private static final int mAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        private static final int SAMPLE_RATE = 16000;
        private static final int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        private static final int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

        @Override
        public void run() {
            SmartLog.d(TAG, "Asr engine audio record thread start!");
            // Fetched once so the whole stream and its end events go to the same engine.
            final Engine engine = EngineManager.ins().getEngine();
            try {
                // The buffer length matches the minimum buffer size; for example a 1280-byte
                // buffer holds 1280 / 32000 = 40 ms of audio.
                int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, mChannelConfig, mAudioFormat);
                mAudioRecord = new AudioRecord(mAudioSource, SAMPLE_RATE, mChannelConfig,
                        mAudioFormat, minBufferSize);
                mAudioRecord.startRecording();

                byte[] pcmData = new byte[minBufferSize];

                // The loop ends only when the thread is interrupted; exceptions such as a failed
                // recorder setup go to the catch block.
                while (!isInterrupted()) {
                    int size = mAudioRecord.read(pcmData, 0, minBufferSize);
                    if (engine != null) {
                        SmartLog.d(TAG, "post data to asr engine length is " + size);
                        engine.postData(pcmData, 0, pcmData.length, false);
                    }
                }
                SmartLog.d(TAG, "post asr data end!");
            } catch (Exception e) {
                SmartLog.e(TAG, "Record the asr data fail!");
            } finally {
                // Release only applies if the recorder was created, and end-of-data is then sent
                // only when the session was not cancelled.
                if (mAudioRecord != null) {
                    try {
                        mAudioRecord.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    mAudioRecord.release();
                    mAudioRecord = null;

                    if (engine != null && !isCancelled) {
                        engine.postData(null, 0, 0, true);
                    }
                }

                // Send RECOGNIZE_END frame event.
                if (!TextUtils.isEmpty(mEventId)) {
                    // The end event references the current mEventId; mEventId is checked again
                    // before posting because it may be cleared concurrently.
                    Event endFrameEvent = APIUtils.buildEvent(new SpeechRecognizer.RecognizeStreamFinished(), null, mEventId);
                    try {
                        if (engine != null && mEventId != null && !isCancelled) {
                            engine.postEvent(endFrameEvent);
                        }
                    } catch (Exception e) {
                        SmartLog.e(TAG, "post the end event to the engine fail");
                    }
                }
                // Cleared so a cancel does not suppress the end events of the next session.
                isCancelled = false;
            }
        }
    }

}
