/*
 * Mutable holder for the outcome of one translation request: the original request, the translated
 * text, an error value, a cache-hit flag and debug details, all reached through plain getters and
 * setters that do no validation.
 */
package com.xiaomi.ai.minmt;

public class TranslatorResponse {

    private TranslatorDebugInfo debugInfo;
    private TranslatorError error;
    /**
     * Primitive flag, so it reads false until a caller sets it.
     */
    private boolean hitCaches;
    private TranslatorRequest request;
    private String targetText;

    public TranslatorDebugInfo getDebugInfo() {
        return debugInfo;
    }

    public TranslatorError getError() {
        return error;
    }

    public TranslatorRequest getRequest() {
        return request;
    }

    public String getTargetText() {
        return targetText;
    }

    public boolean isHitCaches() {
        return hitCaches;
    }

    public void setDebugInfo(TranslatorDebugInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    public void setError(TranslatorError error) {
        this.error = error;
    }

    public void setHitCaches(boolean hitCaches) {
        this.hitCaches = hitCaches;
    }

    public void setRequest(TranslatorRequest request) {
        this.request = request;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
