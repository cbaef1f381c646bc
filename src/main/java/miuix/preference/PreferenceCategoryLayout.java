/*
 * Once inflated, sets the theme's background drawable unless layout mode is 2, or is 1 on a device
 * level above 1; mode defaults to 1.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import device.DeviceInfo;

public class PreferenceCategoryLayout extends FrameLayout {
    public PreferenceCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TypedArray array = getContext().obtainStyledAttributes(new int[]{Attrs.layoutMode, Attrs.backgroundDrawable});
        int mode = array.getInt(0, 1);
        if (mode != 2 && (DeviceInfo.getDeviceLevel() <= 1 || mode != 1)) {
            setBackground(array.getDrawable(1));
        }
        array.recycle();
    }
}
