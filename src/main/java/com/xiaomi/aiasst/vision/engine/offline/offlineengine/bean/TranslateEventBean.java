/*
 * Pairs a TranslateEvent with its accompanying message text. TranslateService.onEvent builds one
 * and posts it on the translate_event bus channel for observers to read.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean;

import com.xiaomi.aiasst.vision.engine.TranslateEvent;

/**
 * 翻译事件
 */
public class TranslateEventBean{

    private TranslateEvent translateEvent;
    private String message;

    public TranslateEventBean(TranslateEvent translateEvent, String message) {
        this.translateEvent = translateEvent;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public TranslateEvent getTranslateEvent() {
        return translateEvent;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTranslateEvent(TranslateEvent translateEvent) {
        this.translateEvent = translateEvent;
    }

    /**
     * The message is wrapped in single quotes, so an empty message prints as '' and a null one as
     * 'null', which keeps the two cases apart in logs.
     */
    @Override
    public String toString() {
        return "TranslateEventBean{" +
                "translateEvent=" + translateEvent +
                ", message='" + message + '\'' +
                '}';
    }
}
