/*
 * Static native bindings for a punctuation model: Init yields a handle, which the create, predict
 * and free calls then take.
 */
package com.xiaomi.macePunc;

public abstract class JniMacePuncUtils {
    static {
        System.loadLibrary("mace_punc_jni");
    }

    public static native long Init();
    public static native int macePuncCreateEngine(long handleInstance, String encSoPath, String decSoPath, int nQueues, int nQueueMaxLen, int vocabSize, int embeddingSize, String vocabPath);
    public static native int macePuncFreeEngine(long handleInstance, String encSoPath);
    public static native float[] macePuncPrediction(long handleInstance, int[] encInput, int[] decInput, int[] encInputLength,  int[] decInit);

}
