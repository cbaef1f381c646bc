/*
 * Rejoins '@@'-split subwords as PostProcess does, but detokenizes with an English-mode
 * MosesDetokenizer instead of ZhDeTokenizer.
 */
package com.xiaomi.ai.minmt.common;

public class KrPostProcessor extends PostProcess {

  private MosesDetokenizer detokenizer = new MosesDetokenizer();

  /** model's result merge words split by @@ and then detokenize. */
  @Override
  public String process(String judgeResult) {
    if (null == judgeResult) {
      return null;
    }
    judgeResult = judgeResult.trim();
    if ("".equals(judgeResult)) {
      return judgeResult;
    }
    // Merges "ab@@ c" into "abc" and drops a trailing "@@", e.g. "x@@" becomes "x".
    judgeResult = judgeResult.replace("@@ ", "").replaceAll("@@ ?$", "");
    return detokenizer.tokenize(judgeResult);
  }
}
