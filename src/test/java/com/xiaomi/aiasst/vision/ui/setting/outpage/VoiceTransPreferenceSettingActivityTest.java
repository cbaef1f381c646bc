package com.xiaomi.aiasst.vision.ui.setting.outpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings2.VoiceTransFragment;
import app.util.AiPrefs;
import app.view.styleable.AppContextHolder;

/** Switching the microphone on in the dialogue settings page turns on automatic language detection too. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTransPreferenceSettingActivityTest {

    @Test
    public void autoMicSwitchStoresBothDialoguePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(context, "cn", "", "", 0, false);
        VoiceTransPreferenceSettingActivity activity =
                Robolectric.buildActivity(VoiceTransPreferenceSettingActivity.class).setup().get();
        VoiceTransFragment fragment = (VoiceTransFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("VoiceTransFragment");
        RecyclerView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertFalse(AiPrefs.isAutoTransMode(context));

        int position = ((PreferenceGroupAdapter) list.getAdapter())
                .getPreferenceAdapterPosition("autoOpenMic");
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.switchWidget).performClick();

        assertTrue(AiPrefs.isAutoTransMode(context));
        assertTrue(AiPrefs.isAutoLangRecognition(context));
    }
}
