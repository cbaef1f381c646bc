package com.xiaomi.aiasst.vision.control.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateTextSize;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.TranslateEventState;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.service.TranslateService;
import com.xiaomi.aiasst.vision.ui.MainActivity;
import com.xiaomi.aiasst.vision.ui.translation.controller.SaveSubtitleController;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.subtitle.DisplayState;
import app.subtitle.SubtitleStateRecorder;
import app.translation2.TranslationRecordRepository;
import app.util.AiPrefs;
import app.util.AiSpUtil;
import app.util.SubtitleLanguageUtils;
import audio.AudioSceneObserver;
import miui.provider.Notes;
import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The live subtitle window's own controls, pressed as a user does: the settings pop-up's text size
 * and background, the language button's dialog, the pause after two hours with its continue
 * button, and the close button; each checked by what the window and the engine read. Then the
 * speaker preview that saving with speakers told apart opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveSubtitlesTest.AudioParameters.class)
public class SubtitleWindowControlsTest {
    private static StandinServer sServer;
    private Application app;
    private ServiceController<AiTranslateService> service;
    private AiTranslateSettingRecord settings;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Before
    public void startSubtitles() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        AiSpUtil.setSupportJapaneseKorean(true);
        AiPrefs.setPrivacySwitch(app, true);
        AiPrefs.setExperienceImprovementPlan(app, false);
        // a fresh process: the settings kept by this application, no window left by an earlier test
        AiTranslateModule.mInstance = null;
        ReflectionHelpers.setStaticField(AudioSceneObserver.class, "instance", null);
        SubtitleStateRecorder.getInstance().updateState(DisplayState.DISMISS);
        settings = AiTranslateModule.getInstance(app).getSettingRecord();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        while (shadowOf(app).getNextStartedService() != null) {
            // services the main screen starts on its own
        }
        main.findViewById(R.id.btn_liveTranslate).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(AiTranslateService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !AiTranslateService.isAiSubTitleShow(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the subtitle window is not shown", AiTranslateService.isAiSubTitleShow());
    }

    @After
    public void closeService() {
        try {
            if (AiTranslateService.isAiSubTitleShow()) {
                window(R.id.close).findViewById(R.id.close).performClick();
                ShadowLooper.idleMainLooper();
            }
        } finally {
            if (service != null) {
                service.destroy();
            }
        }
    }

    @Test
    public void settingsPopupTextSizeAndBackgroundChangeTheWindowAndAreSaved() throws Exception {
        View subtitles = window(R.id.ai_translate_setting);
        subtitles.findViewById(R.id.ai_translate_setting).performClick();
        ShadowLooper.idleMainLooper();
        View popup = window(R.id.text_size_new);
        popup.findViewById(R.id.text_size_new).performClick();
        ShadowLooper.idleMainLooper();
        window(R.id.big).findViewById(R.id.big).performClick();
        ShadowLooper.idleMainLooper();
        float big = app.getResources().getDimension(R.dimen.font_px_60);
        assertEquals(big, ((TextView) subtitles.findViewById(R.id.single_source_display)).getTextSize(), 0.1f);
        assertEquals(app.getString(R.string.text_big),
                ((TextView) popup.findViewById(R.id.tv_text_size_new)).getText().toString());

        popup.findViewById(R.id.subtitles_background_color).performClick();
        ShadowLooper.idleMainLooper();
        window(R.id.transparent_color).findViewById(R.id.transparent_color).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.transparent_color),
                ((TextView) popup.findViewById(R.id.tv_subtitles_background_color)).getText().toString());

        SharedPreferences saved = app.getSharedPreferences("ai_translate_setting", 0);
        for (int i = 0; i < 40 && saved.getInt("alphaDisplay", -1) != 0; i++) {
            Thread.sleep(50);
        }
        AiTranslateSettingRecord reread = new AiTranslateSettingRecord(app);
        reread.clearUp();
        assertEquals(TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG, reread.getTranslateTextSize());
        assertEquals(0, reread.getDisplayAlpha());
        settings.setTranslateTextSize(TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
        settings.setDisplayAlpha(70);
    }

