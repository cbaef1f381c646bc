/*
 * Shows a static preference screen inflated from control_center_guide_preference, with no
 * listeners or extra state.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.os.Bundle;

import com.xiaomi.aiasst.vision.R;

import miuix.preference.PreferenceFragment;

public class GuideFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.control_center_guide_preference, rootKey);
    }
}
