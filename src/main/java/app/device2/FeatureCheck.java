package app.device2;

import miui.os.Build;

import app.util.AiSpUtil;
import app.util.FeatureSwitch;
import app.util.PackageUtils;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;

public abstract class FeatureCheck {
    /**
     * Returns -1 when the property is missing or not numeric, so a failed read fails the >= checks
     * in isMiui.
     */
    public static int getMiuiVersionCode() {
        try {
            return Integer.parseInt(SystemProperties.get("ro.mi.os.version.code"));
        } catch (Exception e) {
            Logger.errorWithThrowable("BuildConfigUtils", "getMIUIVersionCode error", e);
            return -1;
        }
    }

    public static int getMiuiUiVersionCode() {
        try {
            return Integer.parseInt(SystemProperties.get("ro.miui.ui.version.code"));
        } catch (Exception e) {
            Logger.errorWithThrowable("BuildConfigUtils", "getMIUIVersionCode error", e);
            return -1;
        }
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isMiui() {
        // Either property passing its threshold is enough.
        return getMiuiVersionCode() >= 1 || getMiuiUiVersionCode() >= 15;
    }

    public static boolean isNotOnline() {
        // getEnvironment() must not return null, or this call throws NullPointerException.
        return !AppContextHolder.getEnvironment().equals("online");
    }

    public static boolean isOnline() {
        return AppContextHolder.getEnvironment().equals("online");
    }

    public static boolean isVoiceAssistantSupported() {
        // Version code 2 or higher returns true without looking at the installed package.
        if (isTestMode()) {
            return true;
        }
        // 系统版本码较低时，需检查语音助手的版本
        if (getMiuiVersionCode() < 2) {
            int voiceAssistantVersion = PackageUtils.getAppVersionCode(AppContextHolder.getContext(), "com.miui.voiceassist");
            return voiceAssistantVersion != -1 && voiceAssistantVersion >= 506127034;
        }

        return true;
    }

    public static boolean isSupplierOnline() {
        boolean supported = isOnline() && AiSpUtil.isSupportJapaneseKorean(FeatureSwitch.containsDevice(FeatureSwitch.aiSubtitleDevices));
        // The log always prints isDebug=false, whatever the real build is.
        Logger.info("BuildConfigUtils", "isSupplierOnline=" + supported + " isDebug=false device=" + Build.DEVICE);
        return supported;
    }

    /**
     * The online engine's build. Its partial results share a dialog id and segment index, so
     * subtitle records are keyed by those (see CustomKey).
     */
    public static boolean isPrimaryMode() {
        return isOnline();
    }

    /** Online through the supplier's engine, which keys its results the same way. */
    public static boolean isSecondaryMode() {
        return isSupplierOnline();
    }

    /** True for builds other than the Chinese one ("cn"). */
    public static boolean isGlobal() {
        return !"cn".equals(AppContextHolder.getFlavor());
    }

    /** The privacy flow of global builds: no result awaited and no policy-update query. */
    public static boolean check() {
        return isGlobal();
    }

    /** Global builds offer every language the module's provider knows; the Chinese one a fixed set. */
    public static boolean isMultiLanguageEnabled() {
        return isGlobal();
    }

    /** The lists of apps that subtitles leave out or follow are not used in global builds. */
    public static boolean isDisabled() {
        return isGlobal();
    }

    /** Offline builds name the offline engine in their flavor. */
    public static boolean isOfflineBuild() {
        return AppContextHolder.getFlavor().startsWith("offline");
    }

    /** The major Android release, such as 15 (0 when it can't be read). */
    public static int getOsVersion() {
        try {
            return Integer.parseInt(android.os.Build.VERSION.RELEASE.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Usage statistics go to the Chinese build's analytics service only. */
    public static boolean isTrackingSupported() {
        return !isGlobal();
    }

    /** Picking one app's sound captures its playback, which Android offers from 10 on. */
    public static boolean isAiPickSoundAvailable() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static boolean isInternational() {
        return isGlobal();
    }

    public static boolean isOfflineMode() {
        return isOfflineBuild();
    }

    /** Offline builds carry the on-device translation models. */
    public static boolean supportsOfflineModel() {
        return isOfflineBuild();
    }

    /** Online builds translate with the online engine. */
    public static boolean isOnlineEngine() {
        return !isOfflineBuild();
    }

    /** A foldable with a second display. */
    public static boolean isFolderDevice() {
        return app.util.DeviceUtils.isSubDisplayDevice();
    }

    /**
     * Global builds: every target language may stay when the source changes (the Chinese build
     * falls back to Chinese), records are exported as plain text, and the SDK runs overseas.
     */
    public static boolean isEnabled() {
        return isGlobal();
    }

    /** Subtitle records are exported to the Notes app, so the export button needs it installed. */
    public static boolean isExportEnabled() {
        return PackageUtils.getAppVersionCode(AppContextHolder.getContext(), "com.miui.notes") != -1;
    }

    /** The vendor's system, whose status bar shows the recording prompt (see StatusBarFlare). */
    public static boolean isSupported() {
        return isMiui();
    }

    /**
     * Dropping silent frames before upload: no setting of this app turns it on, so every frame is
     * sent (as the other AudioRecordTask does).
     */
    public static boolean isVadFilterEnabled() {
        return false;
    }
}
