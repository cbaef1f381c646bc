// Stand-in for the vendor UI library's (miuix) auto-density set-up. The vendor scales the display
// density per device for applications that ask for it (see AutoDensitySwitch); this stand-in
// leaves Android's density as it is.
package miuix.autodensity;

import android.app.Application;

public class AutoDensityConfig {

    public static void init(Application application) {
    }
}
