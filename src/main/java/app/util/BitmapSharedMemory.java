package app.util;

import android.graphics.Bitmap;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;

public abstract class BitmapSharedMemory {
    private static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static ParcelFileDescriptor bitmapToFileDescriptor(String name, Bitmap bitmap) {
        MemoryFile memoryFile = null;
        try {
            // The file is sized to the raw pixel byte count, and the JPEG written into it is
            // assumed to fit.
            memoryFile = new MemoryFile(name, bitmap.getByteCount());
            memoryFile.getOutputStream().write(compressToJpeg(bitmap));
            // The descriptor is fetched by reflection and then duplicated; any failure returns
            // null.
            return ParcelFileDescriptor.dup((FileDescriptor) MemoryFile.class.getDeclaredMethod("getFileDescriptor", new Class[0]).invoke(memoryFile, new Object[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (memoryFile != null) {
                memoryFile.close();
            }
        }
    }
}
