// Stand-in for the vendor UI library's (miuix) haptic feedback helper: it plays the feedback
// through the view, the vendor's own kinds (0x10000000 and up) as Android's VIRTUAL_KEY.
package miuix.view;

import android.view.View;

public class HapticCompat {

    private static int toPlatform(int feedback) {
        return feedback >= HapticFeedbackConstants.BASE
                ? android.view.HapticFeedbackConstants.VIRTUAL_KEY : feedback;
    }

    public static boolean performHapticFeedback(View view, int feedback) {
        return view.performHapticFeedback(toPlatform(feedback));
    }

    public static void performHapticFeedbackAsync(View view, int feedback) {
        view.post(() -> performHapticFeedback(view, feedback));
    }

    public static void performHapticFeedbackAsync(View view, int feedback, int fallback) {
        view.post(() -> {
            if (!performHapticFeedback(view, feedback)) {
                performHapticFeedback(view, fallback);
            }
        });
    }
}
