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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.view.styleable.AppContextHolder;

/** The home-screen widget fills its views on update and its query box opens text translation. */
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
}