    @Test
    public void languageDialogPairIsSavedAndRestartsTheEngine() throws Exception {
        View subtitles = window(R.id.translate_type);
        engineEvents();
        subtitles.findViewById(R.id.translate_type).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = window(R.id.rvLanguageList);
        String english = SubtitleLanguageUtils.englishLanguage.getDisplayText();
        String chinese = SubtitleLanguageUtils.chineseLanguage.getDisplayText();
        clickRow(dialog, english);
        dialog.findViewById(R.id.tvSubtitleLang).performClick();
        clickRow(dialog, chinese);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(SubtitleLanguageUtils.englishLanguage, settings.getRecognitionLanguage());
        assertEquals(SubtitleLanguageUtils.chineseLanguage, settings.getTranslateLanguage());
        List<Integer> events = engineEvents();
        assertTrue("the engine is not paused and restarted: " + events, pausedThenStarted(events));
        AiTranslateSettingRecord reread = new AiTranslateSettingRecord(app);
        reread.clearUp();
        assertEquals(SubtitleLanguageUtils.englishLanguage, reread.getRecognitionLanguage());
        assertEquals(SubtitleLanguageUtils.chineseLanguage, reread.getTranslateLanguage());
    }

    @Test
    public void twoHoursPauseTheEngineContinueResumesItAndCloseRemovesTheWindow() {
        View subtitles = window(R.id.translate_continue);
        assertTrue("the start did not start the engine", engineEvents().contains(TranslateEventState.TRANSLATE_START));
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertTrue(engineEvents().contains(TranslateEventState.TRANSLATE_SUSPEND));
        assertEquals(app.getString(R.string.user_use_time_out_error),
                ((TextView) subtitles.findViewById(R.id.error_text)).getText().toString());
        View resume = subtitles.findViewById(R.id.translate_continue);
        assertTrue("no continue button", resume.isShown());

        resume.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("continue does not restart the engine", engineEvents().contains(TranslateEventState.TRANSLATE_START));

        subtitles.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("close does not pause the engine", engineEvents().contains(TranslateEventState.TRANSLATE_SUSPEND));
        assertTrue("the window is still shown", windows().stream().noneMatch(v -> v == subtitles));
        assertTrue(!AiTranslateService.isAiSubTitleShow());
    }

    @Test
    public void speakerPreviewOfTheSubtitlesListsTheirLinesAndExportsThemToNotes() throws Exception {
        PackageInfo notesApp = new PackageInfo();
        notesApp.packageName = "com.miui.notes";
        notesApp.applicationInfo = new ApplicationInfo();
        notesApp.applicationInfo.packageName = notesApp.packageName;
        shadowOf(app.getPackageManager()).installPackage(notesApp);
        LiveSubtitlesTest.NotesProvider notes = Robolectric.setupContentProvider(LiveSubtitlesTest.NotesProvider.class, Notes.AUTHORITY);
        // a line of the online engine, which tells no speakers apart
        TranslationRecordRepository.getInstance().addRecord(
                new AiTranslateRecord("你好世界", "hello world", "dialog-1", 0, true, false, -1));
        // the summary's save asks first, and with speakers told apart opens this preview
        SaveSubtitleController save = new SaveSubtitleController(app);
        save.showSaveSubtitleDialog(false, false, new SaveSubtitleController.AutoSaveListenerImpl());
        save.exportPreviewResult(false);
        View preview = window(R.id.export_preview_result_root);
        View line = null;
        for (int i = 0; i < 60 && line == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            lay(preview);
            line = find(preview, R.id.tv_speaker_content, "hello world");
        }
        assertNotNull("the preview lists no line", line);

        preview.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, notes.inserted.size());
        assertTrue(notes.inserted.get(0).getAsString("snippet").contains("hello world"));
    }

    private static boolean pausedThenStarted(List<Integer> events) {
        int pause = Math.max(events.indexOf(TranslateEventState.TRANSLATE_SUSPEND),
                events.indexOf(TranslateEventState.TRANSLATE_SUSPEND_WITHOUT_STOP_ASR));
        return pause >= 0 && events.subList(pause, events.size()).contains(TranslateEventState.TRANSLATE_START);
    }

    /** The events sent to the translation engine's service since the last call. */
    private List<Integer> engineEvents() {
        List<Integer> events = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (TranslateService.class.getName().equals(next.getComponent().getClassName())) {
                events.add(next.getIntExtra(TranslateEventState.NOTIFY_TRANSLATE_ENGINE_EVENT, -1));
            }
        }
        return events;
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(WindowManager.class);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return new ArrayList<>(shadow.getViews());
    }

    /** The shown window that holds the view of this id. */
    private View window(int id) {
        View found = windows().stream().filter(v -> v.findViewById(id) != null).reduce((a, b) -> b).orElse(null);
        assertNotNull("no window holds " + app.getResources().getResourceEntryName(id), found);
        return found;
    }

    private static void lay(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Taps the list row that shows this text. */
    private static void clickRow(View root, String text) {
        lay(root);
        View row = find(root, R.id.tv_language_display_name, text);
        assertNotNull("no row " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, int id, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                && view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
