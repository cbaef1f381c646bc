/*
 * Plays 16 kHz mono 16-bit PCM chunks on one background thread, through a plain playback track or,
 * when the translate sound type is meeting, through a call-uplink injection track obtained by
 * reflection. The public start, stop and write methods only post work to that thread. Track
 * creation, writes and release therefore run one at a time in call order, and the track field is
 * used only there. Call start before write, because writes that arrive while no track exists are
 * dropped; stop releases the track.
 */
package app.translate.tts;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import app.device2.StringRes;

import app.vision.log.Logger;

import app.util.ToastUtils;

import app.view.styleable.AppContextHolder;

import audio.AudioSceneObserver;

import java.lang.reflect.Method;

public class RealTimeTtsManager {

    /**
     * Created lazily by getInstance, which takes no lock.
     */
    private static RealTimeTtsManager instance;

    /**
     * Application context resolved once, when the instance is built; used for the audio service
     * and the settings lookup.
     */
    private final Application app = (Application) AppContextHolder.getContext().getApplicationContext();

    private Handler handler;
    /**
     * Null before start, after stop, and after a voip start refused for a non-whitelisted app;
     * writes are ignored while null.
     */
    private AudioTrack audioTrack;

    private RealTimeTtsManager() {
    }

    public static RealTimeTtsManager getInstance() {
        if (instance == null) {
            instance = new RealTimeTtsManager();
        }
        return instance;
    }

    /**
     * Same 16 kHz mono 16-bit format as the voip path; no attributes or buffer size are given, so
     * builder defaults apply.
     */
    private AudioTrack createRenderTrack() {
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .setSampleRate(16000)
                .build();
        return new AudioTrack.Builder().setAudioFormat(audioFormat).build();
    }

    // Uses the hidden call-uplink injection track; falls back to a normal track if unavailable.
    private AudioTrack createVoipTrack() {
        try {
            AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            Class<?> audioManagerClass = Class.forName("android.media.AudioManager");
            // Any exception from the lookup, from invoke, or from the cast below is caught, so
            // every failure ends in createRenderTrack.
            Method method = audioManagerClass.getDeclaredMethod("getCallUplinkInjectionAudioTrack", AudioFormat.class);
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setSampleRate(16000)
                    .build();
            return (AudioTrack) method.invoke(audioManager, audioFormat);
        } catch (Exception e) {
            return createRenderTrack();
        }
    }

    /**
     * One HandlerThread is started on first use, and every later post shares its looper, so posted
     * tasks never overlap.
     */
    private Handler getWorkHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("translate.Tts");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Read fresh on each call, so a setting change between start, write and stop changes which
     * branch each step takes.
     */
    private boolean isVoipMode() {
        return AiTranslateModule.getInstance(app).getSettingRecord().getSoundType() ==
                AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
    }

    private void startTrack() {
        // An existing track is reused; a second start without stop only calls play again and, in
        // voip mode, writes more silence.
        if (audioTrack == null) {
            if (isVoipMode()) {
                Logger.info("RealTimeTtsManager", "get audio track for voip");
                // Returns before any track exists, so later writes are dropped and stop finds
                // nothing to release.
                if (!AudioSceneObserver.getInstance().isVoipAppInWhiteList()) {
                    Logger.info("RealTimeTtsManager", "voip app is not in white list, return");
                    ToastUtils.showToastResId(StringRes.VOIP_APP_NOT_IN_WHITE_LIST, Toast.LENGTH_LONG);
                    return;
                }
                audioTrack = createVoipTrack();
            } else {
                Logger.info("RealTimeTtsManager", "get audio track for render");
                audioTrack = createRenderTrack();
            }
        }

        // play is skipped for a track that did not initialize; later writes still go to it and any
        // exception is logged in writeAudio.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }

        // In voip mode a block of silence is written first
        if (isVoipMode()) {
            // 4096 zero bytes are 2048 16-bit samples, which at 16 kHz mono is 128 ms.
            byte[] data = new byte[4096];
            audioTrack.write(data, 0, data.length);
        }

        Logger.info("RealTimeTtsManager", "audioTrack init");
    }

    private void releaseTrack() {
        if (audioTrack != null) {
            // In voip mode with the app off the whitelist nothing is released, and the field keeps
            // its track.
            if (!isVoipMode() || AudioSceneObserver.getInstance().isVoipAppInWhiteList()) {
                try {
                    if (isVoipMode()) {
                        // The same 128 ms of zeros is queued ahead of flush and stop.
                        byte[] data = new byte[4096];
                        audioTrack.write(data, 0, data.length);
                    }
                    audioTrack.flush();
                    audioTrack.stop();
                    audioTrack.release();
                    Logger.info("RealTimeTtsManager", "audioTrack release");
                } catch (Exception e) {
                    Logger.errorWithThrowable("RealTimeTtsManager", "error in call stop", e);
                } finally {
                    // Cleared in finally, so a failure in flush, stop or release still lets the
                    // next start build a new track.
                    audioTrack = null;
                }
            }
        }
    }

    private void writeAudio(byte[] ttsAudio) {
        if (audioTrack == null || ttsAudio == null) {
            return;
        }

        // Dropped, not queued, while the voip app is off the whitelist.
        if (isVoipMode() && !AudioSceneObserver.getInstance().isVoipAppInWhiteList()) {
            return;
        }

        try {
            // A blocking write on the work thread, so later posted steps such as stop wait until
            // it returns.
            audioTrack.write(ttsAudio, 0, ttsAudio.length);
        } catch (Exception e) {
            Logger.error("RealTimeTtsManager", "error in write data");
        }
    }

    public void start() {
        getWorkHandler().post(this::startTrack);
    }

    public void stop() {
        getWorkHandler().post(this::releaseTrack);
    }

    public void write(byte[] data) {
        // The lambda keeps the array reference, so the bytes played are whatever the array holds
        // when the task runs.
        getWorkHandler().post(() -> writeAudio(data));
    }
}
