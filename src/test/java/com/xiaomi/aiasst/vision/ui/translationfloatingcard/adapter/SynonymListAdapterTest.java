package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A word lookup as the server sends it reaches the dictionary's synonym rows: the part of speech,
 * the meaning and one word view per synonym.
 */
@RunWith(RobolectricTestRunner.class)
public class SynonymListAdapterTest {

    private static final String LOOKUP = "{\"status\":{\"code\":0},\"data\":{\"mode\":\"dictionary\","
            + "\"from\":\"en\",\"to\":\"zh-chs\",\"word_name\":\"happy\",\"mtResult\":\"快乐的\","
            + "\"synonym\":[{\"part_name\":\"adj.\",\"means\":[{\"word_mean\":\"glad\","
            + "\"cis\":[\"glad\",\"cheerful\",\"joyful\"]}]}]}}";

    @Test
    public void lookupSynonymsFillTheRow() {
        Context context = RuntimeEnvironment.getApplication();
        BaseTranslateResultBean<LookWordResultBean> result = new Gson().fromJson(LOOKUP,
                new TypeToken<BaseTranslateResultBean<LookWordResultBean>>() {}.getType());
        assertEquals(0, result.getStatus().getCode());

        SynonymListAdapter adapter = new SynonymListAdapter(context, false);
        adapter.setListData(result.getData().getSynonym());
        SynonymAntonymsBaseAdapter.SynonymAntonymsBaseViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("adj.", holder.getItemIndexText().getText().toString());
        assertEquals("glad", holder.getItemTitleText().getText().toString());
        assertEquals(3, holder.getItemContentView().getChildCount());
        assertEquals("cheerful", ((TextView) holder.getItemContentView().getChildAt(1)).getText().toString());
    }
}
