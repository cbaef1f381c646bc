// Stand-in for the vendor UI library's (miuix) sliding switch: Android's Switch.
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingSwitchCompat extends android.widget.Switch {

    public SlidingSwitchCompat(Context context) {
        super(context);
    }

    public SlidingSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
