/*
 * Error kinds carried by a response; translate sets NULL_MACE_OUTPUT when the native call returns
 * null.
 */
package com.xiaomi.ai.minmt;

public enum TranslatorError {
    NULL_MACE_OUTPUT,
}
