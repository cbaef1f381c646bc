package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a sentence into words and marks in the manner of the Moses tokenizer; MosesDetokenizer
 * joins them again.
 */
public class MosesTokenizer {

  /**
   * @param text the sentence
   * @param aggressiveDashSplit split "a-b" into "a @-@ b"
   */
  public List<String> tokenize(String text, boolean aggressiveDashSplit) {
    if (text == null || text.trim().isEmpty()) {
      return new ArrayList<>();
    }
    text = " " + text.replaceAll("[\\p{Cc}&&[^\\s]]", "").replaceAll("\\s+", " ") + " ";
    // every mark but . ' ` , - stands alone
    text = text.replaceAll("([^\\p{L}\\p{N}\\s.'`,\\-@])", " $1 ");
    if (aggressiveDashSplit) {
      text = text.replaceAll("([\\p{L}\\p{N}])-(?=[\\p{L}\\p{N}])", "$1 @-@ ");
    }
    text = text.replaceAll("(\\.{2,})", " $1 ");
    // commas, unless between digits
    text = text.replaceAll("([^\\p{N}]),", "$1 , ").replaceAll(",([^\\p{N}])", " , $1");
    // apostrophes: "don't" to "don 't", a quote to a token of its own
    text = text.replaceAll("([^\\p{L}])'([^\\p{L}])", "$1 ' $2")
        .replaceAll("([^\\p{L}\\p{N}])'(\\p{L})", "$1 ' $2")
        .replaceAll("(\\p{L})'([^\\p{L}])", "$1 ' $2")
        .replaceAll("(\\p{L})'(\\p{L})", "$1 '$2")
        .replaceAll("(\\p{N})'(s)", "$1 '$2");
    List<String> tokens = new ArrayList<>();
    for (String word : text.trim().split("\\s+")) {
      // a final period leaves the word, unless the word is an abbreviation like "u.s." or "a."
      if (word.length() > 1 && word.endsWith(".") && !word.endsWith("..")) {
        String prefix = word.substring(0, word.length() - 1);
        if (!prefix.contains(".") && prefix.length() > 1) {
          tokens.addAll(Arrays.asList(prefix, "."));
          continue;
        }
      }
      tokens.add(word);
    }
    return tokens;
  }
}
