// Stand-in for the vendor UI library's (miuix) window helper: the size of the window area of the
// display that the context shows on.
package miuix.core.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public class WindowUtils {

    public static void getWindowSize(Context context, Point size) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        size.set(bounds.width(), bounds.height());
    }
}
