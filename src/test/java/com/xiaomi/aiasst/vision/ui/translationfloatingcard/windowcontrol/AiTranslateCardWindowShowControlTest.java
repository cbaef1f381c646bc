package com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol;

import static com.xiaomi.aiasst.vision.TestApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.TestApp;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The floating card opened the way the translation service opens it for text that another app
 * hands over (startDictionaryTranslationWindow: setBundle, then requestTranslationResult), looking
 * the text up at the stand-in server and showing the result under the input box.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTranslateCardWindowShowControlTest {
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
    public void startAndAgreeToPrivacy() {
        TestApp.startAndAgreeToPrivacy();
    }

    private static AiTranslateCardWindowShowControl openCard(String text) {
        return openCard(text, "en", "zh-Hans");
    }

    /** Opens a card as another app does; a null target language is one the app leaves out. */
    private static AiTranslateCardWindowShowControl openCard(String text, String sourceLang, String destLang) {
        AiTranslateCardWindowShowControl card =
                new AiTranslateCardWindowShowControl(RuntimeEnvironment.getApplication(), () -> { });
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("sourceLang", sourceLang);
        bundle.putString("destLang", destLang);
        card.setBundle(bundle);
        card.showAiTranslateFloatWindow();
        card.requestTranslationResult(sourceLang, destLang, text);
        return card;
    }

    @Test
    public void aWordShowsItsDictionaryMeaning() throws Exception {
        AiTranslateCardWindowShowControl card = openCard("hello");
        FrameLayout container = card.getViewGroup().findViewById(R.id.container);
        assertTrue(shows(container, "你好"));
    }

    /** After a word whose answer has one symbol, a sentence typed in the card shows its own translation. */
    @Test
    public void aSentenceAfterAWordShowsItsOwnTranslation() throws Exception {
        AiTranslateCardWindowShowControl card = openCard("thank");
        ViewGroup results = card.getViewGroup().findViewById(R.id.card_container_group);
        assertTrue(shows(results, "谢谢"));

        TextView edit = card.getViewGroup().findViewById(R.id.editText_view);
        edit.setText("good morning friend");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(shows(results, "早上"));
    }

    /**
     * A card that another app opens with the source language alone translates into that
     * language's counterpart, not into the target of the card before.
     */
    @Test
    public void aSourceLanguageAloneIsTranslatedIntoItsCounterpart() throws Exception {
        openCard("hello");
        AiTranslateCardWindowShowControl card = openCard("你好世界", "zh-Hans", null);
        ViewGroup results = card.getViewGroup().findViewById(R.id.card_container_group);
        assertTrue(shows(results, "hello world"));
    }

    /** A pull on the result's bar that is taken back before release opens nothing. */
    @Test
    public void aPullTakenBackBeforeReleaseOpensNothing() throws Exception {
        AiTranslateCardWindowShowControl card = openCard("hello world");
        ViewGroup results = card.getViewGroup().findViewById(R.id.card_container_group);
        assertTrue(shows(results, "世界"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        View bar = results.findViewById(R.id.gesture_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 200, 0));
        ShadowLooper.idleMainLooper();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A sentence shows its translation, which is copied and spoken from the card. */
    @Test
    public void aSentenceResultIsCopiedAndSpoken() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AiTranslateCardWindowShowControl card = openCard("hello world");
        ViewGroup results = card.getViewGroup().findViewById(R.id.card_container_group);
        assertTrue(shows(results, "世界"));
        TextView translation = results.findViewById(R.id.sentence_result_title_text);

        results.findViewById(R.id.copy_image_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(translation.getText()),
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // The speech comes from the stand-in server's synthesis and is kept on the text for replay.
        results.findViewById(R.id.loudspeaker_image_button).performClick();
        for (int i = 0; i < 100 && !(translation.getTag() instanceof TextToSpeechResultBean); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(((TextToSpeechResultBean) translation.getTag()).getUrl().startsWith(sServer.httpUrl()));
    }
}
