/*
 * A radio button that shows larger text while checked, and sends an accessibility-focused event
 * when it becomes checked. Its listener is installed once inflation finishes.
 */
package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.xiaomi.aiasst.vision.R;

import app.util.AccessibilityUtils;

public class VoiceSpeedTextRadioButton extends RadioButton {
    public VoiceSpeedTextRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setButtonTextSize(boolean isChecked) {
        if (isChecked) {
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so sp units
            // would scale the size twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_px_47));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_px_38_5));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Set in onFinishInflate, so only inflated buttons get it, and it replaces any listener
        // set earlier. The text size changes only on the first change of checked state.
        this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (isChecked) {
                    AccessibilityUtils.sendAccessibilityEvent(VoiceSpeedTextRadioButton.this, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
                setButtonTextSize(isChecked);
            }
        });
    }
}
