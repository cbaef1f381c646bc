/*
 * Static reflection wrappers that query audio-playback and app-capture state, change forced audio
 * routing, set notification builder flags, and test whether certain platform classes or fields
 * exist. Each method catches Exception and returns a fixed fallback instead of throwing. The query
 * methods look up a method by name on every call and invoke it on the passed object. The presence
 * checks only test whether a named class or field can be found. No state is kept between calls.
 */
package com.xiaomi.aiasst.vision.system;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.media.AudioPlaybackConfiguration;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AudioPlaybackStatus {
    private static final String TAG = "AiVision_AudioPlaybackStatus";

    private AudioPlaybackStatus() {

    }

    /**
     * Any failure falls through to the true fallback below, including a missing method or a null
     * configuration, since invoke on a null target throws.
     */
    public static boolean isActive(AudioPlaybackConfiguration configuration) {
        try {
            Class<?> AudioPlaybackConfigClass = Class.forName("android.media.AudioPlaybackConfiguration");
            if (AudioPlaybackConfigClass != null) {
                Method methodIsActive = AudioPlaybackConfigClass.getDeclaredMethod("isActive");
                if (methodIsActive != null) {
                    return (boolean) methodIsActive.invoke(configuration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // exception，return isActive state
        return true;
    }

    /**
     * Uses the same lookup-and-invoke pattern on ApplicationInfo, so any failure, including a null
     * info, reports capture as allowed.
     */
    public static boolean isAudioPlaybackCaptureAllowed(ApplicationInfo info) {
        try {
            Class<?> applicationInfoClass = Class.forName("android.content.pm.ApplicationInfo");
            if (applicationInfoClass != null) {
                Method methodIsAudioPlaybackCaptureAllowed = applicationInfoClass.
                        getDeclaredMethod("isAudioPlaybackCaptureAllowed");
                if (methodIsAudioPlaybackCaptureAllowed != null) {
                    return (boolean) methodIsAudioPlaybackCaptureAllowed.invoke(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // exception，return AudioPlaybackCaptureAllowed
        return true;
    }

    /**
     * Returns 0 when the method cannot be found or invoked, so callers get 0 both for a real state
     * of 0 and for a failure.
     */
    public static int getPlayerState(AudioPlaybackConfiguration configuration) {
        try {
            Class<?> AudioPlaybackConfigClass = Class.forName("android.media.AudioPlaybackConfiguration");
            if (AudioPlaybackConfigClass != null) {
                Method getPlayerStateMethod = AudioPlaybackConfigClass.getDeclaredMethod("getPlayerState");
                if (getPlayerStateMethod != null) {
                    return (int) getPlayerStateMethod.invoke(configuration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The reflected method is getClientUid, whose name differs from this wrapper's; any failure
     * returns 0.
     */
    public static int getPlaybackClientUid(AudioPlaybackConfiguration configuration) {
        try {
            Class<?> AudioPlaybackConfigClass = Class.forName("android.media.AudioPlaybackConfiguration");
            if (AudioPlaybackConfigClass != null) {
                Method getUidMethod = AudioPlaybackConfigClass.getDeclaredMethod("getClientUid");
                if (getUidMethod != null) {
                    return (int) getUidMethod.invoke(configuration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only checks that the class exists and calls none of its methods. A ClassNotFoundException is
     * caught, so result stays false.
     */
    public static boolean hasMiuiAudioPlaybackRecorder() {
        boolean result = false;
        try {
            Class MiuiAudioPlaybackRecorderClass = Class.forName("miui.media.MiuiAudioPlaybackRecorder");
            if (MiuiAudioPlaybackRecorderClass != null) {
                SmartLog.d(TAG, "MiuiAudioPlaybackRecorder implemented");
                result = true;
            }
        } catch (Exception e) {
            SmartLog.d(TAG, "MiuiAudioPlaybackRecorder is not implemented");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * usage and config are names of static int fields of AudioSystem, read with
     * getDeclaredField(name).getInt(null). Both names are resolved before setForceUse(int, int)
     * runs, so an unknown name of either kind means it is never invoked.
     */
    public static void audioSetForceUse(String usage, String config) {
        try {
            Class AudioSystemClass = Class.forName("android.media.AudioSystem");
            Method SetForceUseMethod = AudioSystemClass.getMethod(
                    "setForceUse", int.class, int.class);
            int param_usage = AudioSystemClass.getDeclaredField(usage).getInt(null);
            int param_config = AudioSystemClass.getDeclaredField(config).getInt(null);
            SetForceUseMethod.invoke(AudioSystemClass, param_usage, param_config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever setFlag returns for the given builder. On any failure it returns null
     * instead of the passed builder, so check for null before chaining on the result.
     */
    public static Notification.Builder notificationSetFlag(
            Notification.Builder builder, int flag, boolean on) {
        Notification.Builder setFlagBuilder = null;
        try {
            Class builderClass = Class.forName("android.app.Notification$Builder");
            if (builderClass != null) {
                Method setFlagMethod = builderClass.getDeclaredMethod("setFlag", int.class, boolean.class);
                if (setFlagMethod != null) {
                    setFlagBuilder = (Notification.Builder) setFlagMethod.invoke(builder, flag, on);
                }
            }
        } catch (Exception e) {
            SmartLog.d(TAG, "notificationSetFlag failed");
            e.printStackTrace();
        }
        return setFlagBuilder;
    }


    /**
     * getDeclaredField throws NoSuchFieldException when MediaRecorder.AudioSource has no VOIP_CALL
     * field, which leaves result false.
     */
    public static boolean hasVoipSource() {
        boolean result = false;
        try {
            Class audioSourceClassName = Class.forName("android.media.MediaRecorder$AudioSource");
            if (audioSourceClassName != null) {
                SmartLog.d(TAG, "get class: " + "android.media.MediaRecorder$AudioSource");
                Field voipCall = audioSourceClassName.getDeclaredField("VOIP_CALL");
                if (voipCall != null) {
                    result = true;
                    SmartLog.d(TAG, "voip source is implemented !!");
                }
            }
        } catch (Exception e) {
            // field is not exist
            SmartLog.d(TAG, "voip source is not implemented");
            e.printStackTrace();
        }
        return result;
    }
}
