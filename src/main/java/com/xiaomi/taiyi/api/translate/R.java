package com.xiaomi.taiyi.api.translate;

public final class R {
    private R() {
    }
}
