// Stand-in for the vendor UI library's (miuix) haptic feedback constants under the shortened name
// g_2 (see HapticFeedbackConstants).
package miuix.view;

public class g_2 {

    public static final int f = HapticFeedbackConstants.BASE + 4;
    public static final int g = HapticFeedbackConstants.BASE + 5;
    public static final int y = HapticFeedbackConstants.BASE + 6;
    public static final int F = HapticFeedbackConstants.BASE + 7;
}
