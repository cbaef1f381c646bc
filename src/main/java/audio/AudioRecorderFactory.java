package audio;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

import miui.media.MiuiAudioPlaybackRecorder;

import app.audio.CommonAudioRecordProxy;
import app.audio.DualAudioRecordProxy;
import app.audio.MiuiAudioRecordProxy;
import app.view.styleable.AppContextHolder;
import app.vision.log.Logger;
import app.device2.FeatureCheck;

/**
 * Builds recorders for the mic, playback capture, VoIP and MIUI capture modes, and keeps the last
 * media projection so releaseProjection can stop it.
 */
public class AudioRecorderFactory {

    private static final String TAG = "AudioRecordProxyFactory";
    private static final String TEMP_OPTIMIZE_MIUI_KEY = "optimize_for_MiuiAudioplaybackRecorder";
    private static AudioRecorderFactory instance;

    private MediaProjection mediaProjection;

    private AudioRecorderFactory() {
    }

    /**
     * Not synchronized, unlike AudioSceneObserver, so the first call should come from one thread.
     */
    public static AudioRecorderFactory getInstance() {
        if (instance == null) {
            instance = new AudioRecorderFactory();
        }
        return instance;
    }

    /**
     * Builds a projection without an activity result: the projection binder goes into the intent
     * that getMediaProjection expects.
     */
    private MediaProjection requestMediaProjection(Context context) {
        MediaProjection mediaProjection = null;
        MediaProjectionManager projectionManager = (MediaProjectionManager) context.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            Logger.error(TAG, "start record fail, reason : projectionManager is null");
            return null;
        }
        Intent resultData = new Intent();
        // Create the projection token through hidden system APIs and pass it in the result intent
        try {
            // The uid and package passed to createProjection come from this fixed package name.
            String packageName = "com.xiaomi.aiasst.vision";
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            int uid = applicationInfo.uid;
            Logger.info(TAG, "AppInfo: " + applicationInfo.toString());
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getDeclaredMethod("getService", String.class);
            IBinder iBinder = (IBinder) getService.invoke(serviceManager.newInstance(),
                    Context.MEDIA_PROJECTION_SERVICE);
            Class<?> stubClass = Class.forName("android.media.projection.IMediaProjectionManager$Stub");
            Method asInterface = stubClass.getDeclaredMethod("asInterface", IBinder.class);
            Object IMediaProjectionManager = asInterface.invoke(stubClass, iBinder);
            Method method = IMediaProjectionManager.getClass().getDeclaredMethod("createProjection", int.class, String.class, int.class, boolean.class);
            Object projection = method.invoke(IMediaProjectionManager, uid, packageName, 0, false);
            Method asBinder = Class.forName("android.media.projection.IMediaProjection$Stub$Proxy")
                    .getDeclaredMethod("asBinder");
            IBinder obj = (IBinder) asBinder.invoke(projection);
            Class<?> intentClass = Class.forName("android.content.Intent");
            String key = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";
            Method putExtra = intentClass.getDeclaredMethod("putExtra", String.class, IBinder.class);
            putExtra.invoke(resultData, key, obj);
        } catch (Exception e) {
            Logger.exception(TAG, "Error in getMediaProjection", e);
        }
        // RESULT_OK is required for getMediaProjection to accept the intent; the binder inside it
        // comes from the reflection step.
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, resultData);
        if (mediaProjection != null) {
            Logger.info(TAG, "create mediaProjection successfully");
        }
        return mediaProjection;
    }

    /**
     * Returns null instead of throwing when the builder rejects the settings, so callers receive a
     * proxy around null.
     */
    private AudioRecord createAudioRecord(int source, int audioEncoding, int sampleRate, int channelMask, int bufferSizeInBytes) {
        try {
            AudioRecord audioRecord = new AudioRecord.Builder().setAudioSource(source)
                    .setAudioFormat(new AudioFormat.Builder().setEncoding(audioEncoding).setSampleRate(sampleRate)
                            .setChannelMask(channelMask).build())
                    .setBufferSizeInBytes(bufferSizeInBytes)
                    .build();
            return audioRecord;
        } catch (Exception e) {
            Logger.error(TAG, "Create audio record fail type = " + source);
            return null;
        }
    }

    /**
     * Turns the MIUI playback recording optimisation flag on before building; releaseProjection
     * turns it off again.
     */
    private AudioRecord createPlaybackRecord(AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfiguration) {
        // 打开MIUI播放录音优化开关
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        Settings.Global.putInt(resolver, TEMP_OPTIMIZE_MIUI_KEY, 1);
        // Read back only so the log shows whether the write took effect.
        int val = Settings.Global.getInt(resolver, TEMP_OPTIMIZE_MIUI_KEY, 0);
        Logger.verbose(TAG, TEMP_OPTIMIZE_MIUI_KEY + ": " + val);

        int channelConfig = 16;
        int audioFormat = 2;
        // The minimum buffer for these settings is used directly as the record buffer size.
        int minBufferSizeInBytes = AudioRecord.getMinBufferSize(16000, channelConfig, audioFormat);
        AudioFormat audioFormat2 = new AudioFormat.Builder().setEncoding(audioFormat).setSampleRate(16000).setChannelMask(channelConfig).build();
        try {
            return new AudioRecord.Builder().setAudioFormat(audioFormat2).setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfiguration).setBufferSizeInBytes(minBufferSizeInBytes).build();
        } catch (Exception e) {
            Logger.error(TAG, "Create audio record fail by MEDIA_PROJECTION");
            return null;
        }
    }

    /**
     * A null projection from requestMediaProjection reaches the capture configuration builder as
     * it is.
     */
    public AudioRecorder createPlaybackRecorder(Context context) {
        mediaProjection = requestMediaProjection(context);
        AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfig = new AudioPlaybackCaptureConfiguration.Builder(
                mediaProjection).addMatchingUsage(AudioAttributes.USAGE_MEDIA).build();
        return new CommonAudioRecordProxy(createPlaybackRecord(audioPlaybackCaptureConfig));
    }

    public AudioRecorder createMicRecorder() {
        Logger.info(TAG, "create mic audioRecord");
        int audioFormat = 2;
        int channelConfig = 16;
        int sampleRate = 16000;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord mic = createAudioRecord(MediaRecorder.AudioSource.MIC, audioFormat, sampleRate,
                channelConfig, bufferSize);
        return new CommonAudioRecordProxy(mic);
    }


    /**
     * With a headset, SCO is turned on only for the HEADSET device, and the preferred device
     * follows the chosen device's stream type; otherwise the phone's stream type is used.
     */
    public AudioRecorder createMicRecorderForDevice(boolean isHeadSet, MicDevice defaultMicDevice) {
        Logger.info(TAG, "create mic audioRecord");
        int audioFormat = 2;
        int channelConfig = 16;
        int sampleRate = 16000;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord mic = createAudioRecord(MediaRecorder.AudioSource.MIC, audioFormat, sampleRate,
                channelConfig, bufferSize);
        if (isHeadSet) {
            AudioRecordUtils.setBluetoothSco(defaultMicDevice == MicDevice.HEADSET);
            mic.setPreferredDevice(AudioRecordUtils.findOutputDevice(defaultMicDevice.getStreamType()));
        } else {
            mic.setPreferredDevice(AudioRecordUtils.findOutputDevice(MicDevice.PHONE.getStreamType()));
        }
        return new CommonAudioRecordProxy(mic);
    }

    public enum MicDevice {
        PHONE(1, 15),
        HEADSET(0, 7);

        final int code;
        final int streamType;

        MicDevice(int code, int streamType) {
            this.code = code;
            this.streamType = streamType;
        }

        /**
         * Unknown codes fall back to PHONE.
         */
        public static MicDevice fromCode(int code) {
            if (PHONE.code == code) {
                return PHONE;
            } else if (HEADSET.code == code) {
                return HEADSET;
            }
            return PHONE;
        }

        public int getStreamType() {
            return streamType;
        }
    }

    /**
     * Pairs a mic record with a second record from source 3000; the mic source depends on
     * isWorkaroundDevice.
     */
    public AudioRecorder createNewVoipRecorder() {
        int audioFormat = 2;
        int sampleRate = 16000;
        int channelConfig = 16;
        boolean isWorkaround = isWorkaroundDevice();
        Logger.debug(TAG, "createAudioRecorderForNewVoip isWorkaround: " + isWorkaround
                + " osVersion=" + FeatureCheck.getOsVersion() + " device=" + android.os.Build.DEVICE);
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord mic = createAudioRecord(isWorkaround ? 6 : 7,
                audioFormat, sampleRate, channelConfig, bufferSize);
        AudioRecord app = createAudioRecord(3000,
                audioFormat, sampleRate, channelConfig, bufferSize);
        return new DualAudioRecordProxy(mic, app);
    }

    /**
     * Pairs a mic record with playback capture of media and voice communication; the projection is
     * kept in a field for releaseProjection.
     */
    public AudioRecorder createVoipPlaybackRecorder(Context context) {
        mediaProjection = requestMediaProjection(context);
        AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfig = new AudioPlaybackCaptureConfiguration.Builder(
                mediaProjection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build();
        AudioRecord audioRecord = createPlaybackRecord(audioPlaybackCaptureConfig);
        int sampleRate = 16000;
        int channelConfig = 16;
        int audioFormat = 2;
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord micRecord = createAudioRecord(7, audioFormat, sampleRate, channelConfig,
                bufferSizeInBytes);
        return new DualAudioRecordProxy(micRecord, audioRecord);
    }

    /**
     * Leaves the optimisation flag on; only releaseProjection turns it off, and only when a
     * projection exists.
     */
    public AudioRecorder createMiuiPlaybackRecorder(Context context, boolean isVoip) {
        Settings.Global.putInt(context.getContentResolver(), TEMP_OPTIMIZE_MIUI_KEY, 1);
        MiuiAudioPlaybackRecorder audioRecorder = new MiuiAudioPlaybackRecorder(context);
        int sampleRateHz = 16000;
        int channelConfig = 16;
        int audioFormat = 2;
        // An empty usage list is passed; the source type (3 for VoIP, otherwise 2) selects what is
        // captured.
        int[] captureUsages = {};
        int audioSourceType = isVoip ? 3 : 2;
        AudioRecord audioRecord = audioRecorder.createRecorder(sampleRateHz, channelConfig,
                audioFormat, captureUsages, audioSourceType);
        return new MiuiAudioRecordProxy(audioRecord, audioRecorder);
    }

    /**
     * Does nothing when no projection was created, including after createMiuiPlaybackRecorder,
     * which sets the flag without one.
     */
    public void releaseProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            Settings.Global.putInt(AppContextHolder.getContext().getContentResolver(),
                    TEMP_OPTIMIZE_MIUI_KEY, 0);
        }
    }

    /**
     * True only below OS version 2 on the three listed device names.
     */
    private static boolean isWorkaroundDevice() {
        int os = FeatureCheck.getOsVersion();
        String device = android.os.Build.DEVICE;
        if (os < 2 && (TextUtils.equals(device, "rothko")
                || TextUtils.equals(device, "degas")
                || TextUtils.equals(device, "XIG07"))) {
            return true;
        }
        return false;
    }

}
