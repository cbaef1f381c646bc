package com.xiaomi.aiasst.vision.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.aiasst.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ImageStore;

/** The share screen previews the picture that screen translation stored for sharing. */
@RunWith(RobolectricTestRunner.class)
public class SnsEditActivityTest {

    @Test
    public void theStoredSharePictureIsPreviewed() {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ImageStore.saveBitmapForShare(picture, "share_image");

        SnsEditActivity activity = Robolectric.buildActivity(SnsEditActivity.class).setup().get();
        ImageView preview = activity.findViewById(R.id.img_preview);

        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
    }
}
