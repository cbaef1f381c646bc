/*
 * Bridges the SDK's speech synthesis callbacks to an ITtsListener and to RealTimeTtsManager. Play
 * start notifies the listener and prepares the manager, each PCM chunk is written to the manager,
 * and play finish notifies the listener and stops the manager. In both start and finish, the
 * listener is called before the manager.
 */
package com.xiaomi.aiasst.vision.picksound.engine.capability;

import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.tts.RealTimeTtsManager;
import com.xiaomi.aiasst.vision.picksound.engine.ITtsListener;

public class SpeechSynthesizerCapabilityImp extends SpeechSynthesizerCapability {
    private static final String TAG = "SpeechSynthesizerCapabilityImp";
    private ITtsListener mTtsListener;

    public SpeechSynthesizerCapabilityImp(ITtsListener listener) {
        mTtsListener = listener;
    }

    @Override
    public void onPlayStart(int i) {
        SmartLog.d(TAG, "onPlayStart: " + i);
        mTtsListener.onPlayStart(i);
        RealTimeTtsManager.getInstance().doPrepare();
    }

    @Override
    public void onPlayFinish() {
        SmartLog.d(TAG, "onPlayFinish");
        mTtsListener.onPlayFinish();
        RealTimeTtsManager.getInstance().stop();
    }

    @Override
    public void onPcmData(byte[] pcm) {
        SmartLog.i(TAG, "onPcmData " + pcm.length);
        RealTimeTtsManager.getInstance().writeData(pcm);
    }
}
