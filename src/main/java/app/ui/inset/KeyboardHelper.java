/*
 * Facade over a BaseFloatingCard controller that forwards applyInsets and setEnabled, plus a
 * static check of whether the input method is showing in an activity's window.
 */
package app.ui.inset;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

public class KeyboardHelper {
    private BaseInsetController impl = null;
    // value of WindowInsets.Type.ime()
    public static int INSETS_TYPE = 8;

    public KeyboardHelper(View rootView, View targetView, InsetListener listener) {
        impl = new BaseFloatingCard(rootView, targetView, listener);
    }

    /**
     * 是否弹出输入法
     */
    public static boolean isImeVisible(Activity activity) {
        // False when the activity, its window or the decor view's root insets are missing; root
        // insets stay null until the view is attached to a window.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView().getRootWindowInsets() != null) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            return windowInsets.isVisible(INSETS_TYPE);
        }
        return false;
    }

    public void applyInsets() {
        impl.applyInsets();
    }


    public void setEnabled(boolean enabled) {
        impl.setEnabled(enabled);
    }
}
