/*
 * Splits input into tokens with a static DisplayFinder that every instance shares, keeping each
 * segment's text; PreProcess.process then applies BPE when codes were given.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import t.BlurLayoutBase;
import t.DisplayFinder;

public class JpPreProcessor extends PreProcess {
  private static DisplayFinder japanSegmenter = new DisplayFinder();

  public JpPreProcessor(final InputStream bpeCodeInputStream) {
    super(bpeCodeInputStream);
  }

  public JpPreProcessor() {
    super();
  }

  @Deprecated
  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public List<String> process_withoutbpe(String input) {
    List<String> res = new ArrayList<>();
    // The raw result of segment is cast without a check, so each element must be a BlurLayoutBase
    // or the loop throws ClassCastException.
    for (BlurLayoutBase token : (List<BlurLayoutBase>) japanSegmenter.segment(input)) {
      res.add(token.getText());
    }
    return res;
  }
}
