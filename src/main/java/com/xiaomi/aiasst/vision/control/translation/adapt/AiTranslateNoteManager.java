/*
 * Declares an empty class that holds no state and has no methods.
 */
package com.xiaomi.aiasst.vision.control.translation.adapt;

public class AiTranslateNoteManager {
}
