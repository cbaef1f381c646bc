/*
 * Factory contract in which each create call yields a value of type T.
 */
package com.xiaomi.aiasst.vision.transaction.runtime;

/**
 * Service Builder
 */
public interface ServiceCreator<T> {

    T create();

}
