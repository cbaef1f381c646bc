package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * How often a scheduled control repeats; the same cycles as NoteCircle and AlarmCircle.
 */
public enum ControlCircle {

  @JsonEnumDefaultValue
  Unknown(0, "Unknown"),
  Once(1, "Once"),
  Everyday(2, "Everyday"),
  Workday(3, "Workday"),
  Holiday(4, "Holiday"),
  MonToFri(5, "MonToFri"),
  Weekend(6, "Weekend"),
  Weekly(7, "Weekly"),
  Monthly(8, "Monthly"),
  Yearly(9, "Yearly"),
  ;

  private int id;
  private String name;

  private ControlCircle(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Exact, case-sensitive match on name. An unknown or null name falls back to the first constant,
   * Unknown, and never gives null.
   */
  public static ControlCircle find(String name) {
    for (ControlCircle type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    return values().length > 0 ? values()[0] : null;
  }

  public static ControlCircle read(String name) {
    return find(name);
  }

  /**
   * Throws NullPointerException when type is null.
   */
  public static String write(ControlCircle type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
