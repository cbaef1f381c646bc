package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * Which kind of note an intent is about: one for each of the Note*Type slots of the Note domain.
 */
public enum NoteType {

  @JsonEnumDefaultValue
  Unknown(0, "Unknown"),
  Calendar(1, "Calendar"),
  Good(2, "Good"),
  Nuclein(3, "Nuclein"),
  Period(4, "Period"),
  FoodStorage(5, "FoodStorage"),
  ;

  private int id;
  private String name;

  private NoteType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Exact, case-sensitive match on name. An unknown or null name falls back to the first constant,
   * Unknown, and never gives null.
   */
  public static NoteType find(String name) {
    for (NoteType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    return values().length > 0 ? values()[0] : null;
  }

  public static NoteType read(String name) {
    return find(name);
  }

  /**
   * Throws NullPointerException when type is null.
   */
  public static String write(NoteType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
