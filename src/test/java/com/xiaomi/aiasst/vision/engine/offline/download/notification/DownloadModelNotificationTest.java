package com.xiaomi.aiasst.vision.engine.offline.download.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadModelNotificationTest {

    @Test
    public void showsTheDownloadProgressThenTheUnpackingThenGoes() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadModelNotification notification = new DownloadModelNotification(app);

        notification.updateNotificationDownloadProgress(42);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Downloaded 42%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(42, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        notification.updateNotificationDownloadProgress(100);
        shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Unpacking the offline translation model",
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        notification.cancel();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
