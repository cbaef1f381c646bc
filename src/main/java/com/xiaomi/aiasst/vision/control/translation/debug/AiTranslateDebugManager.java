/*
 * Declares an empty debug manager class with no fields or methods.
 */
package com.xiaomi.aiasst.vision.control.translation.debug;

public class AiTranslateDebugManager {
}
