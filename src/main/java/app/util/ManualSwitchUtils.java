/*
 * Feature and hardware checks for the translation features. They compare SoC names, read a system
 * setting and vendor properties, probe for a gesture listener class by reflection, look up the
 * stored sound type and open the system updater screen. The context and SoC name come from
 * AppContextHolder.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;

import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import java.lang.reflect.Method;

import app.vision.log.Logger;

import com.xiaomi.aiasst.vision.common.system.SystemProperties;

public abstract class ManualSwitchUtils {
    public static AiTranslateSettingRecord.SoundType getSoundType(SharedPreferences prefs) {
        // The stored int is passed on as is, with -1 when the key is missing. The caller chooses
        // which preferences file to read.
        return AiTranslateSettingRecord.SoundType.getSoundType(prefs.getInt("soundType", -1));
    }

    public static boolean isDktModeEnabled() {
        boolean enabled = false;
        try {
            // getInt without a default throws when the setting is absent, and the catch turns that
            // into false. Any non-zero value counts as enabled.
            if (Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), "miui_dkt_mode") != 0) {
                enabled = true;
            }
            return enabled;
        } catch (Exception e) {
            Logger.error("SystemUtils", "Failed to read MIUI_DKT_MODE settings " + e);
            return false;
        }
    }

    public static boolean isPipaDevice() {
        return "pipa".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isSocMtk23p() {
        // equalsIgnoreCase is false for a null name, so an unknown SoC matches none of these
        // checks.
        return "socmtk23p".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSocMtkDX3() {
        return "socmtkDX3".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoundTypeChanged() {
        // Unlike getSoundType, this always reads the private "ai_translate_setting" preferences
        // file.
        return AiTranslateSettingRecord.SoundType.isSoundTypeChanged(AppContextHolder.getContext().getSharedPreferences("ai_translate_setting", Context.MODE_PRIVATE).getInt("soundType", -1));
    }

    public static boolean isSoc8250() {
        return "soc8250".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8475() {
        return "soc8475".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8550() {
        return "soc8550".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8635() {
        return "soc8635".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8650() {
        return "soc8650".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isMicCallTransferSupported() {
        // Above API 33 (TIRAMISU), support is assumed. Otherwise the vendor property decides, and
        // an unset property gives false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return SystemProperties.getBoolean("ro.vendor.audio.micalltransfer", false);
    }

    public static boolean isGestureRecognitionSupported() {
        try {
            // This only checks that the nested listener type declares onMotionEvent(MotionEvent);
            // nothing is registered. Any exception means unsupported.
            Class<?> listenerClass = Class.forName("miui.hardware.input.MiuiInputManager$MiuiMotionEventListener");
            Method listenerMethod = listenerClass.getMethod("onMotionEvent", MotionEvent.class);
            Logger.debug("SystemUtils", "isSystemSupportGestureRecognition, listenerMethod: " + listenerMethod);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openUpdaterActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.updater", "com.android.updater.MainActivity"));
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new-task flag lets a non-activity context start it. Exceptions from startActivity,
        // for example when that activity is absent, reach the caller.
        context.startActivity(intent);
    }
}
