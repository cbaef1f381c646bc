/*
 * Settings page that only inflates the introduction preference XML, with no further logic.
 */
package com.xiaomi.aiasst.vision.ui.setting

import android.os.Bundle
import com.xiaomi.aiasst.vision.R
import miuix.preference.PreferenceFragment

class IntroduceFragment : PreferenceFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.introduce_preference, rootKey)
    }
}
