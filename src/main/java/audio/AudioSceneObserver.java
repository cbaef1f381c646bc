package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import app.util.FeatureSwitch;
import app.util.ManualSwitchUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;

/**
 * Singleton that follows audio scene broadcasts and switches the saved sound type between system
 * and meeting capture to match them.
 */
public class AudioSceneObserver {
    private static final String TAG_OBSERVER = "AudioMediaSceneObserveManager";
    private static final String AUDIO_SUPPORT = "AIRecordSupport";
    private static final String ACTION_AUDIO_SCENE_CHANGED = "android.media.AUDIO_SCENE_CHANGE_ACTION";
    private static final String AUDIO_SCENE_RECORD = "AIStartedRecord=true";
    private static final String AUDIO_SCENE_STOP = "AIStartedRecord=false";
    private static final String EXTRA_SCENE_VALUE = "android.media.EXTRA_SCENE_VALUE";
    private static final String PACKAGE_IN_LIST = "android.media.PACKAGE_IN_LIST";

    /**
     * Read outside the lock by getInstance, so creation is guarded by double-checked locking.
     */
    private static AudioSceneObserver instance;
    private boolean registered = false;
    private SceneReceiver receiver;
    /**
     * Set by the first scene broadcast and never cleared; after that, isRecordSceneSupported
     * returns true whatever the audio parameter reports.
     */
    private boolean sceneEventReceived = false;
    /**
     * Updated only for VoIP scenes; a media scene leaves the previous value in place.
     */
    private boolean voipAppInWhiteList = false;

    private AudioSceneObserver() {
    }

    public static AudioSceneObserver getInstance() {
        if (instance == null) {
            synchronized (AudioSceneObserver.class) {
                if (instance == null) {
                    instance = new AudioSceneObserver();
                }
            }
        }
        return instance;
    }

    /**
     * Applies a scene change to the saved sound type unless the user has switched it by hand.
     */
    private void notifySoundSceneChanged(SceneType sceneType, Context context) {
        Logger.debug(TAG_OBSERVER, "notifySoundSceneChanged " + sceneType);

        // A manual choice by the user takes priority over automatic scene switching.
        if (ManualSwitchUtils.isSoundTypeChanged()) {
            Logger.debug(TAG_OBSERVER, " isManualChangeSoundType : true ");
            return;
        }

        // No change when capture is set to microphone, or when the saved type already matches the
        // scene (system for media, meeting for VoIP).
        if (AiTranslateModule.getInstance(context).getSettingRecord().getSoundType()
                == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC
                || (AiTranslateModule.getInstance(context).getSettingRecord().getSoundType()
                == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM
                && sceneType == SceneType.MEDIA)
                || (AiTranslateModule.getInstance(context).getSettingRecord().getSoundType()
                == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING
                && sceneType == SceneType.VOIP)
        ) {
            return;
        }

        if (sceneType == SceneType.MEDIA) {
            Logger.debug(TAG_OBSERVER, "changeSoundType Media");

            AiTranslateModule.getInstance(context).getSettingRecord().setSoundType(
                    AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
        } else if (sceneType == SceneType.VOIP) {
            Logger.debug(TAG_OBSERVER, "changeSoundType Voip");

            AiTranslateModule.getInstance(context).getSettingRecord().setSoundType(
                    AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING);
        }
    }

    public boolean isVoipAppInWhiteList() {
        return voipAppInWhiteList;
    }

    /**
     * Reads the AI record support parameter from the audio service through the application
     * context, so it works without a caller context.
     */
    public boolean isRecordSceneSupported() {
        // Supported when the audio HAL reports it or a scene broadcast has already arrived
        boolean isSupport = "true".equals(((AudioManager)
                AppContextHolder.getContext().getSystemService("audio")).getParameters(AUDIO_SUPPORT))
                || this.sceneEventReceived;

        Logger.debug(TAG_OBSERVER,"isSupportAudioChangeRecordScene: " + isSupport);
        return isSupport;
    }

    /**
     * Registers only once and only on devices that support AI sound pickup; the receiver object is
     * created before the null-context check, so it exists even if registration is skipped.
     */
    public void registerSceneListener(Context context) {
        if (!FeatureSwitch.isSupportAiPickSound()) {
            return;
        }
        if (receiver == null) {
            receiver = new SceneReceiver();
        }
        if (context == null) {
            return;
        }
        if (registered) {
            return;
        }
        Logger.debug(TAG_OBSERVER, "register media scene change listener");
        // Not exported, so only broadcasts the system can deliver to this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(ACTION_AUDIO_SCENE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        ((AudioManager) context.getSystemService("audio")).setParameters(AUDIO_SCENE_RECORD);
        registered = true;
    }

    /**
     * Must get a context that can unregister the receiver registered earlier; a null context or no
     * prior registration does nothing.
     */
    public void unregisterSceneListener(Context context) {
        if (context == null) {
            return;
        }
        if (!registered) {
            return;
        }
        Logger.debug(TAG_OBSERVER, "unregister media scene change listener");
        ((AudioManager) context.getSystemService("audio")).setParameters(AUDIO_SCENE_STOP);
        context.unregisterReceiver(receiver);
        registered = false;
    }

    private enum SceneType {
        MEDIA,
        VOIP,
    }

    /**
     * Maps each scene broadcast to media or VoIP and forwards it to notifySoundSceneChanged.
     */
    private class SceneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sceneEventReceived = true;
            // A missing extra gives -1, which falls into the media branch.
            int scene = intent.getIntExtra(EXTRA_SCENE_VALUE, -1);
            int isVoipAppInWhiteList = intent.getIntExtra(PACKAGE_IN_LIST, -1);

            Logger.debug(TAG_OBSERVER,
                    "onReceive: scene=" + scene + " isVoipAppInWhiteList=" + isVoipAppInWhiteList);
            // Scenes 2 and 3 are treated as VoIP, everything else as media
            if (scene != 2 && scene != 3) {
                notifySoundSceneChanged(SceneType.MEDIA, context);
            } else {
                // True only when the extra is exactly 1; a missing extra (-1) counts as not
                // whitelisted.
                voipAppInWhiteList = isVoipAppInWhiteList == 1;
                notifySoundSceneChanged(SceneType.VOIP, context);
            }
        }
    }
}
