// Stand-in for the vendor UI library's (miuix) sliding switch (compat variant): the same as
// SlidingSwitch.
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingSwitchCompat extends SlidingSwitch {

    public SlidingSwitchCompat(Context context) {
        super(context);
    }

    public SlidingSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
