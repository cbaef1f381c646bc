/*
 * Holds one AsrEngineController for the whole process and passes each call through to it. The
 * instance is created once, with double-checked locking on a volatile field, so only the Context
 * from the first getInstance call is used. The STATE constants have the same values as the
 * controller's, so getState can be compared against them. release, stop and stopASD return true
 * whatever the controller reports.
 */
package com.xiaomi.ai.modelengine;

import android.content.Context;

import com.xiaomi.aioffline.meetinglib.AsdResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;

public class AsrEngineManager {

    public static final int STATE_NONE = 0;

    public static final int STATE_INIT = 1;

    public static final int STATE_START = 2;

    public static final int STATE_POST_DATA = 3;

    public static final int STATE_FINISH = 4;

    private static volatile AsrEngineManager sInstance;

    private AsrEngineController mAsrControl;

    private AsrEngineManager(Context context) {

        mAsrControl = new AsrEngineController(context);

    }

    public static AsrEngineManager getInstance(Context context) {

        if (sInstance == null) {

            synchronized (AsrEngineManager.class) {

                if (sInstance == null) {

                    sInstance = new AsrEngineManager(context);

                }

            }

        }

        return sInstance;

    }

    public AsrResultInfo changeAudioSource() {

        return mAsrControl.changeAudioSource();

    }

    public AsrResultInfo changeModel(String corpusPath) {

        return mAsrControl.changeModel(corpusPath);

    }

    public AsdResultInfo getAsd() {

        return mAsrControl.GetAsd();

    }

    public int getState() {

        return mAsrControl.getState();

    }

    public boolean init() {

        return mAsrControl.init();

    }

    public void postData(byte[] data) {

        mAsrControl.postData(data);

    }

    public boolean release() {

        mAsrControl.release();

        return true;

    }

    public void setAsrResultListener(AsrResultListener listener) {

        mAsrControl.setAsrResultListener(listener);

    }

    /**
     * Starts a dialog without the two-pass option.
     */
    public void start(String dialogId) {

        start(dialogId, false);

    }

    public void start(String dialogId, boolean twoPass) {

        mAsrControl.start(dialogId, twoPass);

    }

    public boolean stop() {

        mAsrControl.stop();

        return true;

    }

    public boolean stopASD() {

        mAsrControl.stopASD();

        return true;

    }

    public boolean stopASR() {

        return stop();

    }

    public void unsetAsrResultListener(AsrResultListener listener) {

        mAsrControl.unsetAsrResultListener(listener);

    }

}
