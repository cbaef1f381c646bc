/*
 * A boot receiver that, on ACTION_BOOT_COMPLETED, reads two state flags from the app's own content
 * provider through queryState.
 */
package com.xiaomi.aiasst.vision.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri

import app.vision.log.Logger

class BootCompletedReceiver : BroadcastReceiver() {
    /**
     * Builds the URI from the given state name and reads the first column of the first row; a
     * value above zero counts as enabled. A null cursor, an empty result or any exception gives
     * false. The cursor is closed on every path.
     */
    fun queryState(context: Context, state: String): Boolean {
        val uri = Uri.parse("content://com.xiaomi.aiasst.vision/$state")
        var isEnabled = false
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                isEnabled = cursor.getInt(0) > 0
            }
        } catch (e: Exception) {
            Logger.error(TAG, "queryTranslateState: $state error!")
        } finally {
            cursor?.close()
        }
        return isEnabled
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (intent != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Logger.info(TAG, "ACTION_BOOT_COMPLETED")
            queryState(context, "VoiceTransitionState")
            queryState(context, "supportSubtitleState")
        }
    }

    companion object {
        private const val TAG = "BootCompletedReceiver"
    }
}
