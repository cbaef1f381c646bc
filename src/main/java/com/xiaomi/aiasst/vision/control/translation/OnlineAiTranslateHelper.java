/*
 * Turns engine events and translation requests into messages on the inherited mHandler for the
 * online translation path. The constructor subscribes to the "translate_event" channel of
 * LiveDataBus, bound to the service's lifecycle. performTranslateEventBeanChanged then maps each
 * engine event to a handler message code. Starting translation also queues a code-28 message two
 * hours ahead, which suspending cancels. Starting a subtitle window posts code 3 carrying the
 * package name.
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.content.Intent;
import android.os.Message;

import androidx.lifecycle.Observer;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean.TranslateEventBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.querywordparametermanager.QueryWordRequestParameterManager;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import app.util.FeatureSwitch;

public class OnlineAiTranslateHelper extends BaseAiTranslateHelper {
    private static final String TAG = "OnlineAiTranslateHelper";

    /**
     * The service is passed as the LifecycleOwner, so LiveData delivers events only while it is at
     * least started and drops the observer once it is destroyed.
     */
    public OnlineAiTranslateHelper(AiTranslateService mService) {
        super(mService);

        FeatureSwitch.enableAiSubtitlesIfNeeded(AiVisionApplication.getContext());
        // 接收引擎中 透传的指令
        LiveDataBus.get().with("translate_event", TranslateEventBean.class)
                .observe(mService, new Observer<TranslateEventBean>() {
                    @Override
                    public void onChanged(TranslateEventBean translateEventMessage) {
                        SmartLog.i(TAG, "onChanged: ");
                        performTranslateEventBeanChanged(translateEventMessage);
                    }
                });
    }

    /**
     * Expects a non-null bean with a non-null event, since name() and the switch dereference it.
     * Three events share code 4, and any event not listed here posts nothing.
     */
    private void performTranslateEventBeanChanged(TranslateEventBean mess) {
        TranslateEvent event = mess.getTranslateEvent();
        String mTips = mess.getMessage();
        SmartLog.i(TAG, "engine event: " + event.name());
        switch (event) {
            case ASR_TIMEOUT:
                mHandler.sendMessage(mHandler.obtainMessage(5));
                break;
            case SERVER_STOP_CAPTURE:
            case ERROR_OTHER:
            case ENGINE_ABNORMAL:
                mHandler.sendMessage(mHandler.obtainMessage(4));
                break;
            case ERROR_MODEL_NOT_SUPPORTED:// 当前场景下还不支持此模型
                // Only this case attaches data: arg1 carries the fixed code 500300002 and obj
                // carries the engine's tip text, both read by whoever handles message 27.
                Message message = mHandler.obtainMessage(27);
                message.arg1 = 500300002;
                message.obj = mTips;
                mHandler.sendMessage(message);
                break;
            case NETWORK_CONNECTED:
                mHandler.sendMessage(mHandler.obtainMessage(7));
                break;
            case VAD_BEGIN:
                mHandler.sendMessage(mHandler.obtainMessage(24));
                break;
            case SERVER_IS_FINAL:
                mHandler.sendMessage(mHandler.obtainMessage(9));
                break;
        }
    }

    @Override
    void handleParseIntent(String packageName, String type, String extraValue, String floatingWindowType, Intent intent) {
        // packageName must be non-null because equals is called on it. Requests from
        // contentextension, MiuiGallery or the dictionary translation window go straight to
        // parseIntent. Every other request passes the same parseIntent call as a callback to
        // checkShowAiSubtitlesExperienceImprovementPlanDialog.
        if (packageName.equals("contentextension")
                || packageName.equals("MiuiGallery")
                || (floatingWindowType != null && floatingWindowType.equals("startDictionaryTranslationWindow"))) {
            parseIntent(packageName, type, extraValue, floatingWindowType, intent);
        } else {
            checkShowAiSubtitlesExperienceImprovementPlanDialog(() -> parseIntent(packageName, type, extraValue, floatingWindowType, intent));
        }
    }

    @Override
    public void handleSuspendTranslate(Message message) {
        // The Message argument is not read; suspension goes through the overridden
        // suspendTranslate, which also cancels the two-hour check.
        suspendTranslate();
    }

    @Override
    protected void startAiSubtitleWindowInner(String packageName, String type) {
        SmartLog.i(TAG, "startAiSubtitleWindowInner: ");
        // A null type falls back to the package name; for example, type null with package
        // "MiuiGallery" sets the channel to "MiuiGallery".
        QueryWordRequestParameterManager.setExposureChannel(type != null ? type : packageName);
        // Drops any code-4 message still queued from an earlier engine error event, so it is not
        // handled after this start request.
        mHandler.removeMessages(4);
        Message message = mHandler.obtainMessage(3);
        message.obj = packageName;
        mHandler.sendMessage(message);
    }

    @Override
    protected void startTranslateInternal() {
        // 两小时后触发检查
        mHandler.sendMessageDelayed(mHandler.obtainMessage(28), 7200000L);
        // The check is queued before the base start runs; a later suspend removes it again.
        super.startTranslateInternal();
    }

    @Override
    protected void suspendTranslate() {
        super.suspendTranslate();
        // Removes every queued code-28 message, including ones from repeated starts, after the
        // base suspension has run.
        mHandler.removeMessages(28);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
