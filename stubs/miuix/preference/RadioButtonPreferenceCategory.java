// Stand-in for the vendor UI library's (miuix) RadioButtonPreferenceCategory: a category whose
// two-state children (check boxes or switches) act as one group of radio buttons. Choosing a child
// checks it alone and reports the category's click listener; setCheckedPosition and
// getCheckedPosition work by the children's order. The card style (setToCardGroup) is not drawn.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

public class RadioButtonPreferenceCategory extends androidx.preference.PreferenceCategory {

    private boolean toCardGroup;

    public RadioButtonPreferenceCategory(Context context) {
        super(context);
    }

    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean onPrepareAddPreference(Preference preference) {
        preference.setOnPreferenceClickListener(chosen -> {
            setCheckedPosition(indexOf(chosen));
            OnPreferenceClickListener listener = getOnPreferenceClickListener();
            return listener != null && listener.onPreferenceClick(this);
        });
        return super.onPrepareAddPreference(preference);
    }

    private int indexOf(Preference preference) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            if (getPreference(i) == preference) {
                return i;
            }
        }
        return -1;
    }

    public void setCheckedPosition(int position) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            Preference child = getPreference(i);
            if (child instanceof TwoStatePreference) {
                ((TwoStatePreference) child).setChecked(i == position);
            }
        }
    }

    public int getCheckedPosition() {
        for (int i = 0; i < getPreferenceCount(); i++) {
            Preference child = getPreference(i);
            if (child instanceof TwoStatePreference && ((TwoStatePreference) child).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setToCardGroup(boolean toCardGroup) {
        this.toCardGroup = toCardGroup;
    }
}
