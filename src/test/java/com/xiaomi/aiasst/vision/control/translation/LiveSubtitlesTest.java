package com.xiaomi.aiasst.vision.control.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.TestApp;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.ui.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
 * Live subtitles from the main screen: the service starts and shows its window, whose records are
 * exported to Notes and cleared, and which shows the microphone's speech recognised and translated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSubtitlesTest.AudioParameters.class)
public class LiveSubtitlesTest {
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

    @Before
    public void consented() {
        app = RuntimeEnvironment.getApplication();
        // the cloud whitelist names this device for subtitles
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

    /** Presses the main screen's live-subtitle entry and runs the service it starts. */
    private void startFromMainScreen() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        while (shadowOf(app).getNextStartedService() != null) {
            // services the main screen starts on its own
        }
        main.findViewById(R.id.btn_liveTranslate).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the entry starts no service", start);
        assertEquals(AiTranslateService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(AiTranslateService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !AiTranslateService.isAiSubTitleShow(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(WindowManager.class);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return new ArrayList<>(shadow.getViews());
    }

    @Test
    public void mainScreenEntryShowsSubtitlesWhoseRecordsAreExportedAndCleared() throws Exception {
        PackageInfo notesApp = new PackageInfo();
        notesApp.packageName = "com.miui.notes";
        notesApp.applicationInfo = new ApplicationInfo();
        notesApp.applicationInfo.packageName = notesApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(notesApp);
        NotesProvider notes = Robolectric.setupContentProvider(NotesProvider.class, Notes.AUTHORITY);
        startFromMainScreen();
        assertTrue(AiTranslateService.isRunning());
        assertTrue("the subtitle window is not shown", AiTranslateService.isAiSubTitleShow());
        AiTranslateRecord record = new AiTranslateRecord("你好世界", "hello world", "dialog-1", 0, true, false, -1);
        TranslationRecordRepository.getInstance().addRecord(record);
        ShadowLooper.idleMainLooper();

        View subtitleWindow = windows().stream()
                .filter(v -> v.findViewById(R.id.export_btn) != null).findFirst().orElse(null);
        assertNotNull("no subtitle window", subtitleWindow);
        subtitleWindow.findViewById(R.id.export_btn).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing()) {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, notes.inserted.size());
        assertTrue(notes.inserted.get(0).getAsString("snippet").contains("hello world"));

        AiTranslateHandleControl.getInstance(app).notifyATWindsStatusChanged(1, 5, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, TranslationRecordRepository.getInstance().size2());

        // the service ends with its window open (the display state is process-wide, so it is
        // dismissed first for the other tests); the sound source is changed afterwards
        SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
        service.destroy();
        service = null;
        AiTranslateModule.getInstance(app).getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
    }

    /**
     * Speech fed to the recorder goes through the engine the service chooses to the stand-in
     * server and comes back recognised and translated into the window's lines; with the transparent
     * background the menu bar hides itself while translating and a tap shows it again; the close
     * button closes the window.
     */
    @Test
    public void microphoneSpeechShowsRecognisedAndTranslatedLinesUntilClosed() throws Exception {
        byte[] speech = ToneCodec.speak("hello world");
        TestApp.microphoneHears(speech);
        AiTranslateSettingRecord settings = AiTranslateModule.getInstance(app).getSettingRecord();
        settings.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
        settings.setRecognitionLanguage(SubtitleLanguageUtils.englishLanguage);
        settings.setTranslateLanguage(SubtitleLanguageUtils.chineseLanguage);
        settings.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        settings.setDisplayAlpha(0);
        startFromMainScreen();
        ServiceController<TranslateService> engine = Robolectric.buildService(TranslateService.class).create();
        View subtitleWindow = windows().stream()
                .filter(v -> v.findViewById(R.id.recyclerView_source) != null).findFirst().orElse(null);
        assertNotNull("no subtitle window", subtitleWindow);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 150 && !(lines.contains("hello world") && lines.contains("你好世界")); i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (TranslateService.class.getName().equals(next.getComponent().getClassName())) {
                    engine.get().onStartCommand(next, 0, 1);
                }
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            subtitleWindow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            subtitleWindow.layout(0, 0, 1080, subtitleWindow.getMeasuredHeight());
            lines.clear();
            texts(subtitleWindow, lines);
        }
        assertTrue("source line not shown: " + lines, lines.contains("hello world"));
        assertTrue("translated line not shown: " + lines, lines.contains("你好世界"));

        View menuBar = subtitleWindow.findViewById(R.id.menu_bar_view_group);
        int barHeight = menuBar.getLayoutParams().height;
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("the menu bar is not hidden", 0, menuBar.getLayoutParams().height);
        assertEquals(0, subtitleWindow.findViewById(R.id.play_view_group).getBackground().getAlpha());
        View sourceLines = subtitleWindow.findViewById(R.id.recyclerView_source);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            sourceLines.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("a tap does not show the menu bar", barHeight, menuBar.getLayoutParams().height);
        settings.setDisplayAlpha(70);

        subtitleWindow.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the window is still shown", windows().stream().noneMatch(v -> v == subtitleWindow));
        engine.destroy();
        ShadowAudioRecord.clearSource();
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Takes the recorder's "key=value" audio parameters, which the platform accepts without the ';' that Robolectric asks for. */
    @Implements(AudioManager.class)
    public static class AudioParameters extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
        }
    }

    /** The notes app's provider, as far as the export writes to it. */
    public static class NotesProvider extends ContentProvider {
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
