// Stand-in for the vendor platform's playback recorder, which captures what other apps play. That
// capture is a feature of the vendor's system; here isSupportMiuiPlaybackRecorder() says the
// system lacks it, and a recorder asked for anyway records the device's default audio source with
// the given rate, channels and format.
package miui.media;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MiuiAudioPlaybackRecorder {

    public MiuiAudioPlaybackRecorder(Context context) {
    }

    public static boolean isSupportMiuiPlaybackRecorder() {
        return false;
    }

    public AudioRecord createRecorder(int sampleRateHz, int channelConfig, int audioFormat,
            int[] captureUsages, int audioSourceType) {
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat);
        return new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRateHz, channelConfig,
                audioFormat, Math.max(bufferSize, sampleRateHz * 2));
    }

    public void releaseRecorder(AudioRecord recorder) {
        if (recorder != null) {
            recorder.release();
        }
    }
}
