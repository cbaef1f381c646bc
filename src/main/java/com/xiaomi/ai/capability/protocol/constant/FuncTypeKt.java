/*
 * Builds a readable label for a function code: the constant's name followed by its numeric value
 * in square brackets. The static import brings in every FuncType constant so the switch cases use
 * bare names. Any value without a case keeps the default name UNKNOWN, and the number is appended
 * either way, so the label always shows what value was received.
 */
package com.xiaomi.ai.capability.protocol.constant;

import static com.xiaomi.ai.capability.protocol.constant.FuncType.*;

import org.jetbrains.annotations.NotNull;

public
final class FuncTypeKt {
    public final static @NotNull String funcTypeToString(@FuncType int funcType) {
        // Default for values with no case, e.g. funcType 42 yields UNKNOWN[42].
        @NotNull String funcTypeStr = "UNKNOWN";
        // Each case sets the name and breaks, so the order of cases does not matter; operation and
        // ON_ codes are interleaved here. All 33 FuncType constants have a case, so only values
        // outside 0 to 17 and 1000 to 1014 reach the default.
        switch (funcType) {
            // Case labels must be distinct compile-time constants, so if two FuncType constants
            // ever shared a value, this switch would stop compiling.
            case ATTACH_TO_SERVER:
                funcTypeStr = "ATTACH_TO_SERVER";
                break;
            case ON_INTERRUPT:
                funcTypeStr = "ON_INTERRUPT";
                break;
            case IS_SUPPORT_OFFLINE_RECOGNIZE:
                funcTypeStr = "IS_SUPPORT_OFFLINE_RECOGNIZE";
                break;
            case ON_EVENT:
                funcTypeStr = "ON_EVENT";
                break;
            case CHECK_MODEL_EXIST:
                funcTypeStr = "CHECK_MODEL_EXIST";
                break;
            case ON_ERROR:
                funcTypeStr = "ON_ERROR";
                break;
            case ON_ASR_START:
                funcTypeStr = "ON_ASR_START";
                break;
            case START_DOWNLOAD_MODEL:
                funcTypeStr = "START_DOWNLOAD_MODEL";
                break;
            case ON_RECOGNIZE_START:
                funcTypeStr = "ON_RECOGNIZE_START";
                break;
            case ON_RECOGNIZE_STOP:
                funcTypeStr = "ON_RECOGNIZE_STOP";
                break;
            case ON_ASR_STOP:
                funcTypeStr = "ON_ASR_STOP";
                break;
            case CANCEL_DOWNLOAD_MODEL:
                funcTypeStr = "CANCEL_DOWNLOAD_MODEL";
                break;
            case CHECK_MODEL_UPDATE:
                funcTypeStr = "CHECK_MODEL_UPDATE";
                break;
            case GET_PROTOCOL_VERSION: {
                funcTypeStr = "GET_PROTOCOL_VERSION";
                break;
            }
            case START_TEXT_TRANSLATE: {
                funcTypeStr = "START_TEXT_TRANSLATE";
                break;
            }
            case ON_CHECK_MODEL_UPDATE: {
                funcTypeStr = "ON_CHECK_MODEL_UPDATE";
                break;
            }
            case ON_MODEL_DOWNLOAD_PROGRESS: {
                funcTypeStr = "ON_MODEL_DOWNLOAD_PROGRESS";
                break;
            }
            case ON_MODEL_DOWNLOAD_FAIL: {
                funcTypeStr = "ON_MODEL_DOWNLOAD_FAIL";
                break;
            }
            case ON_MODEL_DOWNLOAD_COMPLETE: {
                funcTypeStr = "ON_MODEL_DOWNLOAD_COMPLETE";
                break;
            }
            case ON_CHECK_MODEL_AVAILABLE: {
                funcTypeStr = "ON_CHECK_MODEL_AVAILABLE";
                break;
            }
            case CHECK_MODEL_AVAILABLE: {
                funcTypeStr = "CHECK_MODEL_AVAILABLE";
                break;
            }
            case GET_CURRENT_MODEL_INFO: {
                funcTypeStr = "GET_CURRENT_MODEL_INFO";
                break;
            }
            case DELETE_MODEL: {
                funcTypeStr = "DELETE_MODEL";
                break;
            }
            case ON_GET_MODEL_INFO: {
                funcTypeStr = "ON_GET_MODEL_INFO";
                break;
            }
            case START_RECOGNIZE: {
                funcTypeStr = "START_RECOGNIZE";
                break;
            }
            case STOP_RECOGNIZE: {
                funcTypeStr = "STOP_RECOGNIZE";
                break;
            }
            case START_ASR: {
                funcTypeStr = "START_ASR";
                break;
            }
            case STOP_ASR: {
                funcTypeStr = "STOP_ASR";
                break;
            }
            case RELEASE: {
                funcTypeStr = "RELEASE";
                break;
            }
            case ON_MODEL_DOWNLOAD_STAGE: {
                funcTypeStr = "ON_MODEL_DOWNLOAD_STAGE";
                break;
            }
            case GET_SPEAKER_IDS: {
                funcTypeStr = "GET_SPEAKER_IDS";
                break;
            }
            case CHECK_MODEL_DOWNLOADING: {
                funcTypeStr = "CHECK_MODEL_DOWNLOADING";
                break;
            }
            case ON_CHECK_MODEL_DOWNLOADING: {
                funcTypeStr = "ON_CHECK_MODEL_DOWNLOADING";
                break;
            }
        }
        // Appends the raw number even when the name is known, e.g. 1008 gives
        // ON_MODEL_DOWNLOAD_PROGRESS[1008].
        return funcTypeStr + "[" + funcType + "]";
    }
}
