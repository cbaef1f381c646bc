/*
 * Callbacks for recording start, manual record switching, recording reset and autoplay stopping.
 */
package app.device;

import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;

public interface TranslationCallback {
    void onRecordStarted(RecordingWaveView waveView);
    void onManualRecordSwitch(RecordingWaveView waveView);

    void onRecordReset();
    void onAutoPlayStopped();
}
