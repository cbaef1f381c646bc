/*
 * Tokenizes input with a per-instance MosesTokenizer, after which PreProcess.process applies BPE
 * only when codes were loaded.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.List;

public class KrPreProcessor extends PreProcess {
  private MosesTokenizer tokenizer = new MosesTokenizer();

  public KrPreProcessor(final InputStream bpeCodeInputStream) {
    super(bpeCodeInputStream);
  }

  public KrPreProcessor() {
    super();
  }

  @Deprecated
  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public List<String> process_withoutbpe(String input) {
    return tokenizer.tokenize(input, true);
  }
}
