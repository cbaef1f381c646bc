package com.xiaomi.aiasst.vision.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CardDecorView;
import com.xiaomi.aiasst.vision.ui.wordstrans.TextTranslateEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.privacy.PrivacyManager;
import app.util.AiPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private ServiceController<AiTranslateService> service;

    @Before
    public void firstStart() {
        app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, false);
    }

    @After
    public void closeService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void appStartsFromManifestAndMainScreenOpensTextTranslation() {
        assertTrue(app instanceof AiVisionApplication);
        AiPrefs.setPrivacySwitch(app, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.btn_input).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TextTranslateEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstStartAsksAndDecliningKeepsFeaturesClosed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent ask = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UserPrivacyActivity.class.getName(), ask.getComponent().getClassName());

        UserPrivacyActivity privacy = answerDeclaration(ask, 0);

        assertEquals(400, shadowOf(privacy).getResultCode());
        shadowOf(main.get()).receiveResult(ask, 400, null);
        assertTrue(main.get().isFinishing());
        assertTrue(PrivacyManager.isPrivacyNotAgreed());
    }

    @Test
    public void acceptingOpensFeaturesAndIsRemembered() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent ask = shadowOf(main.get()).getNextStartedActivity();

        UserPrivacyActivity privacy = answerDeclaration(ask, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        shadowOf(main.get()).receiveResult(ask, Activity.RESULT_OK, null);
        assertFalse(main.get().isFinishing());
        assertFalse(PrivacyManager.isPrivacyNotAgreed());

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Opening the main screen asks the service to close the control window: on a first start it
     * asks for no second consent; with consent it closes the window that the shrink entry opened.
     */
    @Test
    public void openingTheMainScreenClosesTheControlWindowAndAsksOnce() {
        Robolectric.setupActivity(MainActivity.class);
        runStartedServices();
        assertEquals(UserPrivacyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setExperienceImprovementPlan(app, false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        runStartedServices();
        assertFalse(controlWindowShown());
        main.bindingHeader.shrink.performClick();
        runStartedServices();
        assertTrue(controlWindowShown());
        Robolectric.setupActivity(MainActivity.class);
        runStartedServices();
        assertFalse(controlWindowShown());
    }

    private boolean controlWindowShown() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews().stream().anyMatch(view -> view instanceof CardDecorView);
    }

    private void runStartedServices() {
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (AiTranslateService.class.getName().equals(start.getComponent().getClassName())) {
                service = service == null ? Robolectric.buildService(AiTranslateService.class, start).create() : service.withIntent(start);
                service.startCommand(0, 1);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the consent screen as MainActivity asked and answers the system's declaration page. */
    private static UserPrivacyActivity answerDeclaration(Intent ask, int answer) {
        UserPrivacyActivity privacy = Robolectric.buildActivity(UserPrivacyActivity.class, ask).setup().get();
        Intent declaration = shadowOf(privacy).getNextStartedActivity();
        assertEquals("miui.intent.action.SYSTEM_PERMISSION_DECLARE", declaration.getAction());
        shadowOf(privacy).receiveResult(declaration, answer, null);
        assertTrue(privacy.isFinishing());
        return privacy;
    }
}
