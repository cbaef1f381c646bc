/*
 * Converts strings to and from Base64 text of GZIP-compressed UTF-8 bytes, packs a directory tree
 * into a ZIP file, and extracts a ZIP file into a directory. compressData goes through compress
 * and then Base64 encoding. decompressData reverses this through Base64 decoding, decompress and
 * UTF-8 decoding, so text produced by one side is readable by the other. Failures are logged and
 * mapped to an empty string, null or false instead of being thrown; zipDir only prints the stack
 * trace. closeQuietly is shared by the stream methods to release streams in finally blocks without
 * changing the result already chosen.
 */
package com.xiaomi.aiasst.vision.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.ai.capability.log.SmartLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Description: The zip tool class.
 */

public class ZipUtils {
    private ZipUtils() {
    }

    private static final String TAG = "AiVision_ZipUtils";
    /**
     * Chunk size in bytes for every copy loop in this class.
     */
    static final int BUFF_SIZE = 1024;
    static final int COMPRESS_CONDITION = 256;

    /**
     * 从字符串解压数据
     *
     * @param dataStr 要解压的数据
     * @return 解压后的数据
     */
    public static String decompressData(String dataStr) {
        String data = "";
        if (TextUtils.isEmpty(dataStr)) {
            return data;
        }
        byte[] gzipData = null;
        try {
            // A malformed Base64 string is only logged; gzipData stays null, and the byte-array
            // overload then returns an empty string.
            gzipData = Base64.decode(dataStr, Base64.DEFAULT);
        } catch (Exception e) {
            SmartLog.e(TAG, "Base64.decode failed:" + e.getMessage());
        }
        return decompressData(gzipData);
    }

    /**
     * 解压数据
     *
     * @param dataByteArr 要解压的字符串字节数组
     * @return 解压后的数据
     */
    public static String decompressData(byte[] dataByteArr) {
        String data = "";
        if (dataByteArr == null || dataByteArr.length == 0) {
            return data;
        }
        // A null result from decompress, caused by bad GZIP data, also falls through to the empty
        // string.
        byte[] out = decompress(dataByteArr);
        if (out != null && out.length > 0) {
            data = new String(out, StandardCharsets.UTF_8);
        }
        return data;
    }

    /**
     * 将字节数组中的数据解压缩
     *
     * @param bytesToCompress 要解压缩的字节数组
     * @return 解压缩以后的数据，异常时返回null
     */
    public static byte[] decompress(byte[] bytesToCompress) {
        if (bytesToCompress == null || bytesToCompress.length == 0) {
            return null;
        }
        ByteArrayInputStream byteIn = new ByteArrayInputStream(bytesToCompress);
        ByteArrayOutputStream compressOut = new ByteArrayOutputStream();
        GZIPInputStream zipIn = null;
        try {
            zipIn = new GZIPInputStream(byteIn);
            byte[] byteBuffer = new byte[BUFF_SIZE];
            int byteNum;
            // Loops until readZipStream reports -1. That happens at a normal end of stream or on
            // an EOFException from truncated input, so a cut-off stream yields the bytes decoded
            // before the cut instead of null.
            while ((byteNum = readZipStream(zipIn, byteBuffer)) != -1) {
                compressOut.write(byteBuffer, 0, byteNum);
            }
            return compressOut.toByteArray();
        } catch (Exception e) {
            SmartLog.e(TAG, "decompressData fail, e:" + e.getMessage());
            return null;
        } finally {
            // Closing the GZIP stream also closes byteIn. Closing a ByteArrayOutputStream has no
            // effect, so the array returned above is unaffected.
            closeQuietly(compressOut);
            closeQuietly(zipIn);
        }
    }

    private static int readZipStream(GZIPInputStream zipIn, byte[] byteBuffer) throws IOException {
        try {
            return zipIn.read(byteBuffer);
        } catch (IOException e) {
            // Only EOFException is turned into end of stream; any other IOException reaches the
            // caller and makes decompress return null.
            if (e instanceof EOFException) {
                return -1;
            } else {
                throw e;
            }
        }
    }

    /**
     * 把中英文字符串压缩并输出
     *
     * @param data 字符串
     * @return 字符串
     */
    public static String compressData(String data) {
        String gzipData = "";
        // compress returns null for null or empty input, so both give an empty string here.
        byte[] out = compress(data);
        if (out != null) {
            // Base64.DEFAULT inserts line breaks into long output; Base64.decode in decompressData
            // accepts them.
            gzipData = Base64.encodeToString(out, Base64.DEFAULT);
        }
        return gzipData;
    }

