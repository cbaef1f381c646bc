package com.xiaomi.aiasst.vision.ui.interpretation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.interpretation.service.SimultaneousInterpretationService;
import com.xiaomi.aiasst.vision.ui.interpretation.service.SpeechResultData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.databinding.LiveResultItemBinding;
import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;
import app.view.styleable.InterpretationService;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/**
 * The simultaneous interpretation screen as the main screen opens it: it starts and binds its
 * service, the speech fed to the microphone comes back as a sentence with its translation in the
 * list, the options menu turns the source text off, the translation is spoken to a headset while the
 * TTS switch is on, and a phone call pauses the interpretation. Speech and translation come from
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SimultaneousInterpretationActivityTest {
    private static final String ACTION = "com.xiaomi.aiasst.vision.SimultaneousInterpretationService";
    private static StandinServer sServer;

    private Application mApp;
    private ServiceController<SimultaneousInterpretationService> mService;
    private ActivityController<SimultaneousInterpretationActivity> mScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    /** The service comes up as the system would bring it up for the screen's bind. */
    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        MMKV.initialize(mApp);
        VersionInOneModuleManager.init("test");
        AppContextHolder.INSTANCE.init(mApp, "cn", "", "1", 1, false);
        Intent intent = new Intent(ACTION).setPackage(mApp.getPackageName());
        mService = Robolectric.buildService(SimultaneousInterpretationService.class, intent).create();
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(mApp, SimultaneousInterpretationService.class), mService.get().onBind(intent));
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        if (mScreen != null) {
            mScreen.get().finish();
        }
        mService.destroy();
    }

    private SimultaneousInterpretationActivity openScreen() {
        mScreen = Robolectric.buildActivity(SimultaneousInterpretationActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return mScreen.get();
    }

    private static void waitFor(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Speech on the microphone, as fast as it is spoken: the tone code of each sentence, a second of silence after each. */
    private static void speak(String... sentences) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String sentence : sentences) {
            out.writeBytes(ToneCodec.speak(sentence));
            out.writeBytes(new byte[2 * ToneCodec.SAMPLE_RATE]);
        }
        byte[] speech = out.toByteArray();
        int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                int n = Math.max(0, Math.min(size, speech.length - fed[0]));
                System.arraycopy(speech, fed[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                fed[0] += n;
                return size;
            }
        });
    }

    private InterpretationService service() {
        return (InterpretationService) mService.get().getBinder();
    }

    @Test
    public void screenStartsAndBindsItsService() {
        SimultaneousInterpretationActivity screen = openScreen();
        Intent started = shadowOf(mApp).getNextStartedService();
        assertNotNull(started);
        assertEquals(ACTION, started.getAction());
        ResolveInfo resolved = mApp.getPackageManager().resolveService(started, 0);
        assertEquals(SimultaneousInterpretationService.class.getName(), resolved.serviceInfo.name);
        assertSame(service(), screen.getViewModel().getRepository().get_service());
    }

    @Test
    public void speechBecomesSentenceAndTranslationInTheList() throws Exception {
        SimultaneousInterpretationActivity screen = openScreen();
        speak("i like coffee");
        screen.getBinding().ivBtn.performClick();
        waitFor("no result in the list", 15, () -> !screen.getAdapter().getItems().isEmpty());
        SpeechResultData row = screen.getAdapter().getItems().get(0);
        assertEquals("i like coffee", row.getSourceStr());
        assertEquals("我喜欢咖啡", row.getDestStr());
        assertEquals(1, screen.getAdapter().getItemCount());
    }

    /** Listening goes on past a sentence: each shows in its own row with its translation. */
    @Test
    public void everySentenceOfOneListeningShows() throws Exception {
        SimultaneousInterpretationActivity screen = openScreen();
        speak("i like coffee", "i like tea");
        screen.getBinding().ivBtn.performClick();
        waitFor("the second sentence does not show", 15, () -> screen.getAdapter().getItemCount() == 2);
        assertEquals("我喜欢咖啡", screen.getAdapter().getItems().get(0).getDestStr());
        assertEquals("i like tea", screen.getAdapter().getItems().get(1).getSourceStr());
        assertEquals("我喜欢tea", screen.getAdapter().getItems().get(1).getDestStr());
        assertTrue(service().isRecognizingState());
    }

    /** A sentence heard before a pause keeps its row when listening continues. */
    @Test
    public void earlierSentencesKeepTheirRowsAfterPauseAndContinue() throws Exception {
        SimultaneousInterpretationActivity screen = openScreen();
        speak("i like coffee");
        screen.getBinding().ivBtn.performClick();
        waitFor("no result in the list", 15, () -> screen.getAdapter().getItemCount() == 1);
        screen.getBinding().ivBtn.performClick();
        waitFor("listening did not pause", 5, () -> !service().isRecognizingState());

        speak("i like tea");
        screen.getBinding().ivBtn.performClick();
        waitFor("the new sentence does not show", 15, () -> screen.getAdapter().getItemCount() == 2);
        assertEquals("i like coffee", screen.getAdapter().getItems().get(0).getSourceStr());
        assertEquals(2, service().getResults().size());
    }

    @Test
    public void bilingualOptionHidesTheSourceText() throws Exception {
        SimultaneousInterpretationActivity screen = openScreen();
        speak("i like coffee");
        screen.getBinding().ivBtn.performClick();
        waitFor("no row shown", 15, () -> screen.getBinding().rcView.getChildCount() > 0);
        LiveResultItemBinding row = LiveResultItemBinding.bind(screen.getBinding().rcView.getChildAt(0));
        assertEquals(View.VISIBLE, row.source.getVisibility());

        screen.getBinding().moreButton.performClick();
        PopupWindow menu = shadowOf(mApp).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        CheckBox bilingual = menu.getContentView().findViewById(R.id.tv_checkbox1);
        assertTrue(bilingual.isChecked());
        bilingual.performClick();
        ShadowLooper.idleMainLooper();
        row = LiveResultItemBinding.bind(screen.getBinding().rcView.getChildAt(0));
        assertEquals(View.GONE, row.source.getVisibility());
        assertEquals(View.VISIBLE, row.destination.getVisibility());
        assertFalse(InterpretationViewModel.Companion.isBilingualEnabled());
    }

    /** With a Bluetooth headset and the TTS switch on (its default), the translation's speech plays. */
    @Test
    public void translationIsSpokenWhenTheTtsSwitchIsOn() throws Exception {
        assertTrue(InterpretationViewModel.Companion.isAutoPlayEnabled());
        SimultaneousInterpretationActivity screen = openScreen();
        // The stand-in's tone speech carries Latin letters only: of "我喜欢tea" just "tea" sounds.
        hearTeaAfter(() -> {
            speak("i like tea");
            screen.getBinding().ivBtn.performClick();
        });
        ShadowLooper.idleMainLooper();
        assertEquals("我喜欢tea", screen.getAdapter().getItems().get(0).getDestStr());
    }

    /** The task is removed while the service lives on: a new start must speak again. */
    @Test
    public void speechPlaysAgainAfterTheTaskIsRemoved() throws Exception {
        hearTeaAfter(() -> {
            mService.get().onTaskRemoved(null);
            service().startTranslation("en", "zh", true);
            service().speakText("tea", "en", "zh", 8, false);
        });
    }

    private interface Steps {
        void run() throws Exception;
    }

    /** With a Bluetooth headset on, runs the steps and waits until the speech played says "tea". */
    private void hearTeaAfter(Steps steps) throws Exception {
        AudioManager audio = mApp.getSystemService(AudioManager.class);
        shadowOf(audio).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), false);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (t, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(track);
        try {
            steps.run();
            waitFor("no speech played", 15, () -> {
                synchronized (played) {
                    return ToneCodec.hear(played.toByteArray()).equals("tea");
                }
            });
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }
    }

    @Test
    public void phoneCallPausesTheInterpretation() throws Exception {
        SimultaneousInterpretationActivity screen = openScreen();
        speak("");
        screen.getBinding().ivBtn.performClick();
        waitFor("recognition did not start", 15, () -> service().isRecognizingState());
        assertTrue(screen.getBinding().ivBtn.isSelected());

        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
        mApp.sendBroadcast(call);
        // Well before the engine's own timeout, which would stop recognition as well.
        waitFor("the call did not pause the screen", 3, () -> !screen.getBinding().ivBtn.isSelected());
        assertFalse(service().isRecognizingState());
    }
}
