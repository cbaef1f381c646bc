package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Util {
    public static String sha256Hex(String text) {
        // A null or empty input returns an empty string rather than a hash.
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            byte[] digest = MessageDigest.getInstance("sha-256").digest(text.getBytes());
            String hex = "";
            for (byte b : digest) {
                // Masking with 255 avoids negative bytes; 0x0a gives "a", which is then padded to
                // "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                hex = hex + hexString;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
