// Stand-in for the vendor platform's miui.os.Build: Android's Build with the vendor's flags, read
// from the system properties of the device it runs on (tablet characteristics, a global-market
// product, a debuggable or user build).
package miui.os;

public class Build extends android.os.Build {

    public static final boolean IS_TABLET =
            android.os.SystemProperties.get("ro.build.characteristics", "").contains("tablet");
    public static final boolean IS_INTERNATIONAL_BUILD =
            android.os.SystemProperties.get("ro.product.mod_device", "").endsWith("_global");
    public static final boolean IS_DEBUGGABLE =
            android.os.SystemProperties.getInt("ro.debuggable", 0) == 1;
    public static final boolean IS_STABLE_VERSION = "user".equals(TYPE);
    public static final boolean IS_ALPHA_BUILD = false;
}
