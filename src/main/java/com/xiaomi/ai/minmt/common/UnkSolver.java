package com.xiaomi.ai.minmt.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the ids without the unknown ones, and the unknown tokens with their positions, to put them
 * back into the model's output.
 */
public class UnkSolver {
  private final int[] filteredIds;
  private final String[] filteredTokens;
  private final List<Integer> unkPositions;
  private final List<String> unkTokens;
  private final int tokenCount;

  UnkSolver(int[] filteredIds, String[] filteredTokens, List<Integer> unkPositions, List<String> unkTokens, int tokenCount) {
    this.filteredIds = filteredIds;
    this.filteredTokens = filteredTokens;
    this.unkPositions = unkPositions;
    this.unkTokens = unkTokens;
    this.tokenCount = tokenCount;
  }

  public int[] getFilteredIds() {
    return filteredIds;
  }

  public String[] getFilteredTokens() {
    return filteredTokens;
  }

  /**
   * Splits the text, inserts each unknown token at the place that answers to its place in the
   * source (the same place when the text has a unit for each known token) and joins again.
   */
  public String restoreUnk(String text, String splitRegex, String joiner) {
    if (text == null) {
      return null;
    }
    List<String> units = new ArrayList<>();
    if (!text.trim().isEmpty()) {
      units.addAll(Arrays.asList(text.trim().split(splitRegex)));
    }
    int total = units.size() + unkTokens.size();
    int place = -1;
    for (int i = 0; i < unkTokens.size(); i++) {
      // in order: the pieces of one unknown word stay together
      place = Math.max(place + 1, unkPositions.get(i) * total / tokenCount);
      units.add(Math.min(place, units.size()), unkTokens.get(i));
    }
    return Utils.join(joiner, units);
  }
}
