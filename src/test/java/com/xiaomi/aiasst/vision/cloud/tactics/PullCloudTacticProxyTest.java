package com.xiaomi.aiasst.vision.cloud.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

import app.util.AiSpUtil;
import app.view.styleable.AppContextHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The config server stands in a MockWebServer on this machine; a setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public class PullCloudTacticProxyTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void fetchesTheWhitelistAndKeepsItForTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the application does at its start
        AppContextHolder.init(context, "", "", "1.0", 1, false);
        MMKV.initialize(context);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"fileName\":\"WhitelistConfigInfo\","
                + "\"versionDescribe\":\"{\\\"robolectric\\\":3}\"}]}"));
        server.start();
        ShadowSystemProperties.override("persist.sys.aic.file_server", "http://127.0.0.1:" + server.getPort());

        PullCloudTacticProxy.pullCloudTactics(context);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/appCheckFiles", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("WhitelistConfigInfo"));
        for (int i = 0; i < 100 && !AiSpUtil.getBoolean2("local_whitelist_info_updated", false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("{\"robolectric\":3}", AiSpUtil.getString2("local_whitelist_info", ""));
    }
}
