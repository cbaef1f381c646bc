/*
 * Converts runs of Chinese numerals, their financial forms and ASCII digits inside text into
 * Arabic number strings. normZhDigitsToArabic walks the text and, at each position, asks
 * parseNumSupportZhDigits how many characters form a number there and what value they have. Both
 * read the shared zhDigitToArabic table, which the static block fills once. The shared
 * DecimalFormat is locked while formatting because DecimalFormat instances are not thread-safe.
 */
package com.xiaomi.ai.nlp.factoid.utils;

import com.xiaomi.ai.nlp.lm.util.Pair;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class NumberConverter {
    /**
     * Maps each character either to a digit value 0–9 or to a unit multiplier (10, 100, 1000,
     * 10000, 100000000). parseNumSupportZhDigits tells the two kinds apart only by value, so a new
     * entry must use one of these values.
     */
    private static final Map<Character, Integer> zhDigitToArabic = new HashMap<>();
    /**
     * Prints at most three decimal places and drops trailing zeros, so 32.1 stays "32.1" and 320.0
     * becomes "320".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.###");

    static {
        zhDigitToArabic.put('零', 0);
        zhDigitToArabic.put('一', 1);
        zhDigitToArabic.put('幺', 1); // 挺多用于轻声的读音
        zhDigitToArabic.put('二', 2);
        zhDigitToArabic.put('三', 3);
        zhDigitToArabic.put('四', 4);
        zhDigitToArabic.put('五', 5);
        zhDigitToArabic.put('六', 6);
        zhDigitToArabic.put('七', 7);
        zhDigitToArabic.put('八', 8);
        zhDigitToArabic.put('九', 9);

        zhDigitToArabic.put('0', 0);
        zhDigitToArabic.put('1', 1);
        zhDigitToArabic.put('2', 2);
        zhDigitToArabic.put('3', 3);
        zhDigitToArabic.put('4', 4);
        zhDigitToArabic.put('5', 5);
        zhDigitToArabic.put('6', 6);
        zhDigitToArabic.put('7', 7);
        zhDigitToArabic.put('8', 8);
        zhDigitToArabic.put('9', 9);

        zhDigitToArabic.put('十', 10);
        zhDigitToArabic.put('百', 100);
        zhDigitToArabic.put('千', 1000); // 只说"千"不能转换成"1000"
        zhDigitToArabic.put('万', 10000);
        zhDigitToArabic.put('亿', 100000000);

        zhDigitToArabic.put('两', 2);

        zhDigitToArabic.put('〇', 0);
        zhDigitToArabic.put('壹', 1);
        zhDigitToArabic.put('贰', 2);
        zhDigitToArabic.put('叁', 3);
        zhDigitToArabic.put('肆', 4);
        zhDigitToArabic.put('伍', 5);
        zhDigitToArabic.put('陆', 6);
        zhDigitToArabic.put('柒', 7);
        zhDigitToArabic.put('捌', 8);
        zhDigitToArabic.put('玖', 9);

        zhDigitToArabic.put('拾', 10);
        zhDigitToArabic.put('佰', 100);
        zhDigitToArabic.put('仟', 1000);
        zhDigitToArabic.put('萬', 10000);
        zhDigitToArabic.put('億', 100000000);
    }

    /**
     * Returns true for any mapped character, unit characters such as 百 included, even though
     * parseNumSupportZhDigits rejects 百, 千, 万 and 亿 and their financial forms as a first
     * character.
     */
    public static boolean isNumStart(char ch) {
        return zhDigitToArabic.containsKey(ch);
    }

    public static String normZhDigitsToArabic(String str) {
        if (StringUtils.isNullOrEmpty(str)) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < str.length();) {
            Pair<Double, Integer> parseRet = parseNumSupportZhDigits(str.substring(j));
            // A count of 0 means no number starts at j, so the character is copied unchanged.
            if (parseRet.getValue() == 0) {
                stringBuilder.append(str.charAt(j));
                ++j;
            } else {
                // 加上前导0
                int zeros = 0;
                // The numeric value drops leading zeros, so they are counted within the consumed
                // span. For example, "零五" parses to 5 with count 2, zeros is 1, and the output
                // becomes "05".
                for (int k = j; k < j + parseRet.getValue() && (str.charAt(k) == '零' || str.charAt(k) == '0'); ++k) {
                    ++zeros;
                }
                String str1;
                synchronized (decimalFormat) {
                    str1 = decimalFormat.format(parseRet.getKey());
                }
                // Zeros that the formatted string already starts with are subtracted so they are
                // not written twice.
                for (int k = 0; k < str1.length() && str1.charAt(k) == '0'; ++k) {
                    --zeros;
                }
                for (int k = 0; k < zeros; ++k) {
                    stringBuilder.append('0');
                }

                stringBuilder.append(str1);
                j += parseRet.getValue();
            }
        }
        return stringBuilder.toString();
    }

    // Arabic
    public static int normalizeDigit(char ch) {
        // Unmapped characters give 0, and unit characters give their multiplier, such as 100 for
        // 百, rather than a single digit.
        return MapUtils.getOrDefault(zhDigitToArabic, ch, 0);
    }

    /**
     * 小数点大概只能正确识别为第一个.或第一个字"点", 例如"三二点一"
     */
    public static Pair<Double, Integer> parseNumSupportZhDigits(String numStr) {
        // Returns the value and the number of leading characters of numStr it used, where a count
        // of 0 means no number starts there. The exact string "零点" is refused up front and never
        // becomes 0.
        if (StringUtils.isNullOrEmpty(numStr) || numStr.equals("零点")) {
            return new Pair<>(0d, 0);
        }
        double section = 0;
        double squa = 0;
        double result = 0;
        char ch;
        // lastUnit是上一个倍数
        int lastUnit = 1;
        int pos = 0;

        int numCnt = 0;
        int afterdot = 0;
        // 小数部分的除数, 也用于"万"、"亿"前的数字
        double xiaoshu = 1;
        for (int i = 0; i < numStr.length(); ++i) {
            ch = numStr.charAt(i);
            if ((ch == '点' || ch == '.') && i > 0) { // 如果出现"点", "."
                // Digits pending before the dot are scaled one unit step below the last unit, so
                // "三百五点二" holds 300 + 5 * 10 = 350 before the fraction.
                section += squa * (lastUnit >= 10 ? lastUnit / 10 : lastUnit);
                squa = 0;
                pos = -1;
                if (i + 1 < numStr.length()) {
                    pos = MapUtils.getOrDefault(zhDigitToArabic, numStr.charAt(i + 1), -1);
                }
                // "一点" stops here with count 1, which leaves "点" as text and 1 as the value.
                if (pos < 0 || pos > 9) { // 小数后面必须跟一个识别出的数字
                    xiaoshu = 1;
                    break;
                }
                xiaoshu = 1;
                afterdot = 1;
                ++numCnt;
            } else {
                pos = MapUtils.getOrDefault(zhDigitToArabic, ch, -1);
                if (!(i == 0 && (pos == 100000000 || pos == 10000 || pos == 1000 || pos == 100))) { // 不能只识别为单独的单位
                    if (pos == 100000000) {
                        result = result * 100000000 + (section + squa / xiaoshu) * pos;
                        lastUnit = pos;
                        afterdot = 0;
                        section = 0;
                        squa = 0;
                        xiaoshu = 1;
                        ++numCnt;
                    } else if (pos == 10000) {
                        // A pending fraction is applied before scaling. For example, "一点五万"
                        // reaches 万 with section 1, squa 5 and xiaoshu 10, giving (1 + 0.5) *
                        // 10000 = 15000.
                        section = (section + squa / xiaoshu) * pos;
                        lastUnit = pos;
                        afterdot = 0;
                        squa = 0;
                        xiaoshu = 1;
                        ++numCnt;
                    } else if (pos >= 10) { // 增加个数字10, 识别形如"十一"
                        // With no digit before the unit, as at the start of "十一", the multiplier
                        // is taken as 1: section becomes 10, and the following 一 makes it 11.
                        if (squa == 0) {
                            squa = 1;
                        }
                        section = section + pos * squa;
                        lastUnit = pos;
                        squa = 0;
                        ++numCnt;
                    } else if (pos == -1) {
                        break;
                    } else {
                        // Resetting lastUnit stops a trailing digit from being scaled, so "一百零五"
                        // yields 105 instead of 150.
                        if (pos == 0) { // "零"
                            lastUnit = 1; // 没法知道到底是个百还是千, 只能指定是个
                        }
                        squa = squa * 10 + pos;
                        if (afterdot == 1) {
                            // After the dot, each digit multiplies the divisor by ten, so "三二点一"
                            // ends with squa 1 and xiaoshu 10 and adds 0.1 to 32.
                            xiaoshu *= 10;
                        }
                        ++numCnt;
                    }
                } else {
                    break;
                }
            }
        }

        // A digit after the last unit is worth one step lower. "三百五" ends with section 300, squa 5
        // and lastUnit 100, so it adds 5 * 10 to reach 350, and "两万三" likewise gives 23000.
        if (lastUnit >= 10) {
            lastUnit = lastUnit / 10;
        }
        // Fraction digits are divided by xiaoshu and are not scaled by lastUnit.
        result = section + squa * (xiaoshu > 1 ? 1 : lastUnit) / xiaoshu + result;
        return new Pair<>(result, numCnt);
    }
}
