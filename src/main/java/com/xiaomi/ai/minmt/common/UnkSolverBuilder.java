package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes the unknown ids (and their tokens) out of an encoded sentence, which the model can't use.
 */
public class UnkSolverBuilder {
  private static final int UNK = SpecialToken.UNK.getId();

  public UnkSolver build(String text, int[] ids) {
    return build(Arrays.asList(text.trim().split("\\s+")), ids);
  }

  /**
   * @param tokens the tokens of the sentence
   * @param ids their ids, perhaps followed by EOS
   */
  public UnkSolver build(List<String> tokens, int[] ids) {
    List<Integer> keptIds = new ArrayList<>();
    List<String> keptTokens = new ArrayList<>();
    List<Integer> unkPositions = new ArrayList<>();
    List<String> unkTokens = new ArrayList<>();
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == UNK && i < tokens.size()) {
        unkPositions.add(i);
        unkTokens.add(tokens.get(i));
        continue;
      }
      keptIds.add(ids[i]);
      if (i < tokens.size()) {
        keptTokens.add(tokens.get(i));
      }
    }
    int[] filtered = new int[keptIds.size()];
    for (int i = 0; i < filtered.length; i++) {
      filtered[i] = keptIds.get(i);
    }
    return new UnkSolver(filtered, keptTokens.toArray(new String[0]), unkPositions, unkTokens,
        tokens.size());
  }
}
