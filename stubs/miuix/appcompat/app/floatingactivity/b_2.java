// Stand-in for the vendor UI library's (miuix) floating-activity helper, shortened name b_2. No
// activity is ever kept as a floating window here: f() (whether the helper is switched off) is
// false, h() finds no floating activity (-1), and a() and c() have no window to change.
package miuix.appcompat.app.floatingactivity;

import android.app.Activity;

public class b_2 {

    public static boolean f() {
        return false;
    }

    public static void a(Activity activity) {
    }

    public static int h(Activity activity) {
        return -1;
    }

    public static void c(Activity activity) {
    }
}
