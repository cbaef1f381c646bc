package com.xiaomi.ai.android.rpcclient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.ai.android.rpcclient";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_COMMIT = "7053c19";
  public static final String VERSION_NAME = "1.0.15";
  public static final int VERSION_CODE = 20250618;
}
