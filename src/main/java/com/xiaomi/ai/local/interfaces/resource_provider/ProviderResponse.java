package com.xiaomi.ai.local.interfaces.resource_provider;

/**
 * What a resource provider answers: a status code (ProviderResponseStatus's codes, 200 for OK)
 * and the data of the answer.
 */
public class ProviderResponse<T> {
    private int stdStatus = ProviderResponseStatus.UNKNOWN.getCode();
    private T data;

    public int getStdStatus() {
        return stdStatus;
    }

    public ProviderResponse<T> setStdStatus(int stdStatus) {
        this.stdStatus = stdStatus;
        return this;
    }

    public T getData() {
        return data;
    }

    public ProviderResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
