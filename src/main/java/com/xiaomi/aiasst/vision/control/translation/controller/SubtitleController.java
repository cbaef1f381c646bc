/*
 * Saves the live subtitle records to a file every five minutes while recording runs, and offers to
 * restore them into notes later. startSchedule stores the start time and schedules a repeating
 * timer task that turns the repository's records into JSON with Gson and writes them only when
 * they differ from the last write; cancelSchedule stops that task. isRestoreSubtitle reports
 * whether a cache file under 24 hours old exists, and showRestoreDialog then asks the user,
 * exporting the file to notes on confirm. Every close of the dialog queues deletion of the cache
 * file on a background thread and calls the caller's DismissListener.
 */
package com.xiaomi.aiasst.vision.control.translation.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;

import app.vision.log.Logger;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.translation2.TranslationRecordRepository;

import miuix.appcompat.app.AlertDialog;

import app.track.TrackEvents;

import app.util.AiPrefs;
import app.util.AiSpUtil;
import app.util.FileUtils;
import app.util.NotesUtil;

import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.device2.FeatureCheck;

public class SubtitleController {
    /**
     * Computed once at class load from the application context, so the value stays fixed for the
     * life of the process.
     */
    public static final String CACHE_PATH = getCachePath();

    /**
     * Used both to store the recording start time and as the fallback time text in the restore
     * dialog.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm");

    private Context context;
    private final TranslationRecordRepository translateManager;
    /**
     * True from the moment a task is scheduled until cancelSchedule, which keeps startSchedule
     * from scheduling a second task.
     */
    private volatile boolean isDoingRecord = false;
    private AlertDialog restoreDialog;
    /**
     * Preference key whose presence marks the cache file as JSON written by the timer task;
     * onRestoreConfirmed checks only that the key exists, not its value.
     */
    private final String storedVersionKey = "key_subtitle_stored_in_new_version";

    private final Timer timer = new Timer();
    private TimerTask scheduleTask;
    /**
     * JSON from the last successful write, compared with each new snapshot so that unchanged
     * records are not written again.
     */
    private String cachedContent;
    private final Gson gson;

    public SubtitleController(TranslationRecordRepository translateManager, Context context) {
        this.context = context;
        this.translateManager = translateManager;
        gson = new Gson();
    }

    // 字幕缓存文件路径，位于应用的 files 目录下
    private static String getCachePath() {
        Context ctx = null;
        if (AiVisionApplication.getAppContext() != null) {
            ctx = AiVisionApplication.getAppContext();
        }
        String appPath = "";
        if (ctx != null) {
            appPath = ctx.getFilesDir().toString();
        }
        if (appPath != null) {
            return appPath + "/AiSubtitle_Content";
        }
        return null;
    }

    public void startSchedule() {
        Logger.d("SubtitleController", "  startSchedule  isDoingRecord : " + isDoingRecord);
        // A second call while recording runs does nothing, so the stored start time stays that of
        // the first call.
        if (!isDoingRecord) {
            long cuttentTime = System.currentTimeMillis();
            String writeTimeFormat = dateFormat.format(cuttentTime);
            // 保存字幕记录开启时间
            AiPrefs.setConferenceStartTime(context, writeTimeFormat);
            if (scheduleTask == null){
                scheduleTask = new TimerTask() {
                    @Override
                    public void run() {
                        Logger.d("SubtitleController", "  subtitle  write file start ");
                        try {
                            if (translateManager != null) {
                                AiTranslateService.fillSpeaker();
                                String value = gson.toJson(translateManager.getRecordsById());
                                // Skips the write when the path is null, the JSON is empty, or the
                                // JSON equals the content last written.
                                if (CACHE_PATH != null && !TextUtils.isEmpty(value) && !TextUtils.equals(value, cachedContent)) {
                                    AiSpUtil.putLong("ai_subtitle_cache_time", System.currentTimeMillis());
                                    FileUtils.writeFile(CACHE_PATH, value, false);
                                    // The marker is set only after a write, so a file without it
                                    // is read as plain text on restore.
                                    AiPrefs.putBooleanPref(context, storedVersionKey, true);
                                    cachedContent = value;
                                    Logger.d("SubtitleController", "  subtitle  write file complete ");
                                } else {
                                    Logger.d("SubtitleController", "text is null,not need writeString");
                                }
                            }
                        } catch (Exception e) {
                            Logger.e("SubtitleController", "timerTask occur exception : ", e);
                        }
                    }
                };
                isDoingRecord = true;
                // 5 分钟
                timer.schedule(scheduleTask, 5 * 60 * 1_000L, 5 * 60 * 1_000L);
            }
        }
    }

    public void cancelSchedule() {
        Logger.d("SubtitleController", "cancelSchedule  mTimerTask is null " + (scheduleTask == null));
        // Only the task is cancelled; the Timer stays alive, so a later startSchedule can schedule
        // a fresh task on it.
        if (scheduleTask != null) {
            isDoingRecord = false;
            scheduleTask.cancel();
            scheduleTask = null;
        }
    }

