// Stand-in for the vendor UI library's (miuix) haptic constants used by choice lists (see
// HapticFeedbackConstants).
package miuix.view;

public class HapticConstants {

    public static final int CHOICE_FEEDBACK = HapticFeedbackConstants.BASE + 8;
    public static final int FALLBACK_FEEDBACK = android.view.HapticFeedbackConstants.VIRTUAL_KEY;
}
