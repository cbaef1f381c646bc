package com.xiaomi.aiasst.vision.control.translation;

import android.content.Context;

import com.xiaomi.aiasst.vision.IAiTranslateCallback;
import com.xiaomi.aiasst.vision.IAiTranslateInterface;
import app.util.FeatureSwitch;

/**
 * The binder that AiTranslateService hands to bound clients: they ask whether AI subtitles are
 * supported and start or stop the recording that feeds the subtitles.
 */
public class AiTranslateManagerNative extends IAiTranslateInterface.Stub {
    private final Context mContext;
    private final BaseAiTranslateHelper mHelper;
    private volatile IAiTranslateCallback mCallback;

    public AiTranslateManagerNative(Context context, BaseAiTranslateHelper helper) {
        mContext = context;
        mHelper = helper;
    }

    @Override
    public boolean checkIfSupportAiTranslate(int mode) {
        return FeatureSwitch.isSupportAiSubtitles();
    }

    @Override
    public void setCallback(IAiTranslateCallback callback) {
        mCallback = callback;
    }

    public IAiTranslateCallback getCallback() {
        return mCallback;
    }

    @Override
    public void startRecording() {
        mHelper.mHandler.sendEmptyMessage(UIHandler.MSG_START_TRANSLATE);
    }

    @Override
    public void stopRecording() {
        mHelper.mHandler.sendEmptyMessage(UIHandler.MSG_SUSPEND_TRANSLATE);
    }
}
