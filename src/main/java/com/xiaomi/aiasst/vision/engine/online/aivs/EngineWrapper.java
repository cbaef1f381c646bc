/*
 * Holds a lazily created singleton Engine and relays data, events and token requests to it.
 * getInstance builds the instance, whose constructor posts Engine creation to a private background
 * worker, and posts a start task while the static started flag is false. A network-change callback
 * retries the start until it succeeds. Start listeners are one-shot: each is told once on start
 * and then dropped. destroy releases the Engine, quits the worker and clears the static instance
 * and flag. A separate network listener slot forwards connectivity changes to one caller.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.EventPayload;

import callback.AuthorizationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.view.styleable.AppContextHolder;
import app.aivs.EngineConfig;
import app.vision.log.Logger;
import network.AppNetworkMonitor;
import network.AppNetworkMonitor.Listener;
import app.util.BackgroundWorker;

public class EngineWrapper {
    private static final String TAG = "EngineWrapper";
    /**
     * Capabilities queued by registerCapability while mEngine is null, registered by
     * initCapability once the Engine exists; unlike the OAuth wrapper, nothing is added by
     * default.
     */
    private List<Capability> capabilityList = new ArrayList<>();
    private final BackgroundWorker thread = new BackgroundWorker(getClass().getSimpleName(), null);
    private static EngineWrapper mInstance;
    /**
     * Static and volatile: read by getInstance and the network callback outside the worker,
     * written by start tasks and destroy; false after a failed start, so later calls retry.
     */
    private static volatile boolean mStarted;


    private EngineWrapper() {
        // Creation runs on the worker, so mEngine is null until this task runs, which the null
        // checks in interrupt, postData and postEvent allow for.
        thread.post(() -> {
            EngineConfig engineConfig = new EngineConfig();
            mEngine = Engine.create(AppContextHolder.getContext(),
                    engineConfig.createConfig(2),
                    engineConfig.createClientInfo(), 6);
            initCapability();
        });
        mStartListeners = new CopyOnWriteArrayList<>();
        // Unregistered by destroy, so each instance holds the tag only while it lives.
        AppNetworkMonitor.INSTANCE.register(TAG, new NetworkChangeCallback());
    }

    /**
     * Synchronized so concurrent first calls build one instance; each call made before a
     * successful start posts another start task.
     */
    public static synchronized EngineWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new EngineWrapper();
        }
        if (!mStarted) {
            startEngine();
        }
        return mInstance;
    }

    private void initCapability() {
        // Runs in the same task as Engine creation, flushing capabilities queued before the Engine
        // existed.
        capabilityList.forEach(capability -> getEngineInternal().registerCapability(capability));
    }

    private static void startEngine() {
        if (null == mInstance) {
            return;
        }
        mInstance.getThreadUtil().post(() -> {
            // Rechecked on the worker because repeated getInstance calls and network changes can
            // queue several start tasks.
            if (mStarted) {
                Logger.debug(TAG, " aivs  engine  already start , return ");
                return;
            }
            // Skips the start if destroy cleared mInstance before this task ran.
            if (null == mInstance) return;
            mStarted = mInstance.getEngineInternal().start();
            Logger.debug(TAG, " aivs  engine  start : " + mStarted);
            if (mStarted) {
                for (EngineStartListener listener : mInstance.mStartListeners) {
                    listener.onStart(true);
                }
                // Clearing makes listeners one-shot: each hears onStart at most once and must
                // register again to hear later; on a failed start the listeners are kept for the
                // next attempt.
                mInstance.mStartListeners.clear();
            }
        });
    }

    static void ensureStarted() {
        startEngine();
    }

    /**
     * Order: network retries stop, the Engine is released, the worker quits, and the static state
     * is cleared last so the next getInstance rebuilds everything.
     */
    public void destroy() {
        Logger.debug(TAG, "destroy");
        AppNetworkMonitor.INSTANCE.unregister(TAG);
        Engine engine = getEngineInternal();
        if (engine != null) {
            engine.release();
        }
        quit();
        mStarted = false;
        mInstance = null;
    }

    /**
     * 返回 Access Token
     */
    public void getAuthorization(AuthorizationCallback callback) {
        getThreadUtil().post(() -> {
            // Read on the worker after queued creation and start tasks; the callback runs on the
            // worker thread and may get null.
            String authorization = getInstance().getEngineInternal().getAuthorization();
            Logger.debug(TAG, " aivs  engine  getAuthorization : " + (authorization == null ? "null" : "<hidden>"));
            callback.onResult(authorization);
        });
    }

    /**
     * 返回 Access Token
     *
     * @param callback 保证返回的Access Token非空
     */
    public void getAuthorizationNonNull(AuthorizationCallback callback) {
        // Like getAuthorization, but null becomes an empty string.
        getThreadUtil().post(() -> {
            String authorization = getInstance().getEngineInternal().getAuthorization();
            Logger.debug(TAG, " aivs  engine  getAuthorization : " + (authorization == null ? "null" : "<hidden>"));
            if (null == authorization) {
                authorization = "";
            }
            callback.onResult(authorization);
        });
    }

    /**
     * Returns this wrapper, not the underlying Engine.
     */
    public EngineWrapper getEngine() {
        return this;
    }

    public BackgroundWorker getThreadUtil() {
        return thread;
    }

    public void interrupt() {
        if (getEngineInternal() == null) return;
        getEngineInternal().interrupt();
    }

    /**
     * The postData overloads and postEvent call the Engine on the caller's thread and drop input
     * while mEngine is null; postEvent then returns false.
     */
    public void postData(byte[] bytes, boolean isFirst) {
        Engine engineInternal = getEngineInternal();
        if (engineInternal != null) {
            engineInternal.postData(bytes, isFirst);
        }
    }

    public void postData(byte[] data, int offset, int length, boolean isLast) {
        Engine engineInternal = getEngineInternal();
        if (engineInternal != null) {
            engineInternal.postData(data, offset, length, isLast);
        }
    }

    public <T extends EventPayload> boolean postEvent(Event<T> event) {
        Engine engineInternal = getEngineInternal();
        if (engineInternal != null) {
            return engineInternal.postEvent(event);
        } else {
            return false;
        }
    }

    /**
     * The isReleased check lets quit and destroy run more than once.
     */
    public void quit() {
        if (!thread.isReleased()) {
            thread.quit();
        }
    }

    /**
     * On the worker: queued for initCapability while mEngine is null, otherwise registered with
     * the Engine at once.
     */
    public void registerCapability(Capability capability) {
        thread.post(() -> {
            if (mEngine == null) {
                capabilityList.add(capability);
            } else {
                getEngineInternal().registerCapability(capability);
            }
        });
    }

    private Engine mEngine;

    private List<EngineStartListener> mStartListeners;

    /**
     * If the engine has already started, the listener is added, told at once and removed again,
     * keeping the one-shot rule; otherwise it waits in the list for the start task.
     */
    public synchronized void registerStartListener(EngineStartListener listener) {
        if (listener == null) return;
        if (mInstance == null) return;
        mInstance.getThreadUtil().post(() -> {
            if (!mInstance.mStartListeners.contains(listener)) {
                mInstance.mStartListeners.add(listener);
            }
            if (mStarted) {
                listener.onStart(mStarted);
                unregisterStartListener(listener);
            }
        });
    }

    /**
     * Also called on the worker by registerStartListener after an immediate notification.
     */
    public void unregisterStartListener(EngineStartListener listener) {
        if (listener == null) return;
        if (mInstance == null) return;
        mInstance.mStartListeners.remove(listener);
    }

    public interface EngineStartListener {
        void onStart(boolean started);
    }

    static boolean isStarted() {
        return mStarted;
    }

    // Retries starting the engine when the network state changes.
    static class NetworkChangeCallback implements Listener {
        @Override
        public void onChange(boolean connected) {
            // connected is ignored, so any change triggers a start attempt while not started.
            if (!isStarted()) {
                EngineWrapper.ensureStarted();
            }
        }
    }

    /**
     * A different key from TAG, so this registration does not replace the start-retry callback
     * registered under TAG.
     */
    private static final String NETWORK_LISTENER_KEY = TAG + ".NetworkListener";

    /**
     * Tells one listener when the network comes back or goes; a new registration replaces the
     * previous one.
     */
    public void registerNetworkListener(NetworkListener listener) {
        // connected true maps to onNetworkAvailable and false to onNetworkLost.
        AppNetworkMonitor.INSTANCE.register(NETWORK_LISTENER_KEY, connected -> {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetworkLost();
            }
        });
    }

    /**
     * Removes only the caller's listener; the start-retry callback stays until destroy.
     */
    public void unregisterNetworkListener() {
        AppNetworkMonitor.INSTANCE.unregister(NETWORK_LISTENER_KEY);
    }

    public interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    private Engine getEngineInternal() {
        return mEngine;
    }
}
