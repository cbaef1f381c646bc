package device;

import performance.PerformanceLevel;

/**
 * Stand-in for the vendor's device classification: 0 for a low-end device, 1 for a middle one and
 * 2 for a high one (eight or more processors), worked out from this host; the host is a phone.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static int getDeviceLevel() {
        if (PerformanceLevel.isLowLevelDevice() || PerformanceLevel.isLowLevelByProperty()) {
            return 0;
        }
        return Runtime.getRuntime().availableProcessors() >= 8 ? 2 : 1;
    }

    public static int getLevel() {
        return getDeviceLevel();
    }

    /** 0 is a phone; larger types are tablets and foldables. */
    public static int getDeviceType() {
        return 0;
    }
}
