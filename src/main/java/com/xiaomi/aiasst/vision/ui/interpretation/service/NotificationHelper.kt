/*
 * Builds and posts the simultaneous interpretation notification under a single id, notificationId.
 * The constructor gets the NotificationManager, creates a high-importance channel and prepares a
 * builder whose tap opens SimultaneousInterpretationActivity. The update methods change that same
 * builder's text and timestamp and re-post it, so each call replaces what is shown.
 * showNotification instead posts ForegroundNotifier's notification under the same id, so it and
 * the builder's version replace each other.
 */
package com.xiaomi.aiasst.vision.ui.interpretation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.util.Pair
import app.util.ForegroundNotifier
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.interpretation.SimultaneousInterpretationActivity

class NotificationHelper(private val context: Context) {
    private val channelId : String = "si_translate"
    lateinit var manager: NotificationManager
    private lateinit var builder: NotificationCompat.Builder
    private lateinit var notification: Notification

    /**
     * Order matters: the channel and builder steps use manager, which initManager must set first.
     */
    init {
        initManager()
        initNotificationChannel()
        initNotification()
    }

    private fun initManager() {
        manager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    private fun initNotificationChannel(){
        val channel = NotificationChannel(
            channelId,
            context.resources.getString(R.string.si_translate),
            NotificationManager.IMPORTANCE_HIGH
        )
        manager.createNotificationChannel(channel)
    }

    private fun initNotification() {
        builder = NotificationCompat.Builder(context, channelId)
        // The content intent uses request code 200 with FLAG_IMMUTABLE and carries no extras.
        builder
            .setContentTitle(
                context.getString(
                    R.string.simultaneous_interpretation_notification_title
                )
            )
            .setSmallIcon(R.drawable.ic_xiaoai)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setOngoing(true)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setSilent(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 200,
                    Intent(context, SimultaneousInterpretationActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

        notification = builder.build()
    }

    /**
     * The builder is shared, so the recording text stays set on it until updateStopText replaces
     * it.
     */
    fun updateRecordingText() {
        val builderNew = builder.setContentText(
            context.resources.getString(
                R.string.simultaneous_interpretation_notification_recording_text
            )
        )
            .setWhen(System.currentTimeMillis())
        manager.notify(notificationId, builderNew.build())
    }

    fun updateStopText(){
        val builderNew = builder.setContentText(
            context.resources.getString(
                R.string.simultaneous_interpretation_notification_stop_text
            )).setWhen(System.currentTimeMillis())
        manager.notify(notificationId, builderNew.build())
    }

    fun cancelNotification() {
        manager.cancel(notificationId)
    }

    fun showNotification() {
        val foregroundInfo = createForegroundInfo(context)
        manager.notify(
            notificationId, foregroundInfo.second
        )
    }

    companion object {
        val notificationId : Int = R.id.simultaneous_interpretation_notification_id
        /**
         * Keeps only the Notification from ForegroundNotifier's result and pairs it with
         * notificationId, so every post in this class targets one slot.
         */
        fun createForegroundInfo(context: Context): Pair<Int, Notification> {
            val defaultInfo = ForegroundNotifier.showForegroundNotification(context)
            return Pair(notificationId, defaultInfo.second)
        }
    }

}
