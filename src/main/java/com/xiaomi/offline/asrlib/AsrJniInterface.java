/*
 * Declares Java entry points whose bodies are all native; their behaviour lives in the libraries
 * loaded by the static block, and SendData and Finish hand results back as ResultInfo.
 */
package com.xiaomi.offline.asrlib;

/**
 * 离线识别Jni接口类
 */
public class AsrJniInterface {
    public native int Create(String config);

    public native int Start();

    public native void SegmentSpeech(boolean enable);

    public native ResultInfo SendData(byte[] data, int len);

    public native ResultInfo Finish();

    public native boolean Release();

    public native int UnloadResource();

    public native int EnableRegexProcessor();

    public native int SetRegexProcessor(String regex, String replacedText);

    public native int EnableUserWords(String type);

    public native int SetDomainGrammars(String domain, String grammars);

    public native int SetDomainGrammarSlots(int type, String domain, String slots);

    public native int EnableDomainGrammars(String list);

    public native int ReloadResource();

    public native int GetDomainGrammarState(String domain);

    static {
        // Runs once at class initialization; if any library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and no method of this class is usable.
        System.loadLibrary("mi_asr");
        System.loadLibrary("maize_asr");
        System.loadLibrary("mars");
        System.loadLibrary("mace");
    }

}
