/*
 * Forwards engine lifecycle, speech recognition, NLP and TTS requests to AiEngineWrapper and to
 * the AsrManager, NlpManager and TtsManager singletons. The one instance owns a background
 * HandlerThread, and its Handler is passed to the wrapper when the engine starts. destroy clears
 * that handler's pending messages before tearing down the wrapper. A boolean flag records whether
 * a recognition query was started, so a cancel is forwarded only after startAicAsrQuery and before
 * stopAicAsrQuery or destroy. The TTS methods look up the application context that
 * setApplicationContext stores in AiEngineWrapper.
 */
package com.xiaomi.aiasst.vision.engine.aivs;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.aiasst.vision.IAicEngineResultCallback;
import com.xiaomi.aiasst.vision.engine.aivs.tts.TtsManager;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@Deprecated
public class EngineManager {

    private static final String TAG = "AiVision_" + EngineManager.class.getSimpleName();
    /**
     * Caches the holder's instance; the holder creates it once, on first access, under the JVM's
     * class-initialization guarantee.
     */
    private static EngineManager mInstance = null;
    private final Handler workHandle;
    private final AiEngineWrapper aiEngineWrapper;

    private IAicEngineResultCallback mUserCallback;

    private boolean mAiAsrStarting = false;

    public static EngineManager ins() {
        if (mInstance == null) {
            mInstance = SingletonHolder.INSTANCE;
        }
        return mInstance;
    }

    private EngineManager() {
        // The worker thread runs at background priority and is started before its Looper is read,
        // because HandlerThread.getLooper returns null for a thread that is not alive.
        HandlerThread mWorkThread = new HandlerThread("aic-ProcessManage-workHandle",
                Process.THREAD_PRIORITY_BACKGROUND);
        mWorkThread.start();
        workHandle = new Handler(mWorkThread.getLooper());
        // The wrapper starts with both arguments null; its result callback can be supplied
        // afterwards through setEngineStatusCallback.
        aiEngineWrapper = new AiEngineWrapper(null, null);
    }

    public void setEngineStatusCallback(IAicEngineResultCallback engineCallback) {
        aiEngineWrapper.setAicEngineResultCallback(engineCallback);
    }

    public void setApplicationContext(Context app) {
        AiEngineWrapper.setApplication(app);
    }

    /**
     * Initialises the engine and sets the listener before startEngine, so the listener is already
     * in place when the engine starts on the worker handler.
     */
    public void startEngine(AiEngineWrapper.EngineStartListener engineStartListener) {
        SmartLog.i(TAG, "startEngine()");
        aiEngineWrapper.initEngine();
        aiEngineWrapper.setEngineStartListener(engineStartListener);
        aiEngineWrapper.startEngine(workHandle);
    }

    public void destroy() {
        destroy(false);
    }

    /**
     * Drops every pending message on the worker handler so queued work does not run after the
     * wrapper is destroyed; the thread itself keeps running, so the singleton can start the engine
     * again.
     */
    public void destroy(boolean force) {
        SmartLog.i(TAG, "destroy()");
        mAiAsrStarting = false;
        mUserCallback = null;
        workHandle.removeCallbacksAndMessages(null);
        aiEngineWrapper.destroy();
    }

    public Engine getEngine() {
        return aiEngineWrapper.getEngine();
    }

    public boolean isEngineDestroying() {
        return aiEngineWrapper.isEngineDestroying();
    }

    public AivsConfig getAivsConfig() {
        return aiEngineWrapper.getAivsConfig();
    }
    public void doNlp(String query) {
        NlpManager.ins().doNlp(query);
    }

    public void doNlp(String query, String type) {
        NlpManager.ins().doNlp(query, type);
    }

    public void onAsrFinish(String picId, String text, boolean isVoiceWakeUp) {
        AsrManager.ins().setAddLastResult(false);
    }

    /**
     * Sets the started flag before passing the context string to AsrManager and starting audio
     * recording; it always returns true.
     */
    public boolean startAicAsrQuery(String s) {
        mAiAsrStarting = true;
        AsrManager.ins().setAsrContext(s);
        AsrManager.ins().tryToStartAudioRecord();
        return true;
    }

    /**
     * Only forwards the cancel while the flag is set, otherwise it logs and returns false; for
     * example, a cancel after stopAicAsrQuery returns false.
     */
    public boolean cancelAicAsrQuery() {
        if (mAiAsrStarting) {
            return AsrManager.ins().cancelAicAsrQuery();
        }
        SmartLog.e(TAG, "not isStarting asr query, so ignore");
        return false;
    }

    public String doTts(String text, boolean isEnd) {
        return null;
    }

    public boolean stopAicAsrQuery() {
        mAiAsrStarting = false;
        AsrManager.ins().stopAudioInput();
        return true;
    }

    public void startAicNlpQuery(String query, String type) {
        NlpManager.ins().doNlp(query, type);
    }

    /**
     * isTtsPlaying is set before the event is built and sent, so an onTtsDataOver for this
     * playback passes its check.
     */
    public void playAicTts(String text) {
        Context context = AiEngineWrapper.getApplication();
        aiEngineWrapper.isTtsPlaying = true;
        Event<SpeechSynthesizer.Synthesize> event = TtsManager.ins(context).buildTtsEvent(text);
        TtsManager.ins(context).doTts(event);
    }

    /**
     * The text, logged as a file path, reaches TtsManager.delayPlay only while the wrapper's
     * isTtsPlaying is true; otherwise it is ignored.
     */
    public void onTtsDataOver(String text) {
        if (aiEngineWrapper.isTtsPlaying) {
            SmartLog.i(TAG, "aic onTtsDataOver filePath " + text);
            TtsManager.ins(AiEngineWrapper.getApplication()).delayPlay(text);
        }
    }

    public void udateAicCloudDone() {
        aiEngineWrapper.udateAicCloudDone();
    }

    public String getAuthorization() {
        return aiEngineWrapper.getAuthorization();
    }

    public void onEngineNetError(int code) {
    }

    public void onAsrError() {
    }

    public void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {
        printWriter.println("===================dump EngineManager info======================");
        printWriter.flush();
    }

    private static class SingletonHolder {
        private static final EngineManager INSTANCE = new EngineManager();
    }
}
