package com.xiaomi.aiasst.vision.ui.phrase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.xiaomi.aiasst.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The phrase screen: a new list starts with the three given phrases, a stored list shows as stored. */
@RunWith(RobolectricTestRunner.class)
public class PhraseActivityTest {

    private static String titleAt(PreferenceScreen screen, int index) {
        return ((PreferenceCategory) screen.getPreference(index)).getPreference(0).getTitle().toString();
    }

    private static PreferenceScreen open() {
        PhraseActivity activity = Robolectric.buildActivity(PhraseActivity.class).setup().get();
        return ((PhraseListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PhraseListFragment")).getPreferenceScreen();
    }

    @Test
    public void aNewListHoldsTheThreePhrasesAndAStoredListIsShownAsStored() {
        Context context = RuntimeEnvironment.getApplication();
        String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        PreferenceScreen screen = open();
        assertEquals(3, screen.getPreferenceCount());
        assertEquals(context.getString(R.string.common_expressions_text1), titleAt(screen, 0));
        assertEquals(3, prefs.getInt("sms_phrase_data_count_" + locale, -1));

        prefs.edit().putString("sms_phrase_data_" + locale, "On my way\tCall me").putInt("sms_phrase_data_count_" + locale, 2).commit();
        screen = open();
        assertEquals(2, screen.getPreferenceCount());
        assertEquals("On my way", titleAt(screen, 0));
        assertEquals("Call me", titleAt(screen, 1));
    }
}
