// Stand-in for the vendor UI library's (miuix) device tiers. The vendor sorts its own devices into
// tiers by its device lists; here a low-RAM device (ro.config.low_ram) is the lite tier, no device
// is in the second lite tier or the middle tier, and a tablet is what miui.os.Build says.
package miuix.device;

public class DeviceUtils {

    public static boolean isMiuiLiteV1() {
        return android.os.SystemProperties.getBoolean("ro.config.low_ram", false);
    }

    public static boolean isMiuiLiteV2() {
        return false;
    }

    public static boolean isMiuiMiddle() {
        return false;
    }

    public static boolean isTablet() {
        return miui.os.Build.IS_TABLET;
    }
}
