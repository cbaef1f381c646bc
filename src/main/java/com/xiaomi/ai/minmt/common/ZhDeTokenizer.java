package com.xiaomi.ai.minmt.common;

/**
 * Joins Chinese tokens: no space next to a Han character or a full-width mark, none before a
 * closing mark; spaces between Latin words stay.
 */
public class ZhDeTokenizer {
  private static final String CJK = "\\p{IsHan}\\u3000-\\u303F\\uFF00-\\uFFEF";

  public String tokenize(String text) {
    if (text == null) {
      return null;
    }
    return text.trim()
        .replaceAll("\\s+", " ")
        .replaceAll("(?<=[" + CJK + "]) | (?=[" + CJK + "])", "")
        .replaceAll(" (?=[,.?!;:%)\\]}])", "");
  }
}
