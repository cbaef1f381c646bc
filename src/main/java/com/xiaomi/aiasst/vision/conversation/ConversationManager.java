/*
 * Tracks, through one shared instance, whether the device is in a call or voice-communication
 * session. startConversationMode (effective once) or forceStartConversationMode reads the current
 * audio mode, then registers a mode-change listener and a recording-configuration callback. The
 * listener stores the audio mode under a lock, and both keep a volatile flag saying whether any
 * active recording uses the voice-communication source. A return to normal mode closes the
 * subtitle window when it came from the conference toolbox channel. onConversationModeOff
 * unregisters listeners and clears the flag; below API 31 no listeners are added, so the mode is
 * read only at start and the flag stays false.
 */
package com.xiaomi.aiasst.vision.conversation;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;

public class ConversationManager {

    private static final String TAG            = "ConversationManager";
    public static final  String CHANNEL_CONVERSATION_BOX   = "conference_toolbox";
    private static       ConversationManager mInstance;

    private final AudioManager mAudioManager;

    /**
     * Guards writes to mAudioMode coming from the mode listener's executor thread.
     */
    private final Object mAudioModeLock = new Object();
    private             int    mAudioMode     = AudioManager.MODE_INVALID;

    /**
     * Written both from the mode listener's executor thread and from the recording callback on the
     * main thread, hence volatile.
     */
    private volatile boolean mIsCurrentAtCommunicationState = false;
    private          Context mContext;
    private          Handler mHandler = new Handler(Looper.getMainLooper());
    private          AudioOnModeChangedListener mAudioModeChangedListener;

    /**
     * Set by startConversationMode so repeated starts are no-ops; while true,
     * removeOnModeChangedListener keeps the mode listener registered.
     */
    private boolean isConversationRunning = false;
    private volatile boolean isRegisterRecordObserver = false;
    private AudioRecordCallBackObserver mRecordCallBack;
    private final Handler                     mMainHandler  = new Handler(Looper.getMainLooper());

    private ConversationManager() {
        mAudioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void onConversationModeOff() {
        removeOnModeChangedListener();
        unRegisterRecordStateChangeObserver();
        mIsCurrentAtCommunicationState = false;
        Log.i(TAG, "onConversationModeOff");
    }

    public static synchronized ConversationManager getInstance() {
        if (mInstance == null) {
            mInstance = new ConversationManager();
        }
        return mInstance;
    }

    public void addOnModeChangedListener() {
        // The null check stops a second call from registering another listener; each registration
        // gets its own single-thread executor for callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mAudioModeChangedListener == null) {
            Log.i(TAG, "addOnModeChangedListener: ");
            mAudioModeChangedListener = new AudioOnModeChangedListener();
            mAudioManager.addOnModeChangedListener(Executors.newSingleThreadExecutor(),
                    mAudioModeChangedListener);
        } else {
            Log.i(TAG, "addOnModeChangedListener skip sdkInt=" + Build.VERSION.SDK_INT);
        }
    }

    private void removeOnModeChangedListener() {
        if (!isConversationRunning && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mAudioModeChangedListener != null) {
            mAudioManager.removeOnModeChangedListener(mAudioModeChangedListener);
            mAudioModeChangedListener = null;
        } else {
            Log.i(TAG, "removeOnModeChangedListener skip");
        }
    }


