// Stand-in for the vendor UI library's (miuix) floating-activity switcher: activities show as plain
// full-screen activities here, so there is nothing to install.
package miuix.appcompat.app.floatingactivity;

import android.app.Activity;

public class FloatingActivitySwitcher {

    public static void w(Activity activity) {
    }
}
