/*
 * Enumerates the statuses a transcription request can report, including the polishing stages.
 */
package com.xiaomi.ai.capability.request.model;

public enum TranscribeStatusType {
    UNKNOWN,
    NOT_FOUND,
    PROCESS,
    RESULT,
    POLISH,
    POLISHING,
    POLISH_ERROR,
}
