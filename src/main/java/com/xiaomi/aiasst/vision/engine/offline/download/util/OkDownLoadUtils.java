/*
 * Starts resumable HTTP downloads through OkDownload and reports progress and outcome to a
 * FileDownloadListener through a DownloadFileInfo. Single-file calls build one task and either
 * enqueue it or execute it on the calling thread. Their SingleOkDownLoadListener reads the total
 * size from content-range and turns fetch callbacks into percentages. The multi-file call binds
 * one task per DownloadFileInfo into a DownloadContext and starts them in parallel. All of those
 * tasks report to one MultiplesOkDownLoadListener that shares a single aggregate DownloadFileInfo,
 * counts completions, and keeps resume state in AiPrefs until every task of the batch has
 * completed; an error in any task cancels every download in the dispatcher through cancelDownLoad.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.util;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.offline.download.FileDownloadListener;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadFileInfo;
import app.util.AiPrefs;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 断点下载工具类，内部基于OkDownLoad实现
 *
 */
public class OkDownLoadUtils {
    private static final String TAG = "AiVision_OkDownLoadUtils";

    /**
     * 回调下载进度的最小间隔时间100ms
     */
    private final static int MIN_INTERVAL_MILLIS_CALL_BACK_PROCESS = 100;
    /**
     * 断点下载的优先级
     */
    private static final int DOWNLOAD_PRIORITY = 1000;

    /**
     * Zero doubles as the "not stored" value for both long preferences, so a stored size of
     * exactly zero is treated the same as no value.
     */
    private static final long MODEL_LONG_VALUE_DEFAULT = 0;

    /**
     * Preference key for a total batch size; when it holds a non-zero value, the multi-file call
     * uses it instead of summing the expected sizes from the list.
     */
    private static final String MODEL_NEED_DOWNLOAD_SIZE = "model_need_download_size";

    /**
     * Preference key for the names of files already completed in the current batch, each appended
     * after a ";" separator, so a file that completes again after a restart is not counted twice.
     */
    private static final String MODEL_DOWNLOAD_OVER_FILE_NAME = "model_download_over_file_name";

    /**
     * Preference key for the running sum of on-disk lengths of completed files, used to restore
     * overall progress when a batch resumes from a breakpoint.
     */
    private static final String MODEL_ALREADY_DOWNLOAD_SIZE = "model_already_download_size";

    /**
     * Preference key for a flag that lets the restored byte count be applied only once per run; it
     * is reset on error or cancel so the next run restores again.
     */
    private static final String MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE = "model_download_set_download_size";


    /**
     * 异步下载单个文件
     *
     * @param fileInfo     下载的文件实体类
     * @param listener     下载监听器
     * @param headerParams 用户自定义请求头
     */
    public static void asyncDownLoadSingleFile(DownloadFileInfo fileInfo, File file, Map<String, String> headerParams, FileDownloadListener listener) {
        // The wrapper listener keeps this fileInfo and fills it in from OkDownload callbacks, so
        // the caller receives the same object, updated, in every progress and completion call.
        final String url = fileInfo.getDownloadUrl();
        final String filename = fileInfo.getTempFileName();
        // A missing URL or target name is silently ignored: nothing is enqueued and the listener
        // is never called. Both forms use the temp name as the file inside the given directory.
        if (null != url && !TextUtils.isEmpty(url) && null != filename && !TextUtils.isEmpty(filename)) {
            asyncDownLoadSingleFile(url, file, filename, headerParams, new SingleOkDownLoadListener(fileInfo, listener));
        }
    }

    /**
     * @param url           下载文件的url
     * @param fileSaveDir   文件存储的目录
     * @param fileSaveName  文件存储的名字
     * @param headerParams  用户自定义请求头
     * @param downloadM     下载监听
     */
    public static void asyncDownLoadSingleFile(String url, File fileSaveDir, String fileSaveName, Map<String, String> headerParams, DownloadListener downloadM) {
        //设置下载任务参数
        DownloadTask task = getDownLoadTask(url, fileSaveDir, fileSaveName, headerParams);
        // enqueue hands the task to OkDownload and returns at once; all listener callbacks arrive
        // later.
        task.enqueue(downloadM);

    }

