/*
 * Base class that drives an AsrEngineManager through init, start, audio or model change, stop, ASD
 * stop and release, gating each call on the state code the manager reports. Every state query
 * returns false when the manager is null, and each action logs and does nothing when its state
 * condition fails. initAsrModel gives the default order of setting the model path, stopping,
 * releasing and re-initialising; subclasses may override single steps to change where they run.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.asr;

import android.content.Context;

import com.xiaomi.ai.modelengine.AsrEngineManager;
import com.xiaomi.ai.modelengine.ModelFilePathProvider;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.event.OfflineAsrNotifyEvent;
import com.xiaomi.aioffline.meetinglib.AsdResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public abstract class OfflineAsrManager implements OfflineAsrNotifyEvent {

    // modelEngineManager 的初始化(init)-> 开始识别(start),具体时机由具体子类实现

    protected ModelFilePathProvider modelFilePathProvider;

    /**
     * Built from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG = "AiVision_" + this.getClass().getSimpleName();

    private boolean isInitialize = false;

    private AsrEngineManager asrEngineManager;

    public OfflineAsrManager(Context context) {
        asrEngineManager = AsrEngineManager.getInstance(context);
        modelFilePathProvider = new ModelFilePathProvider(context);
        SmartLog.i(TAG, " create OfflineAsrManager ");
    }

    @Override
    public void initAsr() {
        if (asrEngineManager != null) {
            SmartLog.i(TAG, "initAsr");
            isInitialize = asrEngineManager.init();
        } else {
            SmartLog.i(TAG, "initAsr not satisfy");
        }
    }

    protected AsrEngineManager getAsrEngineManager() {
        return asrEngineManager;
    }

    public void release() {
        // Release is allowed from states 1, 2 or 4 but refused from 3 (posting data) and 0, which
        // only log "release not satisfy".
        if (asrEngineManager != null && (isInitializeAsr() || isStopAsr())) {
            SmartLog.i(TAG, "release");
            asrEngineManager.release();
        } else {
            SmartLog.i(TAG, "release not satisfy");
        }
    }

    /**
     * Refuses to start while the engine is in state 2 or 3; otherwise the given audio path is
     * passed to the engine together with true.
     */
    @Override
    public void start(String audioPath) {
        if (!isStartAsr() && !isPostData() && getAsrEngineManager() != null) {
            SmartLog.i(TAG, "start");
            getAsrEngineManager().start(audioPath, true);
        } else {
            SmartLog.i(TAG, "start not satisfy");
        }
    }

    @Override
    public void doForAudioChange() {
        if ((isStartAsr() || isPostData()) && getAsrEngineManager() != null) {
            SmartLog.i(TAG, "doForAudioChange");
            getAsrEngineManager().changeAudioSource();
        } else {
            SmartLog.i(TAG, "doForAudioChange not satisfy");
        }
    }

    @Override
    public void doForModelChange(LanguageModelType modelType) {
        if ((isStartAsr() || isPostData()) && getAsrEngineManager() != null) {
            SmartLog.i(TAG, "doForModelChange");
            // The path is resolved under the "ASR" key, the same lookup resetAsrModelPath uses.
            String modelPath = ModelUtils.getModelPathByType(modelType, "ASR");
            getAsrEngineManager().changeModel(modelPath);
        } else {
            SmartLog.i(TAG, "doForModelChange not satisfy");
        }
    }

    @Override
    public void stopAsr() {
        // Calling stop() needs no null check on the manager, since isStartAsr and isPostData
        // already return false when it is null; stopASD relies on the same rule.
        if (isStartAsr() || isPostData()) {
            SmartLog.i(TAG, "stopAsr");
            getAsrEngineManager().stop();
        } else {
            SmartLog.i(TAG, "stopAsr not satisfy");
        }
    }

    @Override
    public void stopASD() {
        if (isStartAsr() || isPostData() || isStopAsr()) {
            SmartLog.i(TAG, "stopASD");
            getAsrEngineManager().stopASD();
        } else {
            SmartLog.i(TAG, "stopASD not satisfy");
        }
    }


    /**
     * The one resolved path goes both to ModelUtils as the ADSP library path and to the provider
     * under "ASR", so the two stay in step.
     */
    public void resetAsrModelPath(LanguageModelType modelType) {
        String modelFilePath = ModelUtils.getModelPathByType(modelType, "ASR");
        ModelUtils.setADSPLibraryPath(modelFilePath);
        modelFilePathProvider.setModelFilePath("ASR", modelFilePath);
        SmartLog.i(TAG, " resetAsrModel modelFilePath : " + modelFilePath);
    }


    /**
     * 更新模型，初始化，本类默认的时序逻辑，子类不想遵循的自己实现该方法。
     */
    @Override
    public void initAsrModel(LanguageModelType modelType) {
        // The new path is set before the engine is stopped, released and initialised again;
        // because these are virtual calls, a subclass override of any step takes effect in this
        // sequence.
        SmartLog.i(TAG, "initAsrModel");
        resetAsrModelPath(modelType);
        stopAsr();
        release();
        initAsr();
    }

    /**
     * 获取ASD结果
     *
     * @return mSpeakerIds
     */

    @Override
    public List<Integer> getASDResult() {
        if (asrEngineManager == null) {
            return new ArrayList<>();
        }
        AsdResultInfo asdResultInfo = asrEngineManager.getAsd();
        if (asdResultInfo == null) {
            return new ArrayList<>();
        }
        int[] mSpeakerIds = asdResultInfo.GetSpeakerId();
        // e.g. speaker ids {2, 0, 2} become the list [2, 0, 2]; null or empty ids, a null result
        // or a null manager each give a new empty list.
        if (mSpeakerIds == null || mSpeakerIds.length == 0) {
            return new ArrayList<>();
        } else {
            return Arrays.stream(mSpeakerIds).boxed().collect(Collectors.toList());
        }
    }


    @Override
    public Boolean isInitializeAsr() {
        // State 2 also counts as initialized, so a running engine still passes checks such as
        // release and the subclass's startInner.
        return asrEngineManager != null && (asrEngineManager.getState() == 1 || asrEngineManager.getState() == 2);
    }

    @Override
    public Boolean isStartAsr() {
        return asrEngineManager != null && asrEngineManager.getState() == 2;
    }

    @Override
    public boolean isPostData() {
        return asrEngineManager != null && asrEngineManager.getState() == 3;
    }

    @Override
    public boolean isStopAsr() {
        return asrEngineManager != null && asrEngineManager.getState() == 4;
    }

    @Override
    public boolean isRelease() {
        return asrEngineManager != null && asrEngineManager.getState() == 0;
    }
}
