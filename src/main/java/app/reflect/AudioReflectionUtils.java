/*
 * Reaches hidden or vendor platform audio, app-info and notification APIs through reflection, and
 * each method turns any lookup or invocation failure into a stack trace and a fixed fallback.
 * Missing members make getMethod, getDeclaredMethod and getDeclaredField throw, so the fallback
 * comes from the catch block rather than the null checks. The fallbacks can be ambiguous: 0 may
 * also be a real uid or state.
 */
package app.reflect;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.media.AudioPlaybackConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.vision.log.Logger;

public abstract class AudioReflectionUtils {
    /**
     * Both arguments are names of static int constants on AudioSystem; their values are read and
     * passed to the static setForceUse, so the invoke target is ignored. Any error, including an
     * unknown name, is swallowed and nothing is reported back.
     */
    public static void setForceUse(String usageName, String configName) {
        try {
            Class audioSystem = Class.forName("android.media.AudioSystem");
            Method setForceUseMethod = audioSystem.getMethod("setForceUse", Integer.TYPE, Integer.TYPE);

            Field usageField = audioSystem.getDeclaredField(usageName);
            int usage = usageField.getInt(null);

            Field configField = audioSystem.getDeclaredField(configName);
            int config = configField.getInt(null);

            setForceUseMethod.invoke(audioSystem, usage, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the uid from the hidden getter, or 0 when the lookup or call fails.
     */
    public static int getClientUid(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        try {
            Class AudioPlaybackConfiguration = Class.forName("android.media.AudioPlaybackConfiguration");
            Method getClientUidMethod = AudioPlaybackConfiguration.getDeclaredMethod("getClientUid");
            if (getClientUidMethod != null) {
                return (int) getClientUidMethod.invoke(audioPlaybackConfiguration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same pattern as getClientUid: the hidden player state, or 0 on failure.
     */
    public static int getPlayerState(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        try {
            Class AudioPlaybackConfiguration = Class.forName("android.media.AudioPlaybackConfiguration");
            Method getPlayerStateMethod = AudioPlaybackConfiguration.getDeclaredMethod("getPlayerState");
            if (getPlayerStateMethod != null) {
                return (int) getPlayerStateMethod.invoke(audioPlaybackConfiguration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static boolean isMiuiPlaybackRecorderAvailable() {
        try {
            // Availability means only that the class can be loaded; no method on it is checked.
            Class MiuiPlaybackRecorder = Class.forName("miui.media.MiuiAudioPlaybackRecorder");
            Logger.verbose("AudioPlaybackStatus", "MiuiAudioPlaybackRecorder implemented");
            return true;
        } catch (Exception e) {
            Logger.verbose("AudioPlaybackStatus", "MiuiAudioPlaybackRecorder is not implemented");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isVoipSourceAvailable() {
        try {
            Class audioRecorderCls = Class.forName("android.media.MediaRecorder$AudioSource");
            Logger.verbose("AudioPlaybackStatus", "get class: android.media.MediaRecorder$AudioSource");
            // A missing field throws NoSuchFieldException, so absence ends in the catch block and
            // returns false there.
            Field audioSourceField = audioRecorderCls.getDeclaredField("VOIP_CALL");
            if (audioSourceField != null) {
                Logger.verbose("AudioPlaybackStatus", "voip source is implemented !!");
                return true;
            }

            return false;
        } catch (Exception e) {
            Logger.verbose("AudioPlaybackStatus", "voip source is not implemented");
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAudioPlaybackCaptureAllowed(ApplicationInfo applicationInfo) {
        try {
            Class applicationInfoClass = Class.forName("android.content.pm.ApplicationInfo");
            Method getAudioPlaybackCapturePermissionsAllowedMethod = applicationInfoClass.getDeclaredMethod("isAudioPlaybackCaptureAllowed");
            if (getAudioPlaybackCapturePermissionsAllowedMethod != null) {
                return (boolean) getAudioPlaybackCapturePermissionsAllowedMethod.invoke(applicationInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failure defaults to allowing capture, unlike the other checks here, which default to
        // absent.
        return true;
    }

    /**
     * Returns the builder that setFlag hands back, or null when the reflective call fails, so
     * callers must null-check before chaining.
     */
    public static Notification.Builder setNotificationFlag(Notification.Builder notificationBuilder, int mask, boolean value) {
        try {
            Class notificationBuilderClass = Class.forName("android.app.Notification$Builder");
            Method setFlagMethod = notificationBuilderClass.getDeclaredMethod("setFlag", Integer.TYPE, Boolean.TYPE);
            if (setFlagMethod != null) {
                return (Notification.Builder) setFlagMethod.invoke(notificationBuilder, mask, value);
            }

        } catch (Exception e) {
            Logger.verbose("AudioPlaybackStatus", "notificationSetFlag failed");
            e.printStackTrace();
        }

        return null;
    }
}
