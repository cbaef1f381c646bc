/*
 * Receives SDK errors, logs each one's code and message, then forwards it to the
 * RecognitionListener given at construction.
 */
package app.capability;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.error.AivsError;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.vision.log.Logger;

import app.speech.RecognitionListener;

/**
 * Logic for return the error code to callback.
 */
public class ErrorCapabilityImpl extends ErrorCapability {
    private RecognitionListener callback;

    public ErrorCapabilityImpl(RecognitionListener callback) {
        this.callback = callback;
    }

    private void dispatchError(final AivsError error) {
        callback.onError(error);
    }

    @Override
    public void onError(final AivsError error) {
        Logger.info("ErrorCapabilityImpl", "receive error code:" + error.getErrorCode() + " :message" + error.getErrorMessage());
        // The dispatch is posted to the UI thread, so the listener's onError runs there rather
        // than on the thread that delivered the error.
        ThreadUtils.postOnUiThread(() -> dispatchError(error));
    }
}
