package com.xiaomi.ai.capability;

public final class R {
    private R() {
    }
}
