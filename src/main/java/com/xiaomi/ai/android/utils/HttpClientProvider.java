package com.xiaomi.ai.android.utils;

import okhttp3.OkHttpClient;

/**
 * The engine's one HTTP client; helpers derive their own from it with newBuilder(), sharing its
 * connection pool and threads.
 */
public class HttpClientProvider {
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    private final OkHttpClient mClient = new OkHttpClient();

    public static OkHttpClient getInstance() {
        return INSTANCE.mClient;
    }
}
