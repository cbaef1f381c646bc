/*
 * Start and stop calls for automatic and manual recording, each start receiving the
 * RecordingWaveView in use.
 */
package com.xiaomi.aiasst.vision.presentation;

import com.xiaomi.aiasst.vision.picksound.ui.RecordingWaveView;

public interface VoicePresentationListener{
    void startAutoModeRecord(RecordingWaveView mRecordingView);
    void stopAutoModeRecord();
    void startManualModeRecord(RecordingWaveView mRecordingView);
    void stopManualModeRecord();
}
