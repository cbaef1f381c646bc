/*
 * ViewModel for the translation screen that keeps two setup flags and tears down the shared
 * face-translation singletons when it is cleared. On clearing, it empties the stored bubbles and
 * mode history and releases the translation engine and the auth wrapper. It also detaches the
 * audio, TTS, recognition and mode listeners, resets the language choice, deletes cached TTS files
 * and uninitializes fold-state tracking.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.monitor;

import androidx.lifecycle.ViewModel;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineOauthWrapper;
import com.xiaomi.aiasst.vision.presentation.FoldStateAdapter;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.FaceTransAudioManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.FaceTransTtsManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.TtsCacheUtils;
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.VoiceTransEngineCapability;
import com.xiaomi.aiasst.vision.ui.facetranslation.impl.CurrentParams;

public class LorleLinModel extends ViewModel {

    /**
     * Both flags are plain fields with no side effects; keeping them in the ViewModel lets them
     * survive configuration changes.
     */
    private boolean isCanCreateDoubleScreenMode = false;
    private boolean isInitialized = false;

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    public boolean isCanCreateDoubleScreenMode() {
        return isCanCreateDoubleScreenMode;
    }

    public void setCanCreateDoubleScreenMode(boolean canCreateDoubleScreenMode) {
        isCanCreateDoubleScreenMode = canCreateDoubleScreenMode;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        SmartLog.d("LorleLinModel", "onCleared");
        LorleLinMonitor.getIns().clearVars();
        VoiceTransEngineCapability.getInstance().release();
        CurrentParams.INSTANCE.onActivityDestroy();
        FaceTransAudioManager.getInstance().setFaceTransSyncListener(null);
        LangSelectManager.Companion.resetLang();
        TtsCacheUtils.ins().deleteCacheFile();
        FaceTransTtsManager.getInstance().setTtsProcessListener(null);
        VoiceTransEngineCapability.getInstance().setOnTranslationRecognizeListener(null);
        LorleLinMonitor.getIns().setOnModeChangeListener(null);
        FoldStateAdapter.getInstance().getFoldState().unInit();
        EngineOauthWrapper.release();
    }
}
