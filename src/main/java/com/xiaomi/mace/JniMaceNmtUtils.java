/*
 * Static native bindings for translation and punctuation engines plus a pair of text encrypt and
 * decrypt calls; Init returns a handle that the engine calls receive.
 */
package com.xiaomi.mace;

public abstract class JniMaceNmtUtils {
    static {
        System.loadLibrary("mace_nmt_jni");
    }

    /**
     * The returned long is the handleInstance argument for create, free and translation calls.
     */
    public static native long Init();
    public static native int maceNmtCreateEngine(long handleInstance, String encSoPath, String decSoPath, int nQueues, int nQueueMaxLen, int vocabSize, int embeddingSize, String vocabPath);
    public static native int maceNmtFreeEngine(long handleInstance, String encSoPath);
    public static native float[] maceNmtTranslation(long handleInstance, int[] encInput, int[] decInput, float[] decInit, int[] encInputLength, String osPath, String beamSearchSoPath);
    public static native String createPuncEngine(int convType, String puncModePath);
    public static native float[] addPunctuation(float[] predictInitState, String srcText);

    public static native String memoryEncrypt(String memoryText);
    public static native String memoryDecrypt(String memoryText);

}
