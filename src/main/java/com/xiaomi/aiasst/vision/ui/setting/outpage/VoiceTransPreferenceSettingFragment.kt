/*
 * Settings screen for voice translation options that builds its whole preference tree from the
 * setting_voice_trans_preference XML resource, starting at rootKey.
 */
package com.xiaomi.aiasst.vision.ui.setting.outpage

import android.os.Bundle

import com.xiaomi.aiasst.vision.R

import miuix.preference.PreferenceFragment

class VoiceTransPreferenceSettingFragment : PreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_voice_trans_preference, rootKey)
    }
}
