/*
 * Drives a native meeting speech recognizer through a small state machine, with every method
 * locked on mLock. init reads the ASR model path, checks it and creates the engine (NONE to INIT).
 * start begins a dialog (to START), and the first postData moves to POST_DATA. stop ends the
 * dialog (to FINISH), after which init or start may run again. release frees the engine from any
 * state except NONE. Results from SendData with non-empty text, and the final StopAsr result, go
 * to the listener together with the current dialog id. postData and start throw in the wrong
 * state; the other methods log and return null or false.
 */
package com.xiaomi.ai.modelengine;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.aioffline.meetinglib.AsdResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultInfo;
import com.xiaomi.aioffline.meetinglib.AsrResultListener;
import com.xiaomi.aioffline.meetinglib.MeetingJniInterface;

import java.io.File;
import java.util.UUID;

class AsrEngineController {

    public static final int STATE_NONE = 0;

    public static final int STATE_INIT = 1;

    public static final int STATE_START = 2;

    public static final int STATE_POST_DATA = 3;

    public static final int STATE_FINISH = 4;

    private static final String TAG = AsrEngineController.class.getSimpleName();

    /**
     * Guards mState, mListener, mDialogId and every call into the native interface.
     */
    private final Object mLock = new Object();

    private MeetingJniInterface mMeetingInterface = new MeetingJniInterface();

    private volatile int mState;

    private Context mContext;

    private ModelFilePathProvider mModelFilePathProvider;

    private AsrResultListener mListener;

    /**
     * Set by start and cleared by stop, so results between those calls carry the same id.
     */
    private String mDialogId;

    public AsrEngineController(Context context) {

        mContext = context;

        mState = STATE_NONE;

        mModelFilePathProvider = new ModelFilePathProvider(mContext);

    }

    private String getDefaultDialogId() {

        return UUID.randomUUID().toString();

    }

    /**
     * Throws for an empty path, a missing file or an unreadable file. init does not catch this, so
     * the exception leaves init with the state unchanged.
     */
    private void modelCheck(String modelFilePath) {

        if (TextUtils.isEmpty(modelFilePath)) {

            throw new RuntimeException("model path is null");

        }

        File file = new File(modelFilePath);

        if (!file.exists()) {

            throw new RuntimeException("model path not exist");

        }

        if (!file.canRead()) {

            throw new RuntimeException("can't access model path");

        }

    }

    /**
     * Allowed in every state except NONE; returns null there.
     */
    public AsdResultInfo GetAsd() {

        synchronized (mLock) {

            if (mState == STATE_NONE) {

                Log.w(TAG, "error: ChangeModel at state: " + mState);

                return null;

            } else {

                return mMeetingInterface.GetAsd();

            }

        }

    }

    public AsrResultInfo changeAudioSource() {

        AsrResultInfo info = null;

        synchronized (mLock) {

            // Audio-source and model changes run only while a dialog is active; otherwise the
            // method returns null.
            if (mState == STATE_START || mState == STATE_POST_DATA) {

                Log.i(TAG, "changeAudioSource");

                info = mMeetingInterface.ChangeAudioSource();

            } else {

                Log.w(TAG, "error: ChangeAudioSource at state: " + mState);

            }

        }

        return info;

    }

    public AsrResultInfo changeModel(String corpusPath) {

        AsrResultInfo info = null;

        synchronized (mLock) {

            if (mState == STATE_START || mState == STATE_POST_DATA) {

                Log.i(TAG, "changeModel:" + corpusPath);

                info = mMeetingInterface.ChangeModel(corpusPath);

            } else {

                Log.w(TAG, "error: ChangeModel at state: " + mState);

            }

        }

        return info;

    }

    public int getState() {

        synchronized (mLock) {

            return mState;

        }

    }

