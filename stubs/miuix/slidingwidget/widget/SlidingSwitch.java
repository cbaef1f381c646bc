// Stand-in for the vendor UI library's (miuix) sliding switch: Android's Switch that also reports the changes that a user's tap makes (setOnPerformCheckedChangeListener).
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingSwitch extends android.widget.Switch {

    public SlidingSwitch(Context context) {
        super(context);
    }

    public SlidingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnCheckedChangeListener onPerformCheckedChangeListener;

    public void setOnPerformCheckedChangeListener(OnCheckedChangeListener listener) {
        onPerformCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onPerformCheckedChangeListener != null) {
            onPerformCheckedChangeListener.onCheckedChanged(this, isChecked());
        }
        return handled;
    }
}