    /**
     * 将数据压缩
     *
     * @param data 要压缩的数据
     * @return 压缩后的数据。异常时返回null
     */
    public static byte[] compress(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] bytesToCompress = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        GZIPOutputStream compressOut = null;
        try {
            compressOut = new GZIPOutputStream(byteOut);
            compressOut.write(bytesToCompress, 0, bytesToCompress.length);
            // close writes the GZIP trailer, so it must happen before toByteArray or the bytes
            // would be incomplete. Setting the variable to null afterwards keeps the finally block
            // from closing the stream again.
            compressOut.close();
            compressOut = null;
            return byteOut.toByteArray();
        } catch (Exception e) {
            SmartLog.e(TAG, "compressData failed e:" + e.getMessage());
            return null;
        } finally {
            try {
                closeQuietly(compressOut);
            } catch (Exception e) {
                SmartLog.e(TAG, "compressData faied, close compressOut failed too, e:" + e.getMessage());
            }
        }
    }

    /**
     * 安静地关闭（IO流）
     *
     * @param closeable 关闭对象
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SmartLog.e(TAG, "closeQuietly IOException ignored:" + e.getMessage());
            }
        }
    }

    /**
     * ZIP压缩文件夹
     *
     * @param srcFilePath 被压缩的文件夹
     * @param zipFilePath 压缩好的文件
     */
    public static void zipDir(String srcFilePath, String zipFilePath) {
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
            File srcFile = new File(srcFilePath);
            // Entries are named relative to the source folder's parent, so zipping /a/logs
            // produces names like logs/x.txt and logs/sub/y.txt.
            zipSubDir(srcFile, srcFile.getName(), out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void zipSubDir(File srcFile, String baseDir, ZipOutputStream out)
            throws IOException {
        byte[] buf = new byte[BUFF_SIZE];
        FileInputStream in;
        // Recursion passes the growing path prefix down. Directories themselves get no entry, so
        // empty folders are not stored.
        for (File nowFile : srcFile.listFiles()) {
            if (!nowFile.isDirectory()) {
                in = new FileInputStream(nowFile);
                out.putNextEntry(new ZipEntry(baseDir + "/" + nowFile.getName()));
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
                in.close();
            } else {
                zipSubDir(nowFile, baseDir + "/" + nowFile.getName(), out);
            }
        }

    }

    /**
     * 解压一个zip文件到目标目录
     *
     * @param zipFilePath   解压文件zipfile 的绝对路径
     * @param targetDirPath 目标文件夹绝对路径.
     * @return 是否成功
     */
    public static boolean unZipTheFile(String zipFilePath, String targetDirPath) {
        File zipf = new File(zipFilePath);
        File targetDir = new File(targetDirPath);
        return unZipTheFile(zipf, targetDir);
    }

    /**
     * 解压一个zip文件到目标文件夹
     *
     * @param zipFile 解压文件
     * @param dir     目标文件夹
     * @return <ul>
     * <li>true：解压成功</li>
     * <li>false：解压失败</li>
     * </ul>
     */
    public static boolean unZipTheFile(File zipFile, File dir) {
        boolean success = false;
        if (!zipFile.exists()) {
            SmartLog.e(TAG, "unZip file " + zipFile.getName() + " is not exists !");
            return success;
        }

        BufferedOutputStream bufOut = null;
        ZipInputStream zipIn = null;
        try {
            zipIn = new ZipInputStream(new FileInputStream(zipFile));
            // Canonical paths resolve .. segments and symbolic links, and these are what the
            // containment test below compares.
            String dirCanonicalPath = dir.getCanonicalPath();
            for (ZipEntry entry = zipIn.getNextEntry(); entry != null; entry = zipIn
                    .getNextEntry()) {
                String zipAbsolutePath = entry.getName();
                // Skip entries that would be written outside the target folder
                String entryCanonicalPath = new File(dir, zipAbsolutePath).getCanonicalPath();
                // Example: with dir /data/t, entry ../x resolves to /data/x and is skipped. The
                // appended separator also keeps a sibling such as /data/tx from passing the prefix
                // test.
                if (!entryCanonicalPath.equals(dirCanonicalPath)
                        && !entryCanonicalPath.startsWith(dirCanonicalPath + File.separator)) {
                    SmartLog.e(TAG, "unZip skip entry outside target dir: " + zipAbsolutePath);
                    continue;
                }
                if (entry.isDirectory()) {
                    File temp = new File(dir, zipAbsolutePath);
                    temp.mkdirs();
                } else {
                    File temp = new File(dir, zipAbsolutePath);
                    FileUtils.mkdirs(temp);
                    // Each file gets a new stream, which is closed once its entry is written; the
                    // finally block closes it if an error interrupts the write.
                    bufOut = new BufferedOutputStream(new FileOutputStream(temp));
                    byte[] buf = new byte[BUFF_SIZE];
                    int len;
                    // zipIn.read returns only the current entry's data and -1 at its end, so this
                    // loop writes exactly one file.
                    while ((len = zipIn.read(buf)) > 0) {
                        bufOut.write(buf, 0, len);
                    }
                    bufOut.flush();
                    bufOut.close();
                    bufOut = null;
                }
            }
            // success is set only after every entry was read without an IOException; skipped
            // entries do not make the result false.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipIn);
            // bufOut is non-null here only if a write failed partway, so this closes the partially
            // written file.
            closeQuietly(bufOut);
        }
        return success;
    }
}