    public boolean init() {

        boolean ret = false;

        synchronized (mLock) {

            if (mState == STATE_NONE || mState == STATE_FINISH) {

                final String modelPath = mModelFilePathProvider.getModelFilePath(ModelType.ASR);

                Log.i(TAG, "modelPath: " + modelPath);

                try {

                    // The false flag keeps an existing ADSP_LIBRARY_PATH value. A failure here is
                    // only printed and does not stop init.
                    Os.setenv("ADSP_LIBRARY_PATH", modelPath, false);

                } catch (ErrnoException e) {

                    e.printStackTrace();

                }

                modelCheck(modelPath);

                // A non-zero code from Create returns false and leaves the state unchanged.
                int rett = mMeetingInterface.Create(modelPath);

                if (rett != 0) {

                    Log.w(TAG, "init asr decoder failed: " + rett);

                } else {

                    mState = STATE_INIT;

                    ret = true;

                }

            } else {

                Log.w(TAG, "error: init at state: " + mState);

            }

        }

        return ret;

    }

    public void postData(byte[] data) {

        synchronized (mLock) {

            // The first data after start moves the state to POST_DATA. data must not be null,
            // since its length is read.
            if (mState == STATE_START) {

                mState = STATE_POST_DATA;

            }

            if (mState == STATE_POST_DATA) {

                AsrResultInfo eventInfo = mMeetingInterface.SendData(data, data.length);

                if (!TextUtils.isEmpty(eventInfo.getText())) {

                    if (mListener != null) {

                        // The listener runs on the calling thread while mLock is held. Because
                        // synchronized is reentrant, calling this controller from the callback on
                        // that same thread does not block.
                        mListener.onAsrResult(eventInfo, mDialogId);

                    }

                }

            } else {

                Log.w(TAG, "error: postData at state: " + mState);

                throw new RuntimeException("error: postData at state: " + mState);

            }

        }

    }

    public boolean release() {

        boolean ret = false;

        synchronized (mLock) {

            // Allowed from every state except NONE.
            if (mState == STATE_FINISH || mState == STATE_INIT

                    || mState == STATE_START || mState == STATE_POST_DATA) {

                Log.i(TAG, "release");

                mMeetingInterface.Release();

                mState = STATE_NONE;

                ret = true;

            } else {

                Log.w(TAG, "error: release at state: " + mState);

            }

        }

        return ret;

    }

    public void setAsrResultListener(AsrResultListener listener) {

        synchronized (mLock) {

            mListener = listener;

        }

    }

    public void start(String dialogId, boolean twoPass) {

        synchronized (mLock) {

            if (mState == STATE_INIT || mState == STATE_FINISH) {

                Log.i(TAG, "start");

                mMeetingInterface.Start(twoPass);

                mState = STATE_START;

                // A null or empty dialogId gets a random UUID.
                if (!TextUtils.isEmpty(dialogId)) {

                    mDialogId = dialogId;

                } else {

                    mDialogId = getDefaultDialogId();

                }

            } else {

                Log.w(TAG, "error: start at state: " + mState);

                throw new RuntimeException("error: start at state:" + mState);

            }

        }

    }

    public boolean stop() {

        boolean ret = false;

        synchronized (mLock) {

            Log.i(TAG, "stop");

            if (mState == STATE_POST_DATA || mState == STATE_START) {

                AsrResultInfo eventInfo = mMeetingInterface.StopAsr();

                // The final result goes to the listener even when its text is empty, and before
                // mDialogId is cleared, so it still carries the dialog id.
                if (mListener != null) {

                    mListener.onAsrResult(eventInfo, mDialogId);

                }

                mState = STATE_FINISH;

                mDialogId = null;

                ret = true;

            } else {

                Log.w(TAG, "error: stop at state: " + mState);

            }

        }

        return ret;

    }

    public void stopASD() {

        synchronized (mLock) {

            if (mState != STATE_NONE) {

                Log.i(TAG, "stopASD");

                mMeetingInterface.StopAsd();

            } else {

                Log.w(TAG, "error: stopASD after released or before init!");

            }

        }

    }

    public boolean stopASR() {

        return stop();

    }

    public void unsetAsrResultListener(AsrResultListener listener) {

        synchronized (mLock) {

            // Only clears the listener when the argument equals the one currently set.
            if (mListener != null && mListener.equals(listener)) {

                mListener = null;

            }

        }

    }

}
