/*
 * Base for fanning engine events out to listeners held as weak references in a copy-on-write list,
 * so both dispatch methods iterate a snapshot and never keep a listener alive.
 */
package app.speech;

import androidx.activity.u_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EngineEventDispatcher {
    private CopyOnWriteArrayList<WeakReference> listeners;

    public EngineEventDispatcher() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public void dispatchEvent(String event, int status, String content, Object eventObj) {
        // get() returns null for a listener that has been collected, and that value is passed on
        // unchanged.
        for (WeakReference listenerRef : listeners) {
            u_2.a(listenerRef.get());
        }
    }

    protected void dispatchResult(String eventName, String result, String background, String requestID, byte[] audioBuf, int audioLen, int audioID, String nlpRequest) {
        for (WeakReference listenerRef : listeners) {
            u_2.a(listenerRef.get());
        }
    }
}
