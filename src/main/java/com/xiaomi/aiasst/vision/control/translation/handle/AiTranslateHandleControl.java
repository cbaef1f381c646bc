/*
 * Holds one shared instance that owns the translation module, a screen event manager and the media
 * manager, and passes window status changes to callbacks keyed by window name. Callers register
 * callbacks, then notifyATWindsStatusChanged hands each event id, status and object to every
 * stored callback. cleanup releases the managers and clears the static instance so the next
 * getInstance builds a new one.
 */
package com.xiaomi.aiasst.vision.control.translation.handle;

import android.content.Context;
import android.text.TextUtils;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.adapt.AiTranslateMediaManager;
import com.xiaomi.aiasst.vision.control.translation.event.AiTranslateEventManager;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AiTranslateHandleControl {
    private static final String TAG = "AiVision_AiTranslateHandleControl";


    /**
     * Keyed by window name, so a second callback for the same name replaces the first; the
     * concurrent map lets callbacks be added or removed while a notification loop runs.
     */
    private ConcurrentHashMap<String, IATWindowStatusCallback> mCallbackList;
    private static AiTranslateHandleControl mInstance;
    private Context mContext;

    private AiTranslateModule mModule;
    private AiTranslateEventManager mEventManager;
    private AiTranslateMediaManager mMdediaManager;

    /**
     * The argument is ignored in favour of AppContextHolder.getContext(). The lazy creation has no
     * lock, so it must be called from a single thread.
     */
    public static AiTranslateHandleControl getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new AiTranslateHandleControl(AppContextHolder.getContext());
        }
        return mInstance;

    }

    /**
     * AiTranslateEventManager is built here, so the first getInstance call must run on a thread
     * with a Looper.
     */
    private AiTranslateHandleControl(Context mContext) {
        this.mContext = mContext;
        mCallbackList = new ConcurrentHashMap<>();
        mModule = AiTranslateModule.getInstance(mContext);
        mEventManager = new AiTranslateEventManager(mContext);
        mMdediaManager = AiTranslateMediaManager.getInstance(mContext);
    }

    /**
     * The managers and getters are null afterwards, so call this at most once per instance and do
     * not use the old instance after it.
     */
    public void cleanup() {
        mMdediaManager.cleanup();
        mCallbackList.clear();
        mEventManager.clearUp();
        mInstance = null;
        mModule = null;
        mMdediaManager = null;
        mEventManager = null;
    }

    //添加窗口状态变化监听器
    public void addATWindowsStatusCallback(String windowName, IATWindowStatusCallback statusCallback) {
        if (!TextUtils.isEmpty(windowName) && statusCallback != null) {
            mCallbackList.put(windowName, statusCallback);
        }
    }

    /**
     * A null name throws NullPointerException, since ConcurrentHashMap rejects null keys.
     */
    public void removeATWindowsStatusCallback(String windowName) {
        mCallbackList.remove(windowName);
    }

    /**
     * Iteration is weakly consistent: a callback added or removed during the loop may or may not
     * be called.
     */
    public void notifyATWindsStatusChanged(int eventId, int status, Object object) {
        Iterator<Map.Entry<String, IATWindowStatusCallback>> iterator = mCallbackList.entrySet().iterator();
        if (iterator != null) {
            IATWindowStatusCallback callback;
            while (iterator.hasNext()) {
                callback = iterator.next().getValue();
                if (callback != null) callback.onATWindowStatusChanged(eventId, status, object);
            }
        } else {
            SmartLog.e(TAG, "can't handle: eventId = " + eventId + ", type = " + status);
        }
    }

    public void addMediaStatatusCallback(AiTranslateMediaManager.AudioMonitorCallback callback) {
        mMdediaManager.registerAudioMonitorCallback(callback);
    }


    public AiTranslateMediaManager getMdediaManager() {
        return mMdediaManager;
    }

    public AiTranslateModule getModule() {
        return mModule;
    }

    public AiTranslateEventManager getEventManager() {
        return mEventManager;
    }
}
