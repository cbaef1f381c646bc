/*
 * Queues hidden, Wi-Fi-only downloads through the Android system DownloadManager into the app's
 * external Downloads folder and reports each result to the listener passed with it. download()
 * checks the URL, picks a file name, registers a completion receiver when nothing is pending,
 * enqueues the request and records a DownloadInfo keyed by the system download id. When the
 * receiver fires, downloadCompeted removes that entry, unregisters the receiver once the map
 * empties, asks the service for status and local path, then calls the success or failure notifier.
 * The pending map and the receiver's registration are changed together under mLock.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.cloud.interfaces.IDownloadListener;
import com.xiaomi.aiasst.vision.cloud.interfaces.IDownloadManager;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AiVisionCloudDownloadManager implements IDownloadManager {
    private static final String TAG = "AiVision_AiVisionCloudDownloadManager";
    public static final String EXTRA_COMMON_INFO = "model_info";
    public static final String EXTRA_PARAMS = "params";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile AiVisionCloudDownloadManager sInstance;

    private Context mContext;
    private Object mLock = new Object();
    /**
     * Keyed by the id enqueue returns; whether it is empty decides when the receiver is registered
     * and unregistered.
     */
    private HashMap<Long, DownloadInfo> mPendingDownload;
    private DownloadReceiver mReceiver;

    private AiVisionCloudDownloadManager(Context context) {
        mContext = context.getApplicationContext();
        mPendingDownload = new HashMap<>();
        mReceiver = new DownloadReceiver();
    }

    /**
     * Only the first caller's context is used, reduced to the application context; later contexts
     * are ignored.
     */
    public static IDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AiVisionCloudDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AiVisionCloudDownloadManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void download(String url, int requestId, Bundle extra, IDownloadListener listener) {
        // Rejects empty strings and anything not starting with "http"; the listener gets no
        // callback in this case.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            SmartLog.d(TAG, "you want me to download but give me an empty uri");
            return;
        }
        Uri uri = Uri.parse(url);
        // For a URL ending in "/models/a.bin?v=2" this yields "a.bin"; it is empty or null when
        // the URL has no path segment.
        String mFileName = uri.getLastPathSegment();

        File externalFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        String mSaveDir;
        if (!externalFile.exists()) {
            if (externalFile.mkdirs()) {
                mSaveDir = externalFile.toString();
            } else {
                mSaveDir = null;
            }
        } else {
            mSaveDir = externalFile.toString();
        }

        if (TextUtils.isEmpty(mSaveDir)) {
            SmartLog.i(TAG, "could not locate download path");
            return;
        }
        // Fallback name is the listener's class string, an underscore and a timestamp such as
        // "2020-01-31-235959".
        if (TextUtils.isEmpty(mFileName)) {
            SmartLog.i(TAG, "you give me en empty filename,we generate a new name for it");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
            mFileName = listener.getClass().toString() + "_" + df.format(new Date(System.currentTimeMillis()));
        }


        // The receiver is registered only when no download is outstanding, so every concurrent
        // download shares one registration.
        synchronized (mLock) {
            //for multiDownload,we only add once
            if (mPendingDownload.isEmpty()) {
                mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

        try {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Together with the next line the download runs only on Wi-Fi and never on a metered
            // network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverMetered(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, mFileName);

            // This id is the map key and the value the completion broadcast carries back.
            long downloadId = downloadManager.enqueue(request);

            // This path is the requested destination; the download service may pick another name,
            // so on completion it is replaced by the local path the service reports.
            DownloadInfo downloadInfo = new DownloadInfo(url, mSaveDir + File.separator + mFileName,
                    requestId, downloadId, listener, extra);

            synchronized (mLock) {
                mPendingDownload.put(downloadId, downloadInfo);
            }
        } catch (Exception e) {
            // Any failure here is only printed; the listener is never notified.
            e.printStackTrace();
        }
    }

    /**
     * Runs for each completion broadcast; the entry is removed before the service is queried, so
     * each download id is reported at most once.
     */
    private void downloadCompeted(long downloadId) {
        DownloadInfo downloadInfo;

        synchronized (mLock) {
            downloadInfo = mPendingDownload.get(downloadId);
            //多任务时,可能有多余的downloadReceiver回调
            if (downloadInfo == null) {
                return;
            }
            mPendingDownload.remove(downloadId);
            // Mirrors the registration in download(): the last pending entry removed also removes
            // the receiver.
            if (mPendingDownload.isEmpty()) {
                mContext.unregisterReceiver(mReceiver);
            }
        }

        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = manager.query(query);

        if (cursor == null) {
            SmartLog.e(TAG, "onDownloadCompleted Cursor is null");
            return;
        }

        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String localPath = TextUtils.isEmpty(localUri) ? null : Uri.parse(localUri).getPath();
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                SmartLog.i(TAG, "onDownloadCompleted success, id : " + downloadId);
                if (localPath != null) {
                    downloadInfo.filePath = localPath;
                }
                notifyDownloadSuccess(downloadInfo);
            } else if (status == DownloadManager.STATUS_FAILED) {
                SmartLog.e(TAG, "onDownloadCompleted fail status:" + status);
                downloadInfo.filePath = localPath;
                notifyDownloadFail(downloadInfo);
            } else {
                SmartLog.e(TAG, "onDownloadCompleted status:" + status);
            }
        } else {
            SmartLog.e(TAG, "onDownloadCompleted cursor is empty");
        }
        cursor.close();
    }

    private void notifyDownloadSuccess(DownloadInfo info) {
        info.listener.onDownloadSuccess(info.requestId, info.downloadId, info.filePath, info.extra);
    }

    private void notifyDownloadFail(DownloadInfo info) {
        //delete file if download fail
        String filePath = info.filePath;
        // A failed download may leave a partial file; it is deleted before the listener is told.
        File failFile = filePath == null ? null : new File(filePath);
        if (failFile != null && failFile.exists()) {
            failFile.delete();
        }
        info.listener.onDownloadFail(info.requestId, info.downloadId, info.extra);
    }

    /**
     * Per-request record; filePath starts as the requested destination and is overwritten with the
     * service's actual path at completion.
     */
    private static class DownloadInfo {
        String uri;
        String filePath;
        int requestId;
        long downloadId;
        Bundle extra;
        IDownloadListener listener;

        public DownloadInfo(String uri, String filePath, int requestId, long downloadId, IDownloadListener listener,
                            Bundle extra) {
            this.uri = uri;
            this.filePath = filePath;
            this.requestId = requestId;
            this.downloadId = downloadId;
            this.extra = extra;
            this.listener = listener;
        }
    }


    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra passes -1, which is looked up like any other id.
            downloadCompeted(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    }

}
