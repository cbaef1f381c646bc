// Stand-in for the vendor UI library's (miuix) view compatibility helper under the shortened name
// d_2, where b is setForceDarkAllowed (see CompatViewMethod).
package miuix.view;

import android.view.View;

public class d_2 extends CompatViewMethod {

    public static void b(View view, boolean allowed) {
        setForceDarkAllowed(view, allowed);
    }
}