    /**
     * 同步下载文件
     *
     * @param fileInfo     下载的文件实体类
     * @param listener     下载监听器
     * @param headerParams 用户自定义请求头
     */
    public static void syncDownLoadSingleFile(DownloadFileInfo fileInfo, File file, Map<String, String> headerParams, FileDownloadListener listener) {
        // As in the asynchronous form, a null or empty URL or temp name means nothing runs and the
        // listener is never called.
        final String url = fileInfo.getDownloadUrl();
        final String filename = fileInfo.getTempFileName();
        if (null != url && !TextUtils.isEmpty(url) && null != filename && !TextUtils.isEmpty(filename)) {
            syncDownLoadSingleFile(url, file, filename, headerParams, new SingleOkDownLoadListener(fileInfo, listener));
        }
    }

    /**
     * 下载文件，同步方式下载，数据会返回到集成的DownloadListener
     *
     * @param url          下载文件的url
     * @param fileSaveDir  文件存储的目录
     * @param fileSaveName 文件存储的名字
     * @param headerParams  请求头
     * @param downloadM     下载监听
     */
    public static void syncDownLoadSingleFile(String url, File fileSaveDir, String fileSaveName, Map<String, String> headerParams, DownloadListener downloadM) {
        //设置下载任务参数
        DownloadTask task = getDownLoadTask(url, fileSaveDir, fileSaveName, headerParams);
        // execute runs the download on the calling thread and returns only after the task has
        // ended, so the caller blocks for the whole transfer and every callback, taskEnd included,
        // has fired before this returns.
        task.execute(downloadM);

    }

