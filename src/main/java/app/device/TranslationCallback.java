package app.device;

import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;

/**
 * Receives wave view attach and detach and recording start and stop events.
 */
public interface TranslationCallback {
    void onWaveViewAttached(RecordingWaveView waveView);
    void onWaveViewDetached(RecordingWaveView waveView);

    void onRecordingStart();
    void onRecordingStop();
}
