package com.xiaomi.ai.minmt.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Prefix tree of template keys.
 */
public class Trie {
  private final Node root = new Node();

  private static class Node {
    private final Map<Character, Node> children = new HashMap<>();
    private boolean isWord;
  }

  public void insert(String word) {
    Node node = root;
    for (char c : word.toCharArray()) {
      node = node.children.computeIfAbsent(c, k -> new Node());
    }
    node.isWord = true;
  }

  /**
   * @return the longest inserted word that starts the given text, or null
   */
  public String searchLongestMatchWord(String text) {
    Node node = root;
    int longest = -1;
    for (int i = 0; i < text.length(); i++) {
      node = node.children.get(text.charAt(i));
      if (node == null) {
        break;
      }
      if (node.isWord) {
        longest = i + 1;
      }
    }
    return longest > 0 ? text.substring(0, longest) : null;
  }
}
