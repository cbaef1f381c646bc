/*
 * Two constants, DEFAULT with id 0 and CAR with id 1. read and write convert between a constant
 * and its name string through find and getName.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NoteGoodType {

  @JsonEnumDefaultValue
  DEFAULT(0, "DEFAULT"),
  CAR(1, "CAR"),
  ;

  private int id;
  private String name;

  private NoteGoodType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NoteGoodType find(String name) {
    for (NoteGoodType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // Any other name, null included, resolves to DEFAULT, the first constant.
    return values().length > 0 ? values()[0] : null;
  }

  public static NoteGoodType read(String name) {
    return find(name);
  }

  /**
   * A null argument throws NullPointerException, because getName is called on it.
   */
  public static String write(NoteGoodType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
