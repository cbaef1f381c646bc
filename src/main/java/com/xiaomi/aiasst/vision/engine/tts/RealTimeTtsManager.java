/*
 * Plays streamed 16 kHz mono 16-bit PCM speech through one lazily built AudioTrack. Every
 * operation is posted to a single background HandlerThread, so prepare, write and stop run in the
 * order they are called. In the meeting sound type (the voip scene) the track comes from
 * call-uplink injection, which is used only if the voip app is whitelisted; otherwise a normal
 * playback track is used. Call doPrepare before writeData. stop releases the track, and the next
 * doPrepare builds a new one.
 */
package com.xiaomi.aiasst.vision.engine.tts;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.utils.ToastManager;

import audio.AudioSceneObserver;

public class RealTimeTtsManager {
    public static final String TAG = "AiVision_" + RealTimeTtsManager.class.getSimpleName ( );

    /**
     * The lazy singleton is created on first getInstance without locking.
     */
    private static RealTimeTtsManager mInstance;

    private Application mContext;
    private Handler mTtsHandler;
    /**
     * Only read and written on the tts handler thread. Null means not prepared yet, preparation
     * refused, or already released.
     */
    private AudioTrack mAudioTrack;

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 4096 zero bytes are 2048 16-bit mono samples, which is 2048 / 16000 = 128 ms of silence.
     */
    private static final int SILENCE_DATA_LENGTH = 4096;

    private RealTimeTtsManager() {
        // Keeps the application context so the long-lived singleton never holds an activity.
        mContext = (Application) AppContextHolder.getContext().getApplicationContext();
    }

    public static RealTimeTtsManager getInstance() {
        if (mInstance == null) {
            mInstance = new RealTimeTtsManager ( );
        }
        return mInstance;
    }

    public void doPrepare() {
        getTtsHandler ( ).post(() -> {
            if (mAudioTrack == null) {
                // The scene is read when preparing. writeData and stop re-read it, so they follow
                // the setting as it is at that moment.
                boolean voipScene = isInVoipScene();
                if (voipScene) {
                    SmartLog.i(TAG, "get audio track for voip");
                    boolean supportInjectAudio = AudioSceneObserver.getInstance().isVoipAppInWhiteList();
                    if (!supportInjectAudio) {
                        SmartLog.i(TAG, "voip app is not in white list, return");
                        ToastManager.getInstance().show(mContext, R.string.toast_current_voip_app_not_support_reply, Toast.LENGTH_LONG);
                        // Returning here leaves mAudioTrack null, so later writeData and stop
                        // calls are ignored until a doPrepare succeeds.
                        return;
                    }
                    mAudioTrack = getTrackForVoip();
                } else {
                    SmartLog.i(TAG, "get audio track for render");
                    mAudioTrack = getTrackForRender();
                }
            }
            // A track left over from an earlier doPrepare is reused, and play is called on it
            // again.
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.play();
            }
            // 添加静音音频数据
            if (isInVoipScene()) {
                // In the voip scene, 128 ms of leading silence is queued before any speech data.
                byte[] mute = new byte[SILENCE_DATA_LENGTH];
                mAudioTrack.write(mute, 0, mute.length);
            }
            SmartLog.i (TAG, "audioTrack init");
        });
    }

    public void writeData(byte[] data) {
        getTtsHandler().post(() -> {
            if (mAudioTrack == null) {
                return;
            }
            if (data == null) {
                return;
            }
            // Data is dropped while in the voip scene with a non-whitelisted app, matching the
            // refusal in doPrepare.
            if (isInVoipScene()
                    && !AudioSceneObserver.getInstance().isVoipAppInWhiteList()) {
                return;
            }
            try {
                // Runs on the tts thread, so the caller of writeData never waits on the audio
                // write.
                mAudioTrack.write(data, 0, data.length);
            } catch (Exception e) {
                SmartLog.e (TAG, "error in write data");
            }
        });
    }

    public void stop() {
        getTtsHandler().post(() -> {
            if (mAudioTrack == null) {
                return;
            }
            if (isInVoipScene()
                    && !AudioSceneObserver.getInstance().isVoipAppInWhiteList()) {
                return;
            }
            try {
                // Trailing silence is written before flush, stop and release tear the track down.
                if (isInVoipScene()) {
                    // 添加静音音频数据
                    byte[] mute = new byte[SILENCE_DATA_LENGTH];
                    mAudioTrack.write(mute, 0, mute.length);
                }
                mAudioTrack.flush();
                mAudioTrack.stop();
                mAudioTrack.release();
                // Clearing the field makes the next doPrepare build a fresh track, possibly for a
                // different scene.
                mAudioTrack = null;
                SmartLog.i(TAG, "audioTrack release");
            } catch (Exception e) {
                SmartLog.e(TAG, "error in call stop");
            }
        });
    }

    private AudioTrack getTrackForRender() {
        AudioFormat format = new AudioFormat.Builder()
                .setEncoding(AUDIO_ENCODING_FORMAT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .setSampleRate(16000)
                .build();
        // Only the audio format is set, so the Builder's default attributes and buffer size apply.
        AudioTrack track = new AudioTrack.Builder()
                .setAudioFormat(format)
                .build();
        return track;
    }

    private AudioTrack getTrackForVoip() {
        try {
            // AudioManager's getCallUplinkInjectionAudioTrack is looked up by name at run time.
            // Any failure, including a failed cast of the result, falls back to a normal playback
            // track.
            Object result = Class.forName("android.media.AudioManager")
                    .getDeclaredMethod("getCallUplinkInjectionAudioTrack", AudioFormat.class)
                    .invoke((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE),
                            new AudioFormat.Builder().setEncoding(AUDIO_ENCODING_FORMAT)
                                    .setChannelMask(CHANNEL_CONFIG)
                                    .setSampleRate(SAMPLE_RATE)
                                    .build());
            return (AudioTrack) result;
        } catch (Exception e) {
            return getTrackForRender();
        }
    }

    /**
     * Creates the "translate.Tts" thread on first use. All later posts share its single queue,
     * which keeps them in order.
     */
    private Handler getTtsHandler() {
        if (mTtsHandler == null) {
            HandlerThread handlerThread = new HandlerThread ( "translate.Tts" );
            handlerThread.start ( );
            mTtsHandler = new Handler ( handlerThread.getLooper ( ) );
        }
        return mTtsHandler;
    }

    private boolean isInVoipScene() {
        // The voip scene means exactly that the translation sound type is SOUND_TYPE_MEETING.
        return AiTranslateModule.getInstance(mContext).getSettingRecord().getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
    }
}
