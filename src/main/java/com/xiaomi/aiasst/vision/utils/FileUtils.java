/*
 * Static helpers for local file work: copying, moving and deleting files and directory trees,
 * reading and writing text, listing, sizing, zipping, hashing and a PCM-to-Opus conversion. Most
 * string-path methods wrap the path in a File and delegate. Copy and both move overloads end in
 * copyFile, which opens the source and streams it through copyToFile. No state is shared between
 * calls apart from the log tag. Most failures are logged or printed and reported as false, null or
 * an empty value rather than thrown, so callers must check return values.
 */
package com.xiaomi.aiasst.vision.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ai.capability.log.SmartLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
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
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import miuix.security.DigestUtils;

public class FileUtils {
    private static final String TAG = "AiVision_FileUtils";

    public static boolean copy(String fileFrom, String fileTo) {
        File from = new File(fileFrom);
        File to = new File(fileTo);
        return copyFile(from, to);
    }

    public static boolean move(String fileFrom, String fileTo) {
        File from = new File(fileFrom);
        File to = new File(fileTo);
        // The copy must succeed before the source is deleted, so a failed copy leaves the source
        // untouched. If the copy succeeds but the delete fails, the result is false while the copy
        // already exists at the destination.
        return copyFile(from, to) && from.delete();
    }

    public static boolean move(File fileFrom, File fileTo) {
        return copyFile(fileFrom, fileTo) && fileFrom.delete();
    }

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    /**
     * Creates only the missing ancestors of the given directory, not the directory itself. Returns
     * false when the directory is null or already exists, when it has no parent, or when its
     * parent already exists. For example, for /a/b/c with /a/b missing, it calls mkdirs on /a/b.
     */
    public static boolean mkdirs(File directory) {
        if (directory == null || directory.exists()) {
            return false;
        }
        File parent = directory.getParentFile();
        if (parent == null || parent.exists()) {
            return false;
        }
        return parent.mkdirs();
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    /**
     * Try-with-resources closes the source stream. Opening a missing source throws
     * FileNotFoundException, which is an IOException, so it is logged and becomes false.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        boolean result = false;
        try (InputStream in = new FileInputStream(srcFile)) {
            result = copyToFile(in, destFile);
        } catch (IOException e) {
            SmartLog.e(TAG,"copyFile File File IOException e:"+e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Does not close inputStream, which stays owned by the caller. An existing destination is
     * deleted first so the new content fully replaces it, and the call fails early if that delete
     * fails.
     */
    public static boolean copyToFile(InputStream inputStream, File destFile)
            throws IOException {
        if (destFile.exists() && !destFile.delete()) {
            SmartLog.e(TAG,"copyFile destFile exists and !delete return false:"+destFile);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024 * 4];
            int bytesRead = 0;
            // read returns -1 only at end of stream, which ends the loop; each chunk of up to 4096
            // bytes is written exactly as read.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            SmartLog.e(TAG,"copyFile In File IOException e:"+e.getMessage());
            return false;
        }
        return true;
    }

