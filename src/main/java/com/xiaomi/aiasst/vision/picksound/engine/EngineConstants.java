package com.xiaomi.aiasst.vision.picksound.engine;

public final class EngineConstants {
    /**
     * Index of the next final recognition result; a closed session also moves it on.
     */
    public static int sShowFinalReceivedMessagesNum = 0;

    private EngineConstants() {
    }
}