    private void registerRecordStateChangeObserver() {
        // The flag is set only after a successful register on API 31+, so a failed or skipped
        // attempt can be retried by a later call.
        if (isRegisterRecordObserver) {
            Log.i(TAG, "already register record observer");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mRecordCallBack = new AudioRecordCallBackObserver();
                mAudioManager.registerAudioRecordingCallback(mRecordCallBack, mMainHandler);
                isRegisterRecordObserver = true;
                Log.i(TAG, "registerRecordStateChangeObserver");
            }
        } catch (Exception e) {
            Log.e(TAG, "registerRecordStateChangeObserver fail : " + e);
        }
    }

    private void unRegisterRecordStateChangeObserver() {
        if (!isRegisterRecordObserver) {
            Log.i(TAG, "never register record observer");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Unregisters the stored instance, which is the same object passed to
                // registerAudioRecordingCallback.
                mAudioManager.unregisterAudioRecordingCallback(mRecordCallBack);
                mRecordCallBack = null;
                isRegisterRecordObserver = false;
                Log.i(TAG, "unRegisterRecordStateChangeObserver");
            }
        } catch (Exception e) {
            Log.e(TAG, "unRegisterRecordStateChangeObserver fail : " + e);
        }
    }

    public static <E> boolean isEmpty(Collection<E> collection) {
        return collection == null || collection.size() == 0;
    }

    private boolean isCurrentAtCommunicationState(List<AudioRecordingConfiguration> configs) {
        // A null or empty list, and a list with no voice-communication client, both yield false;
        // one matching client is enough for true.
        if (!isEmpty(configs)) {
            for (int i = 0; i < configs.size(); i++) {
                // 7 = MediaRecorder.AudioSource.VOICE_COMMUNICATION
                if (configs.get(i).getClientAudioSource() == 7) {
                    return true;
                }
            }
        }
        return false;

    }

    public boolean isConversationUsing() {
        // Reflects the last mode from initAudioMode or onModeChanged; before any start it is
        // MODE_INVALID, so this returns false.
        return mAudioMode == AudioManager.MODE_IN_CALL || mAudioMode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isCurrentAtCommunicationState() {
        return mIsCurrentAtCommunicationState;
    }

    /**
     * Only the first call does the setup; later calls return at once while isConversationRunning
     * is true.
     */
    public void startConversationMode(Context context, boolean isMeetingRunning) {
        if (isConversationRunning) {
            return;
        }
        this.mContext = context;
        isConversationRunning = true;
        forceStartConversationMode(context, isMeetingRunning);

    }

    private void initAudioMode() {
        mAudioMode = mAudioManager.getMode();
        updateCurrentCommunicationState();
        Log.i(TAG, "initAudioMode = " + mAudioMode + ", mIsCurrentAtCommunicationState = " + mIsCurrentAtCommunicationState);
    }


    /**
     * Runs on every call; the mode is read before listeners are attached, and each add or register
     * method skips if already registered, so repeated calls mainly refresh the initial state.
     */
    public void forceStartConversationMode(Context context, boolean isMeetingRunning) {
        Log.i(TAG, "startConversationMode: ");
        initAudioMode();
        addOnModeChangedListener();
        registerRecordStateChangeObserver();
    }

    private void updateCurrentCommunicationState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mIsCurrentAtCommunicationState = isCurrentAtCommunicationState(mAudioManager.getActiveRecordingConfigurations());
            Log.i(TAG, "updateCurrentCommunicationState: " + mIsCurrentAtCommunicationState);
        }
    }

    private boolean refreshDenoiseModeIfNeed(AudioManager audioManager) {
        return false;
    }

    private class AudioRecordCallBackObserver extends AudioManager.AudioRecordingCallback {
        @Override
        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
            super.onRecordingConfigChanged(configs);
            // configs is the full list of active recordings, so the flag is recomputed rather than
            // toggled; for example a list with one music recorder and one voice-communication
            // client gives true.
            mIsCurrentAtCommunicationState = isCurrentAtCommunicationState(configs);
            Log.i(TAG, "onRecordingConfigChanged - update state : " + mIsCurrentAtCommunicationState);
        }
    }

    class AudioOnModeChangedListener implements AudioManager.OnModeChangedListener {

        @Override
        public void onModeChanged(int mode) {
            // Only the write is locked; the rest of the handling uses the local parameter.
            synchronized (mAudioModeLock) {
                mAudioMode = mode;
            }
            Log.i(TAG, "onModeChanged: " + mode + " isFromConferenceToolBox=" + AiTranslateService.isFromConferenceToolBox());
            // The subtitle is closed only when it was started from the conference toolbox, and
            // closeAISubTitle itself still skips if the subtitle is not shown.
            if (mode == AudioManager.MODE_NORMAL) {
                if (AiTranslateService.isFromConferenceToolBox()) {
                    AiSubTitleUtils.closeAISubTitle(AiVisionApplication.getContext(), CHANNEL_CONVERSATION_BOX);
                }
            } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
                // Refreshes the flag from current recordings and re-registers the recording
                // callback, which onConversationModeOff may have removed while this mode listener
                // stayed registered; registration is a no-op if already active.
                updateCurrentCommunicationState();
                registerRecordStateChangeObserver();
                Log.i(TAG, "after onModeChange mIsCurrentAtCommunicationState = " + mIsCurrentAtCommunicationState);
            }
        }
    }


}
