/*
 * Receives SDK errors and logs their code and message. It then posts each error to the UI thread
 * and passes it there to the IASRListener given at construction. That listener is dereferenced in
 * the posted call, so it must not be null.
 */
package com.xiaomi.aiasst.vision.picksound.engine.capability;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.ThreadUtil;
import com.xiaomi.aiasst.vision.picksound.engine.IASRListener;

public class ErrorCapabilityImpl extends ErrorCapability {
    private static final String TAG = "ErrorCapabilityImpl";

    private IASRListener mListener;

    public ErrorCapabilityImpl(IASRListener listener) {
        mListener = listener;
    }

    @Override
    public void onError(final AivsError aivsError) {
        SmartLog.e(TAG, "ErrorCapabilityImpl receive error code:" + aivsError.getErrorCode() + " :message" + aivsError.getErrorMessage());
        ThreadUtil.postOnUiThread(() -> mListener.onError(aivsError));
    }

}
