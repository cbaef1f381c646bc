package com.xiaomi.aiasst.vision.ui.wordstrans;

import static com.xiaomi.aiasst.vision.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.xiaomi.ai.capability.utils.DomainCrypto;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.module.VersionInOneModuleManager;
import app.view.styleable.AppContextHolder;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandinServer;
import standin.server.StandinSettings;

/**
 * The word screen: a typed word is looked up by the stand-in server and shown with its associated
 * words; its result page shows the lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsTransActivityTest {
    private static StandinServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandinSettings.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinSettings.stop(sServer);
    }

    /** As the application's start does. */
    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppContextHolder.init(app, "cn", "online", "5.12.4.20", 540120420, false);
        VersionInOneModuleManager.init("test");
    }

    @Test
    public void typedWordIsLookedUpWithAssociatedWordsAndOpensItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageResourcesManager.getInstance(app).setLanguagePair("en", "zh-Hans", false);
        WordsTransActivity words = Robolectric.buildActivity(WordsTransActivity.class).setup().get();

        EditText input = words.findViewById(R.id.editText_view);
        input.requestFocus();
        input.setText("hello");
        TextView translation = words.findViewById(R.id.text_trans_result);
        await(() -> "你好".contentEquals(translation.getText()));
        RecyclerView associated = words.findViewById(R.id.recycler_his);
        await(() -> associated.getAdapter().getItemCount() > 0);

        translation.performClick();
        Intent result = shadowOf(words).getNextStartedActivity();
        assertEquals(WordsTransResultActivity.class.getName(), result.getComponent().getClassName());
        WordsTransResultActivity page = Robolectric.buildActivity(WordsTransResultActivity.class, result).setup().get();
        await(() -> {
            TextView desc = page.findViewById(R.id.text_desc);
            return desc != null && "你好".contentEquals(desc.getText());
        });
    }

    /**
     * A translation body of another shape than the screen parses is dropped: on a phone, an error
     * that reaches no handler ends the app.
     */
    @Test
    public void translationBodyOfAnotherShapeLeavesTheScreenRunning() {
        WordsTransActivity words = Robolectric.buildActivity(WordsTransActivity.class).setup().get();
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            words.onResponse("{\"status\":{\"code\":0},\"data\":[]}", "request_type_word");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }

    /**
     * Text given alone is translated on its result page; a later page whose request fails shows no
     * earlier page's translation.
     */
    @Test
    public void aLaterTextPageShowsNoEarlierTranslation() {
        WordsTransActivity words = Robolectric.buildActivity(WordsTransActivity.class).setup().get();
        WordsTransResultActivity.Companion.startWithText(words, "hello");
        WordsTransResultActivity first = Robolectric.buildActivity(WordsTransResultActivity.class).setup().get();
        await(() -> first.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);

        System.setProperty(DomainCrypto.KEY_REQUEST_URL, "http://127.0.0.1:1/");
        try {
            WordsTransResultActivity.Companion.startWithText(words, "world");
            WordsTransResultActivity later = Robolectric.buildActivity(WordsTransResultActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(later.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        } finally {
            System.setProperty(DomainCrypto.KEY_REQUEST_URL, sServer.httpUrl());
        }
    }

    /** A text page left while its translation is still loading gets the translation when back. */
    @Test
    public void aTextPageLeftWhileLoadingIsTranslatedWhenBack() throws Exception {
        WordsTransActivity words = Robolectric.buildActivity(WordsTransActivity.class).setup().get();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(15_000);
            System.setProperty(DomainCrypto.KEY_REQUEST_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            WordsTransResultActivity.Companion.startWithText(words, "hello");
            ActivityController<WordsTransResultActivity> page = Robolectric.buildActivity(WordsTransResultActivity.class).setup();
            try (Socket unanswered = silent.accept()) {
                System.setProperty(DomainCrypto.KEY_REQUEST_URL, sServer.httpUrl());
                page.pause().resume();
            }
            await(() -> page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        } finally {
            System.setProperty(DomainCrypto.KEY_REQUEST_URL, sServer.httpUrl());
        }
    }
}
