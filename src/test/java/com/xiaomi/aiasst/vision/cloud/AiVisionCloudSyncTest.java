package com.xiaomi.aiasst.vision.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.ai.capability.utils.DomainCrypto;
import com.xiaomi.aiasst.vision.cloud.beans.ABTestBean;
import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AiPrefs;
import standin.server.StandinServer;

/**
 * The cloud config: the app's start fetches it from the stand-in profile server over Wi-Fi, stores
 * it, hands it to its observer and schedules the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AiVisionCloudSyncTest {
    private StandinServer mServer;

    @After
    public void tearDown() {
        System.clearProperty(DomainCrypto.KEY_REQUEST_URL);
        if (mServer != null) {
            mServer.stop();
        }
    }

    /** The cloud manager is a process-wide singleton that keeps the first context it is given. */
    @Before
    @After
    public void forgetManager() throws Exception {
        Field instance = AiVisionPelviBexManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void appStartFetchesTheConfigTellsItsObserverAndSchedulesTheNextSync() throws Exception {
        mServer = StandinServer.start(0);
        System.setProperty(DomainCrypto.KEY_REQUEST_URL, mServer.httpUrl());
        Application context = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(context, true);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        AtomicReference<CommonCloudBean> received = new AtomicReference<>();
        ICloudManager manager = AiVisionPelviBexManager.getInstance(context);
        manager.registerObserver(new ICloudObserver() {
            @Override
            public void onConfigUpdate(String type, CommonCloudBean bean, String params, boolean isResetIfAbsent, int sourceFlag) {
                received.set(bean);
            }

            @Override
            public void onGroupUpdate(String tacticName, String type, CommonCloudBean cloudBean, String configTag) {
            }
        }, "vision_config");
        // the app starts with consent given, on Wi-Fi
        context.onCreate();

        for (int i = 0; i < 100 && received.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("the observer got no config", received.get());
        assertEquals(1, received.get().version);
        assertEquals("1", AiPrefs.getStringPref(context, CloudConstants.CLOUD_SERVER_KEY_UPID, ""));
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(19493201);
        assertEquals(AiVisionJobScheduleService.class.getName(), job.getService().getClassName());
    }

    /** Weights that don't add up to 100 choose no variant: the config keeps its own value. */
    @Test
    public void anAbTestWithBadWeightsKeepsTheConfigValue() {
        CommonCloudBean bean = new CommonCloudBean();
        bean.abTest = new ABTestBean();
        bean.abTest.anchor = "JO@mode";
        bean.abTest.anchorPercent = new JsonArray();
        bean.abTest.anchorPercent.add(30);
        bean.abTest.anchorValue = new JsonArray();
        bean.abTest.anchorValue.add("b");
        JsonObject params = new JsonObject();
        params.addProperty("mode", "a");

        new ABTestEngine().abtest(bean, params);
        assertEquals("{\"mode\":\"a\"}", params.toString());
    }
}
