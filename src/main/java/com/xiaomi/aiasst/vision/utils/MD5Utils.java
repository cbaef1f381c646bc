/*
 * Hashes a file's contents to a lowercase MD5 hex string and a string to a lowercase SHA-256 hex
 * string. Both return an empty string when hashing fails, and sha256 also returns one for empty
 * input.
 */
package com.xiaomi.aiasst.vision.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    //获取文件的MD5值
    public static String md5(File file) {
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //创建输入流
            FileInputStream fis = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int len = -1;
            //校验的文件可能很大，需要分段校验
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();

            //计算文件的MD5值
            byte[] b = md.digest();

            //将字节转换为16进制
            StringBuilder sb = new StringBuilder();
            for (byte value : b) {
                //与运算
                int number = value & 0xff;
                //转换为16进制字符串
                sb.append(Integer.toString(number + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String sha256(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return "";
        }
        try {
            // SHA 加密开始
            // 创建加密对象 并傳入加密類型
            MessageDigest messageDigest = MessageDigest.getInstance("sha-256");
            // 传入要加密的字符串
            messageDigest.update(strText.getBytes());
            // 得到 byte 類型结果
            byte[] byteBuffer = messageDigest.digest();
            // 將 byte 轉換爲 string
            StringBuilder strHexString = new StringBuilder();
            // 遍歷 byte buffer
            for (byte b : byteBuffer) {
                String hex = Integer.toHexString(0xff & b);
                // Single-digit values are padded, so 0x05 gives "5" and then "05", and the result
                // is always 64 characters.
                if (hex.length() == 1) {
                    strHexString.append('0');
                }
                strHexString.append(hex);
            }
            // 得到返回結果
            return strHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
