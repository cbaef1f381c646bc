package app.util;

import static org.junit.Assert.assertTrue;

import com.xiaomi.ai.capability.monitor.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A screen that asks first in a fresh process sees the device's network, not "no network". */
@RunWith(RobolectricTestRunner.class)
public class NetworkTypeUtilTest {

    @Test
    public void theFirstQuestionOfAFreshProcessSeesTheNetwork() throws Exception {
        // a fresh process: the capability library's monitor was started by nothing yet
        Field manager = NetworkMonitor.class.getDeclaredField("cm");
        manager.setAccessible(true);
        manager.set(NetworkMonitor.INSTANCE, null);

        assertTrue(NetworkTypeUtil.isNetworkAvailable(RuntimeEnvironment.getApplication()));
    }
}
