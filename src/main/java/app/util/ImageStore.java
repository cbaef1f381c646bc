package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.vision.log.Logger;

/**
 * Bitmap helpers of screen translation: comparing captures, building the share picture, and
 * keeping it under a name in external storage, where the share screen (SnsEditActivity) reads it.
 */
public final class ImageStore {
    private static final String TAG = "ImageStore";

    private ImageStore() {
    }

    /**
     * Two captures are the same when both are missing or their pixels match; one missing capture
     * differs from any other.
     */
    public static boolean isSameBitmap(Bitmap first, Bitmap second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.sameAs(second);
    }

    /**
     * A capture whose pixels are all black (a protected or switched-off screen); a missing capture
     * counts as blank too.
     */
    public static boolean isBlankBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }
        int width = bitmap.getWidth();
        int[] row = new int[width];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if ((pixel & 0x00FFFFFF) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Puts the two pictures side by side, split by a vertical seam: left on the left, right on the
     * right, top-aligned.
     */
    public static Bitmap mergeVertical(Bitmap left, Bitmap right) {
        Bitmap result = Bitmap.createBitmap(left.getWidth() + right.getWidth(),
                Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0f, 0f, null);
        canvas.drawBitmap(right, left.getWidth(), 0f, null);
        return result;
    }

    /**
     * Puts bottom below top, left-aligned.
     */
    public static Bitmap appendBitmap(Bitmap top, Bitmap bottom) {
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0f, 0f, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight(), null);
        return result;
    }

    /**
     * The file that holds the picture stored under name: external storage, name + ".jpeg".
     */
    private static File getFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), name + ".jpeg");
    }

    public static boolean saveBitmapForShare(Bitmap bitmap, String name) {
        try (OutputStream out = new FileOutputStream(getFile(name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.error(TAG, "save share image failed: " + e);
            return false;
        }
    }

    /**
     * The picture stored under name, or null when there is none.
     */
    public static Bitmap getBitmap(String name) {
        File file = getFile(name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Adds the picture to the gallery as a JPEG; returns its uri, or null when there is no picture
     * or it can't be written.
     */
    public static Uri saveToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Context context = AiVisionApplication.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            Logger.error(TAG, "save to gallery failed: " + e);
            return null;
        }
    }
}
