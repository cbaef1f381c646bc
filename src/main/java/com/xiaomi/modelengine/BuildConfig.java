package com.xiaomi.modelengine;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.modelengine";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_HASH = "05dced0";
  public static final String BUILD_TIME = "2023-08-21T14:53:34.071";
}
