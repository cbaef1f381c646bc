package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

/**
 * The translation server's reply as Gson reads it: a status with its code, and the data of the
 * request's kind (a word, a sentence, associated words).
 */
public class BaseTranslateResultBean<T> {

    private Status status;

    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public static class Status {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
