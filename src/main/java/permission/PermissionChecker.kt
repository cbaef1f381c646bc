package permission

import android.provider.Settings
import app.view.styleable.AppContextHolder

/**
 * Whether the app may draw over other apps, which its floating windows and the control window
 * settings need.
 */
class PermissionChecker {
    companion object {
        fun check(callback: (Boolean) -> Unit) {
            callback(Settings.canDrawOverlays(AppContextHolder.getContext()))
        }
    }
}
