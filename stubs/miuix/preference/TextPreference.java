// Stand-in for the vendor UI library's (miuix) TextPreference: an AndroidX Preference that shows a
// text (setText) at its end, in the preference layout's widget frame.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class TextPreference extends Preference {

    private CharSequence text;

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPreference(Context context) {
        super(context);
    }

    public void setText(CharSequence text) {
        if (!android.text.TextUtils.equals(this.text, text)) {
            this.text = text;
            notifyChanged();
        }
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) frame;
        TextView textView = widgetFrame.findViewWithTag(TextPreference.class);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTag(TextPreference.class);
            widgetFrame.addView(textView);
        }
        textView.setText(text);
        widgetFrame.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
