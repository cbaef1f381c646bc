/*
 * Enumerates MI, JOTTER and TASK with ids 0 to 2. read converts a name through find, and write
 * converts a constant back to its name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NoteTargetApp {

  @JsonEnumDefaultValue
  MI(0, "MI"),
  JOTTER(1, "JOTTER"),
  TASK(2, "TASK"),
  ;

  private int id;
  private String name;

  private NoteTargetApp(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NoteTargetApp find(String name) {
    for (NoteTargetApp type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // An unknown name such as "NOTES", or null, resolves to MI, the first constant.
    return values().length > 0 ? values()[0] : null;
  }

  public static NoteTargetApp read(String name) {
    return find(name);
  }

  public static String write(NoteTargetApp type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