    public static boolean writeString(String path, String content, boolean append) {
        boolean success = true;
        try {
            File file = new File(path);
            if (!file.exists()) {
                success = file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file, append);
            writeString(stream, content);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Writes the string's bytes in the platform default charset without flushing or closing the
     * stream, which stays owned by the caller.
     */
    public static boolean writeString(FileOutputStream fileStream, String content) {
        boolean success = true;
        try {
            fileStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Removes a file, or a directory and everything beneath it, depth first. Failures are logged,
     * and the walk goes on with the remaining entries.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            SmartLog.w(TAG, "path is empty");
            return;
        }
        File folder = new File(path);
        if (!folder.exists()) {
            SmartLog.i(TAG, "file is not exist");
            return;
        }
        // A file that deletes successfully is no longer a directory, so control falls past the
        // directory branch and the method ends.
        if (folder.isFile() && !folder.delete()) {
            SmartLog.w(TAG, "deleteFile fail,file name is "+folder.getName());
            return;
        }
        if (folder.isDirectory()) {
            File[] list = folder.listFiles();
            if (list == null || list.length == 0) {
                if (!folder.delete()) {
                    SmartLog.w(TAG, "deleteFile fail without child,file name is "+folder.getName());
                }
                return;
            } else {
                // Children are removed first because File.delete fails on a non-empty directory.
                for (File file : list) {
                    deleteFile(file.getPath());
                }
                if (!folder.delete()) {
                    SmartLog.w(TAG, "deleteFile fail with child,file name is "+folder.getName());
                }
                return;
            }
        }
    }

    public static boolean isExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Returns null for a null name and the whole file as UTF-8 text when it exists. It returns an
     * empty string when the file is missing or when reading throws, because the catch falls
     * through to the final return.
     */
    public static String readString(String fileName) {
        if (fileName == null) {
            SmartLog.i(TAG, "fileName is empty");
            return null;
        }
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(fileName);
                byte[] fileData = readData(inputStream);
                return new String(fileData, StandardCharsets.UTF_8);
            } catch (Exception e) {
                SmartLog.e(TAG, "readString occur exception : ", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        SmartLog.e(TAG, "readString occur IOException : ", e);
                    }
                }
            }
        }
        SmartLog.i(TAG, "read file is not exist");
        return "";
    }

    /**
     * Read errors are logged and the bytes read before the error are returned, so a partial read
     * looks like a shorter file.
     */
    private static byte[] readData(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "readData occur exception : ", e);
        }
        return out.toByteArray();
    }

    /**
     * Writes each line followed by a newline, overwriting any existing content. When isEncrypt is
     * set, each line goes through encryptContent first, but the newline does not. Errors are
     * logged, not returned.
     */
    public static void writeFile(String path, String[] lines, boolean isEncrypt) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // Permissions are set only on a file this call created, so an existing file keeps
                // its permissions.
                file.createNewFile();
                Files.setPosixFilePermissions(FileSystems.getDefault().getPath(path),
                        PosixFilePermissions.fromString(""));
            }
            fos = new FileOutputStream(file);
            for (String content : lines) {
                if (isEncrypt) {
                    content = encryptContent(content);
                }
                fos.write((content + "\n").getBytes());
            }
        } catch (Exception e) {
            SmartLog.e(TAG, e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    SmartLog.e(TAG, "fail to close: " + e.toString());
                }
            }
        }
    }

    /**
     * XORs every char with the same constant, so running the result through this method again
     * restores the input.
     */
    private static String encryptContent(String content) {
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 0x75);
        }
        return new String(chars);
    }

    /**
     * Returns the entry names, not paths, sorted lexicographically. A path that is not a readable
     * directory gives an empty array instead of null.
     */
    public static String[] listFiles(String path) {
        File file = new File(path);
        File[] tempList = file.listFiles();
        if (tempList == null) {
            SmartLog.e(TAG, "" + path + " does not denote a directory");
            return new String[0];
        }
        String[] list = new String[tempList.length];
        for (int i = 0; i < tempList.length; i++) {
            list[i] = tempList[i].getName();
            SmartLog.d(TAG, tempList[i].getName());
        }
        Arrays.sort(list);
        return list;
    }

    /**
     * Return bytes available at the external storage directory
     */
    public static long getStorageRemainingBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * Conversion units
     *
     * @param pathBytesSize Storage path occupancy size
     */
    public static long conversionBytesSize(long pathBytesSize) {
        // Values below 1000 come back unchanged. Larger values are divided by 1000 twice with
        // integer division: 2,500,000 gives 2 and 5,000 gives 0.
        if (pathBytesSize < 1000) {
            return pathBytesSize;
        } else {
            return pathBytesSize / 1000 / 1000;
        }
    }

    /**
     * Reads the whole file into a buffer sized by available() and encodes it with
     * OpusUtils.encoderPcm. The result is written beside the source as its path plus ".opus", so
     * rec.pcm becomes rec.pcm.opus. Exceptions are printed, and the source file is kept.
     */
    public static void pcmToOpus(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            byte[] opusData = OpusUtils.encoderPcm(bytes);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(file.getPath() + ".opus"));
            fileOutputStream.write(opusData, 0, opusData.length);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each source file as one entry at the archive root, named by miuix getFileName of its
     * path, so any directory structure is dropped. Any exception stops the whole run and is
     * printed.
     */
    public static void zipFiles(String[] srcFiles, String destinationFilePath) {
        try {
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(Paths.get(destinationFilePath))));
            byte[] buffer = new byte[1024];
            for (String srcFilePath : srcFiles) {
                FileInputStream fileInputStream = new FileInputStream(srcFilePath);
                BufferedInputStream origin = new BufferedInputStream(fileInputStream);
                out.putNextEntry(new ZipEntry(miuix.core.util.FileUtils.getFileName(srcFilePath)));
                int len;
                while ((len = origin.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                origin.close();
            }
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the lengths of all regular files beneath the directory, recursing into subdirectories.
     * A missing path or a plain file gives 0.
     */
    public static long getDirectorySize(String filePath) {
        long fileSize = 0;

        File path = new File(filePath);
        if (path.exists() && path.isDirectory()) {
            // get all files
            File[] fileArray = path.listFiles();
            if (fileArray != null) {
                for (File file : fileArray) {
                    if (file.isFile())
                        fileSize += file.length();
                    else if (file.isDirectory()) {
                        fileSize += getDirectorySize(file.getAbsolutePath());
                    }
                }
            }
        }
        return fileSize;
    }

    /**
     * Returns an empty string if the file cannot be opened.
     */
    public static String readFile(File file) {
        String s = "";
        try {
            s = readFileFromReader(new InputStreamReader(new FileInputStream(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * readLine strips line terminators and the lines are appended with nothing between them, so
     * "a\nb" yields "ab". Both the reader and its buffered wrapper are closed in finally.
     */
    public static String readFileFromReader(Reader reader) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(reader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
        } catch (FileNotFoundException e) {
            Log.e("CommonUtils", "FileNotFoundException", e);
        } catch (IOException e) {
            Log.e("CommonUtils", "IOException", e);
        } finally {
            closeQuietly(reader);
            closeQuietly((Closeable) bufferedReader);
        }
        return stringBuilder.toString();
    }

    /**
     * Ignores null. It swallows checked exceptions from close but rethrows runtime exceptions.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Streams the file through DigestUtils and hex-encodes the digest with no separator. Returns
     * null when the file cannot be read, and the stream is closed in every case.
     */
    public static String MD5(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return toHexString(DigestUtils.get(fileInputStream, ""), "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly((Closeable) fileInputStream);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The separator goes between
     * bytes, not before the first, so {0x0f, 0xa0} with ":" gives "0f:a0". A null or empty
     * separator adds nothing.
     */
    public static String toHexString(byte[] bytes, String separator) {
        char[] hexData = "0123456789abcdef".toCharArray();
        int i = bytes.length;
        int sepLen = separator != null ? separator.length() : 0;
        // The capacity is two chars per byte plus one separator per gap, so three bytes with ":"
        // reserve 6 + 2 = 8.
        StringBuilder hexStr = new StringBuilder(("2".length() * i) + (sepLen * ((i - 1) >= 0 ? i - 1 : 0)));
        for (i = 0; i < bytes.length; i++) {
            if (!(separator == null || hexStr.length() <= 0 || separator.equals(""))) {
                hexStr.append(separator);
            }
            hexStr.append(hexData[(bytes[i] & 240) >>> 4]);
            hexStr.append(hexData[bytes[i] & 15]);
        }
        return hexStr.toString();
    }

}
