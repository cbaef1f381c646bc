package performance;

import android.app.ActivityManager;
import android.content.Context;

import app.view.styleable.AppContextHolder;

/**
 * Stand-in for the vendor's device performance classification: the levels are worked out from the
 * device's memory, this host's processor count and Android's low-RAM property.
 */
public final class PerformanceLevel {
    private static final long LOW_LEVEL_MEMORY = 4L * 1024 * 1024 * 1024;

    private PerformanceLevel() {
    }

    public static boolean isLowLevelDevice() {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem <= LOW_LEVEL_MEMORY;
    }

    /** The emulated device's chipset is not this host's processors: none counts as low, as no SoC is special. */
    public static boolean isLowLevelChipset() {
        return false;
    }

    public static boolean isLowLevelByProperty() {
        return android.os.SystemProperties.getBoolean("ro.config.low_ram", false);
    }

    /** No SoC of this host needs special handling. */
    public static boolean isSpecialSocDevice() {
        return false;
    }

    /** One level per two processors. */
    public static int getComputeLevel() {
        return Runtime.getRuntime().availableProcessors() / 2;
    }
}
