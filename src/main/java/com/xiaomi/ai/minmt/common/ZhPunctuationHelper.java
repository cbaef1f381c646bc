package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Chinese side of the punctuation model: character tokens in, full-width marks out.
 */
public class ZhPunctuationHelper implements PunctuationInterface {
  private static final int MAX_LENGTH = 100;
  private static final String HALF = ",.?!;:";
  private static final String FULL = "，。？！；：";

  private final ZhDeTokenizer deTokenizer = new ZhDeTokenizer();

  @Override
  public String generate(List<String> tokens, List<String> puncs) {
    List<String> full = new ArrayList<>();
    for (String punc : puncs) {
      int i = HALF.indexOf(punc);
      full.add(punc.length() == 1 && i >= 0 ? String.valueOf(FULL.charAt(i)) : punc);
    }
    return Utils.postprocess(tokens, full);
  }

  @Override
  public String postProcess(String text) {
    return deTokenizer.tokenize(text);
  }

  /**
   * Tokens of the text without its marks, at most MAX_LENGTH - 1 of them.
   */
  @Override
  public List<String> tokenize(String text) {
    List<String> tokens = new ArrayList<>();
    for (String token : ZhPreProcessor.split(text)) {
      if (!Utils.isPunctuation(token) && tokens.size() < MAX_LENGTH - 1) {
        tokens.add(token);
      }
    }
    return tokens;
  }
}
