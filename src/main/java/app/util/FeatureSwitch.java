/*
 * Decides which subtitle, translation and sound features this device may offer. It matches
 * Build.DEVICE, lowercased, against static device sets or name arrays, and combines that with
 * region, low-level and OS-version checks, the offline build flavor, and preference-backed checks
 * in AiSpUtil. The check* methods run one-time module init, compute support, then publish it to a
 * system property or to Global settings. The device sets start empty here and are read on each
 * call, so results depend on what they hold at call time. It also wraps subtitle show-state prefs
 * and an in-memory override flag.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

import app.device2.FeatureCheck;
import app.vision.log.Logger;
import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public abstract class FeatureSwitch {
    /**
     * Volatile, so a thread that sees true also sees the work VersionInOneModuleManager.init did
     * before the flag was set.
     */
    private static volatile boolean initialized = false;
    public static final Set aiSubtitleDevices = new HashSet<>();
    public static final Set voiceTransDevices = new HashSet<>();
    public static final Set simultaneousInterpDevices = new HashSet<>();
    public static final Set lowLatencyDevices = new HashSet<>();
    public static final Set betaDevices = new HashSet<>();
    public static final Set offlineSupportV1 = new HashSet<>();
    public static final Set offlineSupportV2 = new HashSet<>();
    public static final Set offlineSupportV3 = new HashSet<>();
    public static final Set offlineSupportV4 = new HashSet<>();
    public static final Set offlineSupportV5 = new HashSet<>();
    public static final Set offlineSupportV6 = new HashSet<>();
    /**
     * Plain static flag, default false, written by setGlobalOverride and read by isFeatureEnabled.
     * It is not persisted, so a new process starts at false.
     */
    private static boolean globalOverride = false;

    public interface SupportMarker {
    }

    // Picks the device set that belongs to the current offline flavor.
    private static Boolean resolveOfflineSupport() {
        // Flavors are tested in V1 to V6 order, and the first one that is true picks the set. A
        // build where none is true gets FALSE.
        if (OfflineFlavor.isOfflineV1()) {
            return Boolean.valueOf(containsDevice(offlineSupportV1));
        }
        if (OfflineFlavor.isOfflineV2()) {
            return Boolean.valueOf(containsDevice(offlineSupportV2));
        }
        if (OfflineFlavor.isOfflineV3()) {
            return Boolean.valueOf(containsDevice(offlineSupportV3));
        }
        if (OfflineFlavor.isOfflineV4()) {
            return Boolean.valueOf(containsDevice(offlineSupportV4));
        }
        if (OfflineFlavor.isOfflineV5()) {
            return Boolean.valueOf(containsDevice(offlineSupportV5));
        }
        if (OfflineFlavor.isOfflineV6()) {
            return Boolean.valueOf(containsDevice(offlineSupportV6));
        }
        return Boolean.FALSE;
    }

    public static boolean checkAiSubtitleSupport() {
        // Module init runs at most once, before support is computed. The other two check methods
        // keep the same order.
        ensureInitialized();
        boolean supported = isSupportAiSubtitles().booleanValue();
        // Stored as the string "true" or "false" in a persist.* system property, so the value
        // outlasts a reboot.
        android.os.SystemProperties.set("persist.sys.translate.state.supportAiSubtitles", Boolean.toString(supported));
        Logger.debug("SupportAiSubtitlesUtils", "checkSupportAiSubtitleAndUpdateState: " + supported);
        return supported;
    }

    public static boolean checkSimultaneousInterpretationSupport() {
        ensureInitialized();
        boolean supported = isSupportSimultaneousInterpretation().booleanValue();
        // The same result is written twice: as a "true"/"false" string under one Global key and as
        // 1 or 0 under the headphone-mode key. This happens inside the task given to
        // ThreadUtils.execute, and supported is captured by the lambda, so it must stay
        // effectively final.
        ThreadUtils.execute(() -> {
            Settings.Global.putString(AppContextHolder.getContext().getContentResolver(), "AiVision_is_support_new_simultaneous_interpretation", Boolean.toString(supported));
            Settings.Global.putInt(AppContextHolder.getContext().getContentResolver(), "AiVision_supportHeadphoneMode", supported ? 1 : 0);
        });
        Logger.debug("SupportAiSubtitlesUtils", "checkSupportSimultaneousInterpretationAndUpdateState: " + supported);
        return supported;
    }

    public static boolean checkVoiceTransSupport() {
        ensureInitialized();
        boolean supported = isSupportVoiceTrans().booleanValue();
        android.os.SystemProperties.set("persist.sys.translate.state.supportVoiceTrans", Boolean.toString(supported));
        Logger.debug("SupportAiSubtitlesUtils", "checkSupportVoiceTransAndUpdateState: " + supported);
        return supported;
    }

    private static void ensureInitialized() {
        // Double-checked locking. The unsynchronized read skips the lock once init is done. The
        // second read inside the lock stops two threads that both saw false from running init
        // twice. If init throws, the flag stays false and the next call tries again.
        if (!initialized) {
            synchronized (FeatureSwitch.class) {
                if (!initialized) {
                    VersionInOneModuleManager.init("utils");
                    initialized = true;
                }
            }
        }
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static boolean containsDevice(Set set) {
        // Match is exact after lowercasing both sides. For example, Build.DEVICE "Houji" matches a
        // code name "HOUJI" but not "houji_pro".
        String device = getDeviceName().toLowerCase();
        for (DeviceModel model : (Set<DeviceModel>) set) {
            if (model.codeName.toLowerCase().equals(device)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesDeviceList(String[] devices) {
        // Same rule as containsDevice, but over plain code-name strings instead of DeviceModel
        // entries.
        String device = getDeviceName().toLowerCase();
        for (String d : devices) {
            if (d.toLowerCase().equals(device)) {
                return true;
            }
        }
        return false;
    }

    public static void startCaptionActivity(Context context, String key) {
        // Any other key, including null, does nothing. For "xiaomi_wensheng", startActivity throws
        // ActivityNotFoundException if the target activity is not installed.
        if (key != null && key.equals("xiaomi_wensheng")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.accessibility", "com.miui.accessibility.asr.component.floatwindow.TransparentCaptionActivity"));
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isTranslationServiceEnabled(Context context) {
        // Reads the same "used" flag that enableAiSubtitlesIfNeeded sets, so this turns true once
        // that method has run on a supported device.
        return AiPrefs.isHaveUsedAiSubtitles(context);
    }

    public static Boolean isOldSdk() {
        // OS versions below 13 count as old; version 13 itself does not.
        return FeatureCheck.getOsVersion() < 13;
    }

    public static boolean isSupportAiPickSound() {
        try {
            boolean pickSoundAvailable = FeatureCheck.isAiPickSoundAvailable();
            boolean global = FeatureCheck.isGlobal();
            // Needs pick sound available plus either a global build or a device accepted by
            // isSupportedByBuildDevice. For example, a non-global "houji" with pick sound
            // available gives true. Any exception from these checks gives false.
            boolean supported = (global || isSupportedByBuildDevice()) && pickSoundAvailable;
            Logger.debug("SupportAiSubtitlesUtils", "isSupportAiPickSound: " + supported);
            return supported;
        } catch (Exception e) {
            Logger.warn("SupportAiSubtitlesUtils", "isSupportAiPickSound: " + e.getMessage());
            return false;
        }
    }

    private static boolean isSupportedByBuildDevice() {
        String[] devices = {"aurora", "shennong", "shennong_t", "houji", "vermeer", "duchamp", "manet", "sheng", "ruyi", "goku", "rothko"};
        String cloudTag = getDeviceName().toLowerCase();
        // The bound 11 is the array's length written out, so a name added to the array is not
        // checked unless this bound changes too.
        for (int i = 0; i < 11; ++i) {
            if (devices[i].equals(cloudTag)) return true;
        }
        // Devices not in the fixed list fall back to AiSpUtil, which is given whether the device
        // is in aiSubtitleDevices.
        return AiSpUtil.isSupportJapaneseKorean(containsDevice(aiSubtitleDevices));
    }

    public static Boolean isSupportAiSubtitles() {
        // Order matters: on a global build only list membership counts, and this runs before the
        // low-level and OS-version checks. So a low-level global device that is in the list still
        // gets true.
        if (FeatureCheck.isGlobal()) {
            boolean support = containsDevice(aiSubtitleDevices);
            Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles global :  " + support);
            return support;
        }
        if (DeviceUtils.isLowLevel() || isOldSdk()) {
            Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles isLow : true");
            return Boolean.FALSE;
        }
        // Offline builds answer from the flavor's device set and skip all the checks below.
        if (FeatureCheck.isOfflineBuild()) {
            Boolean supported = resolveOfflineSupport();
            Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles offline : true");
            Logger.debug("SupportAiSubtitlesUtils", "checkOfflineApk flavor: " + AppContextHolder.getFlavor() + "; support=" + supported);
            return supported;
        } else {
            // A stable build on the K8 device skips this block and reaches the final true. Every
            // other case is decided inside the block.
            if (!miui.os.Build.IS_STABLE_VERSION || !DeviceModel.K8.matchesNameOrCode(getDeviceName())) {
                // Beta builds on a device in betaDevices get true without the list or pref checks.
                if (!miui.os.Build.IS_STABLE_VERSION && betaDevices.contains(getDeviceName())) {
                    Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles history : true");
                    return true;
                }
                boolean hasDevice = containsDevice(aiSubtitleDevices);
                // In a protected context, list membership alone decides. Otherwise AiSpUtil
                // decides, given that membership.
                if (ContextUtil.isProtectedContext()) {
                    Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles hasDevice : " + hasDevice + "  isProtectedContext : true");
                    return hasDevice;
                }
                boolean isSupport = AiSpUtil.isSupportJapaneseKorean(containsDevice(aiSubtitleDevices));
                Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles isSupport : " + isSupport);
                return isSupport;
            }
        }
        Logger.debug("SupportAiSubtitlesUtils", " isSupportAiSubtitles history : true");
        return true;
    }

    public static boolean isSupportHeadphoneMode() {
        // A multi-display device that is not large-screen gets false. Otherwise non-global builds
        // get true, and global builds need the device in lowLatencyDevices.
        if (!MultiDisplayUtil.isLargeScreenOnMultiDisplay() && MultiDisplayUtil.isMultiDisplay) {
            return false;
        }
        return !FeatureCheck.isGlobal() || containsDevice(lowLatencyDevices);
    }

    public static Boolean isSupportNewScreenTrans(Context context) {
        try {
            // Without GET_META_DATA, metaData would be null. A missing
            // scanner package lands in the catch and returns FALSE.
            BaseBundle metaData = context.getPackageManager().getApplicationInfo("com.xiaomi.scanner", PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return Boolean.FALSE;
            }
            // The meta-data flag defaults to false when the key is absent.
            return Boolean.valueOf(metaData.getBoolean("isSupportNewScreenTrans", false));
        } catch (Exception e) {
            Logger.error("SupportAiSubtitlesUtils", "isSupportNewScreenTransForScanner: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    public static Boolean isOfflineOnlySupported() {
        // Same gates as the offline branch of isSupportAiSubtitles, minus the flavor device set:
        // not low-level, OS 13 or later, and an offline build.
        return Boolean.valueOf(!DeviceUtils.isLowLevel() && !isOldSdk() && FeatureCheck.isOfflineBuild());
    }

    public static Boolean isSupportSimultaneousInterpretation() {
        boolean deviceSupported = containsDevice(simultaneousInterpDevices);
        // Global builds and protected contexts use list membership alone. In other cases the
        // membership is passed into AiSpUtil, and its answer is returned.
        if (FeatureCheck.isGlobal()) {
            Logger.debug("SupportAiSubtitlesUtils", " isSupportSimultaneousInterpretation global : " + deviceSupported);
            return deviceSupported;
        }
        if (ContextUtil.isProtectedContext()) {
            Logger.debug("SupportAiSubtitlesUtils", " isSupportSimultaneousInterpretation : " + deviceSupported + " isProtectedContext : true");
            return deviceSupported;
        }
        boolean result = AiSpUtil.isSimultaneousInterpretationFeature(deviceSupported);
        Logger.debug("SupportAiSubtitlesUtils", " isSupportSimultaneousInterpretation : " + deviceSupported);
        return result;
    }

    public static boolean isSupportedVendorDevice() {
        // Matches four model code names by exact lowercase comparison.
        return matchesDeviceList(new String[]{DeviceModel.M18.getCodeName(), DeviceModel.M80.getCodeName(), DeviceModel.M81.getCodeName(), DeviceModel.M82.getCodeName()});
    }

    public static Boolean isSupportVoiceTrans() {
        // Same shape as isSupportSimultaneousInterpretation, but over voiceTransDevices and
        // AiSpUtil.isSimultaneousInterpretation.
        boolean deviceListed = containsDevice(voiceTransDevices);
        if (FeatureCheck.isGlobal()) {
            Logger.debug("SupportAiSubtitlesUtils", " isSupportVoiceTrans global : " + deviceListed);
            return Boolean.valueOf(deviceListed);
        }
        if (ContextUtil.isProtectedContext()) {
            Logger.debug("SupportAiSubtitlesUtils", " isSupportVoiceTrans : " + deviceListed + " isProtectedContext : true");
            return Boolean.valueOf(deviceListed);
        }
        boolean result = AiSpUtil.isSimultaneousInterpretation(deviceListed);
        Logger.debug("SupportAiSubtitlesUtils", " isSupportVoiceTrans isSupportNewSimultaneousInterpretation : " + deviceListed);
        return Boolean.valueOf(result);
    }

    public static void enableAiSubtitlesIfNeeded(Context context) {
        // The "used" flag is written once: later calls find it set and do nothing. Unsupported
        // devices never set it here.
        if (isSupportAiSubtitles().booleanValue() && !AiPrefs.isHaveUsedAiSubtitles(context)) {
            AiPrefs.markAiSubtitlesUsed(context);
        }
    }

    public static void setGlobalOverride(boolean enabled) {
        globalOverride = enabled;
    }

    /** Whether the live subtitle window is showing, as it last set {@link #setGlobalOverride}. */
    public static boolean isFeatureEnabled() {
        return globalOverride;
    }

    /** The subtitle service's notification is shielded when the user blocked the app's notifications. */
    public static boolean isShieldingSubtitleNotification() {
        return !androidx.core.app.NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
    }

    /** Whether the subtitle window is showing, as last set. */
    public static boolean aiSubtitlesIsShow() {
        return AiSpUtil.isAiSubTitleShow();
    }

    public static void setAiSubtitlesIsShow(boolean show) {
        AiSpUtil.setAiSubTitleShow(show);
    }

    public static void setSubtitleActive(boolean active) {
        // Writes the same pref as setAiSubtitlesIsShow, so aiSubtitlesIsShow returns whichever of
        // the two ran last.
        AiSpUtil.setAiSubTitleShow(active);
    }

    public static boolean isSupportJapanKoreaTranslation(Context context) {
        // Same AiSpUtil query as the fallback in isSupportedByBuildDevice, given aiSubtitleDevices
        // membership.
        return AiSpUtil.isSupportJapaneseKorean(containsDevice(aiSubtitleDevices));
    }

    /** Tells the user that this device does not offer the feature asked for from {@code from}. */
    public static void showUnsupportedTip(Context context, String from) {
        ToastUtils.show(com.xiaomi.aiasst.vision.R.string.device_do_not_support_function, 1);
    }
}
