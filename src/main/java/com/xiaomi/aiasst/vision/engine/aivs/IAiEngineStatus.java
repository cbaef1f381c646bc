/*
 * Callback interface through which engine components report NLP instructions and responses,
 * recognition text and lifecycle events, and TTS playback start, end and timeout.
 */
package com.xiaomi.aiasst.vision.engine.aivs;

public interface IAiEngineStatus {
    void onNlpInstruction(String msg);

    void onNlpResponse(String text);

    void onAsrInstruction(String outInitText);

    void onAsrFinalText(String content);

    void onAsrRealText(String content);

    void onAsrSpeakText(String content);

    void onAsrFinish();

    void onAsrCancelQuery();

    void onTtsPlayTimeOut();

    void onTtsPlayStart();

    void onTtsPlayEnd();
}
