package com.xiaomi.aiasst.vision.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.cloud.tactics.WhitelistTactic;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.util.AiSpUtil;
import app.view.styleable.AppContextHolder;

/** The home-screen widget fills its views on update; its query box and tabs open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AiVision42WidgetTest {

    @Test
    public void updateFillsTheWidgetAndTheQueryBoxOpensTextTranslation() {
        Application app = RuntimeEnvironment.getApplication();
        // As the application does at start.
        MMKV.initialize(app);
        AppContextHolder.INSTANCE.init(app, "cn", "", "", 0, false);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(AiVision42Widget.class, R.layout.layout_aivision_widget);
        View view = widgets.getViewFor(id);

        assertEquals(app.getString(R.string.ai_translation_box_name_text),
                ((TextView) view.findViewById(R.id.course_widget_head_title_hint)).getText().toString());

        view.findViewById(R.id.word_query_hint_view).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xiaomi.aiasst.vision.words.TEXT_INPUT_TRANS", started.getAction());
        assertEquals(17, started.getIntExtra("enter_index", 0));
    }

    /** Where the cloud whitelist offers dialogue translation, the widget's dialogue tab opens the dialogue screen. */
    @Test
    public void theDialogueTabOpensTheDialogueScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppContextHolder.INSTANCE.init(app, "cn", "", "", 0, false);
        WhitelistTactic.checkAppVersion();
        AiSpUtil.setSimultaneousInterpretation(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(AiVision42Widget.class, R.layout.layout_aivision_widget));

        view.findViewById(R.id.app_widget_tab_voice_trans).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AiLorleLinActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals("miui_home_appWidget", started.getStringExtra("from"));
        AiSpUtil.removeKey("new_simultaneous_interpretation");
    }
}
