/*
 * Shows the voice translation settings fragment, and its button opens AiLorleLinActivity and
 * records a page-start tracking event. The action bar handling matches the subtitles page. On a
 * pad or an unfolded foldable, the current expandState and isResizable are stored once and then
 * forced to 0 and false. On any other layout the stored pair is written back and cleared, and the
 * check repeats on each configuration change.
 */
package com.xiaomi.aiasst.vision.ui.setting.outpage

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity
import app.view.styleable.AppContextHolder
import app.settings2.VoiceTransFragment
import app.settings.BaseFragmentActivity
import app.track.TrackEvents
import com.xiaomi.aiasst.vision.utils.DeviceUtil

class VoiceTransPreferenceSettingActivity : BaseFragmentActivity() {
    override fun usesDefaultLayout() = true
    override fun shouldAddNavigationBarMargin() = true

    override fun onButtonClick(v: View?) {
        startActivity(Intent(this, AiLorleLinActivity::class.java))
        TrackEvents.trackPageStart(AppContextHolder.getAppContext(), "ai_setting_page_dialogue_translation_function")
    }

    /**
     * Null means nothing is pending. They are filled only on a wide layout and cleared only after
     * a successful restore.
     */
    private var savedTitleMode: Int? = null
    private var savedTitleEnabled: Boolean? = null

    // On pads and unfolded foldables the action bar state is saved and reset; otherwise the saved state is restored
    private fun syncToolbarState() {
        if (DeviceUtil.isPad() || (DeviceUtil.isFoldDevice() && !DeviceUtil.isCurrentDeviceFolded())) {
            appCompatActionBar?.let {
                savedTitleMode = savedTitleMode ?: it.expandState
                it.expandState = 0
                // Without the elvis, a rotation on a pad would store the false written by the
                // previous call instead of the original value.
                savedTitleEnabled = savedTitleEnabled ?: it.isResizable
                it.isResizable = false
            }
        } else {
            val mode = savedTitleMode
            val enabled = savedTitleEnabled
            if (mode != null && enabled != null) {
                appCompatActionBar?.let {
                    it.expandState = mode
                    it.isResizable = enabled
                    savedTitleMode = null
                    savedTitleEnabled = null
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        syncToolbarState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and a null action bar here simply skips the save.
        syncToolbarState()
        showFragment(VoiceTransFragment())
    }
}
