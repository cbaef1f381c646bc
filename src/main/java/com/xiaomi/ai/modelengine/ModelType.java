/*
 * Keys under which ModelFilePathProvider stores each model's path.
 */
package com.xiaomi.ai.modelengine;

public class ModelType {

    public static final String ASR = "ASR";

    public static final String NLP = "NLP";

    public static final String REJECTION = "REJECTION";

    public static final String TTS = "TTS";

}
