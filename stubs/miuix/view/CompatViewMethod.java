// Stand-in for the vendor UI library's (miuix) view compatibility helper.
package miuix.view;

import android.view.View;

public class CompatViewMethod {

    public static void setForceDarkAllowed(View view, boolean allowed) {
        view.setForceDarkAllowed(allowed);
    }
}
