/*
 * Enumerates BEGIN, END and CIRCLE with ids 0 to 2. read maps a name string to a constant through
 * find, and write returns getName.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NotePeriodType {

  @JsonEnumDefaultValue
  BEGIN(0, "BEGIN"),
  END(1, "END"),
  CIRCLE(2, "CIRCLE"),
  ;

  private int id;
  private String name;

  private NotePeriodType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NotePeriodType find(String name) {
    for (NotePeriodType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // No match, for example "begin" in lower case, yields BEGIN, the first constant and the
    // Jackson default.
    return values().length > 0 ? values()[0] : null;
  }

  public static NotePeriodType read(String name) {
    return find(name);
  }

  public static String write(NotePeriodType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
