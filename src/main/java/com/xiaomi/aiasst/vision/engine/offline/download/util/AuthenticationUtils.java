/*
 * Process-wide holder for an authorization string taken from a lazily created AIVS Engine.
 * initAuthenticationEngine fetches the value on a background thread, stores it and then reports
 * success to the caller. Any thread can read the stored value through getAuthorization. Every read
 * and write of the engine and the string is guarded by the one lock mLock.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.util;

import android.text.TextUtils;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Settings;
import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import app.aivs.EngineConfig;
import com.xiaomi.aiasst.vision.transaction.Interface.IAuthorizationService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AuthenticationUtils implements IAuthorizationService {

    private static final String TAG = "AiVision_AuthenticationUtils";

    /**
     * Each initAuthenticationEngine call submits one task to this cached pool. The task runs on a
     * pool thread, not on the caller's thread.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();

    private final Object mLock = new Object();

    /**
     * Starts empty, so getAuthorization returns "" until an initialization task has stored a
     * non-empty value.
     */
    private String mAuthorization = "";

    private Engine mEngine;

    private static AuthenticationUtils instance;

    private AuthenticationUtils() {
    }

    public static AuthenticationUtils getInstance() {
        if (instance == null) {
            instance = new AuthenticationUtils();
        }
        return instance;
    }

    /**
     * Runs asynchronously and stores the fetched value even when it is null or empty. The listener
     * is optional and is invoked on the pool thread. It receives false for a null or empty result
     * and true otherwise.
     */
    public void initAuthenticationEngine(AuthorizationListener listener) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String authorization = getAivsEngine().getAuthorization();
                setAuthorization(authorization);
                if (listener != null) {
                    boolean success = true;
                    if (authorization == null || TextUtils.isEmpty(authorization)) {
                        SmartLog.i(TAG, "authorization failed!");
                        success = false;
                    } else {
                        SmartLog.i(TAG, "authorization success !");
                    }
                    listener.onAuthorizationFinish(success);
                }
            }
        });
    }

    /**
     * Creates the Engine on first use while holding mLock, then reuses that single instance for
     * every later call.
     */
    private Engine getAivsEngine() {
        synchronized (mLock) {
            if (mEngine == null) {
                EngineConfig translateConfig = new EngineConfig();
                mEngine = Engine.create(AppContextHolder.getContext(), translateConfig.getConfig(2),
                        new Settings.ClientInfo(), 6);
            }
            return mEngine;
        }
    }

    private void setAuthorization(String authorization) {
        synchronized (mLock) {
            mAuthorization = authorization;
        }
    }

    @Override
    public String getAuthorization() {
        // Normalizes a null or empty value to "", so callers never receive null.
        synchronized (mLock) {
            if (mAuthorization == null || TextUtils.isEmpty(mAuthorization)) {
                return "";
            } else {
                SmartLog.d(TAG, "authorization obtained");

            }
            return mAuthorization;
        }
    }

    public interface AuthorizationListener {
        void onAuthorizationFinish(boolean result);
    }
}
