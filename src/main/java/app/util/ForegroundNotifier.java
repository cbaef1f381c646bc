/*
 * Posts an ongoing low-priority notification with the fixed id 1337 on the "ai_toolbox_fs"
 * channel, then returns that id together with the notification. showForegroundNotification
 * registers the channel first and only then builds and posts the notification. This order matters
 * because on Android 8.0 and later a notification that names an unregistered channel is not shown.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.util.Pair;

import com.xiaomi.aiasst.vision.R;

import app.reflect.AudioReflectionUtils;

public abstract class ForegroundNotifier {

    private static Notification buildNotification(Context context) {
        // This channel id must match the one registered in createNotificationChannel2.
        Notification.Builder builder = new Notification.Builder(context, "ai_toolbox_fs");
        builder.setSmallIcon(R.drawable.ic_logo_new);
        builder.setContentTitle(context.getResources().getString(R.string.foregound_tile));
        builder.setContentText(context.getResources().getString(R.string.foregound_content, context.getString(R.string.app_name)));
        builder.setOngoing(true);
        builder.setCategory("service");
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setShowWhen(true);
        AudioReflectionUtils.setNotificationFlag(builder, 64, true);
        return builder.build();
    }

    private static void createNotificationChannel2(Context context) {
        // Registering a channel id that already exists is allowed, so running this on every show
        // does no harm.
        NotificationChannel notificationChannel = new NotificationChannel(
                "ai_toolbox_fs", "AiToolboxFs", NotificationManager.IMPORTANCE_LOW
        );
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) context.getSystemService("notification"))
                .createNotificationChannel(notificationChannel);
        notificationChannel.setGroup("RealTimeSubtitles");
    }

    public static Pair<Integer, Notification> showForegroundNotification(Context context) {
        createNotificationChannel2(context);
        Notification buildNotification = buildNotification(context);
        ((NotificationManager) context.getSystemService("notification")).notify(1337, buildNotification);
        return new Pair<>(1337, buildNotification);
    }

}
