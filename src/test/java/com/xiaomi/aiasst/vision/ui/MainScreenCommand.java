package com.xiaomi.aiasst.vision.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.util.AiPrefs;
import app.util.AiSpUtil;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import standin.server.StandinSettings;

/**
 * The start command: starts the app under Robolectric, prints what the main screen shows and
 * presses an entry, named by its id or its text with -Dpress=... (-Dconsent=false starts as on a
 * first start, before the privacy consent; -Dstandins=true runs with the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCommand {

    @Test
    public void showMainScreen() throws Exception {
        AiPrefs.setPrivacySwitch(RuntimeEnvironment.getApplication(),
                !"false".equals(System.getProperty("consent")));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        if (Boolean.getBoolean("standins")) {
            main = reopenWithTheCloudWhitelist(main);
        }
        List<View> shown = new ArrayList<>();
        collect(main.bindingHeader.getRoot(), shown);
        collect(main.binding.getRoot(), shown);
        System.out.println("Main screen:");
        for (View view : shown) {
            System.out.println("  " + describe(view));
        }
        assertTrue(!shown.isEmpty());
        report(main);

        String press = System.getProperty("press");
        if (press == null || press.isEmpty()) {
            return;
        }
        for (View view : shown) {
            if (press.equals(idName(view)) || press.equals(text(view))) {
                System.out.println("Pressing " + describe(view));
                view.performClick();
                report(main);
                return;
            }
        }
        System.out.println("Nothing on the main screen is called " + press);
    }

    /**
     * With the stand-in server, as the tests point the app at it: the service that the main screen
     * starts pulls the cloud whitelist (PullCloudTacticProxy.init), which WhitelistTactic applies at
     * the service's next start. So the app is closed (its process, and the service, end) and
     * opened again: its new service applies the whitelist; the screen opened after that shows what
     * the whitelist offers.
     */
    private static MainActivity reopenWithTheCloudWhitelist(MainActivity main) throws Exception {
        StandinSettings.start();
        ServiceController<AiTranslateService> service = runStartedService();
        for (int i = 0; i < 200 && !AiSpUtil.getBoolean2("local_whitelist_info_updated", false); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("The main screen's service pulled the cloud whitelist "
                + AiSpUtil.getString2("local_whitelist_info", "(none)") + "; the app is closed and opened again");
        main.finish();
        service.destroy();
        Robolectric.setupActivity(MainActivity.class).finish();
        runStartedService();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the second opening's services have run
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Runs the AiTranslateService that the app started last, as the system does. */
    private static ServiceController<AiTranslateService> runStartedService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(AiTranslateService.class, start).create().startCommand(0, 1);
    }

    /** The visible views with an id or a text, in screen order. */
    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (idName(view) != null || text(view) != null) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String describe(View view) {
        String id = idName(view);
        String text = text(view);
        return (id != null ? "[" + id + "] " : "") + (text != null ? "\"" + text + "\"" : "")
                + (view.isClickable() ? " (press)" : "");
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String text(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /** What the app started: screens and services, and whether the main screen closed. */
    private static void report(MainActivity main) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            System.out.println("  started screen: " + target(intent));
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("  started service: " + target(intent) + " " + intent.getExtras());
        }
        if (main.isFinishing()) {
            System.out.println("  the main screen closed");
        }
    }

    private static String target(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null ? component.getClassName() : intent.toString();
    }
}
