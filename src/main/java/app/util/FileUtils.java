/*
 * Provides file helpers for closing streams quietly, deleting files or directory trees, reading
 * whole files into strings, and writing strings to files. The two readers differ. readFileToString
 * goes through readReaderToString, which joins lines without separators and closes its reader.
 * readFileContent goes through readStream and decodes the raw bytes as UTF-8. writeFile creates
 * the file when needed and hands the byte write to writeString. Most failures are logged and
 * turned into empty strings or false rather than thrown.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

import app.vision.log.Logger;

public abstract class FileUtils {

    /**
     * Does nothing for null and discards checked failures from close, but rethrows runtime
     * exceptions so programming errors still surface; readReaderToString relies on it in its
     * finally block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Divides by 1000 twice, so 5,000,000 bytes becomes 5; values under 1000 are returned
     * unchanged instead of being divided.
     */
    public static long bytesToMegabytes(long bytes) {
        return bytes < KIB ? bytes : bytes / SI_KILO / SI_KILO;
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /**
     * Deletes depth-first: a plain file is deleted directly, while a directory has each child
     * deleted through a recursive call before the directory itself. Failures are only logged,
     * never reported to the caller. A null or empty path and a missing file end early.
     */
    public static void deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.warn("FileUtils", "path is empty");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Logger.debug("FileUtils", "file is not exist");
            return;
        }
        // Once delete succeeds the path no longer exists, so isDirectory below is false and the
        // directory branch is skipped.
        if (file.isFile() && !file.delete()) {
            Logger.warn("FileUtils", "deleteFile fail,file name is " + file.getName());
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // A null listing, which is how listFiles reports an I/O error, is handled the same as
            // an empty directory: the directory is deleted directly.
            if (listFiles == null || listFiles.length == 0) {
                if (!file.delete()) {
                    Logger.warn("FileUtils", "deleteFile fail without child,file name is " + file.getName());
                    return;
                }
                return;
            }
            for (File file2 : listFiles) {
                deletePath(file2.getPath());
            }
            if (!file.delete()) {
                Logger.warn("FileUtils", "deleteFile fail with child,file name is " + file.getName());
            }
        }
    }

    /**
     * Tries one delete first and recurses only when the directory is not empty. A path that is
     * already gone counts as success, and any other exception returns false. The first child that
     * cannot be deleted stops the walk with false, leaving the remaining children in place.
     */
    public static boolean deleteRecursively(File file) {
        try {
            Files.delete(Paths.get(file.getAbsolutePath()));
            return true;
        } catch (DirectoryNotEmptyException unused) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return file.delete();
            }
            for (File file2 : listFiles) {
                if (!deleteRecursively(file2)) {
                    return false;
                }
            }
            return file.delete();
        } catch (NoSuchFileException e) {
            Logger.debug("FileUtils", " deleteFile  NoSuchFileException : " + Log.getStackTraceString(e));
            return true;
        } catch (Exception e2) {
            Logger.debug("FileUtils", " deleteFile  Exception : " + Log.getStackTraceString(e2));
            return false;
        }
    }

    public static boolean exists2(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Copies in 1024-byte chunks. An exception mid-read is logged and the bytes read up to then
     * are returned, so a failed read can give a partial or empty array. The stream is not closed
     * here; readFileContent closes it.
     */
    private static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.error("FileUtils", "readData occur exception : ", e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * A missing file surfaces as FileNotFoundException from the stream constructor and yields an
     * empty string.
     */
    public static String readFileToString(File file) {
        try {
            return readReaderToString(new InputStreamReader(new FileInputStream(file)));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * readLine strips line terminators and they are not re-added, so "a\nb" comes back as "ab".
     * Read errors are logged and the text gathered so far is returned. Both readers are closed in
     * finally, so the caller's reader is consumed.
     */
    public static String readReaderToString(Reader reader) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            try {
                bufferedReader = new BufferedReader(reader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } catch (FileNotFoundException e) {
                Logger.error("CommonUtils", "FileNotFoundException", e);
            } catch (IOException e2) {
                Logger.error("CommonUtils", "IOException", e2);
            }
            return sb.toString();
        } finally {
            closeQuietly(reader);
            closeQuietly(bufferedReader);
        }
    }

    /**
     * Returns null only for a null name. A missing file and a caught read failure both end at the
     * empty-string return below.
     */
    public static String readFileContent(String fileName) {
        if (fileName == null) {
            Logger.debug("FileUtils", "fileName is empty");
            return null;
        }
        if (new File(fileName).exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(fileName);
                return new String(readStream(inputStream), StandardCharsets.UTF_8);
            } catch (Exception e) {
                Logger.error("FileUtils", "readString occur exception : ", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        Logger.error("FileUtils", "readString occur IOException : ", e2);
                    }
                }
            }
        }
        // Reached for a missing file and also after a read exception, so this log line does not
        // tell the two apart.
        Logger.debug("FileUtils", "read file is not exist");
        return "";
    }

    /**
     * getBytes() encodes with the platform default charset. Errors are printed and reported as
     * false, and the stream is left open for the caller.
     */
    public static boolean writeString(FileOutputStream fileOutputStream, String content) {
        try {
            fileOutputStream.write(content.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends when append is set. The return reflects only file creation: false if createNewFile
     * failed, even though the write still goes ahead.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        try {
            File file = new File(path);
            boolean created = true;
            if (!file.exists()) {
                created = file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            writeString(fileOutputStream, content);
            fileOutputStream.flush();
            fileOutputStream.close();
            return created;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * KIB is the pass-through threshold and SI_KILO the divisor in bytesToMegabytes; both are
     * decimal 1000.
     */
    private static final long KIB = 1000;

    private static final long SI_KILO = 1000;
}
