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
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.ai.android.core.Engine;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.picksound.viewholder.BubbleInMessageViewHolder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.translation2.TranslationRecordRepository;
import app.util.AiSpUtil;
import app.view.styleable.AppContextHolder;
import miui.provider.Notes;
import standin.server.StandinServer;
import standin.server.ToneCodec;

/**
 * The full-screen message page opened as the subtitle service opens it: a typed message shows as a
 * sent bubble and is spoken through the stand-in speech server, again from its speaker icon; a heard
 * sentence shows with its translation; the export button and the edit footer save the messages to
 * Notes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private static StandinServer sServer;
    private ServiceController<AiTranslateService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinServer.start(0);
        System.setProperty(Engine.KEY_CONNECT_URL, sServer.speechUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(Engine.KEY_CONNECT_URL);
        sServer.stop();
    }

    @After
    public void closeService() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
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

    /** Opens the page as BaseAiTranslateHelper.handleSkipToFullScreenMode does, bound to the service. */
    private MessageActivity openPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, "cn", "", "", 0, false);
        // the first-use hint messages are gone, as after the guide
        AiSpUtil.putBoolean("delete_hint_messages", true);
        service = Robolectric.buildService(AiTranslateService.class).create();
        Intent bind = new Intent(app, AiTranslateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));
        Intent intent = new Intent(app, MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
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

        // a sentence that the subtitle engine heard and translated
        AiTranslateRecord heard = new AiTranslateRecord("你好世界", "hello world", "dialog-heard", 1, true, false, -1);
        heard.setSenderId("1");
        heard.setRecordTime(System.currentTimeMillis());
        TranslationRecordRepository.getInstance().addRecord(heard);
        await(() -> !rowsWith(list, "hello world").isEmpty());
        View row = rowsWith(list, "hello world").get(0);
        assertEquals("你好世界", ((TextView) row.findViewById(R.id.tv_dest_message)).getText().toString());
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
        TranslationRecordRepository.getInstance().addMessageRecord("see you tomorrow", "0");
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
