// Stand-in for the vendor UI library's (miuix) DropDownPreference: AndroidX's.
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
}
