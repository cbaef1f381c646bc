package com.xiaomi.aiasst.vision.ui.wordstrans;

import static com.xiaomi.aiasst.vision.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;
import android.text.SpannableStringBuilder;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.room.AssociationalWordData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.view.styleable.AppContextHolder;
import kotlinx.coroutines.flow.StateFlow;
import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The word lookup's list, as the text screen's view model runs it: typing asks the stand-in
 * server for associated words; after the history is cleared, a looked-up word is stored and comes
 * back as the one history row.
 */
@RunWith(RobolectricTestRunner.class)
public class WordLookupTest {
    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typedWordShowsAssociatedWordsAndLookedUpWordIsStoredAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        // What AiVisionApplication.attachBaseContext does before anything runs.
        MMKV.initialize(app);
        AppContextHolder.init(app, "cn", "online", "5.12.4.20", 540120420, false);
        TextTranslateEditViewModel viewModel = new TextTranslateEditViewModel();
        StateFlow<WordData> words = (StateFlow<WordData>) viewModel.getHistoryFlow();

        viewModel.updateInput(new SpannableStringBuilder("wor"));
        await(() -> !words.getValue().isHistoryData() && !words.getValue().getList().isEmpty());
        assertEquals("wor", words.getValue().getLenovoWord());
        assertEquals("world", words.getValue().getList().get(0).getWord());
        assertEquals("世界", words.getValue().getList().get(0).getExp());

        AssociationalWordData lookedUp = words.getValue().getList().get(0);
        // The history is cleared (the clear dialog's confirm), then the looked-up word is stored.
        viewModel.refreshWords();
        await(() -> words.getValue().isHistoryData() && words.getValue().getList().isEmpty());
        viewModel.addWord(lookedUp);
        await(() -> {
            viewModel.clearWords();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return words.getValue().isHistoryData() && !words.getValue().getList().isEmpty();
        });
        assertEquals(1, words.getValue().getList().size());
        assertEquals("world", words.getValue().getList().get(0).getWord());
        assertFalse(words.getValue().getList().get(0).getExp().isEmpty());
    }
}
