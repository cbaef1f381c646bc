// Stand-in for the vendor UI library's (miuix) animation engine, Folme. Animations are not played:
// a state set with state().setTo(...) takes its end value at once, and touch and hover styles keep
// their settings but leave the view as it is after a touch ends.
package miuix.animation;

import android.view.View;

public class Folme {

    public static IFolme use(View... views) {
        return new IFolme(views);
    }

    public static IFolme useAt(View... views) {
        return new IFolme(views);
    }
}
