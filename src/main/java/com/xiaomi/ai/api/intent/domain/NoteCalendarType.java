/*
 * Enumerates calendar note kinds, each paired with an int id from 0 to 7 and a name string equal
 * to its constant name. read turns a name into a constant through find, and write turns a constant
 * back into its name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NoteCalendarType {

  @JsonEnumDefaultValue
  DEFAULT(0, "DEFAULT"),
  EXAM_SPECIAL(1, "EXAM_SPECIAL"),
  EXAM_ORDINARY(2, "EXAM_ORDINARY"),
  BIRTHDAY(3, "BIRTHDAY"),
  LOVEDAY(4, "LOVEDAY"),
  WEDDINGDAY(5, "WEDDINGDAY"),
  PERIOD(6, "PERIOD"),
  NUCLEIN(7, "NUCLEIN"),
  ;

  private int id;
  private String name;

  private NoteCalendarType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NoteCalendarType find(String name) {
    for (NoteCalendarType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // Unmatched names, including null, fall back to the first constant, so find("X") gives
    // DEFAULT, which is also the Jackson default. The array is never empty here, so null is never
    // returned.
    return values().length > 0 ? values()[0] : null;
  }

  public static NoteCalendarType read(String name) {
    return find(name);
  }

  public static String write(NoteCalendarType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
