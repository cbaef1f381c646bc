package com.xiaomi.aiasst.vision.cloud.tactics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.xiaomi.ai.capability.utils.DomainCrypto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AiSpUtil;
import app.util.FeatureSwitch;
import standin.server.StandinServer;

/** The config server is the stand-in server on this machine; a setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public class PullCloudTacticProxyTest {
    private StandinServer server;

    @After
    public void tearDown() {
        System.clearProperty(DomainCrypto.KEY_REQUEST_URL);
        server.stop();
    }

    @Test
    public void fetchesTheWhitelistAndAppliesItAtTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = StandinServer.start(0);
        System.setProperty(DomainCrypto.KEY_REQUEST_URL, server.httpUrl());
        assertFalse(FeatureSwitch.isSupportAiSubtitles());

        PullCloudTacticProxy.pullCloudTactics(context);
        for (int i = 0; i < 100 && !AiSpUtil.getBoolean2("local_whitelist_info_updated", false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // kept, and applied at the next init
        assertFalse(FeatureSwitch.isSupportAiSubtitles());
        PullCloudTacticProxy.initLocalTactic();
        assertTrue(FeatureSwitch.isSupportAiSubtitles());
        assertTrue(FeatureSwitch.isSupportVoiceTrans());
        assertTrue(FeatureSwitch.isSupportSimultaneousInterpretation());
    }
}
