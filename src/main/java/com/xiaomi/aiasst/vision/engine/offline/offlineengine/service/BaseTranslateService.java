/*
 * Base Android Service that runs a translation engine behind a single worker thread. onCreate
 * builds the worker, makes itself the Handler callback and posts the create-engine event. Every
 * command, whether it comes from a startService intent or from that internal call, becomes a
 * Message handled on the worker. The engine class is chosen by feature flags and built by
 * reflection. Other code reaches the engine through the public suspend, start and reset methods,
 * or through the static getASDResult, which finds the live service through a weak reference.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.TranslateHandlerThread;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.NotifyEngineManagerEvent;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventListener;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventState;
import app.util.AiPrefs;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseTranslateService extends Service implements
        TranslateEventListener, Handler.Callback {

    protected final String TAG = "AiVision_" + this.getClass().getSimpleName();

    private static final String OFFLINE_ENGINE_CLASS_PATH =
            "com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.OfflineTranslateEngineProxy";

    private static final String ONLINE_ENGINE_CLASS_PATH =
            "com.xiaomi.aiasst.vision.engine.online.TranslateEngineProxy";

    private static final String ONLINE_SDK_ENGINE_CLASS_PATH =
            "com.xiaomi.aiasst.vision.engine.online.OnlineSdkEngineProxy";

    private NotifyEngineManagerEvent engineProxy;
    private TranslateHandlerThread translateThread;

    /**
     * Held weakly so that the static lookup does not keep a destroyed service from being
     * collected.
     */
    private static WeakReference<BaseTranslateService> sServiceReference = null;

    private static BaseTranslateService getInstance() {
        return sServiceReference == null ? null : sServiceReference.get();
    }

    /**
     * Returns an empty list when no service has been created or it has been garbage collected, and
     * also while no engine exists.
     */
    public static List<Integer> getASDResult() {
        BaseTranslateService instance = getInstance();
        if (instance == null) {
            return new ArrayList<>();
        }
        return instance.getASDResultInner();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SmartLog.i(TAG, "      onCreate  ");
        // Order matters: the thread and its callback must exist before sendCreateEngine, because
        // onStartCommand returns early without a thread and sends are dropped while no Handler is
        // set.
        translateThread = new TranslateHandlerThread(this.getClass().getSimpleName());
        translateThread.setCallback(this);
        sendCreateEngine();
        sServiceReference = new WeakReference<>(this);
    }

    protected void sendCreateEngine() {
        SmartLog.i(TAG,"   sendCreateEngineEvent " );
        // Calls onStartCommand directly instead of starting the service. The intent carries only
        // event 0, so audioType and languageType read as -1 and isStartTranslate reads as false.
        Intent intent = new Intent(this, TranslateService.class);
        intent.putExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, TranslateEventState.TRANSLATE_CREATE_ENGINE);
        onStartCommand(intent, -1, -1);
    }

    /**
     * Supplier-online takes priority over online; offline is the fallback when neither flag is
     * set.
     */
    private String getEngineClassPath() {
        if (FeatureCheck.isSupplierOnline()) {
            return ONLINE_SDK_ENGINE_CLASS_PATH;
        }
        if (FeatureCheck.isOnline()) {
            return ONLINE_ENGINE_CLASS_PATH;
        }
        return OFFLINE_ENGINE_CLASS_PATH;
    }

    protected void createEngine() {
        SmartLog.i(TAG, "  createEngine ");
        // With the privacy switch off, no engine is built and engineProxy keeps its current value;
        // while that value is null, the suspend, start and reset methods do nothing.
        if (!AiPrefs.isPrivacySwitchOn(this)) {
            SmartLog.w(TAG, "createEngine disable ! cta switch closed");
            return;
        }

        String name = getEngineClassPath();
        Class<?> clz;
        try {
            clz = Class.forName(name);

            // The chosen class needs a constructor that takes a Context and must implement
            // NotifyEngineManagerEvent; a missing class, a missing constructor or a failed cast
            // all surface as a RuntimeException.
            Constructor<?> constructor = clz.getDeclaredConstructor(Context.class);
            engineProxy = (NotifyEngineManagerEvent) constructor.newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Registers this service so that engine results, errors and events arrive through its
        // TranslateEventListener methods.
        engineProxy.registerTranslateEventCallback(this);
    }

    public List<Integer> getASDResultInner() {
        return engineProxy == null ? new ArrayList<>() : engineProxy.getASDResult();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SmartLog.i(TAG, "onStartCommand check translateThread is null? " + (translateThread == null) +
                " intent is Null? " + (intent == null));
        if (intent == null || getTranslateThread() == null) {
            return START_NOT_STICKY;
        }
        int eventType = intent.getIntExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, -1);
        int audioType = intent.getIntExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_AUDIO_EVENT, -1);
        int languageType = intent.getIntExtra(TranslateEventState.LANGUAGE_TYPE, -1);
        boolean isStartTranslate = intent.getBooleanExtra(TranslateEventState.IS_START_TRANSLATE, false);

        String eventLog = String.format(Locale.US, "onStartCommand eventType:%d, " +
                        "audioType:%d, languageType:%d, isStartTranslate:%b",
                eventType, audioType, languageType, isStartTranslate);
        SmartLog.i(TAG, eventLog);

        // Resolves to the sendMessage(int, int, int, Object) overload with the boolean boxed as
        // obj. For eventType 1, audioType 2, languageType -1 and true, the worker receives what=1,
        // arg1=2, arg2=-1 and obj=Boolean.TRUE.
        getTranslateThread().sendMessage(eventType, audioType, languageType, isStartTranslate);
        return START_NOT_STICKY;
    }

    public void suspendTranslate() {
        SmartLog.i(TAG, "suspendTranslate");
        if (getEngine() != null) {
            engineProxy.onSuspendTranslate();
        }
    }

    public void suspendRecognize() {
        SmartLog.i(TAG, "suspendRecognize");
        if (getEngine() != null) {
            engineProxy.onSuspendRecognize();
        }
    }

    public void suspendTranslateWithoutStopAsr() {
        SmartLog.i(TAG, "suspendTranslateWithoutStopAsr");
        if (getEngine() != null) {
            engineProxy.onSuspendTranslateWithoutStopAsr();
        }
    }

    /**
     * Starting goes through onResetTranslateEngine with true rather than through onStartTranslate.
     */
    public void startTranslate(int audioType) {
        SmartLog.i(TAG, "startTranslate audioType=" + audioType);
        NotifyEngineManagerEvent engine = getEngine();
        if (engine != null) {
            engine.onResetTranslateEngine(true, audioType);
        }
    }

    public void resetTranslateEngine(Boolean isStartTranslate, int audioType) {
        SmartLog.i(TAG, "resetTranslateEngine isStartTranslate=" +
                isStartTranslate + " audioType=" + audioType);
        NotifyEngineManagerEvent engine = getEngine();
        if (engine != null) {
            engine.onResetTranslateEngine(isStartTranslate, audioType);
        }
    }

    protected NotifyEngineManagerEvent getEngine() {
        return engineProxy;
    }

    protected TranslateHandlerThread getTranslateThread() {
        return translateThread;
    }

    /**
     * Pending messages are cleared first so that no queued event reaches the engine after its
     * onDestroy, and the thread is quit last. Both fields are nulled, so later calls see no engine
     * and onStartCommand returns early.
     */
    protected void destroyEngine() {
        SmartLog.i(TAG, "destroy");
        if (translateThread != null) {
            translateThread.removeCallbacksAndMessages();
        }
        if (engineProxy != null) {
            engineProxy.onDestroy();
            engineProxy = null;
        }
        if (translateThread != null) {
            translateThread.quit();
            translateThread = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
