/*
 * Callbacks for speech recognition, speech playback and NLP results; NlpManager calls
 * onNlpResponse and onNlpInstruction.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

public interface IAiEngineStatus {
    void onAsrCancelQuery();
    void onAsrInstruction(String instruction);
    void onAsrRealText(String text);
    void onAsrFinalText(String text);
    void onAsrSpeakText(String tps);
    void onAsrFinish();
    void onTtsPlayStart();
    void onTtsPlayEnd();
    void onTtsPlayTimeOut();
    void onNlpResponse(String text);
    void onNlpInstruction(String instruction);
}