    /**
     * 同步下载多文件
     *
     * @param taskInfoList 下载信息
     * @param headerParams 请求头
     * @param listener     下载监听
     */
    public static void syncDownLoadMultipleFile(Context context, List<DownloadFileInfo> taskInfoList, Map<String, String> headerParams, FileDownloadListener listener) {
        // This one DownloadFileInfo is the aggregate record for the whole batch; every task's
        // callbacks update it and it is what the listener receives each time.
        DownloadFileInfo fileInfo = new DownloadFileInfo();
        //没有下载资源时直接回调失败
        if (taskInfoList == null || taskInfoList.size() <= 0) {
            // With an empty or null list and a null listener, the call returns with no effect at
            // all.
            if (listener != null) {
                fileInfo.setDownloadFailReason("download resource is null !");
                fileInfo.setDownloadResultSucc(false);
                listener.onDownloadComplete(fileInfo);
            }
            return;
        }
        // A stored total wins over the per-file sizes; with the default 0, the loop sums expected
        // sizes instead, e.g. files of 10, 20 and 30 MB give 60 MB.
        long downLoadSize = AiPrefs.getLongPref(context,  MODEL_NEED_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        //  获取 Commit 一个 DownloadContext.Builder.
        DownloadContext.Builder builder = queueSet.commit();
        long needDownLoadFileSize = 0;
        for (DownloadFileInfo fileInfoTemp : taskInfoList) {
            String downloadUrl2 = fileInfoTemp.getDownloadUrl();
            String filename2 = fileInfoTemp.getTempFileName();
            String fileSaveDir = fileInfoTemp.getSaveFilePath();
            if (downLoadSize == MODEL_LONG_VALUE_DEFAULT) {
                needDownLoadFileSize += fileInfoTemp.getExpectedFileSize();
            }
            // Each file may have its own save directory; it is created when missing, and the
            // result of mkdirs is not checked.
            File fileTemp = new File(fileSaveDir);
            if (!fileTemp.exists()) {
                fileTemp.mkdirs();
            }

            // Each task is named by the file's temp name and carries the same request headers as
            // every other task in the batch.
            builder.bindSetTask(getDownLoadTask(downloadUrl2, fileTemp, filename2, headerParams));
        }
        // The expected size set on the aggregate is what fetchProgress divides by, so percentages
        // refer to the whole batch. The parallel limit set next is a static dispatcher setting,
        // one above the file count (3 files give 4), and it stays in effect for later downloads
        // too.
        fileInfo.setExpectedFileSize(downLoadSize == MODEL_LONG_VALUE_DEFAULT ? needDownLoadFileSize : downLoadSize);
        //设置最大的并行任务数量
        DownloadDispatcher.setMaxParallelRunningCount(taskInfoList.size() + 1);

        // 启动.
        builder.build().startOnParallel(new MultiplesOkDownLoadListener(context, taskInfoList.size(), fileInfo, listener));

    }


    /**
     * @param url          url
     * @param fileSaveDir  下载文件存储目录
     * @param fileSaveName 下载文件命名
     * @return 下载任务
     */
    private static DownloadTask getDownLoadTask(String url, File fileSaveDir,
                                                String fileSaveName, Map<String, String> headerParams) {

        // The settings chained below are the same for every task, single or batch, so changing
        // them affects both paths.
        DownloadTask.Builder build = new DownloadTask.Builder(url, fileSaveDir);
        //设置下载任务的文件名
        build.setFilename(fileSaveName)
                //  If true, will pre-allocate file by total length get from response before start download.If false, the temp file length will be pre-allocated only when the length of buffer flushing to the file is greater than the length of buffer.
                .setPreAllocateLength(false)
                //设置一个下载任务的连接数为1
                .setConnectionCount(1)
                //  If true, task will respect the filename from response.
                .setFilenameFromResponse(false)
                //回调下载进度的最小时间间隔，单位ms
                .setMinIntervalMillisCallbackProcess(MIN_INTERVAL_MILLIS_CALL_BACK_PROCESS)
                // the priority of the task.
                .setPriority(DOWNLOAD_PRIORITY);

        //设置请求头
        if (null != headerParams && headerParams.size() > 0) {
            // Headers are added in the map's iteration order; a null or empty map adds none.
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }

        //构建下载任务
        DownloadTask downloadTask = build.build();
        downloadTask.setTag(fileSaveName);
        return downloadTask;
    }


    /**
     * 单文件的okdownload监听类
     */
    private static class SingleOkDownLoadListener implements DownloadListener {

        /**
         * 下载的文件信息
         */
        private DownloadFileInfo mDownloadFileInfo;

        /**
         * 下载监听
         */
        private FileDownloadListener mListener;

        public SingleOkDownLoadListener(DownloadFileInfo mDownloadFileInfo, FileDownloadListener mListener) {
            this.mDownloadFileInfo = mDownloadFileInfo;
            this.mListener = mListener;
        }

        /**
         * 下载任务开始执行新任务调用
         *
         * @param task              The download task of callback. 当前下载任务
         */
        @Override
        public void taskStart(DownloadTask task) {
            SmartLog.i(TAG, "taskStart fileName : " + task.getFilename());

        }

        /**
         * 当下载任务的信息准备好发送到服务器，以便尝试连接以查看数据，但实际连接没有发生时调用
         *
         * @param task                  The download task of callback. 当前下载任务
         * @param requestHeaderFields   所有Header字段
         */
        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectTrialStart requestHeaderFields : " + requestHeaderFields.toString());
        }

        /**
         * 试连接结束，从content-range中解析文件总大小
         * @param task                   当前下载任务
         * @param responseCode           响应码
         * @param responseHeaderFields   响应头
         */
        @Override
        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  connectTrialEnd responseCode : " + responseCode + " responseHeaderFields : " + responseHeaderFields.toString());

            List<String> headerDatas = responseHeaderFields.get("content-range");
            if (null != headerDatas && headerDatas.size() > 0) {
                String contentLengthString = headerDatas.get(0);

                if (null != contentLengthString && !TextUtils.isEmpty(contentLengthString) && contentLengthString.contains("/")) {
                    int index = contentLengthString.indexOf("/");
                    // Everything after the first "/" is taken as the total length: "bytes
                    // 0-0/5242880" yields 5242880.
                    String fileLengthStr = contentLengthString.substring(index + 1);
                    try {
                        long expectedFileSize = Long.parseLong(fileLengthStr);
                        SmartLog.d(TAG, "fileName : " + task.getFilename() + "connectTrialEnd expectedFileSize : " + expectedFileSize);
                        mDownloadFileInfo.setExpectedFileSize(expectedFileSize);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  downloadFromBeginning  BreakpointInfo : " + info.toString() + " \r\n ResumeFailedCause : " + cause.toString());
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " downloadFromBreakpoint BreakpointInfo : " + info.toString());
            //设置已下载的文件大小
            long fileSize = info.getTotalOffset();
            mDownloadFileInfo.setDownLoadFileSize(fileSize);

            SmartLog.d(TAG, "initialize : " + fileSize);

        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectStart blockIndex : " + blockIndex + " \r\nresponseHeaderFields : " + requestHeaderFields.toString());
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectEnd blockIndex : " + blockIndex + " responseCode : " + responseCode + " \r\nresponseHeaderFields : " + responseHeaderFields.toString());
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchStart blockIndex : " + blockIndex + " contentLength : " + contentLength);

        }

        /**
         * 下载的进度
         * @param task -
         * @param blockIndex -
         * @param increaseBytes 新增的字节数
         */
        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchProgress blockIndex : " + blockIndex + " increaseBytes : " + increaseBytes);
            // The increment of this callback is handed to setDownLoadFileSize and the stored size
            // is read back; the percentage uses whatever the getter returns. With 250 of 1000
            // expected bytes, 250 * 100 / 1000 = 25; integer division truncates, so 999 of 1000
            // shows 99.
            mDownloadFileInfo.setDownLoadFileSize(increaseBytes);
            long downLoadFileSize = mDownloadFileInfo.getDownLoadFileSize();
            long expectedFileSize = mDownloadFileInfo.getExpectedFileSize();
            // expectedFileSize is set only from a content-range header in connectTrialEnd. If no
            // such header arrived and the size was never set otherwise, progress is reported as 0.
            int process = expectedFileSize > 0 ? (int) (downLoadFileSize * 100 / expectedFileSize) : 0;
            mDownloadFileInfo.setProcess(process);
            // The listener is notified on every progress callback, which the task setting limits
            // to about one per 100 ms.
            mListener.onDownloadProcess(mDownloadFileInfo);
            SmartLog.d(TAG, "The file size has been downloaded : " + downLoadFileSize);
            SmartLog.d(TAG, "Estimated file size : " + expectedFileSize);
            SmartLog.d(TAG, "File download Progress : " + process);

        }

        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchEnd blockIndex : " + blockIndex + " contentLength : " + contentLength);

        }

