/*
 * Result of one punctuation call built by Punc.puncprediction, which always echoes the request and
 * attaches debug info and then sets either the punctuated text or an error code.
 */
package com.xiaomi.ai.mipunc;

public class PuncResponse {

    private PuncDebugInfo debugInfo;
    /**
     * Null on success; it is set to NULL_MACE_OUTPUT when a model window returns no scores, in
     * which case targetText stays null.
     */
    private PuncError error;
    private boolean hitCaches;
    private PuncRequest request;
    private String targetText;

    public PuncDebugInfo getDebugInfo() {
        return debugInfo;
    }

    public PuncError getError() {
        return error;
    }

    public PuncRequest getRequest() {
        return request;
    }

    public String getTargetText() {
        return targetText;
    }

    public boolean isHitCaches() {
        return hitCaches;
    }

    public void setDebugInfo(PuncDebugInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    public void setError(PuncError error) {
        this.error = error;
    }

    public void setHitCaches(boolean hitCaches) {
        this.hitCaches = hitCaches;
    }

    public void setRequest(PuncRequest request) {
        this.request = request;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
