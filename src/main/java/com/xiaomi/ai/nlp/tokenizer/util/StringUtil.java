/*
 * Normalizes full-width and uppercase characters, and measures the length of a number or letter
 * run starting at an offset; both measures return 0 when the first character does not qualify.
 */
package com.xiaomi.ai.nlp.tokenizer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern numPattern = Pattern.compile("^\\d+(\\.)?(\\d+)?(年|月|日|号|点)?");
    private static final Pattern wordPattern =
            Pattern.compile("^[a-zA-Z]+(_|-)?([a-zA-Z]+)?");

    public static String strNorm(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }

        char[] strChar = input.toCharArray();
        for (int i = 0; i < strChar.length; i++) {
            int asc = strChar[i];
            // Full-width ASCII forms map down by 0xFEE0, e.g. '０' (0xFF10) becomes '0'; asc is
            // updated too, so full-width 'Ａ' goes on to become lowercase 'a' below.
            if (asc >= 0xFF01 && asc <= 0xFF5E) {
                strChar[i] = (char) (asc -= 0xFEE0); // 全角转半角
            } else if (asc == 0x3000) {// 全角空格也转半角空格
                strChar[i] = (char) 0x0020;
            }

            // 大写转小写
            if (asc >= 'A' && asc <= 'Z') {
                asc += 'a' - 'A';
                strChar[i] = (char) asc;
            }
        }

        return new String(strChar);
    }

    public static int strNum(String input, int offset) {
        // 先判断当前字符是否是数字,如果是,再进一步判断
        char preChar = input.charAt(offset);
        if (preChar < '0' || preChar > '9') {
            return 0;
        }

        // For example, at offset 0 of "12.5点x" the match is "12.5点", giving 5.
        Matcher m = numPattern.matcher(input.substring(offset));
        if (m.find()) {
            return m.group().length();
        }

        return 0;
    }

    public static int strWord(String input, int offset) {
        char preChar = input.charAt(offset);
        // Only a lowercase first letter passes, as strNorm produces; "wi-fi" then matches whole,
        // giving 5.
        if (preChar < 'a' || preChar > 'z') {
            return 0;
        }

        Matcher m = wordPattern.matcher(input.substring(offset));
        if (m.find()) {
            return m.group().length();
        }

        return 0;
    }
}
