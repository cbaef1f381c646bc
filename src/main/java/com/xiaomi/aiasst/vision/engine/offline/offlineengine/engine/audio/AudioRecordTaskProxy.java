/*
 * Bridges an AudioRecordTask recording to the offline engine: the task calls back into this
 * listener, which passes each raw buffer to the ASR notify event, reports its peak amplitude to
 * the engine proxy as volume, and stores the audio through a per-dialog AiTranslateAudioRecorder.
 * The recorder is built in onRecordStart from the supplied function keyed by dialog id, so
 * onAudioData, onVoiceData and onStop need onRecordStart to have run first. Start and stop
 * requests are passed through to the wrapped task.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.audio;

import android.content.Context;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.improvementplan.AiTranslateAudioRecorder;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.BaseOfflineTranslateEngineProxy;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.OfflineAsrNotifyEvent;
import com.xiaomi.aiasst.vision.utils.ByteShortUtils;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import app.util.AudioLevels;
import audio.AudioRecordTask;

public class AudioRecordTaskProxy implements AudioRecordTask.AudioRecordListener {
    private final String TAG = "AiVision_"+this.getClass().getSimpleName();
    public static String ASR_EVENT_ID = "10000000";

    private final BaseOfflineTranslateEngineProxy engineProxy;
    private final OfflineAsrNotifyEvent asrNotifyEvent;
    /**
     * Assigned only in onRecordStart and replaced there on every new recording, so it is null
     * until the first one starts.
     */
    private AiTranslateAudioRecorder mAudioRecorder;
    private final AudioRecordTask mAudioRecordTask;
    private final Function<String, AiTranslateAudioRecorder> mAudioRecorderFunction;

    public AudioRecordTaskProxy(Context context, BaseOfflineTranslateEngineProxy engineProxy, OfflineAsrNotifyEvent asrNotifyEvent, Function<String, AiTranslateAudioRecorder> audioRecorderFunction){
        this.engineProxy = engineProxy;
        this.asrNotifyEvent = asrNotifyEvent;
        // Registers this object as the task's listener, which is how the callbacks below are
        // reached.
        mAudioRecordTask = new AudioRecordTask(context, this);
        mAudioRecorderFunction = audioRecorderFunction;
    }

    public Boolean isStart() {
        return mAudioRecordTask.isRecordStart();
    }

    public String getCurDialogId(){
        return mAudioRecordTask.getDialogId();
    }

    public void startRecord(String dialogId, int bluetoothCode) {
        SmartLog.i(TAG,"startRecord");
        Optional.ofNullable(mAudioRecordTask)
                .ifPresent(audioRecordTask->audioRecordTask.startRecord(dialogId, bluetoothCode));
    }

    /**
     * The consumer runs after stopRecord, so it sees the task already stopped; a null consumer is
     * simply skipped.
     */
    public void stopAudioRecord(Consumer<AudioRecordTask> audioRecordTaskConsumer) {
        SmartLog.i(TAG,"stopAudioRecord");
        Optional.ofNullable(mAudioRecordTask)
                .ifPresent(audioRecordTask->{
                    mAudioRecordTask.stopRecord();
                    if (audioRecordTaskConsumer != null) {
                        audioRecordTaskConsumer.accept(mAudioRecordTask);
                    }
                });
    }

    @Override
    public void onAudioData(byte[] dataBuffer, boolean isBluetooth) {
        // ASR gets the untouched byte buffer before any conversion happens.
        asrNotifyEvent.postData(dataBuffer);
        // Converted to shorts so the peak amplitude is measured over samples rather than raw
        // bytes.
        short[] shortDataBuffer = ByteShortUtils.bytesToShort(dataBuffer);
        short volume = AudioLevels.getMaxAmplitude(shortDataBuffer, shortDataBuffer.length);
        engineProxy.onVolumeChange(volume);
        // The recorder keeps the original bytes, not the converted samples.
        mAudioRecorder.record(dataBuffer);
    }

    @Override
    public void onVoiceData(byte[] micDataBuffer, byte[] referenceDataBuffer) {
        mAudioRecorder.record(micDataBuffer, referenceDataBuffer);
    }

    @Override
    public void onStart() {}

    @Override
    public void onRecordStart(int bluetoothCode, String dialogId) {
        // A fresh recorder is created for each recording, keyed by the dialog id the task reports.
        mAudioRecorder = mAudioRecorderFunction.apply(dialogId);
        mAudioRecorder.preStart(bluetoothCode);
    }

    @Override
    public void onStop() {
        // The engine is told to suspend translating and that recording stopped before the recorder
        // is closed.
        engineProxy.onSuspendTranslate();
        engineProxy.onStopRecord();
        mAudioRecorder.onStop("record end");
    }

    @Override
    public void onError(String s) {
        // The task's error text is wrapped in an Exception so the engine proxy receives a single
        // error type.
        engineProxy.onError(new Exception(s));
    }
}
