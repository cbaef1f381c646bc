package com.xiaomi.aiasst.vision.control.translation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import audio.AudioRecordUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

import app.translation2.TranslationRecordRepository;

/**
 * The live subtitle service: every entry (main screen, tiles, tool boxes, settings) starts it with
 * the extras "from", "function", "extra" and "floatingWindowType"; the helper routes them to the
 * subtitle window, the control window or the dictionary card. It is the LifecycleOwner that the
 * helper observes the engine events with.
 */
public class AiTranslateService extends LifecycleService {
    private static volatile BaseAiTranslateHelper sHelper;

    private BaseAiTranslateHelper mHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mHelper = new OnlineAiTranslateHelper(this);
        sHelper = mHelper;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return mHelper.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return mHelper.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        sHelper = null;
        mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        mHelper.dump(fd, writer, args);
    }

    public static boolean isRunning() {
        return sHelper != null;
    }

    public static boolean isAiSubTitleShow() {
        BaseAiTranslateHelper helper = sHelper;
        return helper != null && helper.isAiSubTitleShow();
    }

    public static boolean isFromConferenceToolBox() {
        return BaseAiTranslateHelper.isFromConferenceToolBox();
    }

    public static boolean isFromFloatControlWindow() {
        return BaseAiTranslateHelper.isFromFloatControlWindow();
    }

    public static boolean isRecordingImportantThing() {
        return BaseAiTranslateHelper.isRecordingImportantThing();
    }

    public static boolean isMeetingSound() {
        return getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
    }

    public static boolean isSystemSound() {
        return getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM;
    }

    /** True while the service runs and the recorder feeds the engine. */
    public static boolean isTranslating() {
        return isRunning() && AudioRecordUtils.getInstance().isRecordingActive();
    }

    /** The shown sentences, and each speaker's records. */
    @SuppressWarnings("unchecked")
    public static android.util.Pair<HashMap<CustomKey, AiTranslateRecord>, HashMap<Integer, Set<AiTranslateRecord>>> fillSpeaker() {
        return (android.util.Pair) TranslationRecordRepository.getInstance().groupRecordsBySpeaker();
    }

    private static AiTranslateSettingRecord.SoundType getSoundType() {
        return AiTranslateHandleControl.getInstance(AiVisionApplication.getContext()).getModule().getSettingRecord().getSoundType();
    }
}
