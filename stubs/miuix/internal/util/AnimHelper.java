// Stand-in for the vendor UI library's (miuix) press animation helper: like the Folme stand-in,
// it plays no animation and leaves the view in its resting state.
package miuix.internal.util;

import android.view.View;

public class AnimHelper {

    public static void addPressAnim(View view) {
    }
}
