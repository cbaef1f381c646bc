/*
 * Masks tokens: replaceNumber turns each token that fully matches the hybrid pattern into <NUM>,
 * and replaceEnglish turns each all-ASCII-letter token into <ENG>, keeping other tokens and the
 * order.
 */
package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TokensReplace {
  final static String NUMBER_TOKEN = "<NUM>";
  final static String ENGLISH_TOKEN = "<ENG>";
  /**
   * Letters, digits, dots and colons with at least one digit, plus an optional trailing "@@"; e.g.
   * "3.5", "10:30" and "mp3@@" match, "abc" doesn't.
   */
  private static Pattern hybridPattern = Pattern.compile("[a-zA-Z0-9.:]*[0-9]+[a-zA-Z0-9.:]*(@@)?");
  private static Pattern alphaPattern = Pattern.compile("[a-zA-Z]+");

  /**
   * Each token is tested against p and then pp in order; the first full match replaces it with
   * newTok, and the result is a new list of the same length.
   */
  private static List<String> replace(List<String> tokens, String newTok, Pattern p, Pattern... pp) {
    Pattern[] pAll = new Pattern[1 + pp.length];
    pAll[0] = p;
    System.arraycopy(pp, 0, pAll, 1, pp.length);
    List<String> result = new ArrayList<>();
    for (int i = 0; i < tokens.size(); i++) {
      boolean added = false;
      for (Pattern pElement : pAll) {
        if (pElement.matcher(tokens.get(i)).matches()) {
          result.add(newTok);
          added = true;
          break;
        }
      }
      if (!added) {
        result.add(tokens.get(i));
      }
    }

    return result;
  }

  public static List<String> replaceEnglish(List<String> tokens) {
    return TokensReplace.replace(tokens, TokensReplace.ENGLISH_TOKEN, TokensReplace.alphaPattern);
  }

  public static List<String> replaceNumber(List<String> tokens) {
    return TokensReplace.replace(tokens, TokensReplace.NUMBER_TOKEN, TokensReplace.hybridPattern);
  }
}
