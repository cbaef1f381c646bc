/*
 * Asks a remote config service, by an HTTP POST, for the download details of a named resource,
 * then downloads files on background threads. requestResourceData first picks the endpoint through
 * initEnv and then calls requestResourceInfoInServer. That method's callback parses the JSON reply
 * into DownLoadResponse and hands either its ModelData list or a failure reason to a
 * ResourceDownLoadListener. The two download methods copy details into DownloadFileInfo objects
 * and run OkDownLoadUtils' synchronous downloads on a new single-thread executor, reporting
 * through FileDownloadListener. Both the lookup and the downloads carry headers built by
 * getHeaderMap, and the static URL_OF_CHECK_UPDATE field must be set before a lookup.
 */
package com.xiaomi.ai.updatemanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiaomi.ai.updatemanager.listener.FileDownloadListener;
import com.xiaomi.ai.updatemanager.listener.ResourceDownLoadListener;
import com.xiaomi.ai.updatemanager.model.DownLoadResponse;
import com.xiaomi.ai.updatemanager.model.DownloadFileInfo;
import com.xiaomi.ai.updatemanager.model.ModelData;
import com.xiaomi.ai.updatemanager.util.AuthenticationUtils;
import com.xiaomi.ai.updatemanager.util.DeviceUtils;
import com.xiaomi.ai.updatemanager.util.OkDownLoadUtils;
import com.xiaomi.ai.updatemanager.util.OkHttpUtils;
import com.xiaomi.ai.updatemanager.util.PackageUtils;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class FileDownloadHelper {

    private static final String TAG = "AiSmartLog_FileDownloadHelper";

    private static final String PRODUCTION_URL_OF_CHECK_UPDATE =
        "https://update-config.example/api/appCheckFiles";

    private static final String PRODUCTION_URL_OF_CHECK_UPDATE_JOB_SERVICE =
        "https://update-config.example/api/silenceAppCheckFiles";

    private static final String PREVIEW_URL_OF_CHECK_UPDATE =
            "https://update-config-preview.example/api/appCheckFiles";

    private static final String PREVIEW_URL_OF_CHECK_UPDATE_JOB_SERVICE =
            "https://update-config-preview.example/api/silenceAppCheckFiles";

    private static final String STAGING_URL_OF_CHECK_UPDATE =
            "http://update-config-staging.example/api/appCheckFiles";

    private static final String STAGING_URL_OF_CHECK_UPDATE_JOB_SERVICE =
            "http://update-config-staging.example/api/silenceAppCheckFiles";

    /**
     * Endpoint for the lookup POST. It stays null until initEnv runs, and
     * requestResourceInfoInServer reads it as is, so that public method passes null as the URL if
     * called before any requestResourceData call.
     */
    private static String URL_OF_CHECK_UPDATE = null;

    /**
     * 初始化 资源管理地址
     *
     * */
    private static void initEnv() {
        // Only the preview and production lookup endpoints are chosen here, by the SmartLog
        // preview flag, and the field is rewritten on every call.
        if (SmartLog.isPreviewEnvironment) {
            URL_OF_CHECK_UPDATE = PREVIEW_URL_OF_CHECK_UPDATE;
        } else {
            URL_OF_CHECK_UPDATE = PRODUCTION_URL_OF_CHECK_UPDATE;
        }
    }

    /**
     * 根据资源名获取资源文件工作
     *
     * @param resourceName 资源名
     * @param resourceDownLoadListener 下载资源监听器
     */
    public static void requestResourceData(Context context, String resourceName,
                                           ResourceDownLoadListener resourceDownLoadListener) {
        // Sets the shared endpoint field before the lookup reads it.
        initEnv();
        requestResourceInfoInServer(context, resourceName, resourceDownLoadListener);
    }

    /**
     * 去服务器上拿资源下载地址
     *
     * @param resourceName 资源名称
     * @param listener 下载资源监听器
     */
    public static void requestResourceInfoInServer(final Context context,
                                                   String resourceName,
                                                   final ResourceDownLoadListener listener) {
        SmartLog.i(TAG, "request resource info in server resource name : " + resourceName);

        // Invalid input fails through the listener, when one is given, without any network call;
        // an empty name counts as missing.
        if (context == null ||
                resourceName == null ||
                TextUtils.isEmpty(resourceName)) {
            if (listener != null) {
                listener.onResourceDownLoadFail("content or resource name is null!");
            }
            return;
        }

        // The request body is a one-element fileNames list holding the requested name, plus the
        // package, its version code, the OAID device id, the build incremental string, the device
        // name and the SDK level.
        Map<String, Object> map = new HashMap<>();
        List<String> resourceNames = new ArrayList<>();
        resourceNames.add(resourceName);

        String appPackage = context.getPackageName();
        map.put("fileNames", resourceNames);
        map.put("appVersion", PackageUtils.getVersionCode(context, appPackage));
        map.put("appPackage", appPackage);
        map.put("deviceId", DeviceUtils.getOAIDId(context));
        map.put("osVersion", Build.VERSION.INCREMENTAL);
        map.put("phoneName", Build.DEVICE);
        map.put("coreVersion", Build.VERSION.SDK_INT);

        // Read once here, so a later initEnv call does not change the target of this request.
        String url = URL_OF_CHECK_UPDATE;

        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                SmartLog.d(TAG, "response is " + response);
                Gson gson = new Gson();
                try {
                    // A malformed body throws JsonSyntaxException, handled below; a null or empty
                    // body makes Gson return null, which the next check catches.
                    DownLoadResponse downLoadResponse =
                        gson.fromJson(response, DownLoadResponse.class);
                    // Missing data is checked before the status code, so a non-200 reply without
                    // data reports "data is null!" rather than the server-failure message.
                    if (downLoadResponse == null ||
                        downLoadResponse.getData() == null ||
                        downLoadResponse.getData().size() <= 0) {
                        if (listener != null) {
                            listener.onResourceDownLoadFail("data is null!");
                        }
                        return;
                    }

                    // Only code 200 with at least one entry reaches onResourceDownLoadFinish,
                    // which receives the whole returned list.
                    if (200 != downLoadResponse.getCode()) {
                        if (listener != null) {
                            listener.onResourceDownLoadFail("request resource info in server fail !");
                        }
                        return;
                    }

                    if (listener != null) {
                        listener.onResourceDownLoadFinish(downLoadResponse.getData());
                    }
                } catch (JsonSyntaxException e) {
                    if (listener != null) {
                        listener.onResourceDownLoadFail("json syntax exception : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures reach the listener with the exception message only.
                if (listener != null) {
                    listener.onResourceDownLoadFail("fail reason is " + e.getMessage());
                }
            }
        };
        // Headers are built fresh for each request, so the current Authorization value is sent.
        OkHttpUtils.asyncDoPost(url, getHeaderMap(), map, callback);
    }

    /**
     * 下载资源文件
     *
     * @param resource 资源
     * @param fileDirectory 文件目录
     * @param downloadFileListener 下载文件监听
     */
    public static void downLoadResourceDynamicListFile(final ModelData resource,
                                                       final File fileDirectory,
                                                       final FileDownloadListener downloadFileListener) {

        // Each call creates its own single-thread executor, so the blocking syncDownLoadSingleFile
        // runs off the caller's thread and separate calls can run side by side.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String resourceName = resource.getFileName();
                int serverVersion = resource.getFileVersion();
                SmartLog.i(TAG, "Check resource: " + resourceName
                    + " serverVersion: " + serverVersion);

                // Maps the server entry onto a DownloadFileInfo: the name, the URL, the hash and
                // the server version come from the ModelData, the temp name is by default the file
                // name plus ".temp", and the save path is the directory's absolute path.
                DownloadFileInfo fileInfo = new DownloadFileInfo();
                fileInfo.setFileName(resourceName);
                fileInfo.setTempFileName(resource.getTempName());
                fileInfo.setDownloadUrl(resource.getUrl());
                fileInfo.setExpectedFileSha1(resource.getFileMD5());
                fileInfo.setFileServiceVersion(serverVersion);
                fileInfo.setSaveFilePath(fileDirectory.getAbsolutePath());

                OkDownLoadUtils.syncDownLoadSingleFile(fileInfo, fileDirectory,
                        getHeaderMap(), downloadFileListener);

            }
        });
    }

    /**
     * 下载模型文件
     *
     * @param resources 资源
     * @param downloadFileListener 文件下载监听
     */
    public static void downLoadModelResourceFile(final Context context,
                                                 final List<DownloadFileInfo> resources,
                                                 final FileDownloadListener downloadFileListener) {

        // resources must not be null, because it is logged on the caller's thread before the
        // worker starts.
        SmartLog.i(TAG, "downLoadModelResourceFile resource = " + resources.toString());
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The inner listener filters completion reports: failures pass straight through,
                // successes pass only once marked finished, and progress is always forwarded.
                OkDownLoadUtils.syncDownLoadMultipleFile(context, resources,
                        getHeaderMap(), new FileDownloadListener() {
                            @Override
                            public void onDownloadComplete(DownloadFileInfo downloadFileInfo) {
                                // A failed result is forwarded whatever its finish flag says.
                                if (!downloadFileInfo.isDownloadResultSucc()) {
                                    if (downloadFileListener != null) {
                                        downloadFileListener.onDownloadComplete(downloadFileInfo);
                                    }
                                    return;
                                }

                                // A successful report that is not yet marked finished is dropped,
                                // so the caller sees one success per finished file.
                                if (!downloadFileInfo.isDownloadFinish()) {
                                    return;
                                }

                                if (downloadFileListener != null) {
                                    downloadFileListener.onDownloadComplete(downloadFileInfo);
                                }
                            }

                            @Override
                            public void onDownloadProcess(DownloadFileInfo downloadFileInfo) {
                                if (downloadFileListener != null) {
                                    downloadFileListener.onDownloadProcess(downloadFileInfo);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取Header
     */
    private static Map<String, String> getHeaderMap() {
        // Returns an empty map when no authorization value is available, and the request then goes
        // out without that header.
        Map<String, String> headers = new HashMap<>();
        String authorization = AuthenticationUtils.getInstance().getAuthorization();
        if (authorization != null && !TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
        }
        return headers;
    }

    /**
     * 取消下载
     */
    public static void cancelDownLoad() {
        // Takes no resource argument and forwards the cancel to OkDownLoadUtils.
        OkDownLoadUtils.cancelDownLoad();
    }
}
