/*
 * Enumerates three constants with ids 0 to 2 and names equal to their constant names. read
 * resolves a name through find, and write returns the constant's name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NoteNucleinType {

  @JsonEnumDefaultValue
  SAMPLE_TIME(0, "SAMPLE_TIME"),
  EXPIRED_TIME(1, "EXPIRED_TIME"),
  NUCLEIN_VALID_DURATION(2, "NUCLEIN_VALID_DURATION"),;

  private int id;
  private String name;

  private NoteNucleinType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NoteNucleinType find(String name) {
    for (NoteNucleinType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // Only whole, case-exact names match. A partial name such as "SAMPLE", or null, returns
    // SAMPLE_TIME, the first constant.
    return values().length > 0 ? values()[0] : null;
  }

  public static NoteNucleinType read(String name) {
    return find(name);
  }

  public static String write(NoteNucleinType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
