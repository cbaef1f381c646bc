// Stand-in for the vendor UI library's (miuix) sliding on/off button: Android's Switch.
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingButton extends android.widget.Switch {

    public SlidingButton(Context context) {
        super(context);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
