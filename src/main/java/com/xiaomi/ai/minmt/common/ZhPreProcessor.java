package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chinese source: each Han character and each mark is a token, runs of Latin letters and digits
 * stay words.
 */
public class ZhPreProcessor extends PreProcess {

  public ZhPreProcessor(InputStream bpeCodeInputStream) {
    super(bpeCodeInputStream);
  }

  public ZhPreProcessor() {
    super();
  }

  @Override
  public List<String> process_withoutbpe(String input) {
    return split(input);
  }

  static List<String> split(String input) {
    List<String> tokens = new ArrayList<>();
    StringBuilder word = new StringBuilder();
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      boolean inNumber = (c == '.' || c == ',') && i > 0 && i + 1 < input.length()
          && Character.isDigit(input.charAt(i - 1)) && Character.isDigit(input.charAt(i + 1));
      if (Character.isWhitespace(c)) {
        flush(word, tokens);
      } else if (inNumber || (Character.isLetterOrDigit(c)
          && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN)) {
        word.append(c);
      } else {
        flush(word, tokens);
        tokens.add(String.valueOf(c));
      }
    }
    flush(word, tokens);
    return tokens;
  }

  private static void flush(StringBuilder word, List<String> tokens) {
    if (word.length() > 0) {
      tokens.add(word.toString());
      word.setLength(0);
    }
  }
}
