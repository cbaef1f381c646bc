// Stand-in for the vendor UI library's (miuix) preference screen fragment: AndroidX's
// PreferenceFragmentCompat, without the vendor's card styling.
package miuix.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragment extends PreferenceFragmentCompat {
}
