/*
 * Lists the smoothing methods a caller can pass to training.
 */
package com.xiaomi.ai.nlp.lm.core;

public enum SmoothType {
    KatzSmooth,
}
