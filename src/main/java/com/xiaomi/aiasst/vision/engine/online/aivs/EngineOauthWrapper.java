/*
 * Holds a lazily created singleton Engine, with an auth capability that fills in OAuth tokens, and
 * relays data, events and token requests to it. getInstance builds the instance. Its constructor
 * posts Engine creation and capability registration to a private background worker. While the
 * static started flag is false, getInstance also posts a start task to that worker. A
 * network-change callback posts more start attempts until one succeeds, and start listeners are
 * told on success. destroy releases the Engine, quits the worker and clears the static instance
 * and flag, so the next getInstance builds everything anew.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

import com.xiaomi.ai.android.capability.AuthCapability;
import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.aiasst.vision.engine.online.aivs.auth.OauthHelper;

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

public class EngineOauthWrapper {

    private static final String TAG = "EngineOauthWrapper";
    /**
     * Capabilities waiting for the Engine: the creation task adds AUTH_CAPABILITY and registers
     * the whole list, and registerCapability appends here only while mEngine is still null.
     */
    private List<Capability> capabilityList = new ArrayList<>();
    /**
     * Single worker on which Engine creation, start attempts, token lookups and capability and
     * listener registration run; destroy quits it.
     */
    private final BackgroundWorker thread = new BackgroundWorker(getClass().getSimpleName(), null);
    private static EngineOauthWrapper mInstance;
    /**
     * Static and volatile because getInstance and the network callback read it outside the worker
     * while start tasks and destroy write it; a failed start leaves it false so later calls retry.
     */
    private static volatile boolean mStarted;

    private EngineOauthWrapper() {
        // Creation is posted, so mEngine stays null until the worker runs this task; the null
        // checks in interrupt, postData and postEvent cover calls made before then.
        thread.post(() -> {
            EngineConfig engineConfig = new EngineConfig();
            mEngine = Engine.create(AppContextHolder.getContext(), engineConfig.buildConfig(2, 1),
                    engineConfig.createClientInfo(),
                    1);
            initCapability();
        });
        mStartListeners = new CopyOnWriteArrayList<>();
        // Registered once per instance and unregistered by destroy.
        AppNetworkMonitor.INSTANCE.register(TAG, new OauthNetworkChangeCallback());
    }

    /**
     * Synchronized so concurrent first calls build one instance; every call made before a
     * successful start posts another start task, which returns early once an earlier one has
     * succeeded.
     */
    public static synchronized EngineOauthWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new EngineOauthWrapper();
        }
        if (!mStarted) {
            startEngine();
        }
        return mInstance;
    }

    private void initCapability() {
        // Added before the forEach so the auth capability is registered together with anything
        // registerCapability queued earlier.
        capabilityList.add(AUTH_CAPABILITY);
        capabilityList.forEach(capability -> getEngineInternal().registerCapability(capability));
    }

    private static void startEngine() {
        if (null == mInstance) {
            return;
        }
        // On a first getInstance the constructor has already posted Engine creation to this worker
        // before this start task is posted.
        mInstance.getThreadUtil().post(() -> {
            // Rechecked on the worker because several start tasks can be queued, from repeated
            // getInstance calls and network changes.
            if (mStarted) {
                Logger.debug(TAG, " aivs  engine  already start , return ");
                return;
            }
            // Listeners hear only about success; a false result keeps mStarted false and the
            // listeners stay registered for the next attempt.
            mStarted = mInstance.getEngineInternal().start();
            Logger.debug(TAG, " aivs  engine  start : " + mStarted);
            if (mStarted) {
                for (EngineStartListener listener : mInstance.mStartListeners) {
                    listener.onStart(mStarted);
                }
            }
        });
    }

    static void ensureStarted() {
        startEngine();
    }

    /**
     * Static shortcut to destroy that does nothing when no instance exists.
     */
    public static void release() {
        if (null == mInstance) {
            return;
        }
        mInstance.destroy();
    }

    /**
     * Network retries are stopped first, then the Engine is released, then the worker quits, and
     * last the static state is cleared so a later getInstance starts from scratch.
     */
    public void destroy() {
        AppNetworkMonitor.INSTANCE.unregister(TAG);
        if (getEngineInternal() != null) {
            getEngineInternal().release();
        }
        quit();
        mStarted = false;
        mInstance = null;
    }


    /**
     * 返回 Access Token
     */
    public void getAuthorization(AuthorizationCallback callback) {
        // The token is read on the worker after any queued creation and start tasks; the callback
        // runs on the worker thread and may receive null.
        getThreadUtil().post(() -> {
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
        // Same as getAuthorization except that a null token is passed on as an empty string.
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
    public EngineOauthWrapper getEngine() {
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
     * Both postData overloads and postEvent call the Engine on the caller's thread rather than
     * through the worker, and drop input while mEngine is null (postEvent then returns false).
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
     * The isReleased check lets quit and destroy be called again without quitting the worker
     * twice.
     */
    public void quit() {
        if (!thread.isReleased()) {
            thread.quit();
        }
    }

    /**
     * Posted to the worker; if mEngine is still null the capability waits in capabilityList for
     * initCapability, otherwise it is registered with the Engine at once.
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


    //AuthCapability
    private final static AuthCapability AUTH_CAPABILITY = new AuthCapability() {

        @Override
        public AuthorizationTokens onGetAuthorizationTokens() {
            // Called by the Engine when it needs tokens; a null OauthHelper result is passed on as
            // null, otherwise its fields are copied one by one, with expiresIn going into
            // expireIn.
            OauthHelper.OauthResult oauthResult = OauthHelper.fetchOauthAccessTokenBlock();
            Logger.info(TAG, "  OauthResult: " + oauthResult);
            if (oauthResult == null) return null;
            AuthCapability.AuthorizationTokens authorizationTokens = new AuthCapability.AuthorizationTokens();
            authorizationTokens.accessToken = oauthResult.accessToken;
            authorizationTokens.refreshToken = oauthResult.refreshToken;
            authorizationTokens.expireIn = oauthResult.expiresIn;
            return authorizationTokens;
        }
    };

    /**
     * A CopyOnWriteArrayList, so unregisterStartListener can remove entries from another thread
     * while a start task iterates.
     */
    private List<EngineStartListener> mStartListeners;

    /**
     * Works on mInstance, not this. Adding on the worker avoids duplicates; if the engine already
     * started, onStart fires at once so late registrants still hear it. Listeners stay registered
     * after being told.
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
            }
        });
    }

    /**
     * Returns quietly when no instance exists.
     */
    public synchronized void unregisterStartListener(EngineStartListener listener) {
        if (listener == null) return;
        if (mInstance == null) return;
        mInstance.mStartListeners.remove(listener);
    }

    public interface EngineStartListener {
        void onStart(boolean started);
    }

    private OauthNetworkChangeCallback mMyNetworkCallback;

    static boolean isStarted() {
        return mStarted;
    }

    // Retries starting the engine when the network state changes.
    static class OauthNetworkChangeCallback implements Listener {
        @Override
        public void onChange(boolean connected) {
            // The connected value is ignored, so a connection drop also triggers a start attempt
            // while not started.
            if (!isStarted()) {
                EngineOauthWrapper.ensureStarted();
            }
        }
    }

    private Engine getEngineInternal() {
        return mEngine;
    }
}
