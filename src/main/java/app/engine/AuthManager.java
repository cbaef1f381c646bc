/*
 * Fetches an authorization string from a lazily built Engine on a background pool and caches it
 * for synchronous reads. requestAuthorization runs the fetch off the caller's thread, stores
 * whatever came back, then reports success through the callback, while getAuthorization2 returns
 * the latest stored value. The one lock guards both the engine and the cached string, so a read
 * never sees a half-built engine.
 */
package app.engine;

import android.text.TextUtils;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.view.styleable.AppContextHolder;
import app.aivs.EngineConfig;
import app.vision.log.Logger;

public class AuthManager {
    private static AuthManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Object lock = new Object();
    private String authorization = "";
    private Engine engine;

    public interface AuthCallback {
        void onAuthorized(boolean success);
    }

    private AuthManager() {
    }

    /**
     * Builds the Engine on first use and hands the same instance to every later request; the null
     * check sits inside the lock so two concurrent requests cannot both create one.
     */
    private Engine createEngine() {
        synchronized (lock) {
            if (engine == null) {
                EngineConfig engineConfig = new EngineConfig();
                engine = Engine.create(AppContextHolder.getContext(), engineConfig.createConfig(2),
                        new Settings.ClientInfo(), 6);
            }
            return engine;
        }
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    private void updateAuthorization(String result) {
        synchronized (lock) {
            authorization = result;
        }
    }

    public String getAuthorization2() {
        synchronized (lock) {
            if (authorization == null || TextUtils.isEmpty(authorization)) {
                return "";
            }
            Logger.verbose("AuthenticationUtils", "authorization : <present>");
            return authorization;
        }
    }

    public void requestAuthorization(AuthCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String tmpAuthorization = createEngine().getAuthorization();
                // The result is stored even when null or empty, so a failed request replaces an
                // earlier token and later reads return "".
                updateAuthorization(tmpAuthorization);
                if (callback != null) {
                    boolean success = tmpAuthorization != null && !TextUtils.isEmpty(tmpAuthorization);
                    if (success) {
                        Logger.debug("AuthenticationUtils", "authorization success !");
                    } else {
                        Logger.debug("AuthenticationUtils", "authorization failed!");
                    }
                    // Runs on the pool thread, not the caller's, so a callback that touches views
                    // has to switch threads itself.
                    callback.onAuthorized(success);
                }
            }
        });
    }
}
