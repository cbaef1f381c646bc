// Stand-in for a window helper of the vendor UI library (miuix), named after its use (the code had
// only a shortened name for it): fitWindow fits an activity's window to the screen, a set-up for
// the vendor's own system bars that has nothing to set on a plain Android window.
package miuix.appcompat.app;

import android.app.Activity;

public class ActivityWindowHelper {

    public static void fitWindow(Activity activity) {
    }
}
