/*
 * Generic one-method callback that five typed callbacks here extend with their own response type.
 */
package com.xiaomi.ai.capability.request;

public interface ICallback<T> {
    void onResponse(T data);
}
