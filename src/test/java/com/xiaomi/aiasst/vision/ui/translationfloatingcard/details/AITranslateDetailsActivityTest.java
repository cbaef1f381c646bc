package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.UserPrivacyPermissionDialogActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.AiTranslateCardWindowShowControl;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.module.VersionInOneModuleManager;
import app.privacy.PrivacyManager;
import app.view.styleable.AppContextHolder;
import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The details screen opened as the card opens it when its result is pulled down: an online
 * sentence or word passes the text and language pair (type 3), and the screen requests the
 * result again and shows it in full.
 */
@RunWith(RobolectricTestRunner.class)
public class AITranslateDetailsActivityTest {
    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    /**
     * The app's start (AiVisionApplication) and the user's consent on the privacy dialog, which
     * every feature waits for.
     */
    @Before
    public void startAndAgreeToPrivacy() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppContextHolder.init(app, "cn", "online", "5.12.4.20", 540120420, false);
        VersionInOneModuleManager.init("test");
        UserPrivacyPermissionDialogActivity consent =
                Robolectric.buildActivity(UserPrivacyPermissionDialogActivity.class).setup().get();
        ((CompoundButton) consent.findViewById(R.id.sliding_button)).setChecked(true);
        consent.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrivacyManager.isPrivacyNotAgreed());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean shows(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (String shown : texts(root, new ArrayList<>())) {
                if (shown.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static View open(String text) {
        // The card that opens this screen is up, with the app's network monitor it starts.
        new AiTranslateCardWindowShowControl(RuntimeEnvironment.getApplication(), () -> { });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AITranslateDetailsActivity.class)
                .putExtra(AITranslateDetailsActivity.KEY_TEXT, text)
                .putExtra(AITranslateDetailsActivity.KEY_FROM, "en")
                .putExtra(AITranslateDetailsActivity.KEY_TO, "zh-Hans")
                .putExtra(AITranslateDetailsActivity.KEY_TYPE, 3);
        ActivityController<AITranslateDetailsActivity> controller =
                Robolectric.buildActivity(AITranslateDetailsActivity.class, intent).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void aSentenceIsShownInFull() throws Exception {
        assertTrue(shows(open("hello world"), "世界"));
    }

    @Test
    public void aWordShowsItsMeanings() throws Exception {
        assertTrue(shows(open("hello"), "你好"));
    }
}
