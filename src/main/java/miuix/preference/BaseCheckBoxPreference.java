/*
 * Extends the checkbox preference with five flags (row clickability, checkable, highlighted,
 * selectable and a level) that are read from the basePreference styleable once, at construction,
 * and never changed afterwards. The interface getters return them as stored. Only clickability
 * touches the view, and it is set on the row at each bind.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import theme.AudioDeviceUtils;
import device.DeviceInfo;

public class BaseCheckBoxPreference extends androidx.preference.CheckBoxPreference implements RecognitionState,
        InterpretationUtils, PresentationState {
    /**
     * Nesting level from the level attribute; it is 0 when the attribute is absent or no
     * AttributeSet exists, and only getLevel returns it.
     */
    private int level;
    private boolean selectable;
    private boolean checkable;
    private boolean highlighted;
    private boolean isItemClickable;

    public BaseCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public BaseCheckBoxPreference(Context context) {
        super(context);
        // With no AttributeSet, loadAttributes takes its else branch, so every flag gets its
        // fallback value.
        loadAttributes(null);
    }

    private void loadAttributes(AttributeSet attrs) {
        boolean highlightedEnabled;
        // The layoutLevel value defaults to ORIENTATION_PORTRAIT and here only decides the
        // fallback for highlighted.
        int system = AudioDeviceUtils.resolveInt(n(), ShareChooserAdapter.layoutLevel,
                    Configuration.ORIENTATION_PORTRAIT);
        // The result is true for LANDSCAPE, or for PORTRAIT when the device level exceeds 1. For
        // example, PORTRAIT on level 2 gives true, PORTRAIT on level 1 gives false, and any other
        // value gives false.
        highlightedEnabled = (system == Configuration.ORIENTATION_LANDSCAPE
                    || (DeviceInfo.getDeviceLevel() > 1
                    && system == Configuration.ORIENTATION_PORTRAIT));
        if (attrs != null) {
            TypedArray a = n().obtainStyledAttributes(
                    attrs, StyleableIds.basePreference);
            //选项是否可以被点击
            isItemClickable = a.getBoolean(StyleableIds.basePreference_itemClickable, true);
            //item 是否有选中状态
            checkable = a.getBoolean(StyleableIds.basePreference_checkable, true);
            //设置选项是否需要有高亮显示。
            highlighted = a.getBoolean(StyleableIds.basePreference_highlighted, highlightedEnabled);
            selectable = a.getBoolean(StyleableIds.basePreference_selectable, true);
            level = a.getInteger(StyleableIds.basePreference_level, 0);
            // The TypedArray is recycled only after all five values have been read, because it
            // must not be used once recycled.
            a.recycle();
        } else {
            isItemClickable = true;
            checkable = true;
            highlighted = highlightedEnabled;
            selectable = true;
            level = 0;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This is set on every bind because RecyclerView may hand this preference a row view last
        // used by another preference.
        holder.itemView.setClickable(isItemClickable);
    }

    @Override
    public boolean isItemSelectable() {
        return selectable;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isHighlighted() {
        return  highlighted;
    }
}
