package com.xiaomi.aiasst.vision.ui.wordstrans

/**
 * Whether the spoken-text screen's recognizer is listening (START) or not (STOP).
 */
enum class PresentationState {
    START,
    STOP
}
