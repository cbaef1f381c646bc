/*
 * Queues hidden, Wi-Fi-only downloads through the system DownloadManager into the app's external
 * Downloads folder and reports each finished one to the object that asked for it. download
 * registers a completion receiver on first use, enqueues the request and records a
 * DownloadTaskContainer under the returned id. The receiver hands each finished id to
 * onDownloadCompleted, which reads the status, calls the requester, drops the entry and
 * unregisters the receiver once no tasks are left. Both paths hold the static mLock, so the task
 * map and the registered flag change together.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AiVisionDownloadManager {
    public static final String TAG = "AiVision_" + AiVisionDownloadManager.class.getSimpleName();
    public static final Object mLock = new Object();
    public static AiVisionDownloadManager mAiVisionDownloadManager;
    private Context mContext;
    private DownloadReceiver mReceiver;
    /**
     * Pending tasks keyed by the id that DownloadManager.enqueue returned, which is also the id
     * the completion broadcast carries.
     */
    private Map<Long, DownloadTaskContainer> mTaskMap;
    /**
     * True while mReceiver is registered; set by the first download after an idle period and
     * cleared when the last task completes.
     */
    private boolean mRegister;

    private AiVisionDownloadManager(Context context) {
        mContext = context;
        mReceiver = new DownloadReceiver();
        mTaskMap = new HashMap<Long, DownloadTaskContainer>();
    }

    /**
     * Only the first call builds the instance, so the context passed then is kept and later
     * contexts are ignored.
     */
    public static AiVisionDownloadManager getInstance(Context context) {
        if (mAiVisionDownloadManager == null) {
            mAiVisionDownloadManager = new AiVisionDownloadManager(context);
        }
        return mAiVisionDownloadManager;
    }

    /**
     * @param requester 该任务的使用方，下载完成后会回调onDownloadCallBack()告知使用方
     * @param url       下载地址
     */
    public void download(String url, int requestID, IAiVisionDownloadTask requester) {
        synchronized (mLock) {
            try {
                // A null or empty url returns before anything is registered or queued, and the
                // requester never gets a callback.
                if (url == null || url.isEmpty()) {
                    SmartLog.i(TAG, "download url is empty, return");
                    return;
                }
                // The receiver is registered before the request is queued so it is already
                // listening when the completion broadcast arrives.
                if (!mRegister) {
                    SmartLog.i(TAG, "mRegister is false, register download receiver");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    mContext.registerReceiver(mReceiver, filter);
                    mRegister = true;
                }
                Uri uri = Uri.parse(url);
                // The file is named after the last path segment, e.g. a URL whose path is
                // /models/a.bin saves as a.bin.
                String fileName = uri.getLastPathSegment();
                File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // path is the directory the request writes into, so the requester can join it with
                // fileName to find the file.
                String path = dir.toString();
                // Without a path segment the name becomes the requester's Class.toString() (which
                // starts with "class "), an underscore and a timestamp to the second, so two such
                // downloads from one requester class in the same second get the same name.
                if (TextUtils.isEmpty(fileName)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
                    fileName = requester.getClass().toString() + "_"
                            + sdf.format(new Date(System.currentTimeMillis()));
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverMetered(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setVisibleInDownloadsUi(false);
                request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);
                long id = downloadManager.enqueue(request);
                DownloadTaskContainer container = new DownloadTaskContainer(id, requestID, url, fileName, path, requester);
                mTaskMap.put(id, container);
                SmartLog.d(TAG, "start download task, url : " + url + ", id : " + id);
            } catch (Exception ex) {
                SmartLog.e(TAG, "download Exception : " + ex.getMessage());
            }
        }
    }

    /**
     * status stays -1 if the cursor has no row or the query throws, and the requester is still
     * called with -1; a null cursor instead returns early, so no callback is made and the task
     * stays in the map.
     */
    private void onDownloadCompleted(long completeDownloadId) {
        synchronized (mLock) {
            int status = -1;
            Cursor cursor = null;
            try {
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownloadId);
                cursor = downloadManager.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));// 获取下载状态
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            SmartLog.i(TAG, "onDownloadCompleted success, id : " + completeDownloadId);
                        } else {
                            SmartLog.e(TAG, "onDownloadCompleted fail status:" + status);
                        }
                    } else {
                        SmartLog.e(TAG, "onDownloadCompleted cursor is empty");
                    }
                } else {
                    SmartLog.e(TAG, "onDownloadCompleted Cursor is null");
                    return;
                }
            } catch (Exception ex) {
                SmartLog.e(TAG, "onDownloadCompleted Exception ex:" + ex.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Ids that download did not record, including -1 from a broadcast without the id
            // extra, find no entry and are ignored.
            DownloadTaskContainer container = mTaskMap.get(completeDownloadId);
            if (container == null) {
                SmartLog.i(TAG, "onDownloadCompleted no task for id : " + completeDownloadId);
                return;
            }
            // The callback runs under mLock and before the entry is removed, so a download call
            // made from inside it re-enters the lock on the same thread and keeps the map
            // non-empty, leaving the receiver registered.
            container.mRequester.onDownloadCallBack(container.mRequestID, status, container.mFileName, container.mPathName);
            mTaskMap.remove(completeDownloadId);
            if (mTaskMap.isEmpty()) {
                SmartLog.i(TAG, "download task array is empty, unregister download receiver");
                mContext.unregisterReceiver(mReceiver);
                mRegister = false;
            }
        }
    }

    /**
     * Everything needed to answer the requester for one queued download; mID and mURL are read
     * only by toString.
     */
    class DownloadTaskContainer {
        public long mID;
        public int mRequestID;
        public String mURL;
        public String mFileName;
        public String mPathName;
        public IAiVisionDownloadTask mRequester;

        public DownloadTaskContainer(long id, int requestID, String url, String name, String path, IAiVisionDownloadTask requester) {
            mID = id;
            mRequestID = requestID;
            mURL = url;
            mFileName = name;
            mPathName = path;
            mRequester = requester;
        }

        @Override
        public String toString() {
            String id = "mID : " + mID;
            String requestID = "mRequestID : " + mRequestID;
            String url = "mURL : " + mURL;
            String fileName = "mFileName : " + mFileName;
            String pathName = "mPathName : " + mPathName;
            String requester = "mRequester : " + mRequester.getClass().getSimpleName();

            return id + requestID + url + fileName + pathName + requester;
        }
    }

    /**
     * Forwards the id from each completion broadcast, or -1 when the extra is missing.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadCompleted(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    }
}
