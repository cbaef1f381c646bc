/*
 * Shows the introduction screen as a preference fragment inflated entirely from
 * introduce_preference, with no added logic.
 */
package app.settings;

import android.os.Bundle;

import com.xiaomi.aiasst.vision.R;

import miuix.preference.PreferenceFragment;

public final class IntroduceFragment extends PreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.introduce_preference, rootKey);
    }
}
