/*
 * Shows one of three information pages picked by the launching intent's action, sets its title and
 * fragment, and closes for any other action. After a page is shown, a privacy dialog may open with
 * the intent extras; a false dialog result finishes the activity, as does a later activity result
 * with code 400.
 */
package com.xiaomi.aiasst.vision.ui.setting

import android.content.Intent
import android.os.Bundle
import com.xiaomi.aiasst.vision.R
import app.vision.log.Logger
import app.privacy.PrivacyManager
import app.settings.AboutFragment
import app.settings.AiTranslateFragment
import app.settings.BaseFragmentActivity
import app.settings.IntroduceFragment

class PreferenceSettingActivity : BaseFragmentActivity() {
    private val tag: String = "PreferenceSettingActivity"

    companion object {
        /**
         * Called from the privacy dialog's callback. A true result leaves the page open and a
         * false one closes it.
         */
        private fun onControlWindowResult(activity: PreferenceSettingActivity, result: Boolean) {
            if (!result) {
                Logger.debug(activity.tag, "finish in activity result")
                activity.finish()
            }
        }
    }

    private fun forwardToControlWindow(intent: Intent) {
        // The dialog opens only when isPrivacyNotAgreed() returns true; otherwise the page just
        // stays as shown.
        if (!PrivacyManager.isPrivacyNotAgreed()) {
            return
        }
        // Copies the extras, or starts from an empty Bundle when there are none, so adding
        // from_class_name does not alter the intent's own extras.
        val newIntent = Bundle(intent.extras ?: Bundle()).apply {
            putString("from_class_name", "ControlWindowSettingActivity")
        }
        PrivacyManager.showPrivacyDialog(this, this, newIntent, 100
        ) { result -> onControlWindowResult(this@PreferenceSettingActivity, result) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 400 closes this page
        if (resultCode == 400) {
            Logger.debug(tag, "finish in activity result")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.action) {
            "com.xiaomi.aiasst.vision.ACTION_INTRODUCE" -> {
                setTitle(R.string.pref_title_introduce)
                showFragment(IntroduceFragment())
                forwardToControlWindow(intent)
            }

            "com.xiaomi.aiasst.vision.ACTION_AI_TRANSLATE" -> {
                setTitle(getString(R.string.pref_title_know_ai_translate, getString(R.string.ai_translate)))
                showFragment(AiTranslateFragment())
                forwardToControlWindow(intent)
            }

            "com.xiaomi.aiasst.vision.ACTION_PRIVACY_MANAGER" -> {
                setTitle(R.string.privacy_manager_text)
                showFragment(AboutFragment())
                forwardToControlWindow(intent)
            }

            else -> {
                // A missing or unknown action has no page to show, so the activity closes at once.
                finish()
            }
        }
    }
}
