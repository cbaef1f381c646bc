/*
 * Routes each message posted to this handler to an AiTranslateHelper, chosen by the integer
 * message code. Touch events, subtitle and translation requests, suspend requests, cover and card
 * window actions and engine stops therefore all run on the handler's looper thread. The helper is
 * held only weakly, and once it has been collected every message is logged and dropped. Codes that
 * no case lists fall through the switch and are ignored.
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.vision.log.Logger;

public class UiMessageHandler extends Handler {
    /**
     * Held weakly so that a message still waiting in the queue does not keep the helper reachable
     * after it has been released.
     */
    private final WeakReference<AiTranslateHelper> serviceRef;

    public UiMessageHandler(AiTranslateHelper service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        AiTranslateHelper service = serviceRef.get();
        if (service == null) {
            Logger.d("UIHandler", "Service has been released, do nothing");
            return;
        }
        // For codes 20, 22, 3, 8 and 6, the sender must put a MotionEvent or a String in msg.obj,
        // because the casts below throw ClassCastException on any other type; a null obj passes
        // the cast.
        switch (msg.what) {
            case 20:
                service.onTouchShowCover((MotionEvent) msg.obj);
                break;
            case 3:
                service.handleSubtitleRequest((String) msg.obj);
                break;
            case 8:
                service.handleStartTranslate2((String) msg.obj);
                break;
            case 9:
                Logger.d("UIHandler", "suspendRecognize from : MSG_SUSPEND_RECOGNIZE ");
                service.handleSuspendRecognize(msg);
                break;
            case 4:
                Logger.d("UIHandler", "suspendTranslate from : MSG_SUSPEND_TRANSLATE ");
                service.handleSuspendTranslate(msg);
                break;
            case 21:
                service.removeCoverView();
                break;
            case 22:
                service.onCoverTouch((MotionEvent) msg.obj);
                break;
            case 2:
                service.handleDataUpdate(msg);
                break;
            case 27:
                service.handleMessageRequest(msg);
                break;
            case 6:
                // The subtitle window is closed before translation restarts with the same String
                // payload.
                service.closeSubtitleWindow();
                // then handled like message 8
                service.handleStartTranslate2((String) msg.obj);
                break;
            case 7:
                Logger.w("UIHandler", "network connected, restart translate");
                service.onNetworkRecovered();
                break;
            case 5:
                Logger.w("UIHandler", "asr timeout, restart translate");
                service.onAsrTimeout();
                break;
            case 24:
                service.showCardWindow();
                break;
            case 25:
                service.showTranslateCard();
                break;
            case 26:
                service.onUserTimeout();
                break;

            case 28:
                service.stopAsrEngine();
                break;

            case 23:
                // The control command comes from the message Bundle under "extra", not from obj,
                // and a missing key yields an empty string.
                service.handleControlWindow(msg.getData().getString("extra", ""));
                break;

            case 29:
                service.resetTranslateState();
                break;
            case 30:
                service.stopTranslateEngine();
                break;


        }
    }
}
