package com.xiaomi.ai.minmt.common;

/**
 * Tokens with fixed ids at the head of every vocab file.
 */
public enum SpecialToken {
  PAD(0, "<pad>"),
  EOS(1, "</s>"),
  UNK(2, "<unk>"),
  ;

  private final int id;
  private final String token;

  SpecialToken(int id, String token) {
    this.id = id;
    this.token = token;
  }

  public int getId() {
    return id;
  }

  public String getToken() {
    return token;
  }
}
