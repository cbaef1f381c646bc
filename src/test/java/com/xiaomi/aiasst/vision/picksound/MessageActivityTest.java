package com.xiaomi.aiasst.vision.picksound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.LiveSubtitlesTest;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.engine.tts.RealTimeTtsManager;
import com.xiaomi.aiasst.vision.picksound.viewholder.BubbleInMessageViewHolder;
import com.xiaomi.aiasst.vision.ui.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;
import app.translation2.TranslationRecordRepository;
import app.util.AiPrefs;
import app.util.AiSpUtil;
import app.util.SubtitleLanguageUtils;
import miui.provider.Notes;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/**
 * The full-screen message page opened from the subtitle window's full-screen button while live
 * subtitles run: a typed message shows as a sent bubble and is spoken through the stand-in speech
 * server, again from its speaker icon; speech fed to the recorder shows as a heard bubble with its
 * translation; the export button and the edit footer save the messages to Notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSubtitlesTest.AudioParameters.class)
public class MessageActivityTest {
    private static StandinServer sServer;
    private ServiceController<AiTranslateService> service;
    private ServiceController<TranslateService> engine;
    /** What the microphone hears next; silence once it is said. */
    private volatile byte[] speech = new byte[0];
    private int fed;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @After
    public void closeService() {
        ShadowAudioRecord.clearSource();
        SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
        if (engine != null) {
            engine.destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** Runs the main looper, handing the subtitle engine's service its starts, until done. */
    private void await(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (TranslateService.class.getName().equals(next.getComponent().getClassName())) {
                    engine.get().onStartCommand(next, 0, 1);
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static String heard(ByteArrayOutputStream played) {
        synchronized (played) {
            return ToneCodec.hear(played.toByteArray());
        }
    }

    private static List<View> rowsWith(ViewGroup list, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.message_body);
            if (body != null && text.contentEquals(body.getText())) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Starts live subtitles (microphone, English to Chinese) from the main screen's entry and opens
     * the page from the subtitle window's full-screen button.
     */
    private MessageActivity openPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the speech player keeps its thread for good; an earlier test's late speech, run after
        // that test's end, can have ended it, and then nothing here would be heard
        ReflectionHelpers.setStaticField(RealTimeTtsManager.class, "mInstance", null);
        // the cloud whitelist names this device for subtitles; the first-use hint messages are gone
        AiSpUtil.setSupportJapaneseKorean(true);
        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setExperienceImprovementPlan(app, false);
        AiSpUtil.putBoolean("delete_hint_messages", true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                byte[] said = speech;
                int n = Math.max(0, Math.min(size, said.length - fed));
                System.arraycopy(said, fed, data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                fed += n;
                if (n == 0) {
                    // silence comes as a microphone gives it, in real time (16 kHz, 16 bit)
                    LockSupport.parkNanos(size * 31_250L);
                }
                return size;
            }
        });
        AiTranslateSettingRecord settings = AiTranslateModule.getInstance(app).getSettingRecord();
        settings.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
        settings.setRecognitionLanguage(SubtitleLanguageUtils.englishLanguage);
        settings.setTranslateLanguage(SubtitleLanguageUtils.chineseLanguage);
        settings.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        while (shadowOf(app).getNextStartedService() != null) {
            // services the main screen starts on its own
        }
        main.findViewById(R.id.btn_liveTranslate).performClick();
        service = Robolectric.buildService(AiTranslateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        engine = Robolectric.buildService(TranslateService.class).create();
        await(AiTranslateService::isAiSubTitleShow);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        View subtitleWindow = windows.getViews().stream()
                .filter(v -> v.findViewById(R.id.full_screen) != null).findFirst().orElse(null);
        assertNotNull("no subtitle window", subtitleWindow);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the main screen opened
        }
        subtitleWindow.findViewById(R.id.full_screen).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), page.getComponent().getClassName());
        Intent bind = new Intent(app, AiTranslateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));
        return Robolectric.buildActivity(MessageActivity.class, page).setup().get();
    }

    @Test
    public void typedMessageShowsAsABubbleAndIsSpokenAndAHeardSentenceShowsItsTranslation() throws Exception {
        MessageActivity activity = openPage();
        ViewGroup list = activity.findViewById(R.id.message_list);
        assertNotNull("the page shows no message list", list);

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (t, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(track);
        try {
            EditText compose = activity.findViewById(R.id.compose_message_text);
            View send = activity.findViewById(R.id.tv_send);
            compose.setText("   ");
            assertFalse("a blank message can be sent", send.isEnabled());
            compose.setText("good morning");
            assertTrue(send.isEnabled());
            send.performClick();
            assertEquals("", compose.getText().toString());
            await(() -> !rowsWith(list, "good morning").isEmpty() && heard(played).equals("good morning"));
            assertEquals(1, rowsWith(list, "good morning").size());
            assertEquals("the typed message is not spoken", "good morning", heard(played));

            // its speaker icon speaks it again
            synchronized (played) {
                played.reset();
            }
            rowsWith(list, "good morning").get(0).findViewById(R.id.aiv_speaking).performClick();
            await(() -> heard(played).equals("good morning"));
            assertEquals("good morning", heard(played));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }

        // Listen stops the subtitles' recording and starts it again; the microphone then hears a
        // sentence, which shows as a heard bubble with its translation
        AiTranslateModule module = AiTranslateModule.getInstance(activity);
        View listen = activity.findViewById(R.id.img_listen);
        await(() -> module.getRecordingState() == 3);
        listen.performClick();
        await(() -> module.getRecordingState() == 1);
        assertEquals("Listen does not stop the recording", 1, module.getRecordingState());
        listen.performClick();
        await(() -> module.getRecordingState() == 3);
        assertEquals("Listen does not start the recording", 3, module.getRecordingState());
        fed = 0;
        speech = ToneCodec.speak("hello world");
        await(() -> !rowsWith(list, "hello world").isEmpty());
        assertEquals("the heard sentence is not shown", 1, rowsWith(list, "hello world").size());
        View row = rowsWith(list, "hello world").get(0);
        assertEquals("你好世界", ((TextView) row.findViewById(R.id.tv_dest_message)).getText().toString());
    }

    /** Deleting two messages at once, in the page's order, takes away just their bubbles. */
    @Test
    public void deletingTwoMessagesRemovesJustTheirBubbles() throws Exception {
        MessageActivity activity = openPage();
        ViewGroup list = activity.findViewById(R.id.message_list);
        for (String text : new String[] {"one", "two", "three"}) {
            ((EditText) activity.findViewById(R.id.compose_message_text)).setText(text);
            activity.findViewById(R.id.tv_send).performClick();
            ShadowLooper.idleMainLooper();
        }
        await(() -> !rowsWith(list, "three").isEmpty());
        List<AiTranslateRecord> gone = new ArrayList<>();
        for (AiTranslateRecord record : TranslationRecordRepository.getInstance().getRecords().values()) {
            if ("one".equals(record.getSourceStr()) || "two".equals(record.getSourceStr())) {
                gone.add(record);
            }
        }
        ((MessageAdapter) ((RecyclerView) list).getAdapter()).deleteRecords(gone);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(rowsWith(list, "one").isEmpty());
        assertTrue("a deleted message still shows", rowsWith(list, "two").isEmpty());
        assertEquals("a kept message is gone", 1, rowsWith(list, "three").size());
    }

    /** Picking messages stops the recording; leaving the pick starts it again. */
    @Test
    public void editModeStopsTheRecordingAndLeavingItStartsItAgain() throws Exception {
        MessageActivity activity = openPage();
        ((EditText) activity.findViewById(R.id.compose_message_text)).setText("see you tomorrow");
        activity.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        AiTranslateModule module = AiTranslateModule.getInstance(activity);
        await(() -> module.getRecordingState() == 3);

        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        rowsWith(activity.findViewById(R.id.message_list), "see you tomorrow").get(0).createContextMenu(menu);
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.findItem(BubbleInMessageViewHolder.MENU_MULTI_SELECT));
        await(() -> module.getRecordingState() == 1);
        assertEquals("edit mode does not stop the recording", 1, module.getRecordingState());
        activity.onBackPressed();
        await(() -> module.getRecordingState() == 3);
        assertEquals("leaving edit mode does not start the recording", 3, module.getRecordingState());
    }

    /** The export button asks first, then saves the page's messages to Notes; so does the edit footer. */
    @Test
    public void exportButtonAndEditFooterSaveTheMessagesToNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo notesApp = new PackageInfo();
        notesApp.packageName = "com.miui.notes";
        notesApp.applicationInfo = new ApplicationInfo();
        notesApp.applicationInfo.packageName = notesApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(notesApp);
        MessageActivity activity = openPage();
        ((EditText) activity.findViewById(R.id.compose_message_text)).setText("see you tomorrow");
        activity.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.img_window).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the export is not asked", ask != null && ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<ShadowContentResolver.InsertStatement> notes = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, notes.size());
        assertEquals(Notes.AUTHORITY, notes.get(0).getUri().getAuthority());
        assertTrue(notes.get(0).getContentValues().getAsString("snippet").contains("see you tomorrow"));

        // a long-pressed message's menu selects it; the edit footer saves the selection
        ViewGroup list = activity.findViewById(R.id.message_list);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        rowsWith(list, "see you tomorrow").get(0).createContextMenu(menu);
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.findItem(BubbleInMessageViewHolder.MENU_MULTI_SELECT));
        ShadowLooper.idleMainLooper();
        View footer = activity.findViewById(R.id.footer_menu);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.findViewById(R.id.footer_item_save).performClick();
        ShadowLooper.idleMainLooper();
        notes = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(2, notes.size());
        assertTrue(notes.get(1).getContentValues().getAsString("snippet").contains("see you tomorrow"));
    }
}
