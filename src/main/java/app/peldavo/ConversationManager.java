/*
 * Tracks whether a voice-communication recording is active by watching the audio mode and the
 * active recording configurations, and closes subtitles opened from the conference toolbox when
 * the mode returns to normal. startConversation runs once per instance, storing the context and
 * calling startConversationMode, which snapshots the mode and recording state and then registers a
 * mode listener and a recording callback. The mode listener runs on its own executor thread and
 * the recording callback on the main looper, and both write the shared state. stopConversationMode
 * unregisters the observers and clears the flag; every listener API is used only on API level 31
 * or higher.
 */
package app.peldavo;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;

public class ConversationManager {

    /**
     * Holds -2 until initAudioMode reads the real mode, then follows each mode change.
     */
    private int audioMode = -2;

    /**
     * Volatile because it is written from the caller's thread, the mode listener's executor thread
     * and the main-looper recording callback.
     */
    private volatile boolean inCommunication = false;

    private final Object lock = new Object();

    private final AudioManager audioManager;

    private static ConversationManager instance;

    private final Handler callbackHandler;

    private Context context;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by startConversation and not cleared in this class; unregisterModeListener removes the
     * listener only while this is false.
     */
    private boolean started = false;

    private RecordingCallback recordingCallback;

    private volatile boolean recordObserverRegistered = false;

    private ModeChangedListener modeListener;

    private ConversationManager() {
        this.audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        this.callbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single shared manager; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    private void initAudioMode() {
        this.audioMode = audioManager.getMode();
        updateCommunicationState();
        Logger.debug("ConversationManager", "initAudioMode = " + this.audioMode + ", mIsCurrentAtCommunicationState = " + inCommunication);
    }

    /**
     * Returns true as soon as any configuration's client source is VOICE_COMMUNICATION; a null or
     * empty list gives false. Elements are cast, so the list must hold AudioRecordingConfiguration
     * objects.
     */
    private boolean isCommunicationRecording(List list) {
        if (!isCollectionEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (((AudioRecordingConfiguration) list.get(i)).getClientAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * A second call only logs. Below API level 31 nothing is registered and the flag stays false,
     * so unregisterRecordObserver later returns early.
     */
    private void registerRecordObserver() {
        if (this.recordObserverRegistered) {
            Logger.debug("ConversationManager", "already register record observer");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                this.recordingCallback = new RecordingCallback();
                this.audioManager.registerAudioRecordingCallback(this.recordingCallback, this.callbackHandler);
                this.recordObserverRegistered = true;
                Logger.debug("ConversationManager", "registerRecordStateChangeObserver");
            }
        } catch (Exception e) {
            Logger.error("ConversationManager", "registerRecordStateChangeObserver fail : " + e);
        }
    }

    private void unregisterModeListener() {
        // Removal needs all three: no conversation started, API level 31 or higher, and an
        // existing listener; otherwise it logs and keeps the listener.
        if (!this.started && Build.VERSION.SDK_INT >= 31 && this.modeListener != null) {
            this.audioManager.removeOnModeChangedListener(this.modeListener);
            this.modeListener = null;
        } else {
            Logger.debug("ConversationManager", "removeOnModeChangedListener skip");
        }
    }

    private void unregisterRecordObserver() {
        if (!this.recordObserverRegistered) {
            Logger.debug("ConversationManager", "never register record observer");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                this.audioManager.unregisterAudioRecordingCallback(this.recordingCallback);
                this.recordingCallback = null;
                this.recordObserverRegistered = false;
                Logger.debug("ConversationManager", "unRegisterRecordStateChangeObserver");
            }
        } catch (Exception e) {
            Logger.error("ConversationManager", "unRegisterRecordStateChangeObserver fail : " + e);
        }
    }

    /**
     * Below API level 31 the flag is left unchanged.
     */
    private void updateCommunicationState() {
        if (Build.VERSION.SDK_INT >= 31) {
            this.inCommunication = isCommunicationRecording(this.audioManager.getActiveRecordingConfigurations());
            Logger.debug("ConversationManager", "updateCurrentCommunicationState: " + this.inCommunication);
        }
    }

    public void addModeListener() {
        int i = Build.VERSION.SDK_INT;
        // The null check keeps repeated calls from startConversationMode from stacking a second
        // listener.
        if (i < 31 || this.modeListener != null) {
            Logger.debug("ConversationManager", "addOnModeChangedListener skip sdkInt=" + i);
            return;
        }
        Logger.debug("ConversationManager", "addOnModeChangedListener: ");
        this.modeListener = new ModeChangedListener();
        // The listener gets a new single-thread executor, so onModeChanged runs off the main
        // thread.
        this.audioManager.addOnModeChangedListener(Executors.newSingleThreadExecutor(), this.modeListener);
    }

    public void startConversationMode(Context context, boolean z) {
        Logger.debug("ConversationManager", "startConversationMode: ");
        // The mode and recording state are read first, so inCommunication is valid before any
        // registered callback can change it.
        initAudioMode();
        addModeListener();
        registerRecordObserver();
    }

    public void stopConversationMode() {
        unregisterModeListener();
        unregisterRecordObserver();
        // Reset even when no observer was registered, so the flag never carries over past a stop.
        this.inCommunication = false;
        Logger.debug("ConversationManager", "onConversationModeOff");
    }

    class ModeChangedListener implements AudioManager.OnModeChangedListener {

        @Override
        public void onModeChanged(int mode) {
            synchronized (lock) {
                audioMode = mode;
            }
            Logger.debug("ConversationManager", "onModeChanged: " + mode + " isFromConferenceToolBox=" + AiTranslateService.isFromConferenceToolBox());
            // Subtitles opened from the conference toolbox are
            // closed when the call ends.
            if (mode == AudioManager.MODE_NORMAL) {
                if (AiTranslateService.isFromConferenceToolBox()) {
                    AiSubTitleUtils.closeIfShown(AiVisionApplication.getAppContext(), "conference_toolbox");
                }
            } else if (mode == 3) {
                // The recording state is re-read and the observer registered again;
                // registerRecordObserver returns early if it is still registered.
                updateCommunicationState();
                registerRecordObserver();
                Logger.debug("ConversationManager", "after onModeChange mIsCurrentAtCommunicationState = " + inCommunication);
            }
        }
    }

    private class RecordingCallback extends AudioManager.AudioRecordingCallback {
        private RecordingCallback() {
        }

        @Override
        public void onRecordingConfigChanged(List list) {
            super.onRecordingConfigChanged(list);
            // Each callback replaces the flag with the state of the new configuration list instead
            // of combining it with the old value.
            inCommunication = isCommunicationRecording(list);
            Logger.debug("ConversationManager", "onRecordingConfigChanged - update state : " + inCommunication);
        }
    }

    public void startConversation(Context context, boolean z) {
        // Only the first call stores the context and starts the session, because started is never
        // cleared here.
        if (this.started) {
            return;
        }
        this.context = context;
        this.started = true;
        startConversationMode(context, z);
    }
}
