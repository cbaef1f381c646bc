/*
 * Watches SDK tracking events for a failed connection result and, on the UI thread, turns it into
 * a recognition error on the engine helper.
 */
package com.xiaomi.aiasst.vision.picksound.engine.capability;

import com.xiaomi.ai.android.capability.TrackCapability;
import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.aiasst.vision.picksound.ThreadUtil;
import com.xiaomi.aiasst.vision.picksound.engine.MiuiXiaoaiSpeechEngineHelper;

public class TrackCapabilityImpl extends TrackCapability {

    private MiuiXiaoaiSpeechEngineHelper mEngineHelper;

    public TrackCapabilityImpl(Engine engine) {
        super(engine);
    }

    public TrackCapabilityImpl(Engine engine, MiuiXiaoaiSpeechEngineHelper engineHelper) {
        super(engine);
        mEngineHelper = engineHelper;
    }

    @Override
    public boolean onEventTrack(String s) {
        if (s != null && s.contains("\"sdk.connect.result\":\"failed\"")) {
            ThreadUtil.postOnUiThread(() -> {
                // The error fires only while recognition is in progress. mIsStartRecognizing is
                // cleared first, so repeated failure events report just once per recognition. With
                // the one-argument constructor the helper stays null, and nothing is reported.
                if (mEngineHelper != null && mEngineHelper.mIsStartRecognizing) {
                    mEngineHelper.mIsStartRecognizing = false;
                    mEngineHelper.fireOnError("asr_socket_on_closed", 40010006, "initFail", null);
                }
            });
        }
        return false;
    }
}
