package com.xiaomi.aiasst.vision.ui.setting

import android.os.Bundle
import app.settings.BaseFragmentActivity
import app.settings.TranslateSettingsFragment
import com.xiaomi.aiasst.vision.R

/**
 * The translation settings screen that the main screen's settings button, the subtitle control
 * window (extra "fromType": 1 from the floating window, 2 from full screen) and
 * ControlWindowSettingService open.
 */
class ControlWindowSettingActivity : BaseFragmentActivity() {
    private val fragment = TranslateSettingsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.main_settings)
        showFragment(fragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An open language picker closes first; the next back leaves the screen.
        if (!fragment.tryDismissLanguagePicker()) {
            super.onBackPressed()
        }
    }
}
