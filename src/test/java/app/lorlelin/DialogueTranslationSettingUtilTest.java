package app.lorlelin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import app.view.styleable.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogueTranslationSettingUtilTest {

    @Test
    public void theFirstKnownGenderPicksTheVoiceAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // As the application's start does.
        AppContextHolder.init(app, "cn", "online", "1.0", 1, false);
        MMKV.initialize(app);

        // Unknown: the female voice, and text naming no gender stores nothing.
        assertEquals("Female", DialogueTranslationSettingUtil.getGenderCode());
        DialogueTranslationSettingUtil.setGenderFromText("");
        DialogueTranslationSettingUtil.setGenderFromText("男");
        assertEquals("Male", DialogueTranslationSettingUtil.getGenderCode());
        // A later answer does not overwrite a stored gender.
        DialogueTranslationSettingUtil.setGenderFromText("女");
        assertEquals("Male", DialogueTranslationSettingUtil.getGenderCode());

        assertEquals(4, DialogueTranslationSettingUtil.getVoiceSpeed());
        DialogueTranslationSettingUtil.setVoiceSpeed(6);
        assertEquals(6, DialogueTranslationSettingUtil.getVoiceSpeed());
    }
}
