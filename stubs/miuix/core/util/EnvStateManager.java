// Stand-in for the vendor UI library's (miuix) environment state: the physical size of the screen
// that the context shows on.
package miuix.core.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public class EnvStateManager {

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
        return new Point(bounds.width(), bounds.height());
    }
}
