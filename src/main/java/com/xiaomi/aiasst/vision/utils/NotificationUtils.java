/*
 * Builds and posts the low-importance ongoing notification used for the foreground service.
 * getNotification first registers the channel, then builds the notification on it, posts it under
 * NOTIFICATION_ID and returns that id with the notification.
 */
package com.xiaomi.aiasst.vision.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.system.AudioPlaybackStatus;

/**
 * Notification utility
 */
public class NotificationUtils {
    /**
     * A fixed id, so each getNotification call replaces the notification already posted.
     */
    public static final int NOTIFICATION_ID = 1337;
    private static final String NOTIFICATION_CHANNEL_ID = "ai_toolbox_fs";
    private static final String NOTIFICATION_CHANNEL_NAME = "AiToolboxFs";
    private static final String GROUP_CHANNEL_NAME = "RealTimeSubtitles";

    private NotificationUtils() {
    }

    @NonNull
    public static Pair<Integer, Notification> getNotification(Context context) {
        // The channel is created before the notification that names it is built and posted.
        createNotificationChannel(context);
        Notification notification = createNotification(context);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
        return new Pair<>(NOTIFICATION_ID, notification);
    }

    private static void createNotificationChannel(Context context) {
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        // Private visibility hides the content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        notificationChannel.setGroup(GROUP_CHANNEL_NAME);
    }

    @NonNull
    private static Notification createNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_logo_new);
        builder.setContentTitle(context.getResources().getString(R.string.foregound_tile));
        builder.setContentText(context.getResources().getString(R.string.foregound_content));
        // Ongoing, so the user cannot swipe the notification away while the service runs.
        builder.setOngoing(true);
        builder.setCategory("service");
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setShowWhen(true);
        // Passes FLAG_FOREGROUND_SERVICE with true to AudioPlaybackStatus.notificationSetFlag
        // before the notification is built.
        AudioPlaybackStatus.notificationSetFlag(builder, Notification.FLAG_FOREGROUND_SERVICE, true);
        return builder.build();
    }
}
