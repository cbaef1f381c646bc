package com.xiaomi.ai.android.rpcclient;

public final class R {
    private R() {
    }
}
