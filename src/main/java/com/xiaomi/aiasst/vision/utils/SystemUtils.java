/*
 * Answers capability questions that gate features: whether the hardware matches a codename or SoC
 * name, whether platform settings, system properties or framework classes are present, and which
 * translation sound type is stored. Every method is static and reads its inputs on each call. The
 * exception is DEFAULT_SUPPORT_VOICE_TRANS_DEVICE, which is filled once when the class loads. The
 * whitelist, settings and reflection lookups catch their exceptions and report false.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;

import app.view.styleable.AppContextHolder;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * Device and SoC checks for gating features; SoC names come from AppContextHolder.getSocName(),
 * device codenames from Build.DEVICE.
 */
public class SystemUtils {
    private static final String TAG = "AiVision_" + SystemUtils.class.getSimpleName();

    /**
     * Codename checks compare Build.DEVICE ignoring case, so "PIPA" and "pipa" both match.
     */
    public static boolean isM81() {
        return "liuqin".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isM82() {
        return "pipa".equalsIgnoreCase(Build.DEVICE);
    }

    /**
     * SoC checks compare the name from AppContextHolder.getSocName() ignoring case; a null name
     * makes equalsIgnoreCase return false rather than throw.
     */
    public static boolean isSoc8475Device() {
        return "soc8475".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8250Device() {
        return "soc8250".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8550Device() {
        return "soc8550".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8650Device() {
        return "soc8650".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isSoc8635Device() {
        return "soc8635".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isMTK23PDevice() {
        return "socmtk23p".equalsIgnoreCase(AppContextHolder.getSocName());
    }

    public static boolean isMTKDX3Device() {
        return "socmtkDX3".equalsIgnoreCase(AppContextHolder.getSocName());
    }


    public static boolean isSupportSplitCyraRexDevice() {
        return isDevice(new String[]{"babylon", "yudi", "liuqin", "pipa"});
    }

    /**
     * Lower-cases Build.DEVICE and looks for an exact match, so entries in devices must themselves
     * be lower case: a list holding "Pipa" never matches. An empty array returns false.
     */
    public static boolean isDevice(String[] devices) {
        String device = Build.DEVICE.toLowerCase();
        for (String dev : devices) {
            if (dev.equals(device)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires both the FeatureCheck platform check and the MMKV whitelist flag; any exception
     * from either is logged and treated as unsupported.
     */
    public static boolean isSupportAiPickSound() {
        try {
            boolean isGE15 = FeatureCheck.isMiui();
            boolean isWhite = MMKVUtils.isWhitelistVerified();
            boolean isSupport = (isGE15 && isWhite);
            SmartLog.i(TAG, "isSupportAiPickSound: " + isSupport + " GE15=" + isGE15 + " isWhite=" + isWhite);
            return isSupport;
        } catch (Exception e) {
            SmartLog.w(TAG, "isSupportAiPickSound: " + e.getMessage());
            return false;
        }
    }

    /**
     * Built once at class load through an instance initializer, so the version code is read only
     * then. The set is a public HashSet, so later add or remove calls change what every reader
     * sees.
     */
    public static final HashSet<String> DEFAULT_SUPPORT_VOICE_TRANS_DEVICE = new HashSet<String>() {
        {
            // Version code 1 and any code below 1 yield the same seven codenames. Code 2 or higher
            // yields the longer list, which includes all of those seven except "degas".
            if (FeatureCheck.getMiuiVersionCode() == 1) {
                add("goku");
                add("rothko");
                add("ruyi");
                add("degas");
                add("haotian");
                add("dijun");
                add("dada");
            } else if (FeatureCheck.getMiuiVersionCode() >= 2) {
                add("aurora");
                add("duchamp");
                add("houji");
                add("shennong");
                add("manet");
                add("sheng");
                add("vermeer");
                add("shennong_t");
                add("haotian");
                add("dada");
                add("muyu");
                add("uke");
                add("ruyi");
                add("goku");
                add("rothko");
                add("rodin");
                add("zorn");
                add("miro");
                add("dijun");
                add("jinghu");
                add("corot");
                add("ishtar");
                add("nuwa");
                add("fuxi");
                add("socrates");
                add("babylon");
                add("xuanyuan");
                add("bixi");
                add("chenfeng");
                add("peridot");
                add("luming");
                add("dali");
                add("onyx");
                add("violin");
            } else {
                add("goku");
                add("rothko");
                add("ruyi");
                add("degas");
                add("haotian");
                add("dijun");
                add("dada");
            }
        }
    };

    public static boolean isSupportAiPickSoundDevice() {
        // The fixed codename list is checked first; for any other device the answer falls back to
        // the stored subtitle-translation flag in MMKVUtils.
        String[] versions = {"aurora", "shennong", "shennong_t", "houji", "vermeer", "duchamp", "manet", "sheng", "ruyi", "goku", "rothko"};
        String device = Build.DEVICE.toLowerCase();
        for (int i = 0; i < versions.length; i++) {
            if (versions[i].equals(device)) {
                return true;
            }
        }
        return MMKVUtils.isSupportSubtitleTranslation();
    }

    public static boolean isSupportNewVoip() {
        // On API levels above 33 (TIRAMISU) this is always true; on 33 and below it depends on the
        // vendor audio property, which defaults to false when unset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return SystemProperties.getBoolean("ro.vendor.audio.micalltransfer", false);
    }

    /**
     * Reads the private "ai_translate_setting" preferences file and delegates to the
     * SharedPreferences overload.
     */
    public static AiTranslateSettingRecord.SoundType getSoundType(Context context) {
        SharedPreferences prefer = context.getSharedPreferences("ai_translate_setting", Context.MODE_PRIVATE);
        return getSoundType(prefer);
    }

    public static AiTranslateSettingRecord.SoundType getSoundType(SharedPreferences prefer) {
        // The stored int is an ordinal of SoundType: a missing key gives 0, the first constant,
        // and an ordinal at or past the enum size falls back to SOUND_TYPE_SYSTEM, e.g. if the
        // enum had three constants a stored 5 would yield SOUND_TYPE_SYSTEM.
        int index = prefer.getInt("soundType", 0);
        if (AiTranslateSettingRecord.SoundType.values().length > index) {
            return AiTranslateSettingRecord.SoundType.values()[index];
        } else {
            return AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM;
        }
    }

    public static boolean isDesktopModeOpen() {
        try {
            // getInt without a default throws when the setting does not exist, which the catch
            // turns into false; any nonzero value counts as open.
            int status = Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), "miui_dkt_mode");
            return status != 0;
        } catch (Exception e) {
            SmartLog.e(TAG, "Failed to read MIUI_DKT_MODE settings " + e);
            return false;
        }
    }

    public static boolean isSystemSupportGestureRecognition() {
        try {
            // Probes by reflection for the listener class and its onMotionEvent(MotionEvent)
            // method. The method is only logged, never invoked, and a missing class or method
            // lands in the catch and returns false.
            Class<?> cls = Class.forName("miui.hardware.input.MiuiInputManager$MiuiMotionEventListener");
            Method listenerMethod = cls.getMethod("onMotionEvent", MotionEvent.class);
            SmartLog.i(TAG, "isSystemSupportGestureRecognition, listenerMethod: " + listenerMethod);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void jumpToSystemUpgradePage(Context context) {
        Intent intent = new Intent();
        // Targets the updater's main activity by explicit component. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it, and if the component is absent, startActivity throws
        // ActivityNotFoundException to the caller.
        intent.setComponent(new ComponentName("com.android.updater", "com.android.updater.MainActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
