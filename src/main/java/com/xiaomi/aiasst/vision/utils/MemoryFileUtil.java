/*
 * Packs a bitmap as full-quality JPEG into a named shared-memory file. It returns a duplicated
 * descriptor that can be passed to another process, or null if any step throws.
 */
package com.xiaomi.aiasst.vision.utils;

import android.graphics.Bitmap;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.lang.reflect.Method;

public class MemoryFileUtil {
    public static final String SCREEN_CAPTURE_FILE = "screenCaptureFile";

    public static ParcelFileDescriptor getFd(String name, Bitmap bitmap) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        MemoryFile memoryFile = null;
        try {
            // The region is sized from getByteCount, the uncompressed pixel size, and the JPEG
            // bytes are written starting at offset 0.
            memoryFile = new MemoryFile(name, bitmap.getByteCount());
            memoryFile.getOutputStream().write(bitmap2Bytes(bitmap));
            // getFileDescriptor is not public, so it is looked up by reflection. dup yields an
            // independent descriptor that keeps the shared memory reachable after the MemoryFile
            // is closed in finally.
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fileDescriptor = (FileDescriptor) method.invoke(memoryFile);
            parcelFileDescriptor = ParcelFileDescriptor.dup(fileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (memoryFile != null) {
                memoryFile.close();
            }
        }
        return parcelFileDescriptor;
    }

    private static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
