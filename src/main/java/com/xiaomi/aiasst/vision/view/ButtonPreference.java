package com.xiaomi.aiasst.vision.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * A preference row with a button at its end (the desktop shortcut row of the settings screen): the
 * button runs the listener's onClick, a tap on the row itself its onVersionClick.
 */
public class ButtonPreference extends Preference {

    public interface OnButtonClickListener {
        void onClick(View v);

        void onVersionClick();
    }

    private CharSequence btnString;
    private OnButtonClickListener listener;

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context) {
        super(context);
    }

    public void setBtnString(CharSequence text) {
        btnString = text;
        notifyChanged();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onVersionClick();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) frame;
        Button button = widgetFrame.findViewWithTag(ButtonPreference.class);
        if (button == null) {
            button = new Button(getContext());
            button.setTag(ButtonPreference.class);
            widgetFrame.addView(button);
        }
        button.setText(btnString);
        button.setEnabled(isEnabled());
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        widgetFrame.setVisibility(View.VISIBLE);
    }
}
