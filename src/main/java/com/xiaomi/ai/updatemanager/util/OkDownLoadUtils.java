/*
 * Starts file downloads through the OkDownload library and turns its low-level callbacks into
 * progress and completion reports on a FileDownloadListener. Single-file calls build one task with
 * getDownLoadTask and run it either queued or on the calling thread, with SingleOkDownLoadListener
 * filling in the caller's DownloadFileInfo. The multi-file call binds one task per entry into a
 * DownloadContext and starts them all in parallel. MultiplesOkDownLoadListener then reports
 * progress and results through one shared DownloadFileInfo, and keeps resume totals in app
 * preferences until every task has completed.
 */
package com.xiaomi.ai.updatemanager.util;

import android.content.Context;

import app.util.AiPrefs;

import com.xiaomi.ai.capability.log.SmartLog;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.xiaomi.ai.updatemanager.listener.FileDownloadListener;
import com.xiaomi.ai.updatemanager.model.DownloadFileInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkDownLoadUtils {

    private static final String TAG = "AiSmartLog_OkDownLoadUtils";

    /**
     * Passed to setMinIntervalMillisCallbackProcess, so fetchProgress fires for a task at most
     * about once every 100 ms.
     */
    private static final int MIN_INTERVAL_MILLIS_CALL_BACK_PROCESS = 100;
    private static final int DOWNLOAD_PRIORITY = 1000;

    /**
     * Preference keys and their default that carry multi-file progress across runs. A stored value
     * of 0 counts as "not set", and all four keys are removed once every task in a batch
     * completes.
     */
    private static final long MODEL_LONG_VALUE_DEFAULT = 0;
    private static final String MODEL_ALREADY_DOWNLOAD_SIZE = "model_already_download_size";
    private static final String MODEL_NEED_DOWNLOAD_SIZE = "model_need_download_size";
    private static final String MODEL_DOWNLOAD_OVER_FILE_NAME = "model_download_over_file_name";
    private static final String MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE = "model_download_set_download_size";

    /**
     * 异步下载单个文件
     *
     * @param downloadFileInfo 下载文件的实体
     * @param parentFile       文件保存的目录
     * @param headerMap        请求下载文件的请求头
     * @param fileDownListener 进度监听
     */
    public static void asyncDownLoadSingleFile(final DownloadFileInfo downloadFileInfo, final File parentFile,
                                               final Map<String, String> headerMap, final FileDownloadListener fileDownListener) {

        String downLoadUrl = downloadFileInfo.getDownloadUrl();
        String fileName = downloadFileInfo.getTempFileName();

        // An empty URL or file name returns without calling the listener at all.
        if ((downLoadUrl == null || TextUtils.isEmpty(downLoadUrl)) || (fileName == null || TextUtils.isEmpty(fileName))) {
            return;
        }

        // The wrapper writes progress and the final result back into the same downloadFileInfo
        // that the caller passed in.
        asyncDownLoadSingleFile(downLoadUrl, parentFile, fileName, headerMap, new SingleOkDownLoadListener(downloadFileInfo, fileDownListener));
    }

    /**
     * 异步下载单个文件
     *
     * @param downLoadUrl      下载文件的url
     * @param parentFile       文件保存的目录
     * @param fileName         文件名称
     * @param headerMap        请求下载文件的请求头
     * @param downloadListener 进度监听
     */
    public static void asyncDownLoadSingleFile(final String downLoadUrl, final File parentFile, final String fileName,
                                               final Map<String, String> headerMap, final DownloadListener downloadListener) {
        // enqueue returns at once, and the listener is then called from OkDownload's own threads.
        getDownLoadTask(downLoadUrl, parentFile, fileName, headerMap).enqueue(downloadListener);
    }


    /**
     * 同步下载单个文件
     *
     * @param downloadFileInfo 下载文件的实体
     * @param parentFile       文件保存的目录
     * @param headerMap        请求下载文件的请求头
     * @param fileDownListener 进度监听
     */
    public static void syncDownLoadSingleFile(final DownloadFileInfo downloadFileInfo, final File parentFile,
                                              final Map<String, String> headerMap, final FileDownloadListener fileDownListener) {
        String downLoadUrl = downloadFileInfo.getDownloadUrl();
        String fileName = downloadFileInfo.getTempFileName();
        // Like the async path above, the temp file name is the file inside parentFile.
        if ((downLoadUrl == null || TextUtils.isEmpty(downLoadUrl)) || (fileName == null || TextUtils.isEmpty(fileName))) {
            return;
        }
        syncDownLoadSingleFile(downLoadUrl, parentFile, fileName, headerMap, new SingleOkDownLoadListener(downloadFileInfo, fileDownListener));
    }

    /**
     * 同步下载单个文件
     *
     * @param downLoadUrl  下载文件的url
     * @param parentFile   文件保存的目录
     * @param fileName     文件名称
     * @param headerMap    请求下载文件的请求头
     * @param listener     进度监听
     */
    public static void syncDownLoadSingleFile(final String downLoadUrl, final File parentFile, final String fileName,
                                              final Map<String, String> headerMap, final DownloadListener listener) {
        // execute blocks the calling thread until the task ends, and the listener callbacks run
        // before this method returns.
        getDownLoadTask(downLoadUrl, parentFile, fileName, headerMap).execute(listener);
    }

    /**
     * 同步下载多个文件
     *
     * @param downloadFileInfos 下载文件的实体
     * @param headerMap        请求下载文件的请求头
     * @param fileDownListener 进度监听
     */
    public static void syncDownLoadMultipleFile(Context context, final List<DownloadFileInfo> downloadFileInfos,
                                                final Map<String, String> headerMap, final FileDownloadListener fileDownListener) {
        // One aggregate info object shared by every task in the batch. It receives the total size,
        // the running progress and the final result, and the caller never sees a per-file object.
        DownloadFileInfo downloadFileInfo = new DownloadFileInfo();

        // An empty or null list reports a failed completion at once, but only when a listener was
        // given.
        if (downloadFileInfos == null || downloadFileInfos.size() <= 0) {
            if (fileDownListener != null) {
                downloadFileInfo.setDownloadFailReason("download resource is null !");
                downloadFileInfo.setDownloadResultSucc(false);
                fileDownListener.onDownloadComplete(downloadFileInfo);
            }
            return;
        }

        // A nonzero stored total takes priority over the per-file expected sizes summed below.
        long totalDownSize = AiPrefs.getLongPref(context, MODEL_NEED_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);

        long total = 0;
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        DownloadContext.Builder builder = queueSet.commit();
        for (DownloadFileInfo fileInfo : downloadFileInfos) {
            String downLoadUrl = fileInfo.getDownloadUrl();
            String fileName = fileInfo.getTempFileName();
            String saveFilePath = fileInfo.getSaveFilePath();
            // Sizes are summed only when no total is stored, e.g. expected sizes of 10, 20 and 30
            // MB give 60 MB.
            if (totalDownSize == MODEL_LONG_VALUE_DEFAULT) {
                total += fileInfo.getExpectedFileSize();
            }

            // saveFilePath names the directory, and the temp file name becomes the file inside it.
            // The result of mkdirs is not checked.
            File parentFile = new File(saveFilePath);

            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            // Unlike the single-file paths, URLs and file names are not checked for emptiness
            // before the task is bound.
            builder.bindSetTask(getDownLoadTask(downLoadUrl, parentFile, fileName, headerMap));
        }

        //设置下载文件的总大小, 第一次需要设置
        downloadFileInfo.setExpectedFileSize(totalDownSize == MODEL_LONG_VALUE_DEFAULT ? total : totalDownSize);

        int downloadSize = downloadFileInfos.size();
        // 设置最大并行下载数
        DownloadDispatcher.setMaxParallelRunningCount(downloadSize + 1);
        //最后开始下载
        builder.build().startOnParallel(new MultiplesOkDownLoadListener(context, downloadSize, downloadFileInfo, fileDownListener));
    }

    /**
     * 下载请求准备
     *
     * @param downloadUrl 下载文件的url
     * @param parentFile  文件保存的目录
     * @param tempFileName     临时文件名称
     * @param headerMap   请求下载文件的请求头
     */
    private static DownloadTask getDownLoadTask(final String downloadUrl, final File parentFile, final String tempFileName,
                                                final Map<String, String> headerMap) {
        // Each task uses a single connection, writes under the given temp name instead of a name
        // taken from the response, does not pre-allocate disk space, and reports progress at most
        // every 100 ms.
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, parentFile)
                .setFilename(tempFileName)
                .setPreAllocateLength(false)
                .setConnectionCount(1)
                .setFilenameFromResponse(false)
                .setMinIntervalMillisCallbackProcess(MIN_INTERVAL_MILLIS_CALL_BACK_PROCESS)
                .setPriority(DOWNLOAD_PRIORITY);

        // Every header is added to the request, and a null or empty map adds none.
        if (headerMap != null && headerMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        DownloadTask task = builder.build();
        // The temp file name is stored as the task tag.
        task.setTag(tempFileName);
        return task;
    }

    public static void cancelDownLoad() {
        // Cancels every task in OkDownload's shared dispatcher, not only the ones started here.
        // Both listeners call it when a task ends with ERROR.
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    /**
     * Adapts OkDownload callbacks for one task into FileDownloadListener calls, writing size,
     * progress and result into the caller's DownloadFileInfo.
     */
    private static class SingleOkDownLoadListener implements DownloadListener {

        private DownloadFileInfo mDownloadFileInfo;
        private FileDownloadListener mListener;

        public SingleOkDownLoadListener(DownloadFileInfo downloadFileInfo, FileDownloadListener listener) {
            mDownloadFileInfo = downloadFileInfo;
            mListener = listener;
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

            // Reads the total from the lowercase "content-range" header, e.g. "bytes 0-0/52428800"
            // yields 52428800 as the expected file size.
            List<String> content_range = responseHeaderFields.get("content-range");
            if (content_range == null || content_range.size() <= 0) {
                return;
            }
            String rangeSize = content_range.get(0);
            if (rangeSize == null || TextUtils.isEmpty(rangeSize) || !rangeSize.contains("/")) {
                return;
            }
            int index = rangeSize.indexOf("/");
            String substring = rangeSize.substring(index + 1);
            try {
                long expectedFileSize = Long.parseLong(substring);
                SmartLog.d(TAG, "fileName : " + task.getFilename() + "connectTrialEnd expectedFileSize : " + expectedFileSize);
                mDownloadFileInfo.setExpectedFileSize(expectedFileSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  downloadFromBeginning  BreakpointInfo : " +
                    info.toString() + " \r\n ResumeFailedCause : " + cause.toString());
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " downloadFromBreakpoint BreakpointInfo : " + info.toString());
            // On resume, the offset already on disk becomes the starting downloaded size, so
            // progress does not restart from 0.
            long totalOffset = info.getTotalOffset();
            mDownloadFileInfo.setDownLoadFileSize(totalOffset);
            SmartLog.d(TAG, "initialize : " + totalOffset);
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

            // The increment since the last callback goes to setDownLoadFileSize, and the
            // percentage below uses whatever getDownLoadFileSize returns afterwards.
            mDownloadFileInfo.setDownLoadFileSize(increaseBytes);
            //下载进度回调
            long downLoadFileSize = mDownloadFileInfo.getDownLoadFileSize();
            long expectedFileSize = mDownloadFileInfo.getExpectedFileSize();
            // A zero expected size reports progress 0, as happens when no Content-Range
            // total was read.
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
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            SmartLog.i(TAG, "fileName : " + task.getFilename() + " taskEnd EndCause = " + cause.toString());

            // The success flag is only set on COMPLETED. The other causes leave it as the info
            // object already had it.
            if (EndCause.ERROR.equals(cause)) {
                OkDownLoadUtils.cancelDownLoad();
                mDownloadFileInfo.setDownloadFailReason(realCause.toString());
                realCause.printStackTrace();
            }
            if (EndCause.CANCELED.equals(cause)) {
                mDownloadFileInfo.setDownloadFailReason("cancel");
            }
            if (EndCause.COMPLETED.equals(cause)) {
                mDownloadFileInfo.setDownloadResultSucc(true);
            }
            // The listener is notified exactly once per task end, whatever the cause.
            task.cancel();
            mListener.onDownloadComplete(mDownloadFileInfo);

        }

    }

    /**
     * Collects callbacks from every task in a batch into one shared DownloadFileInfo and persists
     * resume totals across runs. It notifies the listener at each task end and marks the batch
     * finished when the completion count reaches zero.
     */
    private static class MultiplesOkDownLoadListener implements DownloadListener {
        private Context context;
        private int downloadSize;
        private DownloadFileInfo mDownloadFileInfo;
        private FileDownloadListener mListener;

        public MultiplesOkDownLoadListener(Context context, int downloadSize, DownloadFileInfo downloadFileInfo,
                                           FileDownloadListener listener) {
            this.context = context;
            this.downloadSize = downloadSize;
            mDownloadFileInfo = downloadFileInfo;
            mListener = listener;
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
            SmartLog.d(TAG, "fileName : " + task.getFilename() + "  downloadFromBeginning  BreakpointInfo : " +
                    info.toString() + " \r\n ResumeFailedCause : " + cause.toString());
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " downloadFromBreakpoint BreakpointInfo : " + info.toString());
            // First takes this task's own resume offset as the downloaded size.
            mDownloadFileInfo.setDownLoadFileSize(info.getTotalOffset());

            long alreadyDownlaodSize = AiPrefs.getLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);
            // 用于设置初始进度条的大小，在断点续传时使用，第一次默认从0开始
            boolean downloadSetDownlaodSize = AiPrefs.getBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
            // The stored batch total replaces that offset only once per run, because the flag set
            // here stops later resumed tasks from doing it again. Error and cancel clear the flag
            // so the next run applies it again.
            if (alreadyDownlaodSize != MODEL_LONG_VALUE_DEFAULT && !downloadSetDownlaodSize) {
                mDownloadFileInfo.setDownLoadFileSize(alreadyDownlaodSize);
                AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, true);
            }
        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectStart blockIndex : " + blockIndex + " \r\nresponseHeaderFields : " + requestHeaderFields.toString());
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " connectEnd blockIndex : " + blockIndex + " responseCode : " +
                    responseCode + " \r\nresponseHeaderFields : " + responseHeaderFields.toString());
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchStart blockIndex : " + blockIndex + " contentLength : " + contentLength);
        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            SmartLog.d(TAG, "fileName : " + task.getFilename() + " fetchProgress blockIndex : " + blockIndex + " increaseBytes : " + increaseBytes);

            // Every task's increments go into the same shared info object, so the percentage
            // tracks the batch against the batch total.
            mDownloadFileInfo.setDownLoadFileSize(increaseBytes);
            //下载进度回调
            long downLoadFileSize = mDownloadFileInfo.getDownLoadFileSize();
            long expectedFileSize = mDownloadFileInfo.getExpectedFileSize();
            // Integer percent, e.g. 25 MB of 200 MB gives 12. An expected size of 0 reports
            // progress 0.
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
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            String fileName = task.getFilename();
            SmartLog.i(TAG, "fileName : " + fileName + " task.id = " + task.getId() + " taskEnd EndCause = " + cause.toString());

            // Clearing the flag lets the stored batch total be applied again when the batch is
            // next resumed.
            if (EndCause.ERROR.equals(cause)) {
                mDownloadFileInfo.setDownloadResultSucc(false);
                mDownloadFileInfo.setDownloadFailReason(realCause.toString());
                AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
                // Cancelling everything makes the other tasks end with CANCELED, and the check
                // below keeps this error message from being replaced by "cancel".
                OkDownLoadUtils.cancelDownLoad();
                realCause.printStackTrace();
            }
            if (EndCause.CANCELED.equals(cause)) {
                //已记录的失败原因不被"cancel"覆盖
                if (mDownloadFileInfo.getDownloadFailReason() == null || TextUtils.isEmpty(mDownloadFileInfo.getDownloadFailReason())) {
                    mDownloadFileInfo.setDownloadResultSucc(false);
                    mDownloadFileInfo.setDownloadFailReason("cancel");
                    AiPrefs.putBooleanPref(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE, false);
                }
            }
            if (EndCause.COMPLETED.equals(cause)) {
                //完成后-1，当为0的时候，完成
                downloadSize--;
                mDownloadFileInfo.setDownloadResultSucc(true);

                String downloadOverFileName = AiPrefs.getStringPref(context, MODEL_DOWNLOAD_OVER_FILE_NAME, "");
                // Adds each file's length to the stored total only once, by keeping a ";"-joined
                // list of completed names. A file that finished in an earlier run therefore is not
                // counted twice.
                if (!downloadOverFileName.contains(fileName)) {
                    long downLoadLength = task.getFile().length();
                    long AlreadyDownloadFileSize = AiPrefs.getLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, MODEL_LONG_VALUE_DEFAULT);
                    long curDownloadFileSize = downLoadLength + AlreadyDownloadFileSize;
                    AiPrefs.putLongPref(context, MODEL_ALREADY_DOWNLOAD_SIZE, curDownloadFileSize);
                    AiPrefs.putStringPref(context, MODEL_DOWNLOAD_OVER_FILE_NAME, downloadOverFileName + ";" + fileName);
                }


                // Once all tasks have completed, the batch is marked finished and every resume key
                // is removed, so the next batch starts with fresh totals.
                if (downloadSize <= 0) {
                    mDownloadFileInfo.setDownloadFinish(true);

                    AiPrefs.removeKey(context, MODEL_ALREADY_DOWNLOAD_SIZE);
                    AiPrefs.removeKey(context, MODEL_NEED_DOWNLOAD_SIZE);
                    AiPrefs.removeKey(context, MODEL_DOWNLOAD_OVER_FILE_NAME);
                    AiPrefs.removeKey(context, MODEL_DOWNLOAD_SET_DOWNLOAD_SIZE);

                }
            }
            task.cancel();
            // Called on every task end, not just the last, so callers must check the finish flag
            // to tell when the whole batch is done.
            mListener.onDownloadComplete(mDownloadFileInfo);
        }
    }

}
