/*
 * Static bindings to a native tokenizer: sppCtor returns a handle for load, encode and sppDtor.
 */
package com.xiaomi.spm;

public abstract class JniSentencePiece {
    static {
        System.loadLibrary("sentencepiece_jni");
    }

    public static native long sppCtor();
    public static native void sppDtor(long handleInstance);
    public static native int sppLoad(long handleInstance, String bpePath);
    public static native String[] sppEncodeAsPieces(long handleInstance, String srcText);

}
