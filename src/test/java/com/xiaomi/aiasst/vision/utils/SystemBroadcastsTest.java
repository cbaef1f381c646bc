package com.xiaomi.aiasst.vision.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.LiveSubtitlesTest;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.ui.dialog.SwitchLanguageDialog;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardDecorView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.util.AiPrefs;
import app.util.AiSpUtil;
import app.util.SystemDialogMonitor;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import subtitle.dialog.LanguageSwitcher;

/**
 * The system's broadcasts as the app registers for them: the Home and Recents keys
 * (CLOSE_SYSTEM_DIALOGS with its reason) close or unfocus the floating card and dismiss the
 * language dialog, and the screen going off and on suspends and restarts live subtitles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSubtitlesTest.AudioParameters.class)
public class SystemBroadcastsTest {
    private static StandinServer sServer;
    private Application app;
    private ServiceController<AiTranslateService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    /**
     * A fresh process: the app-wide bus, the system-key listeners and the subtitle settings (the
     * sound played, whose subtitles pause with the screen) hold nothing of earlier tests.
     */
    @Before
    public void consentedInAFreshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LiveDataBus.get().clear();
        for (Class<?> singleton : new Class<?>[] {SystemNavigationKeyClickListener.class, SystemDialogMonitor.class,
                AiTranslateModule.class, AiTranslateHandleControl.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        AiSpUtil.setSupportJapaneseKorean(true);
        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setExperienceImprovementPlan(app, false);
    }

    @After
    public void closeService() {
        if (service != null) {
            service.destroy();
        }
    }

    private void start(Intent intent) {
        service = service == null ? Robolectric.buildService(AiTranslateService.class, intent).create()
                : service.withIntent(intent);
        service.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private void systemKey(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    private View card() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews().stream().filter(v -> v instanceof CardDecorView).findFirst().orElse(null);
    }

    @Test
    public void homeKeyClosesTheCardAnotherAppOpenedAndRecentsOnlyUnfocusesTheStatusBarCard() {
        Intent fromTextSelection = new Intent(app, AiTranslateService.class).putExtra("from", "contentextension")
                .putExtra("text", "hello").putExtra("sourceLang", "en").putExtra("destLang", "zh-Hans");
        start(fromTextSelection);
        assertNotNull("no card", card());
        systemKey("homekey");
        assertEquals(null, card());

        start(new Intent(app, AiTranslateService.class).putExtra("from", "systemui.plugin"));
        View card = card();
        assertNotNull("no card", card);
        systemKey("recentapps");
        assertTrue(card == card());
        int flags = ((WindowManager.LayoutParams) card.getLayoutParams()).flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }

    /**
     * The card's and the text screens' language dialogs close on Home or Recents and, once closed,
     * leave no receiver behind, however often they were opened.
     */
    @Test
    public void systemKeysDismissTheLanguageDialogsWhichThenUnregister() {
        Intent systemKeys = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        SwitchLanguageDialog cardDialog = new SwitchLanguageDialog(app, () -> { });
        cardDialog.setCurrentSwitchLangId(1);
        systemKey("homekey");
        cardDialog.setCurrentSwitchLangId(2);
        LanguageSwitcher textDialog = new LanguageSwitcher(app, () -> { });
        textDialog.showDialog(1);
        assertEquals(2, shadowOf(app).getReceiversForIntent(systemKeys).size());
        systemKey("fs_gesture");
        assertFalse(textDialog.isShowing());
        textDialog.showDialog(2);
        systemKey("recentapps");
        assertTrue(shadowOf(app).getReceiversForIntent(systemKeys).isEmpty());
    }

    @Test
    public void screenOffSuspendsLiveSubtitlesAndScreenOnRestartsThem() throws InterruptedException {
        start(new Intent(app, AiTranslateService.class).putExtra("from", "main_activity")
                .putExtra("floatingWindowType", "startAiSubtitlesWindow"));
        for (int i = 0; i < 100 && !AiTranslateService.isAiSubTitleShow(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(AiTranslateService.isAiSubTitleShow());
        while (shadowOf(app).getNextStartedService() != null) {
            // the engine start
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(2, engineEvent());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(1, engineEvent());
    }

    private int engineEvent() {
        Intent next = shadowOf(app).getNextStartedService();
        assertNotNull("no engine event", next);
        assertEquals(TranslateService.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("notify_translate_engine_event", -1);
    }
}
