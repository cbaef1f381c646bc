/*
 * Static AudioManager helpers that look up input and output devices and control Bluetooth SCO,
 * plus a lazily created singleton that holds the recording state AudioRecordTask updates. Each
 * helper fetches AudioManager from the application context held by AppContextHolder.
 * AudioRecordTask sets the state to 1 when a session is requested, 2 while frames are read and 3
 * when reading ends, and isRecordingActive is true only at 2.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.vision.log.Logger;
import app.view.styleable.AppContextHolder;
import miui.media.MiuiAudioPlaybackRecorder;

public class AudioRecordUtils {
    private static final String TAG = "AudioRecordUtils";

    /**
     * Returns the last input device whose type matches, or null when none does; the loop never
     * exits early, so later matches win.
     */
    public static AudioDeviceInfo findInputDevice(Integer type) {
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);

            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            AudioDeviceInfo audioDevice = null;
            for (AudioDeviceInfo tmp : devices) {
                if (tmp.getType() == type) {
                    audioDevice = tmp;
                }
            }
            return audioDevice;
    }

    /**
     * Same search over output devices.
     */
    public static AudioDeviceInfo findOutputDevice(int type) {
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);

            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            AudioDeviceInfo audioDevice = null;
            for (AudioDeviceInfo tmp : devices) {
                if (tmp.getType() == type) {
                    audioDevice = tmp;
                }
            }
            return audioDevice;
    }

    /**
     * 0 until the first session; volatile because AudioRecordTask writes it from both the caller
     * thread and the record thread.
     */
    private volatile int mState = 0;

    private AudioRecordUtils() {
    }

    /**
     * Created once, lazily, with a second null check under the class lock so that concurrent first
     * calls share one instance.
     */
    public static AudioRecordUtils getInstance() {
        if (sInstance == null) {
            synchronized (AudioRecordUtils.class) {
                if (sInstance == null) {
                    sInstance = new AudioRecordUtils();
                }

            }
        }
        return sInstance;
    }

    public static boolean isBluetoothScoActive() {
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isBluetoothScoOn();
    }

    public boolean isRecordingActive() {
        return mState == 2;
    }

    /**
     * True on the first Bluetooth A2DP or SCO output device; setBluetoothSco relies on it before
     * starting SCO.
     */
    public static boolean hasBluetoothDevice() {
        //判断音频设备
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : devices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportMiuiAudioPlaybackRecorder() {
        // The playback recorder class may be absent at runtime, so linkage errors are caught here
        // instead of reaching createAudioSource.
        try {
            boolean supported = MiuiAudioPlaybackRecorder.isSupportMiuiPlaybackRecorder();
            Logger.info(TAG, "isSupportMiuiAudioPlaybackRecorder: " + supported);
            return supported;
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            Logger.error(TAG, "isSupportMiuiAudioPlaybackRecorder: method NoSuchMethodError");
            return true;
        }

    }

    /**
     * Acts only when the current SCO state differs from the request: turning on also needs a
     * Bluetooth output device, while turning off is unconditional.
     */
    public static void setBluetoothSco(boolean switchOn) {
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean scoOn = audioManager.isBluetoothScoOn();
        if (scoOn != switchOn) {
            if (switchOn) {
                if (hasBluetoothDevice()) {
                    audioManager.startBluetoothSco();
                }
            } else {
                audioManager.stopBluetoothSco();
            }
        }
    }


    public void setState(int state) {
        mState = state;
    }

    private static AudioRecordUtils sInstance;
}
