package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers of the translation and punctuation pipelines.
 */
public class Utils {
  private static final String PUNCTUATION = ",.?!;:，。？！；：、";

  private Utils() {}

  /**
   * Full-width characters to half-width, then lower case: "ＡＢ，" becomes "ab,".
   */
  public static String sbc2dbcCase(String text) {
    if (text == null) {
      return null;
    }
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == '\u3000') {
        chars[i] = ' ';
      } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
        chars[i] = (char) (chars[i] - 0xFEE0);
      }
    }
    return new String(chars).toLowerCase(Locale.ROOT);
  }

  /**
   * Text with no letter in it (numbers, marks, blanks) has nothing to translate.
   */
  public static boolean isTrivial(String text, Language source, Language target) {
    return text.codePoints().noneMatch(Character::isLetter);
  }

  /**
   * What a trivial text becomes in the target: itself, "" for null.
   */
  public static String trivialProcess(String text, Language source, Language target) {
    return text == null ? "" : text.trim();
  }

  /**
   * @return the shortest piece that the text is two or more repeats of, as "ab" for "ababab", or
   *     null
   */
  public static String searchRepeatPattern(String text) {
    int length = text.length();
    for (int size = 1; size <= length / 2; size++) {
      if (length % size != 0) {
        continue;
      }
      String piece = text.substring(0, size);
      if (piece.trim().isEmpty()) {
        continue;
      }
      boolean repeated = true;
      for (int i = size; i < length && repeated; i += size) {
        repeated = text.startsWith(piece, i);
      }
      if (repeated) {
        return piece;
      }
    }
    return null;
  }

  /**
   * The text count times, joined by the separator (none when null).
   */
  public static String repeat(String text, int count, String separator) {
    List<String> copies = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      copies.add(text);
    }
    return join(separator == null ? "" : separator, copies);
  }

  public static String join(String separator, Iterable<String> items) {
    return String.join(separator, items);
  }

  public static String join(String separator, String[] items) {
    return String.join(separator, items);
  }

  public static List<String> toLowerCase(List<String> tokens) {
    List<String> result = new ArrayList<>();
    for (String token : tokens) {
      result.add(token.toLowerCase(Locale.ROOT));
    }
    return result;
  }

  /**
   * Puts the predicted mark of each token after it: tokens [a, b] with marks [O, .] give "a b.".
   * A predicted label that is no punctuation mark adds nothing.
   */
  public static String postprocess(List<String> tokens, List<String> puncs) {
    List<String> result = new ArrayList<>();
    for (int i = 0; i < tokens.size(); i++) {
      String punc = i < puncs.size() ? puncs.get(i) : "";
      result.add(isPunctuation(punc) ? tokens.get(i) + punc : tokens.get(i));
    }
    return join(" ", result);
  }

  static boolean isPunctuation(String token) {
    return token.length() == 1 && PUNCTUATION.contains(token);
  }
}
