package com.xiaomi.ai.minmt.common;

public enum Language {
  ZH("zh", "中文"),
  EN("en", "英文"),
  JP("jp", "日语"),
  KR("kr", "韩语"),
  DE("de", "德语"),
  YUE("yue", "粤语"),
  HI("hi", "印地语"),
  RU("ru", "俄语"),
  ID("id", "印尼语"),
  FR("fr", "法语"),
  ;

  private String name;
  private String chineseName;

  Language(String enName, String chName) {
    this.name = enName;
    this.chineseName = chName;
  }

  public String getChineseName() {
    return chineseName;
  }

  public String getName() {
    return name;
  }

  /**
   * Checks whether the current language is segmented by spaces.
   *
   * @return false for zh, jp, yue; true for other languages.
   */
  public boolean isSpaceSeparated() {
    switch (this) {
      case ZH:
      case JP:
      case YUE:
        return false;
      default:
        return true;
    }
  }

  @Override
  public String toString() {
    // Returns the short code, which also forms template resource file names.
    return name;
  }
}
