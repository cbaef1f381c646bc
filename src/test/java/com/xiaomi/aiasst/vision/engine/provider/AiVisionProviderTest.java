package com.xiaomi.aiasst.vision.engine.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app stores, changes and reads scenes through the provider's scene list. */
@RunWith(RobolectricTestRunner.class)
public class AiVisionProviderTest {
    private static final Uri SCENES = Uri.parse("content://com.xiaomi.aivision/scenelist");

    @Test
    public void scenesAreStoredUpdatedAndQueried() {
        Robolectric.setupContentProvider(AiVisionProvider.class, AiVisionProvider.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String name : new String[]{"wechat", "alipay"}) {
            ContentValues values = new ContentValues();
            values.put("scene_name", name);
            assertTrue(resolver.insert(SCENES, values).toString().startsWith(SCENES.toString() + "/"));
        }
        ContentValues on = new ContentValues();
        on.put("state", 1);
        assertEquals(1, resolver.update(SCENES, on, "scene_name = ?", new String[]{"alipay"}));

        try (Cursor cursor = resolver.query(SCENES, new String[]{"scene_name", "state"}, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("wechat", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
            cursor.moveToNext();
            assertEquals("alipay", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
        }
        assertNull(resolver.query(Uri.parse("content://com.xiaomi.aivision/other"), null, null, null, null));
    }
}
