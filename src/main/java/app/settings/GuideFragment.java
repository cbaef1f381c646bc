/*
 * Shows the control-center guide screen as a preference fragment inflated entirely from
 * control_center_guide_preference, with no added logic.
 */
package app.settings;

import android.os.Bundle;

import com.xiaomi.aiasst.vision.R;

import miuix.preference.PreferenceFragment;

public class GuideFragment extends PreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.control_center_guide_preference, rootKey);
    }
}