    public void deleteSubtitleCache() {
        if (!TextUtils.isEmpty(CACHE_PATH)) {
            // Deletion runs on a worker thread, so the file may still exist right after this
            // returns.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.d("SubtitleController", "deleteSubtitleCachePath ");
                    FileUtils.deletePath(CACHE_PATH);
                }
            });
        }
    }

    public boolean isRestoreSubtitle() {
        boolean fileExist = FileUtils.exists2(CACHE_PATH);
        if (fileExist) {
            // Age since the last write. With no stored time the default 0 makes the age the whole
            // epoch offset, so the cache counts as stale and is deleted. Example: a write 25 hours
            // ago gives 90,000,000 ms, over the 86,400,000 ms limit.
            long cachedTime = System.currentTimeMillis() - AiSpUtil.getLong2("ai_subtitle_cache_time", 0);
            boolean isRestore = cachedTime < 24 * 60 * 60 * 1_000L;
            if (!isRestore) {
                deleteSubtitleCache();
            }
            Logger.d("SubtitleController", "isRestoreSubtitle: isRestore=" + isRestore + ", cachedTime=" + cachedTime);
            return isRestore;
        }
        return fileExist;
    }

    public void showRestoreDialog(String from, DismissListener dismissListener) {
        Logger.d("SubtitleController", "showRestoreSubtitleDialog  mDialog is null " + (restoreDialog == null));
        // Every tracking event from this dialog is flagged by whether the caller passed the
        // home-screen widget source string.
        boolean exeisFromWidget = "miui_home_appWidget".equals(from);
        // When a dialog is already showing, no second one is built. Its dismiss listener is
        // swapped for onCancelDismiss, which still deletes the cache and notifies this caller but
        // leaves restoreDialog set, so the next call finds it not showing and builds anew.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.setOnDismissListener(dialog -> onCancelDismiss(dismissListener, dialog));
            return;
        }
        // 获取字幕记录开启时间
        String restoreTime = AiPrefs.getConferenceStartTime(context);
        // Falls back to the current time when no start time was saved.
        if (TextUtils.isEmpty(restoreTime)) {
            long currentTime = System.currentTimeMillis();
            restoreTime = dateFormat.format(currentTime);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight)
                .setNegativeButton(R.string.cancel_text, ((dialog1, which) -> {
                    exeCancelTrack(exeisFromWidget);
                })).setCancelable(false).setPositiveButton(R.string.restore_text, (dialog1, which) -> {
                    onRestoreConfirmed(exeisFromWidget, dialog1, which);
                });

        restoreDialog = builder.create();
        restoreDialog.setTitle(R.string.check_is_need_restore_text_dialog_title);
        restoreDialog.setMessage(context.getString(R.string.check_is_need_restore_text_dialog_content, restoreTime));
        restoreDialog.setOnDismissListener(dialog -> onRestoreDismiss(dismissListener, dialog));
        // Shown as a system alert window, so it can appear without an activity; Android requires
        // the overlay permission for this window type.
        restoreDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        restoreDialog.show();

        TrackEvents.exposePageFlagged(TrackingEvent.TIP_RESTORE_LIVE_SUBTITLE_WINDOW, PageState.HALF, exeisFromWidget);
    }

    private void onCancelDismiss(DismissListener dismissListener, DialogInterface dialog) {
        deleteSubtitleCache();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void exeCancelTrack(boolean exeisFromWidget) {
        TrackEvents.clickSimpleFlagged(TrackingEvent.TIP_RESTORE_LIVE_SUBTITLE_WINDOW_CONTENT_CLICK, TranslateFeature.CANCEL, PageState.HALF, exeisFromWidget);
    }

    private void onRestoreConfirmed(boolean exeisFromWidget, DialogInterface dialog1, int which) {
        TrackEvents.clickSimpleFlagged(TrackingEvent.TIP_RESTORE_LIVE_SUBTITLE_WINDOW_CONTENT_CLICK, TranslateFeature.CONFIRM, PageState.HALF, exeisFromWidget);
        if (CACHE_PATH != null) {
            String subtitle = FileUtils.readFileContent(CACHE_PATH);
            // Without the marker the file is exported as plain note text; with it, the file is
            // parsed as the JSON map the timer task wrote.
            boolean newVersion = AiPrefs.containsKey(context, storedVersionKey);
            // An empty file with no marker exports nothing.
            if (!TextUtils.isEmpty(subtitle) && !newVersion) {
                NotesUtil.exportNoteWithoutTitle(context, subtitle, false, true, false);
            } else if (newVersion) {
                try {
                    // Keys in the file are integers. Each record is re-keyed by its own CustomKey
                    // in the parsed map's iteration order, and a repeated CustomKey keeps the
                    // later record.
                    Map<Integer, AiTranslateRecord> map = gson.fromJson(subtitle, new TypeToken<Map<Integer, AiTranslateRecord>>() {
                    }.getType());
                    if (map != null && !map.isEmpty()) {
                        Map<CustomKey, AiTranslateRecord> target = new LinkedHashMap<>();
                        for (Map.Entry<Integer, AiTranslateRecord> entry : map.entrySet()) {
                            AiTranslateRecord record = entry.getValue();
                            target.put(record.getCustomKey(), record);
                        }
                        if (FeatureCheck.isEnabled()) {
                            NotesUtil.exportNotesAsText(context, target, false);
                        } else {
                            NotesUtil.exportNotes(context, target, true, false);
                        }
                    }
                } catch (Exception e) {
                    Logger.w("SubtitleController", "gson parsing failed");
                }
            }
        } else {
            Logger.d("SubtitleController", "cache path is null ");
            // With no cache path, this method returns without dismissing the dialog.
            return;
        }
        // Dismissing fires onRestoreDismiss, which deletes the cache file after the export.
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    private void onRestoreDismiss(DismissListener dismissListener, DialogInterface dialog) {
        deleteSubtitleCache();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        // Cleared so that the next showRestoreDialog builds a fresh dialog.
        restoreDialog = null;
    }

    /**
     * Called when the restore dialog closes, after deletion of the cache has been queued.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
