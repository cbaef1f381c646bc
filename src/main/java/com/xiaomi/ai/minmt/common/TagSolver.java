package com.xiaomi.ai.minmt.common;

/**
 * Handle special tag in source. The special tag is like $entity etc. They should be replace by
 * userdefined text in translation.
 */
public interface TagSolver {
  /**
   * Format source text for NMT model consumption. The returned text should never be null.
   *
   * @return tagged source text
   */
  String getTaggedSourceText();

  /**
   * Replace template in translation.
   *
   * @param translation raw translated text
   * @return the translation with special tokens replaced
   */
  String replaceTag(String translation);
}
