// Stand-in for a window helper of the vendor UI library (miuix), shortened name h0_2: the vendor's
// window set-up for its own system bars has nothing to set on a plain Android window.
package miuix.appcompat.app;

import android.app.Activity;

public class h0_2 {

    public static void a(Activity activity) {
    }
}
