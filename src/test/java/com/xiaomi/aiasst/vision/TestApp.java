package com.xiaomi.aiasst.vision;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.ui.translation.UserPrivacyPermissionDialogActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.module.VersionInOneModuleManager;
import app.privacy.PrivacyManager;
import app.view.styleable.AppContextHolder;

/** Steps that several tests take: the app's start with the user's consent, speech for the microphone, and waits for the main looper's results. */
public final class TestApp {
    private TestApp() {
    }

    /**
     * The app's start (AiVisionApplication) and the user's consent on the privacy dialog, which
     * every feature waits for.
     */
    public static void startAndAgreeToPrivacy() {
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

    /** Runs the main looper's due tasks until done holds, for up to 15 s, and asserts that it does. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The microphone hears speech, then silence (Robolectric's AudioRecord reads it). */
    public static void microphoneHears(byte[] speech) {
        int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                int n = Math.max(0, Math.min(size, speech.length - fed[0]));
                System.arraycopy(speech, fed[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                fed[0] += n;
                return size;
            }
        });
    }

    /** Whether a visible text under root comes to hold text within 10 s, the main looper's clock running. */
    public static boolean shows(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (holds(root, text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
