/*
 * Shows one ongoing notification for model download progress on its own high-importance channel.
 * The constructor creates the manager, the channel and an initial indeterminate notification at
 * 0%, in that order, because each step uses the one before. The first updateNotification call
 * posts that initial notification. Later calls go to updateNotificationDownloadProgress, which
 * skips repeated values, shows a determinate bar below 100 and switches to an unpack message at
 * 100 or above. cancel removes the notification and resets the state, so the next update posts the
 * initial notification again.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.xiaomi.aiasst.vision.R;

public class DownloadModelNotification {
    private final String channelId = "ai_translate";
    private final String channelName = "ResourcesDownloadChannel";
    /**
     * Every post and the cancel use this id, so each update replaces the one notification.
     */
    private final int notifyId = R.id.notification_id;

    private final int PROGRESS_MAX = 100;
    /**
     * -1 cannot equal a real percentage, so the first progress after construction or cancel is
     * never skipped as a repeat.
     */
    private final int DEFAULT_LAST_PROGRESS = -1;

    private final Context context;
    private NotificationManager manager;
    private Notification notification;
    private NotificationCompat.Builder builder;
    /**
     * True once the initial notification has been posted; only cancel sets it back to false.
     */
    private Boolean isShow = false;
    private int lastProgress = DEFAULT_LAST_PROGRESS;

    public DownloadModelNotification(Context context) {
        this.context = context;
        createNotificationManager();
        createNotificationChannel();
        createNotification();
    }

    private void createNotificationManager() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void createNotificationChannel() {
        // Creating a channel that already exists with this id is allowed by Android, so each new
        // instance can call this.
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
    }

    private void createNotification() {
        builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(context.getString(R.string.notification_downloading_title))
                .setSmallIcon(R.drawable.ic_xiaoai)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_xiaoai))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText(getContentText(0))
                .setOngoing(true)
                .setProgress(PROGRESS_MAX, 0, true);
        // Built once and posted only on the first updateNotification call; later updates post
        // fresh builds from the same builder.
        notification = builder.build();
    }

    private String getContentText(int progress) {
        return context.getString(R.string.notification_download_progress) + progress + "%";
    }

    /**
     * On the first call the progress argument is not shown and lastProgress is left unchanged;
     * only later calls apply the value.
     */
    public void updateNotification(int progress) {
        if (!isShow) {
            isShow = true;
            manager.notify(notifyId, notification);
        } else {
            updateNotificationDownloadProgress(progress);
        }
    }

    public void updateNotificationDownloadProgress(int progress) {
        if (interceptProgress(progress)) {
            return;
        }
        // A value of 100 or more goes to downloadComplete instead of showing a full bar.
        if (progress < 100) {
            builder.setProgress(PROGRESS_MAX, progress, false)
                    .setContentTitle(context.getString(R.string.notification_downloading_title))
                    .setContentText(getContentText(progress));
            manager.notify(notifyId, builder.build());
        } else {
            downloadComplete();
        }
    }

    /**
     * Switches the bar back to indeterminate, clears the percentage text and shows the unpack
     * title, since extraction follows the download.
     */
    public void downloadComplete() {
        this.builder = builder.setProgress(PROGRESS_MAX, 0, true).setContentText("")
                .setContentTitle(context.getString(R.string.notification_unpack_resources));
        manager.notify(notifyId, builder.build());
    }

    public void cancel() {
        manager.cancel(notifyId);
        isShow = false;
        lastProgress = DEFAULT_LAST_PROGRESS;
    }

    /**
     * Returns true only when progress equals the last value, and stores a new value. For example,
     * 40 then 40 returns false then true, and 41 after that returns false.
     */
    private boolean interceptProgress(int progress) {
        boolean intercept;
        try {
            intercept = lastProgress == progress;
        } finally {
            if (lastProgress != progress) {
                lastProgress = progress;
            }
        }
        return intercept;
    }
}
