package com.xiaomi.aiasst.vision.ui.facetranslation.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.facetranslation.bean.ChooseItem;

import app.view.styleable.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinnerChooseItemViewTest {

    @Test
    public void reportsOnlyTheSpeakersOwnLanguageChoices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the application's attachBaseContext does.
        AppContextHolder.init(activity.getApplication(), "cn", "online", "1.0", 1, false);
        SpinnerChooseItemView view = new SpinnerChooseItemView(activity, null);
        List<String> chosen = new ArrayList<>();
        view.setOnChooseItemSelectedListener((item, position) -> chosen.add(item.getChooseName()));
        view.setChooseItems(Arrays.asList(new ChooseItem(1, "English"), new ChooseItem(2, "Chinese"),
                new ChooseItem(3, "Japanese")));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // The first selection (the spinner's initial one) is not a user's choice.
        assertEquals(0, chosen.size());
        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Japanese"), chosen);

        // A choice made by the screen itself (the other side's language) is not reported back.
        view.selectChooseIdAsync(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(Arrays.asList("Japanese"), chosen);
    }
}
