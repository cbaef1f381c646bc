/*
 * Routes messages posted to this Handler to the matching method on a BaseAiTranslateHelper, which
 * it holds only through a weak reference so a queued message does not keep the helper alive. Each
 * message's what code selects exactly one helper call. Some cases pass msg.obj as a package
 * string, some pass the whole Message and the rest take no argument. If the helper has already
 * been collected, every message is logged and dropped. Codes not listed fall to the default branch
 * and do nothing.
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.os.Handler;
import android.os.Message;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.ref.WeakReference;

public class UIHandler extends Handler {
    private static final String TAG = "UIHandler";
    /**
     * Message codes are written partly in hex and partly in decimal: 0x01-0x07 and 8-9 give 1-9,
     * then 20-25, then 0x1a-0x1e give 26-30, so all values are distinct. A new code must avoid
     * these values or the switch will send it to an existing case.
     */
    public static final int MSG_INIT = 0x01;
    public static final int MSG_DATA_UPDATE = 0x02;
    public static final int MSG_START_TRANSLATE = 0x03;
    public static final int MSG_SUSPEND_TRANSLATE = 0x04;
    public static final int MSG_ASR_ERROR_TIMEOUT = 0x05;
    public static final int MSG_AUDIO_SOURCE_INACTIVE_CHECK = 0x06;
    public static final int MSG_NETWORK_CONNECTED_RECOVERY = 0x07;
    public static final int MSG_SHOW_DOWNLOAD_MODEL_WINDOW = 8;
    public static final int MSG_SUSPEND_RECOGNIZE = 9;
    public static final int MSG_SHOW_RESIZE_COVER_WINDOW = 20;
    public static final int MSG_DISMISS_COVER_FLOAT_WINDOW = 21;
    public static final int MSG_RESIZE_COVER_FLOAT_WINDOW = 22;
    public static final int MSG_START_CONTROL_AI_TRANSLATE_WINDOW = 23;
    public static final int MSG_VAD_START_EVENT = 24;
    public static final int MSG_DATA_RESET = 25;
    public static final int MSG_SHOW_DICTIONARY_CARD_WINDOW = 0x1a;
    public static final int MSG_UPDATE_PROMPT_TEXT = 0x1b;
    public static final int MSG_USER_USE_TIMEOUT = 0x1c;
    public static final int MSG_INTERNAL_SHOW_DICTIONARY_CARD_WINDOW = 0x1d;
    public static final int MSG_SCREEN_OFF_CLOSE_TRANSLATE_WINDOW = 0x1e;
    /**
     * Weak so that this handler, and any messages still queued on it, do not stop the helper from
     * being garbage collected.
     */
    private final WeakReference<BaseAiTranslateHelper> aiTranslateReference;

    public UIHandler(BaseAiTranslateHelper baseAiTranslateHelper) {
        aiTranslateReference = new WeakReference<>(baseAiTranslateHelper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once per message. A null result means the helper is gone, so no case may run.
        BaseAiTranslateHelper baseAiTranslateHelper = aiTranslateReference.get();
        if (baseAiTranslateHelper == null) {
            SmartLog.i(TAG, "Service has been released, do nothing");
            return;
        }
        // The cast runs before the switch for every code, so any message sent here must carry a
        // String or null in obj. Only the start-translate and download-model cases use the value.
        String activePackage = (String) msg.obj;
        switch (msg.what) {
            case MSG_ASR_ERROR_TIMEOUT:
                SmartLog.e(TAG, "asr timeout, restart translate");
                baseAiTranslateHelper.handleAsrErrorTimeout();
                break;
            case MSG_START_TRANSLATE:
                baseAiTranslateHelper.handleStartTranslate(activePackage);
                break;
            case MSG_RESIZE_COVER_FLOAT_WINDOW:
                baseAiTranslateHelper.handleResizeCoverFloatWindow();
                break;
            case MSG_SUSPEND_TRANSLATE:
                SmartLog.i(TAG, "suspendTranslate from : MSG_SUSPEND_TRANSLATE ");
                // The whole Message is handed over so the helper can read its own fields from it.
                baseAiTranslateHelper.handleSuspendTranslate(msg);
                break;
            // An inactive-source check runs only handleAudioSourceInactiveCheck and does not go on
            // to handleShowDownloadModelWindow.
            case MSG_AUDIO_SOURCE_INACTIVE_CHECK:
                baseAiTranslateHelper.handleAudioSourceInactiveCheck();
                break;
            case MSG_SHOW_DOWNLOAD_MODEL_WINDOW:
                baseAiTranslateHelper.handleShowDownloadModelWindow(activePackage);
                break;
            case MSG_NETWORK_CONNECTED_RECOVERY:
                SmartLog.e(TAG, "network connected, restart translate");
                baseAiTranslateHelper.handleNetworkConnectedRecovery();
                break;
            case MSG_SUSPEND_RECOGNIZE:
                SmartLog.i(TAG, "suspendRecognize from : MSG_SUSPEND_RECOGNIZE ");
                // Like the suspend-translate case, the helper receives the full Message rather
                // than the package string.
                baseAiTranslateHelper.handleSuspendRecognize(msg);
                break;
            case MSG_VAD_START_EVENT:
                baseAiTranslateHelper.handleVadStartEvent();
                break;
            case MSG_DATA_UPDATE:
                // The helper reads its update payload from the Message itself.
                baseAiTranslateHelper.handleDataUpdate(msg);
                break;
            case MSG_INTERNAL_SHOW_DICTIONARY_CARD_WINDOW:
                baseAiTranslateHelper.handleInternalShowDictionaryCardWindow();
                break;
            case MSG_DATA_RESET:
                // A data-reset message maps to resetRecords rather than to a handle-prefixed
                // method.
                baseAiTranslateHelper.resetRecords();
                break;
            case MSG_SHOW_RESIZE_COVER_WINDOW:
                baseAiTranslateHelper.handleShowResizeCoverWindow();
                break;
            case MSG_USER_USE_TIMEOUT:
                baseAiTranslateHelper.handleUserUseTimeout();
                break;
            case MSG_START_CONTROL_AI_TRANSLATE_WINDOW:
                baseAiTranslateHelper.handleStartControlAiTranslateWindow();
                break;
            case MSG_UPDATE_PROMPT_TEXT:
                // The prompt text travels in the Message, which is passed through unchanged.
                baseAiTranslateHelper.handleUpdatePromptText(msg);
                break;
            case MSG_SHOW_DICTIONARY_CARD_WINDOW:
                baseAiTranslateHelper.handleShowDictionaryCardWindow();
                break;
            case MSG_DISMISS_COVER_FLOAT_WINDOW:
                baseAiTranslateHelper.handleDismissCoverFloatWindow();
                break;
            case MSG_SCREEN_OFF_CLOSE_TRANSLATE_WINDOW:
                SmartLog.i(TAG, " TAG_TEST closeAiSubtitlesWindow : MSG_SCREEN_OFF_CLOSE_TRANSLATE_WINDOW ");
                // A screen-off message closes the subtitles window directly instead of going
                // through a handle method.
                baseAiTranslateHelper.closeAiSubtitlesWindow();
                break;
            default:
                break;
        }
    }
}
