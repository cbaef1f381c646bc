/*
 * Scans SDK tracking events for a failed connection result and, on a match, posts work to the UI
 * thread that marks the ASR session's socket closed and reports the failure.
 */
package app.capability;

import com.xiaomi.ai.android.capability.TrackCapability;
import com.xiaomi.ai.android.core.Engine;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import speech.AsrSpeechEngine;

public class TrackCapabilityImpl extends TrackCapability {
    private AsrSpeechEngine asrSession;

    public TrackCapabilityImpl(Engine engine, AsrSpeechEngine asrSession) {
        super(engine);
        this.asrSession = asrSession;
    }

    private void onConnectFailed() {
        if (asrSession != null) {
            // Clearing socketOpen before reporting means repeated failure events report only once
            // until the flag is set true again.
            if (asrSession.socketOpen) {
                asrSession.socketOpen = false;
                asrSession.reportEvent("asr_socket_on_closed", 40010006, "initFail", null);
            }
        }
    }

    @Override
    public boolean onEventTrack(String event) {
        // Matching is a substring search on the raw event text, so any event containing that
        // key-value pair triggers the report.
        if (event != null && event.contains("\"sdk.connect.result\":\"failed\"")) {
            ThreadUtils.postOnUiThread(() -> onConnectFailed());
        }
        // Returns false for every event, matched or not.
        return false;
    }
}
