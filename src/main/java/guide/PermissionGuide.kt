package guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Sends the user to the system page where the app is allowed to draw over other apps.
 */
class PermissionGuide(private val context: Context) {
    fun show() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context.packageName)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
