package com.xiaomi.aiasst.vision.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;

import app.util.ImageStore;

/** The share screen previews the picture that screen translation stored for sharing and offers its targets. */
@RunWith(RobolectricTestRunner.class)
public class SnsEditActivityTest {

    /**
     * Installs chat as an app that takes a shared picture, stores the picture to share, and opens
     * the screen with its share targets laid out.
     */
    private static SnsEditActivity openWithShareTarget(ComponentName chat) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(chat).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(chat, filter);
        ImageStore.saveBitmapForShare(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), "share_image");

        SnsEditActivity activity = Robolectric.buildActivity(SnsEditActivity.class).setup().get();
        RecyclerView targets = activity.findViewById(R.id.chooser_recycler);
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        targets.layout(0, 0, 1080, targets.getMeasuredHeight());
        return activity;
    }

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

    /** An installed app of the allowed list shows after "Save", and sharing to it hands it the picture. */
    @Test
    public void anAllowedAppIsOfferedAfterSaveAndGetsThePicture() throws Exception {
        ComponentName chat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        SnsEditActivity activity = openWithShareTarget(chat);
        RecyclerView targets = activity.findViewById(R.id.chooser_recycler);
        assertEquals(2, targets.getAdapter().getItemCount());
        // the media store takes the shared picture
        ShadowContentResolver media = shadowOf(activity.getContentResolver());
        media.setNextDatabaseIdForInserts(0);
        Uri stored = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        media.registerOutputStream(stored, picture);
        targets.getChildAt(1).findViewById(R.id.chooser_icon).performClick();
        ShadowLooper.idleMainLooper();

        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chat, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(stored, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue("the picture is not written", picture.size() > 0);
    }

    /** When the media store takes no picture, tapping a target starts nothing and the screen stays. */
    @Test
    public void aTargetTappedWhenTheMediaStoreRefusesThePictureStartsNothing() throws Exception {
        ComponentName chat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        SnsEditActivity activity = openWithShareTarget(chat);
        RecyclerView targets = activity.findViewById(R.id.chooser_recycler);
        // no stream is open for the new media entry, so the insert fails and gives no address
        targets.getChildAt(1).findViewById(R.id.chooser_icon).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
