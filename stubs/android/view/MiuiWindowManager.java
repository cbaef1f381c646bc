// Stand-in for the vendor platform's window manager extension (android.view.MiuiWindowManager),
// which tells the z-order layer of a window type. Plain Android keeps window layers private, so
// the query is refused (UnsupportedOperationException); its caller then goes without the vendor's
// layered screenshot.
package android.view;

import android.content.Context;

public class MiuiWindowManager {

    public static int getLayer(Context context, int windowType) {
        throw new UnsupportedOperationException("window layers are the vendor system's");
    }
}
