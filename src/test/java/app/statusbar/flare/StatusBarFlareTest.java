package app.statusbar.flare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xiaomi.aiasst.vision.ui.capsule.FlaresCapsuleOpenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The recording indicator in the vendor's status bar (which this host lacks): shown while the
 * subtitles record, its tap opens the capsule page.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusBarFlareTest {

    @After
    public void plainDevice() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void theIndicatorShownOnTheVendorsSystemOpensTheCapsuleWhenTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("ro.mi.os.version.code", "1");
        // as the recorder does when the microphone starts
        StatusBarFlare.create(app).show(1);

        PendingIntent tap = PendingIntent.getActivity(app, 0, new Intent("com.xiaomi.aiasst.vision.ui.FlaresCapsule"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull("the indicator has no tap action", tap);
        ResolveInfo opened = app.getPackageManager().resolveActivity(shadowOf(tap).getSavedIntent(), 0);
        assertNotNull("the tap opens nothing", opened);
        assertEquals(FlaresCapsuleOpenActivity.class.getName(), opened.activityInfo.name);
    }
}
