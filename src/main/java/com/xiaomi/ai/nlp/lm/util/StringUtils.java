/*
 * Collects static string helpers: null-aware empty and blank checks, joins over arrays, iterators
 * and iterables, camel and underscore case conversion, an integer check, and a parser for numbers
 * written with Chinese numerals. normZhDigitsToArabic scans text and calls parseNumSupportZhDigits
 * at each position. The parser reads the zhDigitToArabic table, which the static block fills and
 * the shown code only reads afterward, and reports both the value and how many characters it
 * consumed. The shared decimalFormat then turns each value back into digits. isInteger rests on
 * the private tryParse overloads, which return null on bad input instead of throwing.
 */
package com.xiaomi.ai.nlp.lm.util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringUtils {

  public static final String EMPTY = "";

  /**
   * Maps plain and formal Chinese numerals and ASCII digits to their values; the parser treats
   * entries 0 to 9 as digits and 10 and above (十, 百, 千, 万, 亿 and their formal forms) as units.
   */
  private static final Map<Character, Integer> zhDigitToArabic = new HashMap<>();

  /**
   * Prints at most three decimals, with no grouping and no trailing zeros, so 3.0 becomes "3" and
   * 1.23456 becomes "1.235".
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("#.###");

  static {
    zhDigitToArabic.put('零', 0);
    zhDigitToArabic.put('一', 1);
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
    zhDigitToArabic.put('千', 1000);
    zhDigitToArabic.put('万', 1_0000);
    zhDigitToArabic.put('亿', 1_0000_0000);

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

  public static boolean isBlank(CharSequence cs) {
    int strLen;
    // The length is stored during the null check so the loop below can use it.
    if (cs == null || (strLen = cs.length()) == 0) {
      return true;
    }
    for (int i = 0; i < strLen; i++) {
      if (!Character.isWhitespace(cs.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static String upperFirstChar(String str) {
    if (isEmpty(str)) {
      return str;
    }

    // Only the first character changes; "abc" becomes "Abc".
    return Character.toUpperCase(str.charAt(0)) + str.substring(1);
  }

  public static boolean isEmpty(CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

  public static boolean isInteger(String str) {
    // Accepts an optional leading '-' followed by decimal digits within int range; "+5", "" and
    // "2147483648" all give false.
    return tryParse(str) != null;
  }

  public static boolean isNotBlank(CharSequence cs) {
    return !isBlank(cs);
  }

  public static boolean isNotEmpty(CharSequence cs) {
    return !isEmpty(cs);
  }

  public static boolean isNullOrEmpty(String str) {
    return str == null || str.isEmpty();
  }

  public static boolean isNumeric(final CharSequence cs) {
    if (cs == null || cs.length() == 0) {
      return false;
    }
    int sz = cs.length();
    for (int i = 0; i < sz; i++) {
      // Character.isDigit also accepts non-ASCII Unicode digits, but never a sign or a decimal
      // point.
      if (!Character.isDigit(cs.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Replaces each run that parses as a number with its Arabic form and copies every other
   * character unchanged, so "三百二十个" becomes "320个".
   */
  public static String normZhDigitsToArabic(String str) {
    if (isEmpty(str)) {
      return str;
    }

    StringBuilder stringBuilder = new StringBuilder();

    int i = 0;
    while (i < str.length()) {
      Pair<Double, Integer> value = parseNumSupportZhDigits(str.substring(i));
      // A consumed length of zero means no number starts here, so one character is copied and the
      // scan moves on by one.
      if (value.getRight() == 0) {
        stringBuilder.append(str.charAt(i));
        i++;
        continue;
      }

      // The numeric value loses leading zeros, so they are counted in the source text first; for
      // "007" the parser returns 7 over 3 characters, giving 2 zeros.
      int zeroCount = 0;
      for (int j = i; j < value.getRight() + i; j++) {
        if (str.charAt(j) != '零' && str.charAt(j) != '0') {
          break;
        }
        zeroCount++;
      }
      String formatText;
      // The formatter is shared and not thread-safe, so callers on several threads take turns.
      synchronized (decimalFormat) {
        formatText = decimalFormat.format(value.getLeft());
      }
      // Zeros the format already prints are subtracted, so "0.5" keeps its single zero once
      // instead of getting "00.5".
      for (int k = 0; k < formatText.length(); k++) {
        if (formatText.charAt(k) != '0') {
          break;
        }
        zeroCount--;
      }
      for (int j = 0; j < zeroCount; j++) {
        stringBuilder.append('0');
      }

      stringBuilder.append(formatText);

      i += value.getRight();
    }
    return stringBuilder.toString();
  }

  /**
   * Passing null as the separator selects the String overload, which treats it as empty, so
   * join("a", "b") gives "ab".
   */
  public static <T> String join(T... objects) {
    return join(objects, null);
  }

  /**
   * A null element leaves an empty slot between separators, so {"a", null, "b"} with ',' gives
   * "a,,b".
   */
  public static String join(final Object[] array, final char separator) {
    if (array == null) {
      return null;
    }

    return join(array, separator, 0, array.length);
  }

  public static String join(
      final Object[] array, final char separator, final int startIndex, final int endIndex) {
    if (array == null) {
      return null;
    }
    // An end at or before the start gives an empty string; indices outside the array still throw
    // from the array access.
    final int noOfItems = endIndex - startIndex;
    if (noOfItems <= 0) {
      return EMPTY;
    }
    // The capacity is only a guess of 16 characters per item; the builder grows beyond it as
    // needed.
    final StringBuilder buf = new StringBuilder(noOfItems * 16);
    for (int i = startIndex; i < endIndex; i++) {
      if (i > startIndex) {
        buf.append(separator);
      }
      if (array[i] != null) {
        buf.append(array[i]);
      }
    }
    return buf.toString();
  }

  public static String join(final Iterator<?> iterator, final char separator) {
    if (iterator == null) {
      return null;
    }
    if (!iterator.hasNext()) {
      return EMPTY;
    }
    // The first element is appended on its own so that a separator only ever goes between two
    // elements.
    final Object first = iterator.next();
    final StringBuilder buf = new StringBuilder(256);
    if (first != null) {
      buf.append(first);
    }
    while (iterator.hasNext()) {
      buf.append(separator);
      final Object obj = iterator.next();
      if (obj != null) {
        buf.append(obj);
      }
    }

    return buf.toString();
  }

  public static String join(final Iterator<?> iterator, final String separator) {
    if (iterator == null) {
      return null;
    }
    if (!iterator.hasNext()) {
      return EMPTY;
    }
    final Object first = iterator.next();
    final StringBuilder buf = new StringBuilder(256);
    if (first != null) {
      buf.append(first);
    }
    while (iterator.hasNext()) {
      // A null separator is skipped, so the elements are simply concatenated.
      if (separator != null) {
        buf.append(separator);
      }
      final Object obj = iterator.next();
      if (obj != null) {
        buf.append(obj);
      }
    }
    return buf.toString();
  }

  public static String join(final Iterable<?> iterable, final char separator) {
    if (iterable == null) {
      return null;
    }
    return join(iterable.iterator(), separator);
  }

  public static String join(final Iterable<?> iterable, final String separator) {
    if (iterable == null) {
      return null;
    }
    return join(iterable.iterator(), separator);
  }

  public static String join(final Object[] array, final String separator) {
    if (array == null) {
      return null;
    }
    return join(array, separator, 0, array.length);
  }

  public static String join(
      final Object[] array, String separator, final int startIndex, final int endIndex) {
    if (array == null) {
      return null;
    }
    // A null separator becomes empty so the append below never adds the text "null".
    if (separator == null) {
      separator = EMPTY;
    }
    final int noOfItems = endIndex - startIndex;
    if (noOfItems <= 0) {
      return EMPTY;
    }
    final StringBuilder buf = new StringBuilder(noOfItems * 16);
    for (int i = startIndex; i < endIndex; i++) {
      if (i > startIndex) {
        buf.append(separator);
      }
      if (array[i] != null) {
        buf.append(array[i]);
      }
    }
    return buf.toString();
  }

  public static String underscore2Camel(String str) {
    return underscore2Camel(str, false);
  }

  /** 下划线转驼峰 */
  public static String underscore2Camel(String inputString, boolean upperCase) {
    // Each underscore is dropped and marks the next character for upper case, so "foo_bar" becomes
    // "fooBar", or "FooBar" when upperCase is true.
    if (isEmpty(inputString)) {
      return inputString;
    }
    StringBuilder sb = new StringBuilder();
    boolean nextUpperCase = false;
    for (char c : inputString.toCharArray()) {
      if (c == '_') {
        nextUpperCase = true;
      } else {
        if (nextUpperCase) {
          sb.append(Character.toUpperCase(c));
        } else {
          sb.append(c);
        }
        nextUpperCase = false;
      }
    }
    // The first character is then forced to upper case when upperCase is set, or lowered
    // otherwise, so "_foo" gives "foo" without the flag.
    char firstChar = sb.charAt(0);
    if (upperCase) {
      sb.deleteCharAt(0);
      sb.insert(0, Character.toUpperCase(firstChar));
    } else if (Character.isUpperCase(firstChar)) {
      sb.deleteCharAt(0);
      sb.insert(0, Character.toLowerCase(firstChar));
    }

    return sb.toString();
  }

  public static String camel2Underscore(String str) {
    return camel2Underscore(str, false);
  }

  /** 驼峰文本转化为下划线 */
  public static String camel2Underscore(String inputString, boolean upperCase) {
    // Each upper-case letter is lowered and preceded by an underscore, so "fooBar" becomes
    // "foo_bar" and "ABC" becomes "a_b_c".
    if (isEmpty(inputString)) {
      return inputString;
    }
    StringBuilder sb = new StringBuilder();
    for (char c : inputString.toCharArray()) {
      if (Character.isUpperCase(c)) {
        sb.append("_");
      }
      sb.append(Character.toLowerCase(c));
    }
    // An upper-case first letter leaves a leading underscore, which is removed so "FooBar" gives
    // "foo_bar".
    if (sb.indexOf("_") == 0) {
      sb.deleteCharAt(0);
    }
    // With upperCase set only the first character is raised, so "fooBar" gives "Foo_bar".
    if (upperCase && !Character.isUpperCase(sb.charAt(0))) {
      char firstChar = sb.charAt(0);
      sb.deleteCharAt(0);
      sb.insert(0, Character.toUpperCase(firstChar));
    }
    return sb.toString();
  }

  /**
   * Reads the longest number at the start of str and returns its value with the count of
   * characters used, zero when none is found. wan holds the digits still pending, result the part
   * below 亿, yi the 亿 part, unit the last unit seen, and multiplierOfPoint the power of ten for
   * decimals.
   */
  public static Pair<Double, Integer> parseNumSupportZhDigits(String str) {
    // The text "零点" on its own counts as no number.
    if (isEmpty(str) || str.equals("零点")) {
      return Pair.of(0.0, 0);
    }

    double result = 0;
    double yi = 0;
    double wan = 0;
    double tmp = 0;
    int idx = 0;
    int textLen = 0;
    int unit = 1;
    boolean hasPoint = false;
    double multiplierOfPoint = 1.0;
    while (idx < str.length()) {
      Character ch = str.charAt(idx);
      // For "一点五", the 1 is flushed into result, then the 5 is read as a decimal, giving 1.5 over
      // 3 characters.
      if ((ch == '点' || ch == '.') && idx > 0) {
        result += wan * (unit >= 10 ? unit / 10 : unit);
        int pointIdx = idx;
        int digit = -1;
        if (pointIdx + 1 < str.length() && zhDigitToArabic.containsKey(str.charAt(pointIdx + 1))) {
          digit = zhDigitToArabic.get(str.charAt(pointIdx + 1));
        }
        // A point not followed by a digit ends the number before it; "三点钟" gives 3 over 1
        // character.
        if (digit < 0 || digit > 9) {
          // the pending value was already added to result
          wan = 0;
          break;
        }
        idx++;
        hasPoint = true;
        wan = 0;
        multiplierOfPoint = 1;
        textLen++;
        continue;
      }

      int digit = -1;
      if (zhDigitToArabic.containsKey(ch)) {
        digit = zhDigitToArabic.get(ch);
      }

      boolean findNum =
          digit == 100000000 || digit == 10000 || digit == 1000 || digit == 100 || digit == -1;
      // A number may not begin with 百, 千, 万, 亿 or a non-numeral, but it may begin with 十 or a
      // digit.
      if (idx == 0 & findNum) {
        break;
      }

      // 亿 multiplies everything read so far by 1e8 into yi and starts the lower part again; "两亿"
      // gives 2e8.
      if (digit == 100000000) {
        yi = yi * 1E8 + (result + wan / multiplierOfPoint) * digit;
        result = 0;
        wan = 0;
        multiplierOfPoint = 1;
        unit = digit;
        hasPoint = false;
        textLen++;
        idx++;
        continue;
      }

      // 万 scales the running total by ten thousand; for "三万五" result becomes 30000, and the
      // trailing 5 later takes one tenth of that unit, giving 35000.
      if (digit == 10000) {
        result = (result + wan / multiplierOfPoint) * digit;
        wan = 0;
        multiplierOfPoint = 1;
        unit = digit;
        hasPoint = false;
        textLen++;
        idx++;
        continue;
      }
      // A unit with no digit before it counts as one of that unit, so "十五" gives 10 plus 5, which
      // is 15.
      if (digit >= 10) {
        if (wan == 0) {
          wan = 1;
        }
        result += wan * digit;
        wan = 0;
        unit = digit;
        textLen++;
        idx++;
        continue;
      }

      if (digit != -1) {
        // 零 resets the unit, so in "一百零五" the 5 counts as ones for 105, while "一百五" would give
        // 150.
        if (digit == 0) {
          unit = 1;
        }
        wan = wan * 10 + digit;
        // After a point, each digit moves the pending value one more decimal place.
        if (hasPoint) {
          multiplierOfPoint *= 10;
        }
        textLen++;
        idx++;
        continue;
      }

      // Any character outside the table ends the number.
      break;
    }
    tmp = wan;

    // Trailing digits take one tenth of the last unit unless they are decimals; those are divided
    // by their power of ten and take no unit.
    int unitMultiplier = unit >= 10 ? unit / 10 : unit;
    result += tmp * (multiplierOfPoint > 1 ? 1 : unitMultiplier) / multiplierOfPoint;
    return Pair.<Double, Integer>of(result + yi, textLen);
  }

  /**
   * The sign is read here, and the digits are handled by the four-argument overload; a lone "-" is
   * rejected.
   */
  private static Integer tryParse(String s, int radix) {
    boolean negative;

    if (isNullOrEmpty(s)) {
      return null;
    }

    final int length = s.length();
    if (length == 0) {
      return null;
    }
    if (s.charAt(0) == '-') {
      negative = true;
    } else {
      negative = false;
    }
    if (negative) {
      if (1 == length) {
        return null;
      } else {
        return tryParse(s, 1, radix, true);
      }
    } else {
      return tryParse(s, 0, radix, false);
    }
  }

  private static Integer tryParse(String s) {
    return tryParse(s, 10);
  }

  private static Integer tryParse(String s, int offset, int radix, boolean negative) {
    int result = 0;
    int len = s.length();
    // The value is built as a negative number so that Integer.MIN_VALUE fits; a result below limit
    // would overflow on the next multiply.
    int limit = Integer.MIN_VALUE / radix;
    while (offset < len) {
      int digit = Character.digit(s.charAt(offset++), radix);
      if (digit == -1 || limit > result) {
        return null;
      }
      // If subtracting the digit wraps around to a larger value, the number does not fit in an
      // int.
      int next = result * radix - digit;
      if (next > result) {
        return null;
      } else {
        result = next;
      }
    }
    if (!negative) {
      // Negating a non-negative result that came out as Integer.MIN_VALUE stays negative, so
      // "2147483648" gives null here, while "-2147483648" is returned as is.
      result = -result;
      if (result < 0) {
        return null;
      }
    }

    if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
      return null;
    } else {
      return result;
    }
  }
}
