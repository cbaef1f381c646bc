package com.xiaomi.taiyi.api.translate;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.taiyi.api.translate";
    public static final String BUILD_TYPE = "release";
    public static final int API_VERSION_CODE = 100;
    public static final String API_VERSION_NAME = "1.0.0-c9a5cd9-250928-SNAPSHOT";
}
