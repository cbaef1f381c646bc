/*
 * Runs model downloads as a started, unbound service. Each start intent carries an event code and
 * a language code, which onStartCommand hands to a dedicated thread whose message callback is
 * handleMessage, so manager requests do not run on the main thread. The download manager reports
 * back through the IDownLoadCallback methods. These cancel or update the progress notification,
 * publish the matching LiveDataBus event for listeners, and after a finished download start the
 * translate service. onCreate must run first, since it builds the thread, manager and notifier
 * that the other callbacks use.
 */
package com.xiaomi.aiasst.vision.engine.offline.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.DecompressionCompleteData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadError;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadModelStateData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadProgress;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelSizeData;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelUpdateData;
import com.xiaomi.aiasst.vision.engine.offline.download.event.IDownLoadCallback;
import com.xiaomi.aiasst.vision.engine.offline.download.notification.DownloadModelNotification;
import com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.TranslateHandlerThread;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.vision.log.Logger;

/**
 * 模型下载服务，支持单个模型下载
 */
public class ModelDownloadService extends Service implements IDownLoadCallback, Handler.Callback {

    private final String TAG = ModelDownloadService.class.getSimpleName();
    //下载逻辑管理类
    private ModelDownloadManager downloadManager;
    //下载线程服务
    private TranslateHandlerThread serviceThread;
    //下载通知
    private DownloadModelNotification downloadNotifier;
    /**
     * Payload holders kept for the service's lifetime; each event posts whatever obtain returns
     * when called with that event's values, rather than building a new bean each time.
     */
    private DownloadError errorData = new DownloadError();
    private DownloadProgress progressData = new DownloadProgress();
    private DecompressionCompleteData decompressionData = new DecompressionCompleteData();
    private DownloadModelStateData modelStateData = new DownloadModelStateData();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, " ModelDownloadService onCreate  ");
        // The thread is named after this class, and setCallback routes its messages to
        // handleMessage below.
        serviceThread = new TranslateHandlerThread(getClass().getSimpleName());
        serviceThread.setCallback(this);

        // The service registers itself as the manager's callback here, and again before most
        // requests in handleMessage, so results arrive at the callback methods in this class.
        downloadManager = new ModelDownloadManager(this);
        downloadManager.registeredDownLoadCallback(this);

        downloadNotifier = new DownloadModelNotification(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only: clients drive it with startService intents
        // and cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, " onStartCommand ");
        if (intent != null) {
            // A missing extra reads as -1, and an unknown event code ends in the default branch of
            // handleMessage, which only logs it.
            int modelEventType = intent.getIntExtra("download_event_key", -1);
            int languageType = intent.getIntExtra("download_language_event_key", -1);
            Logger.d(TAG, "modelEventType " + modelEventType + "; languageType " + languageType);
            Logger.d(TAG, "thread " + serviceThread);
            // The work is queued to the service thread instead of running on the main thread that
            // calls onStartCommand; the two ints come back in handleMessage as what and arg1.
            serviceThread.sendMessage(modelEventType, languageType);
        }
        // With START_NOT_STICKY the system does not restart the service by itself after killing
        // it, so callers must send a new intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.d(TAG, " onTaskRemoved ");
        if (downloadNotifier != null) {
            // Swiping the task away only clears the download notification; it does not stop the
            // service.
            downloadNotifier.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, " onDestroy ");
        // The thread is quit before the manager is cleared, and handleMessage returns early once
        // downloadManager is null, which covers any message still delivered.
        serviceThread.quit();
        serviceThread = null;

        downloadManager.unRegisteredDownLoadCallback();
        downloadManager = null;

        downloadNotifier.cancel();

        unregisterEvents();
    }

    private void unregisterEvents() {
        // Removes this service's observers and the listed event channels from the bus so nothing
        // keeps a reference after destruction.
        LiveDataBus.get().unregister(this);
        LiveDataBus.get().remove(
                "download_complete_event",
                "download_progress_event",
                "download_error_event",
                "model_update_event",
                "download_model_version",
                "model_decompression_event",
                "model_download_state_event");
    }

    private void cancelDownload() {
        if (downloadNotifier != null) {
            downloadNotifier.cancel();
        }
    }

    /**
     * This runs on a ThreadPool worker, so the event is posted to the main thread.
     */
    private void notifyDownloadProgress(int process, LanguageModelType languageModelType) {
        if (downloadNotifier != null) {
            downloadNotifier.updateNotificationDownloadProgress(process);
        }
        //文件下载进度
        LiveDataBus.get().with("download_progress_event", DownloadProgress.class)
                .postValue(progressData.obtain(languageModelType.getModelType(), process));
    }

    /**
     * The suspend event is posted only inside the notifier check, and onCreate sets the notifier
     * for the whole life of the service.
     */
    private void suspendDownload(LanguageModelType languageModelType) {
        if (downloadNotifier != null) {
            downloadNotifier.cancel();

            //暂停更新
            LiveDataBus.get().with("download_suspend_event", LanguageModelType.class).postValue(languageModelType);
        }
    }

    private void sendTranslateServiceIntent(int modelType) {
        // setPackage makes the intent explicit, so it resolves only to a service inside this app.
        Intent intent = new Intent("com.xiaomi.aiasst.vision.ACTION_TRANSLATE_SERVICE");
        intent.setPackage(getPackageName());
        intent.putExtra("notify_translate_engine_event", 4);
        intent.putExtra("language_type", modelType);
        intent.putExtra("is_start_translate", false);
        startService(intent);
    }

    @Override
    public void onDownloadProcess(LanguageModelType languageModelType, int process) {
        Logger.d(TAG, "   onDownloadProcess  process :  " + process);
        // The notification update and progress post are handed to a ThreadUtils worker, so the
        // thread reporting progress does not do that work.
        ThreadUtils.execute(() -> notifyDownloadProgress(process, languageModelType));
    }

    @Override
    public void onDownloadComplete(LanguageModelType languageModelType) {
        Logger.d(TAG, "   onDownloadComplete  downloadId :  " + languageModelType);
        // Unlike progress and suspend, completion runs on the calling thread. The notification is
        // cleared and the complete event posted before the translate service is started with the
        // model type.
        downloadNotifier.cancel();

        //模型下载完成
        LiveDataBus.get().with("download_complete_event", Integer.class)
                .postValue(languageModelType.getModelType());

        //发送启动TranslateService的Intent
        sendTranslateServiceIntent(languageModelType.getModelType());
    }

    @Override
    public void onDownloadSuspend(LanguageModelType languageModelType) {
        Logger.d(TAG, "   onDownloadSuspend  ");
        ThreadUtils.execute(() -> suspendDownload(languageModelType));
    }

    @Override
    public void onDownloadFail(LanguageModelType languageModelType, int errorCode) {
        Logger.d(TAG, " onDownloadFail  errorCode : " + errorCode);
        // The notification cancel is queued to a worker, but the error event is posted at once on
        // the calling thread, so listeners can see the error before the notification goes away.
        ThreadUtils.execute(() -> cancelDownload());
        //下载失败，发送错误事件
        LiveDataBus.get().post("download_error_event",
                errorData.obtain(errorCode, languageModelType.getModelType(), null));
    }

    @Override
    public void onFileDecompression(LanguageModelType languageModelType, int process) {
        Logger.d(TAG, "   onFileDecompression :  " + process);
        LiveDataBus.get().post("model_decompression_event", decompressionData.obtain(languageModelType, process));
    }

    @Override
    public void onModelDownloadVersion(LanguageModelType languageModelType, Bundle result) {
        // 模型版本查询结果
        LiveDataBus.get().post("download_model_version", result);
    }

    @Override
    public void onDownloadStart(LanguageModelType languageModelType) {
        LiveDataBus.get().with("download_start_event", LanguageModelType.class).postValue(languageModelType);
    }

    @Override
    public void onCheckModelUpdateResult(LanguageModelType languageModelType, Boolean hasUpdate) {
        // 模型更新查询结果
        Logger.d(TAG, "onCheckModelUpdateResult : " + languageModelType.toString());
        // Unlike the other events, the update result gets a newly built ModelUpdateData, not a
        // shared holder.
        LiveDataBus.get().post("model_update_event", new ModelUpdateData().obtain(languageModelType.getModelType(), hasUpdate));
    }

    @Override
    public void onCheckDownloadState(LanguageModelType languageModelType, DownLoadState state) {
        Logger.d(TAG, " onCheckDownloadState ");
        LiveDataBus.get().post("model_download_state_event", modelStateData.obtain(languageModelType, state));
    }

    @Override
    public void onModelDataSizeResult(LanguageModelType languageModelType, Long fileSize) {
        // 模型大小查询结果
        Logger.d(TAG, "onModelDataSizeResult : " + languageModelType.toString() + "  fileSize : " + fileSize);
        // The size result goes out through with(...).postValue on its own channel, which
        // unregisterEvents does not list.
        LiveDataBus.get().with("obtain_model_size_event", ModelSizeData.class).postValue(new ModelSizeData(languageModelType,fileSize));
    }

    //文件下载的服务开启从此开始，在这里处理各种下载信息
    @Override
    public boolean handleMessage(Message msg) {
        Logger.d(TAG, "handleMessage downloadManager " + downloadManager);
        // downloadManager is null only after onDestroy; returning false here skips the request.
        if (downloadManager == null) {
            return false;
        }
        int modelEventType = msg.what;
        int languageType = msg.arg1;
        Logger.d(TAG, "ModelDownloadService handle message " + msg.what);
        // Event codes as handled below: 10 start, 11 suspend, 12 update check, 13 size query, 14
        // state check. Every case except suspend re-registers this service as the callback before
        // calling the manager.
        switch (modelEventType) {
            //开启下载
            case 10: {
                Logger.d(TAG, "    handleMessage   Start ");
                downloadManager.registeredDownLoadCallback(this);
                downloadManager.startDownloadOfflineModel(LanguageModelType.matchingLanguageModelType(languageType));
                break;
            }
            //暂停下载
            case 11:
                // Suspend ignores arg1 and passes no language to the manager.
                downloadManager.suspendDownloadOfflineModel();
                break;
            //查询单个模型更新
            case 12:
                Logger.d(TAG, "handleMessage  checkModelUpdate  languageType : "+ languageType);
                downloadManager.registeredDownLoadCallback(this);
                downloadManager.checkIfModelNeedUpdated(LanguageModelType.matchingLanguageModelType(languageType));
                break;
            case 13:
                downloadManager.registeredDownLoadCallback(this);
                downloadManager.obtainModelDataSize(LanguageModelType.matchingLanguageModelType(languageType));
                break;
            case 14:
                downloadManager.registeredDownLoadCallback(this);
                // The state check passes no language either; its answer comes back through
                // onCheckDownloadState.
                downloadManager.checkDownloadState();
                break;
            default:
                Logger.d(TAG, " onStartCommand : modelType == " + modelEventType);
                break;
        }
        // Always false, so for Android's Handler.Callback the Handler's own handleMessage still
        // runs after this one.
        return false;
    }
}
