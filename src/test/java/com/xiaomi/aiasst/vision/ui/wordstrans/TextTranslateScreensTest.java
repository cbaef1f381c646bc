package com.xiaomi.aiasst.vision.ui.wordstrans;

import static com.xiaomi.aiasst.vision.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.TestApp;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.details.AITranslateDetailsActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.speech2.AiEngineManager;
import miuix.appcompat.app.AlertDialog;
import standin.server.StandinServer;
import standin.server.StandinSettings;
import standin.server.ToneCodec;

/**
 * The text screens that the main screen opens: a typed sentence and a spoken one go to the
 * details screen, which has them translated by the stand-in server and shows the translation.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslateScreensTest {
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
    public void consentGiven() {
        TestApp.startAndAgreeToPrivacy();
    }

    @Test
    public void typedSentenceIsTranslatedAndShown() {
        // Chinese to English, the pair a first start has.
        LanguageResourcesManager.getInstance(RuntimeEnvironment.getApplication()).setLanguagePair("zh-Hans", "en", false);
        TextTranslateEditActivity edit = Robolectric.buildActivity(TextTranslateEditActivity.class).setup().get();

        edit.binding.editText.setText("你好世界");
        edit.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent details = shadowOf(edit).getNextStartedActivity();
        assertEquals(AITranslateDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("你好世界", details.getStringExtra(AITranslateDetailsActivity.KEY_TEXT));
        Activity shown = Robolectric.buildActivity(AITranslateDetailsActivity.class, details).setup().get();
        await(() -> hasText(shown.getWindow().getDecorView(), "hello world"));
    }

    @Test
    public void spokenSentenceIsRecognisedTranslatedAndShown() {
        LanguageResourcesManager.getInstance(RuntimeEnvironment.getApplication()).setLanguagePair("en", "zh-Hans", false);
        // A fresh process: the speech engine is made, on its own thread, when the screen opens.
        ReflectionHelpers.setStaticField(AiEngineManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AiEngineManager.class, "started", false);
        byte[] speech = ToneCodec.speak("hello world");
        TestApp.microphoneHears(speech);
        try {
            // Listening starts as the screen opens; the recognised text shows as it comes.
            TextTranslateMicActivity mic = Robolectric.buildActivity(TextTranslateMicActivity.class).setup().get();
            await(() -> "hello world".equals(mic.binding.textView.getText().toString()));

            mic.binding.stopView.performClick();
            Intent details = shadowOf(mic).getNextStartedActivity();
            assertEquals("hello world", details.getStringExtra(AITranslateDetailsActivity.KEY_TEXT));
        Activity shown = Robolectric.buildActivity(AITranslateDetailsActivity.class, details).setup().get();
            await(() -> hasText(shown.getWindow().getDecorView(), "你好世界"));
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** A night or day switch while the language dialog is open keeps the languages that Cancel goes back to. */
    @Test
    public void cancelAfterANightOrDaySwitchRestoresTheLanguages() {
        LanguageResourcesManager languages = LanguageResourcesManager.getInstance(RuntimeEnvironment.getApplication());
        languages.setLanguagePair("zh-Hans", "en", false);
        int source = languages.getCurrentFromLanguage().getLanguageId();
        int target = languages.getCurrentToLanguage().getLanguageId();
        TextTranslateEditActivity edit = Robolectric.buildActivity(TextTranslateEditActivity.class).setup().get();

        edit.binding.selectLanguage.sourceLayout.performClick();
        int other = 0;
        while (other == source || other == target) {
            other++;
        }
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, other, other);
        assertNotEquals(source, languages.getCurrentFromLanguage().getLanguageId());
        edit.switchLanguageDialog.onConfigurationChanged(edit.getResources().getConfiguration());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(source, languages.getCurrentFromLanguage().getLanguageId());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
