/*
 * Shows the subtitles settings fragment in the base activity's default layout. Its button starts
 * AiTranslateService with extras that ask for the subtitles window. While the device is a pad or
 * an unfolded foldable, the action bar's expandState and isResizable are saved and overridden, and
 * they are restored once neither holds. The check runs on creation and again on each configuration
 * change, so folding or unfolding switches between the two.
 */
package com.xiaomi.aiasst.vision.ui.setting.outpage

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService
import app.settings.BaseFragmentActivity
import com.xiaomi.aiasst.vision.utils.DeviceUtil

class SubtitlesPreferenceSettingActivity : BaseFragmentActivity() {
    override fun usesDefaultLayout() = true
    override fun shouldAddNavigationBarMargin() = true

    override fun onButtonClick(v: View?) {
        Intent(this, AiTranslateService::class.java).apply {
            putExtra("from", "ai_setting_page_subtitle_function")
            putExtra("floatingWindowType", "startAiSubtitlesWindow")
        }.also {
            startService(it)
        }
    }

    /**
     * These hold the action bar values from before the override. Both null means nothing is
     * waiting to be restored.
     */
    private var savedTitleMode: Int? = null
    private var savedTitleEnabled: Boolean? = null

    // On pads and unfolded foldables the action bar state is saved and reset; otherwise the saved state is restored
    private fun syncToolbarState() {
        if (DeviceUtil.isPad() || (DeviceUtil.isFoldDevice() && !DeviceUtil.isCurrentDeviceFolded())) {
            appCompatActionBar?.let {
                // The elvis keeps the first saved value. On a second wide-layout call the bar
                // already holds 0, and saving it again would lose the original mode.
                savedTitleMode = savedTitleMode ?: it.expandState
                it.expandState = 0
                savedTitleEnabled = savedTitleEnabled ?: it.isResizable
                it.isResizable = false
            }
        } else {
            val mode = savedTitleMode
            val enabled = savedTitleEnabled
            // Both values are needed to restore. If the action bar is null, they stay saved for
            // the next change.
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
        syncToolbarState()
        showFragment(SubtitlesPreferenceSettingFragment())
    }
}
