/*
 * Maps an int scenario code to its request-origin label.
 */
package com.xiaomi.ai.capability.request;

import org.jetbrains.annotations.NotNull;

public final class UtilsKt {

    /**
     * Codes 0 through 8 each map to a fixed label; for example, 3 gives "RECORD", the only
     * upper-case one, and 4 gives "scam_detection". Any other value, negative or above 8, gives
     * "unknown", so the result is never null.
     */
    @NotNull
    public static final String scenarioTypeToRequestOrigin(int type) {
        String scenarioType;

        switch (type) {
            case 0:
                scenarioType = "subtitle_translation";
                break;
            case 1:
                scenarioType = "online_translation";
                break;
            case 2:
                scenarioType = "offline_translation";
                break;
            case 3:
                scenarioType = "RECORD";
                break;
            case 4:
                scenarioType = "scam_detection";
                break;
            case 5:
                scenarioType = "video_translation";
                break;
            case 6:
                scenarioType = "multi_audio_translation";
                break;
            case 7:
                scenarioType = "glasses";
                break;
            case 8:
                scenarioType = "earphones";
                break;
            default:
                scenarioType = "unknown";
        }

        return scenarioType;
    }
}
