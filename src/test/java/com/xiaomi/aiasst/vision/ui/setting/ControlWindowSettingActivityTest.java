package com.xiaomi.aiasst.vision.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.cloud.tactics.WhitelistTactic;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.util.AiSpUtil;
import miuix.preference.DropDownPreference;

/** The settings screen that the main screen opens: a text size and a language picked there are what the subtitles read. */
@RunWith(RobolectricTestRunner.class)
public class ControlWindowSettingActivityTest {

    @Test
    public void pickedTextSizeReachesTheSubtitleSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The cloud whitelist names this device for subtitles: the function rows are shown.
        WhitelistTactic.checkAppVersion();
        AiSpUtil.setSupportJapaneseKorean(true);
        ControlWindowSettingActivity activity =
                Robolectric.buildActivity(ControlWindowSettingActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag("TranslateSettingsFragment");
        DropDownPreference textSize = fragment.findPreference("pref_key_text_size");

        assertTrue(textSize.callChangeListener("0"));
        assertEquals(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL,
                AiTranslateModule.getInstance(context).getSettingRecord().getTranslateTextSize());
        assertTrue(textSize.callChangeListener("2"));
        assertEquals(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG,
                AiTranslateModule.getInstance(context).getSettingRecord().getTranslateTextSize());
    }

    @Test
    public void pickedRecognitionLanguageReachesTheSubtitleSettings() {
        Context context = RuntimeEnvironment.getApplication();
        WhitelistTactic.checkAppVersion();
        AiSpUtil.setSupportJapaneseKorean(true);
        ControlWindowSettingActivity activity =
                Robolectric.buildActivity(ControlWindowSettingActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag("TranslateSettingsFragment");
        fragment.findPreference("key_recognition_language").performClick();

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(WindowManager.class))).getViews();
        View popup = windows.get(windows.size() - 1);
        ListView languages = popup.findViewById(R.id.lv_language);
        ArrayAdapter list = (ArrayAdapter) languages.getAdapter();
        AiTranslateSettingRecord record = AiTranslateModule.getInstance(context).getSettingRecord();
        // a language other than the one in use
        int other = (list.getPosition(record.getRecognitionLanguage()) + 1) % list.getCount();
        languages.performItemClick(null, other, other);
        popup.findViewById(R.id.btn_sure).performClick();

        assertEquals(list.getItem(other), record.getRecognitionLanguage());
    }
}
