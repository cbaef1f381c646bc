/*
 * Error codes a punctuation response can carry; callers treat null as success.
 */
package com.xiaomi.ai.mipunc;

public enum PuncError {
    NULL_MACE_OUTPUT,
}
