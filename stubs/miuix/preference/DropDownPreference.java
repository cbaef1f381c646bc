// Stand-in for the vendor UI library's (miuix) DropDownPreference: AndroidX's, with the short names
// that callers use (n1, p1, s1, i1).
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

public class DropDownPreference extends androidx.preference.DropDownPreference {

    public DropDownPreference(Context context) {
        super(context);
    }

    public DropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void n1(int entriesResId) {
        setEntries(entriesResId);
    }

    public void p1(int entryValuesResId) {
        setEntryValues(entryValuesResId);
    }

    public void s1(int index) {
        setValueIndex(index);
    }

    public CharSequence[] i1() {
        return getEntryValues();
    }
}