        /**
         * 任务结束
         *
         * @param task       -
         * @param cause      The finish cause of task.
         * @param exception 当发生异常导致任务停止，否则为null
         */
        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception exception) {
            String filename = task.getFilename();
            SmartLog.i(TAG, "fileName : " + filename + " taskEnd EndCause = " + cause.toString());

            // An error stops every download in the dispatcher, not only this task, before the
            // reason is recorded; any other running tasks then end with CANCELED.
            if (EndCause.ERROR.equals(cause)) {//下载产生错误异常，这时exception 不为null
                cancelDownLoad();
                mDownloadFileInfo.setDownloadFailReason(exception.toString());
                exception.printStackTrace();
            }

            if (EndCause.CANCELED.equals(cause)) {//该任务被取消任务执行，cause 为CANCELED mTask.cancel()，这时exception 为null
                mDownloadFileInfo.setDownloadFailReason("cancel");
            }

            // Only COMPLETED sets success here; on error or cancel the success flag keeps whatever
            // value the DownloadFileInfo already holds.
            if (EndCause.COMPLETED.equals(cause)) {//任务执行结束，cause 为COMPLETED，这时exception 为null
                mDownloadFileInfo.setDownloadResultSucc(true);
            }

            //移除掉下载完成的任务
            task.cancel();
            // The listener is told once per task end whatever the cause; the success flag and fail
            // reason are what tell the outcomes apart.
            mListener.onDownloadComplete(mDownloadFileInfo);


        }
    }


    /**
     * 同步下载多文件的okdownload监听
     */
    private static class MultiplesOkDownLoadListener implements DownloadListener {

        /**
         * 需要下载的文件数量
         */
        private int downloadSize;

        /**
         * 下载的文件信息
         */
        private DownloadFileInfo mDownloadFileInfo;

        /**
         * 下载监听
         */
        private FileDownloadListener mListener;

        private Context context;


        /**
         * @param downloadTaskSize   下载文件数量
         * @param downloadFileInfo   下载的文件信息
         * @param fileDownloadListener 文件下载监听
         */
        public MultiplesOkDownLoadListener(Context context, int downloadTaskSize, DownloadFileInfo downloadFileInfo, FileDownloadListener fileDownloadListener) {
            // downloadSize starts at the number of tasks in the batch and counts down once per
            // COMPLETED end; every task of the batch shares this listener and its one aggregate
            // DownloadFileInfo.
            this.context = context;
            this.downloadSize = downloadTaskSize;
            this.mDownloadFileInfo = downloadFileInfo;
            this.mListener = fileDownloadListener;
        }

        @Override
        public void taskStart(DownloadTask task) {
            SmartLog.i(TAG, "taskStart fileName : " + task.getFilename());
        }

        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectTrialStart requestHeaderFields : " + requestHeaderFields.toString());
        }

        @Override
        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  connectTrialEnd responseCode : " + responseCode + " responseHeaderFields : " + responseHeaderFields.toString());

        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  downloadFromBeginning  BreakpointInfo : " + info.toString() + " \r\n ResumeFailedCause : " + cause.toString());
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " downloadFromBreakpoint BreakpointInfo : " + info.toString());
            //设置已下载的文件大小
            mDownloadFileInfo.setDownLoadFileSize(info.getTotalOffset());
            //回显已下载的文件大小
            long fileSize = AiPrefs.getLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);

            //  断点续传回显
            boolean isSet = AiPrefs.getBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
            if (fileSize != MODEL_LONG_VALUE_DEFAULT && !isSet) {
                mDownloadFileInfo.setDownLoadFileSize(fileSize);
                AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, true);
            }


        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectStart blockIndex : " + blockIndex + " \r\nresponseHeaderFields : " + requestHeaderFields.toString());
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectEnd blockIndex : " + blockIndex + " responseCode : " + responseCode + " \r\nresponseHeaderFields : " + responseHeaderFields.toString());
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchStart blockIndex : " + blockIndex + " contentLength : " + contentLength);


        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchProgress blockIndex : " + blockIndex + " increaseBytes : " + increaseBytes);
            // Same arithmetic as the single-file listener, but the divisor is the batch total set
            // before starting, so 15 MB reported against 60 MB expected gives 25.
            mDownloadFileInfo.setDownLoadFileSize(increaseBytes);
            long downLoadFileSize = mDownloadFileInfo.getDownLoadFileSize();
            long expectedFileSize = mDownloadFileInfo.getExpectedFileSize();
            int process = expectedFileSize > 0 ? (int) (downLoadFileSize * 100 / expectedFileSize) : 0;
            mDownloadFileInfo.setProcess(process);
            mListener.onDownloadProcess(mDownloadFileInfo);
            SmartLog.d(TAG, "The file size has been downloaded : " + downLoadFileSize);
            SmartLog.d(TAG, "Estimated file size : " + expectedFileSize);
            SmartLog.d(TAG, "File download Progress : " + process);

        }


        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchEnd blockIndex : " + blockIndex + " contentLength : " + contentLength);

        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception exception) {

            String filename = task.getFilename();
            SmartLog.i(TAG, "fileName : " + filename +  " task.id = " + task.getId() + " taskEnd EndCause = " + cause.toString());


            // Any error marks the whole batch failed, clears the restore flag and cancels all
            // downloads, which makes the other running tasks end with CANCELED.
            if (EndCause.ERROR.equals(cause)) {//下载产生错误异常，这时exception 不为null
                mDownloadFileInfo.setDownloadResultSucc(false);
                mDownloadFileInfo.setDownloadFailReason(exception.toString());
                AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
                cancelDownLoad();
                exception.printStackTrace();
            }

            if (EndCause.CANCELED.equals(cause)) {//该任务被取消任务执行，cause 为CANCELED mTask.cancel()，这时exception 为null
                String downloadFailReason = mDownloadFileInfo.getDownloadFailReason();

                // A reason already set, such as the error text from the failing task, is kept, so
                // the first failure's reason is what the listener sees; only a cancel with no
                // prior reason records "cancel".
                if (null == downloadFailReason || TextUtils.isEmpty(downloadFailReason)){
                    mDownloadFileInfo.setDownloadResultSucc(false);
                    mDownloadFileInfo.setDownloadFailReason("cancel");
                    AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
                }
            }

            //如果任务执行结束
            if (EndCause.COMPLETED.equals(cause)) {
                // Counts down only on COMPLETED, so errors and cancels never bring the batch to
                // finished. With 3 tasks the counter goes 3, 2, 1, 0 and the finish branch runs on
                // the third completion.
                downloadSize--;
                mDownloadFileInfo.setDownloadResultSucc(true);
                //cause 为COMPLETED，这时exception 为null
                String downloadOverFileName = AiPrefs.getStringPref(context, MODEL_DOWNLOAD_OVER_FILE_NAME,"");
                // A file whose name is already in the stored list is not added again; otherwise
                // its on-disk length is added to the stored total and ";name" is appended, e.g. ""
                // becomes ";a.bin", then ";a.bin;b.bin".
                if (!downloadOverFileName.contains(filename)) {
                    long fileLength = task.getFile().length();
                    long alreadyDownSize = AiPrefs.getLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);
                    AiPrefs.putLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, (fileLength + alreadyDownSize));
                    AiPrefs.putStringPref(context, MODEL_DOWNLOAD_OVER_FILE_NAME, (downloadOverFileName + ";" + filename));
                }

                if (downloadSize <= 0) {
                    //全部任务下载结束了
                    mDownloadFileInfo.setDownloadFinish(true);
                    // After the last completion all four preference keys are removed, so the next
                    // batch starts with no stored total, no completed names and no restored size.
                    AiPrefs.removeKey(context, MODEL_ALREADY_DOWNLOAD_SIZE);
                    AiPrefs.removeKey(context, MODEL_NEED_DOWNLOAD_SIZE);
                    AiPrefs.removeKey(context, MODEL_DOWNLOAD_OVER_FILE_NAME);
                    AiPrefs.removeKey(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE);
                }
            }


            //移除掉下载完成的任务
            task.cancel();

            // Called on every task end, not only the last, always with the same aggregate object;
            // a caller recognizes the final call by the finish flag set above.
            mListener.onDownloadComplete(mDownloadFileInfo);

        }
    }


    /*************************************************取消下载*******************************************************************/


    public static void cancelDownLoad() {
        // Cancels every task known to the shared OkDownload dispatcher, including downloads
        // started outside this class through the same instance.
        OkDownload.with().downloadDispatcher().cancelAll();
    }


}
