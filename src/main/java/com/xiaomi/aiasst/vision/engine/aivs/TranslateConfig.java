package com.xiaomi.aiasst.vision.engine.aivs;

import app.debugsettings.DebugSettings;

/**
 * The speech service environment that the debug settings choose: 1 for "preview", 3 for
 * "preview4test", else 0 (production).
 */
public final class TranslateConfig {

    private TranslateConfig() {
    }

    public static int getEnv() {
        String devEnv = DebugSettings.getDevEnv();
        if ("preview".equals(devEnv)) {
            return 1;
        }
        return "preview4test".equals(devEnv) ? 3 : 0;
    }
}
