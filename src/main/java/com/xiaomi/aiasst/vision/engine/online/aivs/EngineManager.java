package com.xiaomi.aiasst.vision.engine.online.aivs;

/**
 * Hands the NLP and TTS managers the app's one speech engine.
 */
public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();

    public static EngineManager ins() {
        return INSTANCE;
    }

    public EngineWrapper getEngine() {
        return EngineWrapper.getInstance();
    }
}
