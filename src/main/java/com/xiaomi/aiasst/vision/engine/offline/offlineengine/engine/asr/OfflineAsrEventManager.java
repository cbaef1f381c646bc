/*
 * Serializes ASR engine operations onto one handler thread. Each public override of
 * OfflineAsrManager runs the inherited logic directly when called on that thread. Otherwise it
 * sends a message whose what code handleMessage maps back to the matching private Inner method,
 * which calls the super implementation. Listener changes and the post-init check are posted as
 * runnables on the same thread. onDestroy stops, releases and quits the thread, then sets its
 * reference to null.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.ai.modelengine.AsrEngineManager;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.TranslateHandlerThread;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;

import java.util.Optional;

public class OfflineAsrEventManager extends OfflineAsrManager implements Handler.Callback {

    /**
     * Created in the constructor and rebuilt by checkAsrThreadIsAlive; onDestroy quits it and sets
     * it to null.
     */
    private TranslateHandlerThread asrRecognitionThread;

    public OfflineAsrEventManager(Context context) {
        super(context);
        checkAsrThreadIsAlive();
    }

    /**
     * Message what codes; each must stay unique and match a case in handleMessage, or the message
     * falls to default and is ignored.
     */
    private final int INIT_ASR_ENGINE_EVENT = 0;
    private final int START_RECOGNITION_EVENT = 1;
    private final int POST_DATA_EVENT = 2;
    private final int STOP_RECOGNITION_EVENT = 3;
    private final int CHANGE_AUDIO_EVENT = 4;
    private final int CHANGE_MODEL_EVENT = 5;
    private final int RELEASE_EVENT = 6;
    private final int STOP_ASD_EVENT = 7;


    /**
     * An existing thread object is reused by asking it to create its handler thread again, and
     * this instance is re-registered as callback each time so messages reach handleMessage.
     */
    public void checkAsrThreadIsAlive() {
        if (asrRecognitionThread == null) {
            asrRecognitionThread = new TranslateHandlerThread(getClass().getSimpleName());
        } else {
            asrRecognitionThread.createHandlerThread(getClass().getSimpleName());
        }
        asrRecognitionThread.setCallback(this);
    }

    /**
     * Init, start, audio change and model change use removeHistoryMessageSendNewMessage, while
     * data, stop, release and ASD stop use plain sendMessage; all are dropped without a log when
     * the thread is missing or not started.
     */
    private void sendInitAsrEngineEvent() {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.removeHistoryMessageSendNewMessage(INIT_ASR_ENGINE_EVENT, null);
        }
    }

    private void sendStartAsrEngineEvent(String info) {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.removeHistoryMessageSendNewMessage(START_RECOGNITION_EVENT, info);
        }
    }

    private void sendChangeAudioEvent() {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.removeHistoryMessageSendNewMessage(CHANGE_AUDIO_EVENT, null);
        }
    }

    private void sendChangeModelEvent(LanguageModelType type) {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.removeHistoryMessageSendNewMessage(CHANGE_MODEL_EVENT, type);
        }
    }

    private void sendPostDataEvent(byte[] pcm) {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.sendMessage(POST_DATA_EVENT, pcm);
        } else {
            // Only the data sender logs a missing or stopped thread, since the audio chunk is
            // otherwise lost without trace.
            SmartLog.i(TAG, "   postData : asr recognition thread exception ");
        }
    }

    private void sendReleaseEvent() {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.sendMessage(RELEASE_EVENT, null);
        }
    }

    private void sendStopAsrEngineEvent() {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.sendMessage(STOP_RECOGNITION_EVENT, null);
        }
    }

    private void sendStopASDEvent() {
        if (asrRecognitionThread != null && asrRecognitionThread.isStart()) {
            asrRecognitionThread.sendMessage(STOP_ASD_EVENT, null);
        }
    }


    /**
     * The listener is attached on the handler thread and skipped when the engine manager is null.
     */
    public void setAsrResultListener(AsrResultListener asrResultListener) {
        SmartLog.i(TAG, "   setAsrResultListener   ");
        asrRecognitionThread.postRunnable(
                () -> Optional.ofNullable(getAsrEngineManager())
                        .ifPresent(manager -> manager.setAsrResultListener(asrResultListener))
        );
    }

    public void unsetAsrResultListener(AsrResultListener asrResultListener) {
        SmartLog.i(TAG, "  unsetAsrResultListener ");
        asrRecognitionThread.postRunnable(
                () -> Optional.ofNullable(getAsrEngineManager())
                        .ifPresent(manager -> manager.unsetAsrResultListener(asrResultListener))
        );
    }


    /**
     * Audio is forwarded only while the engine reports started or posting-data state; a
     * RuntimeException from the engine is printed and swallowed so the handler thread goes on to
     * later messages.
     */
    private void postDataInner(byte[] bytes) {
        AsrEngineManager manager = getAsrEngineManager();
        if ((isStartAsr() || isPostData()) && manager != null) {
            try {
                manager.postData(bytes);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 流式识别，传入流式识别音频
     *
     * @param bytes audio 音频
     */
    @Override
    public void postData(byte[] bytes) {
        if (asrRecognitionThread.isTheSameThread()) {
            postDataInner(bytes);
        } else {
            sendPostDataEvent(bytes);
        }
    }


    /**
     * super.initAsrModel runs on the caller's thread, but its stopAsr, release and initAsr calls
     * dispatch to this class's overrides and so reach the handler thread when needed. The posted
     * check then refreshes the thread and callback if the engine reports initialized, or releases
     * it otherwise.
     */
    @Override
    public void initAsrModel(LanguageModelType type) {
        SmartLog.i(TAG, "initAsrModel");
        super.initAsrModel(type);
        asrRecognitionThread.postRunnable(() -> {
            if (isInitializeAsr()) {
                checkAsrThreadIsAlive();
            } else {
                release();
            }
        });
    }


    /**
     * Returning false lets the Handler's own handleMessage run as well after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RELEASE_EVENT:
                releaseInner();
                break;
            case START_RECOGNITION_EVENT:
                startInner(null);
                break;
            case STOP_RECOGNITION_EVENT:
                stopAsrInner();
                break;
            case CHANGE_MODEL_EVENT:
                doForModelChangeInner((LanguageModelType) msg.obj);
                break;
            case CHANGE_AUDIO_EVENT:
                doForAudioChangeInner();
                break;
            case INIT_ASR_ENGINE_EVENT:
                initAsrInner();
                break;
            case POST_DATA_EVENT:
                postDataInner((byte[]) msg.obj);
                break;
            case STOP_ASD_EVENT:
                stopASDInner();
            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Stop, ASD stop and release each route to the handler thread when called elsewhere, and
        // the thread is quit and nulled only after they are issued.
        stopAsr();
        stopASD();
        release();
        if (asrRecognitionThread != null) {
            asrRecognitionThread.quit();
            asrRecognitionThread = null;
        }
    }

    /**
     * The options argument is not forwarded: the engine is started with a null path, and only from
     * state 1 (initialized but not started).
     */
    private void startInner(String options) {
        if (isInitializeAsr() && !isStartAsr()) {
            super.start(null);
        }
    }

    /**
     * Same pattern as doForAudioChange, doForModelChange, stopAsr, stopASD and initAsr: direct
     * call on the handler thread, message otherwise; these dereference the thread directly, so
     * they require it to exist.
     */
    @Override
    public void start(String options) {
        if (asrRecognitionThread.isTheSameThread()) {
            startInner(options);
        } else {
            sendStartAsrEngineEvent(options);
        }

    }

    private void doForAudioChangeInner() {
        super.doForAudioChange();
    }

    @Override
    public void doForAudioChange() {
        if (asrRecognitionThread.isTheSameThread()) {
            doForAudioChangeInner();
        } else {
            sendChangeAudioEvent();
        }
    }

    private void doForModelChangeInner(LanguageModelType type) {
        super.doForModelChange(type);
    }

    @Override
    public void doForModelChange(LanguageModelType type) {
        if (asrRecognitionThread.isTheSameThread()) {
            doForModelChangeInner(type);
        } else {
            sendChangeModelEvent(type);
        }
    }


    private void stopAsrInner() {
        super.stopAsr();
    }

    @Override
    public void stopAsr() {
        if (asrRecognitionThread.isTheSameThread()) {
            stopAsrInner();
        } else {
            sendStopAsrEngineEvent();
        }
    }


    private void stopASDInner() {
        super.stopASD();
    }

    @Override
    public void stopASD() {
        if (asrRecognitionThread.isTheSameThread()) {
            stopASDInner();
        } else {
            sendStopASDEvent();
        }
    }

    private void releaseInner() {
        super.release();
    }

    /**
     * Tolerates a null thread by falling to sendReleaseEvent, which then does nothing, so release
     * after onDestroy has no effect.
     */
    @Override
    public void release() {
        if (asrRecognitionThread != null && asrRecognitionThread.isTheSameThread()) {
            releaseInner();
        } else {
            sendReleaseEvent();
        }
    }


    private void initAsrInner() {
        super.initAsr();
    }

    @Override
    public void initAsr() {
        if (asrRecognitionThread.isTheSameThread()) {
            initAsrInner();
        } else {
            sendInitAsrEngineEvent();
        }
    }


}
