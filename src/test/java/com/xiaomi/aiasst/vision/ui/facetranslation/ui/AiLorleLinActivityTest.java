package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.cloud.tactics.WhitelistTactic;
import com.xiaomi.aiasst.vision.ui.MainActivity;
import com.xiaomi.aiasst.vision.ui.setting.facetranslation.DialogueTranslationSettingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.tts.LanguageItem;
import app.tts.VoiceTransEngineCapability;
import app.callback.CurrentParams;
import app.util.AiPrefs;
import app.util.AiSpUtil;
import app.voice.result.AsrManager;
import listener.ListenerManager;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/**
 * Face-to-face dialogue translation: the screen, each side's speech recognised and translated by the stand-in
 * server, switching mode and sides, the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AiLorleLinActivityTest {
    private Application app;

    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Before
    public void consented() {
        app = RuntimeEnvironment.getApplication();
        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setAutoLangRecognition(app, false);
        reset();
    }

    /** The dialogue's store, mode and listeners are process-wide: each test, and the next class, starts anew. */
    @After
    public void reset() {
        VoiceTransEngineCapability.getInstance().release();
        ShadowAudioRecord.clearSource();
        READERS.clear();
        AsrManager.getInstance().reset();
        ListenerManager.release();
        CurrentParams.INSTANCE.reset();
        LanguageItem.Companion.reset();
        AiSpUtil.removeKey("new_simultaneous_interpretation");
    }

    /** Speech on the microphone, as fast as it is spoken: the tone code of the text, then silence. */
    /** Recorders that have read audio: a turn's speech goes only to a recorder opened after it is spoken, not to the last turn's. */
    private static final Set<AudioRecord> READERS = ConcurrentHashMap.newKeySet();

    private static void speak(String text) {
        byte[] speech = ToneCodec.speak(text);
        int[] fed = {0};
        Set<AudioRecord> earlier = new HashSet<>(READERS);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                READERS.add(record);
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                int n = earlier.contains(record) ? 0 : Math.max(0, Math.min(size, speech.length - fed[0]));
                System.arraycopy(speech, fed[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                fed[0] += n;
                return size;
            }
        });
    }

    private static void waitFor(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private AiLorleLinActivity open() {
        Intent intent = new Intent(app, AiLorleLinActivity.class).putExtra("from", "main");
        AiLorleLinActivity screen = Robolectric.buildActivity(AiLorleLinActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void mainScreenEntryOpensTheNormalPageWhereSpeechShowsItsTranslation() throws Exception {
        // The cloud whitelist marks this device as one with the local dialogue translation.
        WhitelistTactic.checkAppVersion();
        AiSpUtil.setSimultaneousInterpretation(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_dialogueTranslate).performClick();
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(AiLorleLinActivity.class.getName(), entry.getComponent().getClassName());

        AiLorleLinActivity screen = Robolectric.buildActivity(AiLorleLinActivity.class, entry).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("NormalLorleLinFragment"));

        // The English side speaks into the microphone: the sentence and its translation show in the list.
        speak("hello world");
        screen.findViewById(R.id.blueSideRecord).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the spoken sentence shows", 15, () -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView translation = list.getChildAt(0).findViewById(R.id.destStr);
        assertEquals("你好世界", translation.getText().toString());
        assertNotNull(list.getChildAt(0).findViewById(R.id.bluePlayer));

        // The Chinese side's turn (the tone code has Latin letters only: it speaks pinyin): its sentence shows on its side.
        speak("ni hao");
        screen.findViewById(R.id.greenSideRecord).performClick();
        waitFor("the other side's sentence shows", 15, () -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1080, 1920);
        View other = list.getChildAt(1);
        assertNotNull(other.findViewById(R.id.greenPlayer));
        assertEquals("ni hao", ((TextView) other.findViewById(R.id.sourceStr)).getText().toString());
        assertEquals("ni hao", ((TextView) other.findViewById(R.id.destStr)).getText().toString());
    }

    /** After a side's sentence its turn ends by itself: the wave is idle, and the side's next press records and is heard. */
    @Test
    public void aSideIsIdleAfterItsSentenceAndItsNextPressIsHeard() throws Exception {
        AiLorleLinActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View wave = screen.findViewById(R.id.recordWaveBlue);
        speak("hello world");
        screen.findViewById(R.id.blueSideRecord).performClick();
        assertEquals(View.VISIBLE, wave.getVisibility());
        waitFor("the sentence shows", 15, () -> list.getAdapter().getItemCount() == 1);
        // The turn ends when nothing more is heard for the after-speaking time (1.5 s).
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, wave.getVisibility());
        assertFalse(CurrentParams.INSTANCE.isExternalScreen());

        speak("good morning");
        screen.findViewById(R.id.blueSideRecord).performClick();
        assertEquals(View.VISIBLE, wave.getVisibility());
        waitFor("the next sentence shows", 15, () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void faceToFaceModeAndSideSwapChangeThePage() {
        AiLorleLinActivity screen = open();
        View swap = screen.findViewById(R.id.changeImg);
        swap.performClick();
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen.findViewById(R.id.recyclerView).getLayoutDirection());

        AsrManager.getInstance().switchToFacePortMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("FaceLorleLinFragment"));
    }

    @Test
    public void autoLanguageSettingShowsTheAutoRecordButton() {
        DialogueTranslationSettingActivity settings = Robolectric.setupActivity(DialogueTranslationSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
        Preference autoLanguage = page.findPreference("auto_lang_recognition");
        autoLanguage.performClick();
        assertTrue(AiPrefs.isAutoLangRecognition(app));

        AiLorleLinActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_auto_lang_record).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.greenSideRecord).getVisibility());
    }

    @Test
    public void twoScreenModeShowsTheTranslationOnTheSecondDisplay() throws Exception {
        // The main speaker (the green side) speaks English, the other Chinese.
        LanguageItem languages = new LanguageItem(app);
        languages.setFromLanguageId(1);
        languages.setTargetLanguageId(0);
        AiLorleLinActivity screen = open();
        ShadowDisplayManager.addDisplay("w400dp-h600dp");

        AsrManager.getInstance().switchToOtherMode();
        // The normal page leaves with a stop whose record state it debounces (300 ms) on its own
        // thread; it reaches the engine that long after, as before a person's next press.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DoubleScreenVoiceTransFragment"));

        // The second display's reader reads Chinese; the main speaker's English shows there translated.
        screen.findViewById(R.id.ll_bottom_lang_change).performClick();
        speak("hello");
        screen.findViewById(R.id.btn_manual_green_record).performClick();
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        waitFor("the translation shows on the second display", 15, () -> "你好".equals(shown.getText().toString()));
    }

    @Test
    public void modeMenuOffersTwoScreensOnlyWithASecondDisplay() {
        // One display: the mode menu has the normal and face-to-face modes, not two screens.
        open().findViewById(R.id.changeModeSpring).performClick();
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu1));
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu2));

        // With a second display it is offered, and choosing it opens the two-screen page.
        ShadowDisplayManager.addDisplay("w400dp-h600dp");
        AiLorleLinActivity screen = open();
        screen.findViewById(R.id.changeModeSpring).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DoubleScreenVoiceTransFragment"));
    }

    @Test
    public void twoScreenStopPressStopsAtOnceAndTheNextPressRecords() {
        ShadowDisplayManager.addDisplay("w400dp-h600dp");
        AiLorleLinActivity screen = open();
        AsrManager.getInstance().switchToOtherMode();
        shadowOf(Looper.getMainLooper()).idle();
        View blue = screen.findViewById(R.id.btn_manual_blue_record);
        View wave = screen.findViewById(R.id.wave_manual_blue_record);

        blue.performClick();
        assertEquals(View.VISIBLE, wave.getVisibility());
        blue.performClick();
        assertEquals(View.GONE, wave.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_manual_blue_record).getVisibility());
        blue.performClick();
        assertEquals(View.VISIBLE, wave.getVisibility());
    }
}
