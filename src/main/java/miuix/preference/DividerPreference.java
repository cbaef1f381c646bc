/*
 * A divider row that reads its base flags with false defaults and is shown only when the
 * layoutLevel check passes. The check is LANDSCAPE, or PORTRAIT on a device level above 1;
 * otherwise the row view is set to GONE at bind.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import device.DeviceInfo;

public class DividerPreference extends BasePreference {
    public DividerPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, InputMethodHelper.dividerPreference);
    }

    public DividerPreference(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        // This runs after BasePreference's own attribute load, so its false defaults replace the
        // true or derived ones set there.
        loadAttributes(attrs);
    }

    public DividerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, ShareChooserAdapter.dividerPreferenceStyle);
    }


    /**
     * Being private, this does not override the base method of the same name, so both run, base
     * first.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = n().obtainStyledAttributes(
                attrs, StyleableIds.basePreference);
        setItemClickable(a.getBoolean(StyleableIds.basePreference_itemClickable, false));
        setHighlighted(a.getBoolean(StyleableIds.basePreference_highlighted, false));
        setCheckable(a.getBoolean(StyleableIds.basePreference_checkable, false));
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        TypedArray array = n().obtainStyledAttributes(new int[]{ShareChooserAdapter.layoutLevel});
        int layoutDirection = array.getInt(0, Configuration.ORIENTATION_PORTRAIT);
        boolean isMultiWindow =
                (layoutDirection == Configuration.ORIENTATION_LANDSCAPE
                        || (DeviceInfo.getDeviceLevel() > 1
                        && layoutDirection == Configuration.ORIENTATION_PORTRAIT));
        array.recycle();

        // For example, PORTRAIT on device level 1 fails the check and hides the row, while
        // LANDSCAPE keeps it.
        if(!isMultiWindow) {
            view.setVisibility(View.GONE);
        }
    }
}
