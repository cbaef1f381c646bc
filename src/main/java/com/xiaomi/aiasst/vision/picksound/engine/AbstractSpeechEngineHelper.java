package com.xiaomi.aiasst.vision.picksound.engine;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The speech engine's common side: what a helper does (recognize, speak, summarize) and the
 * events it sends to its listeners, which are held weakly.
 */
public abstract class AbstractSpeechEngineHelper {
    private final CopyOnWriteArrayList<WeakReference<SpeechEngineEventListener>> mListeners = new CopyOnWriteArrayList<>();

    public abstract void init();

    public abstract void startOnlineRecognize();

    /**
     * Ends the recognition by closing the session without an error.
     */
    public void stopOnlineRecognize() {
        close(111, "stop");
    }

    public abstract void cancel();

    public abstract void close(int errorCode, String reason);

    public abstract void generateSummary(List<String> content, String type);

    public abstract void speak(String content, int vendor);

    public abstract void send(String command, String data, byte[] recordData);

    public void addEventListener(SpeechEngineEventListener listener) {
        mListeners.add(new WeakReference<>(listener));
    }

    public void removeEventListener(SpeechEngineEventListener listener) {
        for (WeakReference<SpeechEngineEventListener> ref : mListeners) {
            if (ref.get() == null || ref.get() == listener) {
                mListeners.remove(ref);
            }
        }
    }

    protected void fireOnMessage(String namespace, String name, String messageId, String dialogId, byte[] payload, int start, int end, String dialogEngineJson) {
        for (WeakReference<SpeechEngineEventListener> ref : mListeners) {
            SpeechEngineEventListener listener = ref.get();
            if (listener != null) {
                listener.onMessage(namespace, name, messageId, dialogId, payload, start, end, dialogEngineJson);
            }
        }
    }

    public void fireOnError(String asrSessionID, int errorType, String errMsg, Object data) {
        for (WeakReference<SpeechEngineEventListener> ref : mListeners) {
            SpeechEngineEventListener listener = ref.get();
            if (listener != null) {
                listener.onError(asrSessionID, errorType, errMsg, data);
            }
        }
    }

    protected void fireOnStateChange(boolean mode) {
        for (WeakReference<SpeechEngineEventListener> ref : mListeners) {
            SpeechEngineEventListener listener = ref.get();
            if (listener != null) {
                listener.onStateChange(mode);
            }
        }
    }
}
