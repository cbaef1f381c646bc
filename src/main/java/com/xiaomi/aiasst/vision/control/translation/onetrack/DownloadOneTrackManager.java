/*
 * Builds one statistics record per offline model download from LiveDataBus events and passes it to
 * OneTrackHelper when the download ends. A start event resets the record and fills in the download
 * type, language, network and start time. The first progress event sets the start progress, and
 * each later one overwrites the abnormal progress. A version Bundle adds a version string.
 * Suspend, complete and error events set result code 2, 0 or 1 and call downloadOver. That method
 * stamps the duration, records the data and resets, so every session begins with a new record.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadError;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadProgress;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import app.util.NetworkTypeUtil;

public class DownloadOneTrackManager {
    private static final String TAG = "AiVision_DownloadOneTrackManager";

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Replaced by a new instance on every reset, so fields set for one download never carry over
     * to the next.
     */
    private DownloadOneTrack downloadOneTrack;

    /**
     * 是否是 start progress
     */
    private boolean isStartProgress;

    public DownloadOneTrackManager(Context context, LifecycleOwner lifecycleOwner) {
        this.mContext = context;
        resetDownloadOneTrack();
        liveDataObserver(lifecycleOwner);
    }

    public void resetDownloadOneTrack() {
        SmartLog.i(TAG, "reset download one track!");
        // Re-arms the progress observer so the next progress value it sees is stored as the start
        // progress, not the abnormal one.
        isStartProgress = true;
        downloadOneTrack = new DownloadOneTrack();
    }

    private void liveDataObserver(LifecycleOwner lifecycleOwner) {
        // Each observer is tied to lifecycleOwner, so LiveData only delivers events while that
        // owner is active and drops the observer when it is destroyed.
        LiveDataBus.get().with("download_start_event", LanguageModelType.class).observe(lifecycleOwner,
                languageModelType -> {
                    SmartLog.i(TAG, "download start event languageModelType : " + languageModelType);
                    resetDownloadOneTrack();
                    boolean info = NetworkTypeUtil.isNetworkAvailable(mContext);
                    boolean mobilNetWork = NetworkTypeUtil.isMobileNetwork(mContext);
                    // With no network the label is "无网络" whatever isMobileNetwork returns;
                    // otherwise mobile gives "移动数据" and anything else "WIFI".
                    String wifi = info ? (mobilNetWork ? "移动数据" : "WIFI") : "无网络";
                    boolean existModel = ModelUtils.isExistModel(mContext, languageModelType);
                    // A model already on the device marks this download as an upgrade, otherwise
                    // as a first download.
                    downloadOneTrack.setDownloadType(existModel ? "升级" : "首次下载");
                    downloadOneTrack.setDownloadLanguageType(languageModelType.getSource().getChineseName());
                    downloadOneTrack.setNetworkType(wifi);
                    downloadOneTrack.setDownloadStartTime();
                });

        LiveDataBus.get().with("download_progress_event", DownloadProgress.class).observe(lifecycleOwner, downloadProgress -> {
            int downloadProgress1 = downloadProgress.getDownload_progress();
            // The flag is cleared on the first progress event only. For example, progress 5, 30,
            // 30 sets start progress 5 and then abnormal progress 30, then 30 again, so the
            // abnormal value is the latest one seen.
            if (isStartProgress) {
                isStartProgress = false;
                downloadOneTrack.setDownloadStartProgress(downloadProgress1);
            } else {
                downloadOneTrack.setDownloadAbnormalProgress(downloadProgress1);
            }
        });

        LiveDataBus.get().with("download_model_version", Bundle.class).observe(lifecycleOwner, extras -> {
            // The early return keeps the earlier version string. It also keeps lastIndexOf(";")
            // from returning -1, which would make the substring call below throw.
            if (extras.isEmpty() && extras.size() == 0) {
                return;
            }
            StringBuilder downloadModelVersionBuilder = new StringBuilder();
            extras.keySet().forEach(s -> {
                // The cast assumes every value is a String; any other type throws
                // ClassCastException.
                String versionName = (String) extras.get(s);
                downloadModelVersionBuilder.append(s).append(" ： ").append(versionName).append(";");
            });
            // Keys "a" and "b" with values "1.0" and "2.0" build "a ： 1.0;b ： 2.0;", and the
            // substring drops the final ";". Pair order follows the Bundle's key set.
            downloadOneTrack.setDownloadModelVersion(downloadModelVersionBuilder.substring(0, downloadModelVersionBuilder.lastIndexOf(";")));
        });

        LiveDataBus.get().with("download_suspend_event", LanguageModelType.class).observe(lifecycleOwner, languageModelType -> {
            // Result codes used here: 0 complete, 1 error, 2 suspended.
            downloadOneTrack.setDownloadResult(2);
            downloadOver();
        });

        LiveDataBus.get().with("download_complete_event", Integer.class).observe(lifecycleOwner, integer -> {
            downloadOneTrack.setDownloadResult(0);
            downloadOver();
        });

        LiveDataBus.get().with("download_error_event", DownloadError.class).observe(lifecycleOwner, downloadError -> {
            downloadOneTrack.setDownloadResult(1);
            downloadOneTrack.setDownloadFailReason(getFailReason(downloadError.getErrorCode()));
            downloadOver();
        });
    }

    private void downloadOver() {
        downloadOneTrack.setDownloadEventDuration();
        OneTrackHelper.recordSubtitlesDownloadResult(downloadOneTrack);
        // Resetting after recording ensures a second end event for the same session is recorded on
        // a new record, not on the one already sent.
        resetDownloadOneTrack();
    }

    /**
     * Unlisted codes such as 0 or 7 become "other"; code 8 is the only one given a Chinese
     * message.
     */
    private String getFailReason(int errorCode) {
        String failReason;
        switch (errorCode) {
            case 1:
                failReason = "no netWork";
                break;
            case 2:
                failReason = "storage full";
                break;
            case 3:
                failReason = "not repeat download";
                break;
            case 6:
                failReason = "md5 not match";
                break;
            case 5:
                failReason = "authenticate error";
                break;
            case 4:
                failReason = "unZip fail";
                break;
            case 8:
                failReason = "暂不支持同时下载两个语言包";
                break;
            default:
                failReason = "other";
                break;
        }
        return failReason;
    }

    /**
     * Observers are not removed here; they stay registered until the lifecycle owner is destroyed.
     */
    public void destroy() {
        mContext = null;
        downloadOneTrack = null;
    }

}
