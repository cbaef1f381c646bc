/*
 * Enumerates four storage kinds with ids 0 to 3 and names equal to their constant names. read
 * resolves a name through find, and write returns getName.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum NoteFoodStorageType {

  @JsonEnumDefaultValue
  NORMAL_TEMPERATURE(0, "NORMAL_TEMPERATURE"),
  REFRIGERATE(1, "REFRIGERATE"),
  FREEZE(2, "FREEZE"),
  DEFAULT(3, "DEFAULT"),
  ;

  private int id;
  private String name;

  private NoteFoodStorageType(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static NoteFoodStorageType find(String name) {
    for (NoteFoodStorageType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }

    // The fallback is the first constant, NORMAL_TEMPERATURE, not the constant named DEFAULT, so
    // find("frozen") gives NORMAL_TEMPERATURE, as Jackson's default marker does.
    return values().length > 0 ? values()[0] : null;
  }

  public static NoteFoodStorageType read(String name) {
    return find(name);
  }

  public static String write(NoteFoodStorageType type) {
    return type.getName();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
