/*
 * Static facade over OneTrackHandlerThread for the rest of the app. Each record method forwards to
 * the matching send method of the shared instance, which posts the event to its background thread.
 * recordClickWithParams and the boolean recordExpose adapt their arguments first, and
 * getInstanceId reads directly from OneTrackManager.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

import android.content.Context;
import android.os.Bundle;

import com.xiaomi.aiasst.vision.control.translation.module.OneTrackRecord;
import com.xiaomi.onetrack.OnMainThreadException;

import java.util.Map;
import java.util.Set;

/**
 * 数据上报
 */
public class OneTrackHelper {

    /**
     * The private constructor leaves only the static methods for callers.
     */
    private OneTrackHelper() {
    }

    public static void recordExpose(int type) {
        OneTrackHandlerThread.getInstance().sendRecordExpose(type);
    }

    public static void recordExpose(String from, String function) {
        OneTrackHandlerThread.getInstance().sendRecordExpose(from, function);
    }

    /**
     * The boolean becomes the text "true" or "false", which recordExpose stores under
     * expose_whether_offline.
     */
    public static void recordExpose(String from, String function, boolean whetherOffline) {
        OneTrackHandlerThread.getInstance().sendRecordExpose(from, function, String.valueOf(whetherOffline));
    }

    public static void recordClick(String tip) {
        OneTrackHandlerThread.getInstance().sendRecordClick(tip);
    }

    /**
     * Packs tip and each param into one Bundle. A param whose key is tip overwrites the given tip,
     * because it is put afterwards. With null or empty params the bundle still holds tip and is
     * non-empty, so handleMessage takes the bundle branch.
     */
    public static void recordClickWithParams(String tip, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("tip", tip);
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String item : keys) {
                bundle.putString(item, params.get(item));
            }
        }
        OneTrackHandlerThread.getInstance().sendRecordClickByBundle(bundle);
    }

    /**
     * Runs the tracking synchronously on the caller's thread, because sendRecordDuration does not
     * post to the handler.
     */
    public static void recordDuration(String tip, OneTrackRecord mRecord) {
        OneTrackHandlerThread.getInstance().sendRecordDuration(tip, mRecord);
    }

    public static void recordFloatWindowLocation(boolean isHide) {
        OneTrackHandlerThread.getInstance().sendRecordFloatWindowLocation(isHide);
    }

    public static void recordFullScreen(String from, String to) {
        OneTrackHandlerThread.getInstance().sendRecordFullScreen(from, to);
    }

    public static void recordTranslationResult(boolean isSuccess, String reason, String type) {
        OneTrackHandlerThread.getInstance().sendRecordTranslationResult(isSuccess, reason, type);
    }

    public static void recordSubtitlesDownloadSetting(String channel, String source) {
        OneTrackHandlerThread.getInstance().sendRecordSubtitlesDownloadSetting(channel, source);
    }

    public static void recordSubtitlesDownloadResult(DownloadOneTrack digitalPurificationDownloadOneTrack) {
        OneTrackHandlerThread.getInstance().sendRecordSubtitlesDownloadResult(digitalPurificationDownloadOneTrack);
    }

    public static void recordAddDesktopIconsDialog(String tip) {
        OneTrackHandlerThread.getInstance().sendRecordAddDesktopIconsDialog(tip);
    }

    public static void recordVoiceTransSettingStatus(VoiceTransOneTrack.VoiceSettingStatus voiceSettingStatus) {
        OneTrackHandlerThread.getInstance().sendRecordVoiceTransSettingStatus(voiceSettingStatus);
    }

    /**
     * context is not used; only channel is forwarded.
     */
    public static void recordVoiceTransChannel(Context context, String channel) {
        OneTrackHandlerThread.getInstance().sendRecordVoiceTransChannel(channel);
    }
    public static void recordVoiceTransRequest(String viewMode, String languagePair) {
        OneTrackHandlerThread.getInstance().sendRecordVoiceTransRequest(viewMode, languagePair);
    }

    /**
     * Returns null in two cases: when OneTrackManager has no client, and when
     * OnMainThreadException is thrown, after its stack trace is printed.
     */
    public static String getInstanceId() {
        try {
            return OneTrackManager.getInstance().getInstanceId();
        } catch (OnMainThreadException e) {
            e.printStackTrace();
        }
        return null;
    }
}
