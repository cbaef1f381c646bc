// Stand-in for the vendor UI library's (miuix) haptic feedback constants. The vendor's own kinds
// of feedback are numbered from 0x10000000 up; HapticCompat plays them as Android's plain
// feedback kinds.
package miuix.view;

public class HapticFeedbackConstants {

    static final int BASE = 0x10000000;

    public static final int MIUI_TAP_NORMAL = BASE + 1;
    public static final int MIUI_TAP_LIGHT = BASE + 2;
    public static final int f = BASE + 3;
    // Two more kinds that the code names only by their shortened names; what tells them apart
    // does not show where they are used.
    public static final int y = BASE + 6;
    public static final int F = BASE + 7;
}
