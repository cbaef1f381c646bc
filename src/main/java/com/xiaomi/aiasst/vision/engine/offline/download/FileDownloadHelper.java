/*
 * Static helper that asks a config server which resource files exist and then downloads them.
 * requestResourceInfoInServer posts app, device and OS details to the URL from getEnvUrl. It
 * parses the reply with Gson into a DownLoadResponse and passes either the data list or a failure
 * message to a ResourceDownLoadListener. Both download methods queue their work on one shared
 * single-thread executor, so downloads run one at a time, in order, off the caller's thread, and
 * OkDownLoadUtils does each transfer synchronously there. Every request gets an Authorization
 * header when a token is available, built afresh from getHeaderMap.
 */
package com.xiaomi.aiasst.vision.engine.offline.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownLoadResponse;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadFileInfo;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelData;
import com.xiaomi.aiasst.vision.engine.offline.download.event.ResourceDownLoadListener;
import com.xiaomi.aiasst.vision.engine.offline.download.util.AuthenticationUtils;
import com.xiaomi.aiasst.vision.engine.offline.download.util.OkDownLoadUtils;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import com.xiaomi.aiasst.vision.utils.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadHelper {
    private static final String TAG = "AiVision_FileDownloadHelper";
    /**
     * A single worker means a second download waits until the first task ends; the executor is
     * never shut down.
     */
    private static final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private static final String KEY_AUTHORIZATION = "Authorization";
    public static final String FILE_SERVER_PROPERTY = "persist.sys.aic.file_server";


    private static String getEnvUrl() {
        // A setting points the app at another file server, such as a stand-in on this machine.
        String server = SystemProperties.get(FILE_SERVER_PROPERTY, "");
        // A non-empty system property takes precedence over the preview flag, and the production
        // URL is the fallback. The property value gets "/api/appCheckFiles" appended as it stands,
        // so a value that ends in a slash yields a double slash.
        if (!TextUtils.isEmpty(server)) {
            return server + "/api/appCheckFiles";
        }
        if (OkHttpUtils.isPreviewEnvironment) {
            return "https://grayconfig-preview.assistant.example/api/appCheckFiles";
        }
        return "https://grayconfig.assistant.example/api/appCheckFiles";
    }

    //查询服务端资源信息
    public static void requestResourceInfoInServer(Context context, String resourceName, final ResourceDownLoadListener listener) {
        SmartLog.i(TAG, "request resource info in server resource name : " + resourceName);
        // Bad input is reported only through the listener; with a null listener the call does
        // nothing.
        if (context == null || resourceName == null || TextUtils.isEmpty(resourceName)) {
            if (listener != null) {
                listener.onResourceDownLoadFail("content or resource name is null!");
            }
            return;
        }
        //拼接post参数
        Map<String, Object> paramsMap = new HashMap<>();
        // The server expects a list of file names, but this call always asks for exactly one.
        List<String> names = new ArrayList<>();
        names.add(resourceName);
        String packageName = context.getPackageName();
        paramsMap.put("fileNames", names);
        paramsMap.put("appVersion", PackageUtil.getVersionCode(context));
        paramsMap.put("appPackage", packageName);
        paramsMap.put("deviceId", DeviceUtil.getDeviceId(context));
        paramsMap.put("osVersion", Build.VERSION.INCREMENTAL);
        paramsMap.put("phoneName", AppContextHolder.getFlavor());
        paramsMap.put("coreVersion", Build.VERSION.SDK_INT);

        String requestUrl = getEnvUrl();

        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response, String requestId) {
                SmartLog.i(TAG, "response is " + response);
                Gson gson = new Gson();
                try {
                    DownLoadResponse downLoadResponse = gson.fromJson(response, DownLoadResponse.class);
                    // Empty data is checked before the status code, so a non-200 reply that
                    // carries no data reports "data is null!".
                    if (downLoadResponse == null || downLoadResponse.getData() == null || downLoadResponse.getData().size() <= 0) {
                        if (listener != null) {
                            listener.onResourceDownLoadFail("data is null!");
                        }
                        return;
                    }
                    // Any code other than 200 counts as failure, even when data is present.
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
                        listener.onResourceDownLoadFail("json syntax exception : " + e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(IOException e, String requestId) {
                if (listener != null) {
                    listener.onResourceDownLoadFail("fail reason is " + e.getMessage());
                }
            }
        };

        OkHttpUtils.doPost(requestUrl, getHeaderMap(), paramsMap, resultCallback);
    }

    /**
     * 下载资源文件
     */
    public static void downLoadResourceDynamicListFile(final ModelData resource, final File fileParent, FileDownloadListener listener) {
        // Everything is read from resource and fileParent inside the task, so a null argument
        // fails on the executor thread, not in the caller.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String fileName = resource.getFileName();
                int serverVersion = resource.getFileVersion();
                SmartLog.i(TAG, "Check resource: " + fileName + " serverVersion: " + serverVersion);
                DownloadFileInfo downloadFileInfo = new DownloadFileInfo();
                downloadFileInfo.setFileName(fileName);
                downloadFileInfo.setTempFileName(resource.getTempName());
                downloadFileInfo.setDownloadUrl(resource.getUrl());
                downloadFileInfo.setExpectedFileSha1(resource.getFileMD5());
                downloadFileInfo.setFileServiceVersion(serverVersion);
                downloadFileInfo.setSaveFilePath(fileParent.getAbsolutePath());
                // The headers are built when the task runs, not when it is queued, so they carry
                // the token current at that moment.
                OkDownLoadUtils.syncDownLoadSingleFile(downloadFileInfo, fileParent, getHeaderMap(), listener);
            }
        });
    }

    /**
     * 下载多个文件
     */
    public static void downLoadModelResourceFile(final Context context,
                                                 final List<DownloadFileInfo> resourceList,
                                                 final FileDownloadListener listener) {
        // The list is printed on the caller's thread, so a null list throws there before any work
        // is queued.
        SmartLog.i(TAG, "downLoadModelResourceFile resource = " + resourceList.toString());
        //遍历资源文件，下载资源文件
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // This wrapper filters completions: a failed file is always passed on, while a
                // successful one is passed on only once isDownloadFinish is true. Progress events
                // pass through unchanged.
                OkDownLoadUtils.syncDownLoadMultipleFile(context, resourceList, getHeaderMap(), new FileDownloadListener() {
                    @Override
                    public void onDownloadComplete(DownloadFileInfo downloadFileInfo) {
                        if (!downloadFileInfo.isDownloadResultSucc()) {
                            if (listener != null) {
                                listener.onDownloadComplete(downloadFileInfo);
                            }
                        } else {
                            if (downloadFileInfo.isDownloadFinish() && listener != null) {
                                listener.onDownloadComplete(downloadFileInfo);
                            }
                        }
                    }

                    @Override
                    public void onDownloadProcess(DownloadFileInfo downloadFileInfo) {
                        if (listener != null) {
                            listener.onDownloadProcess(downloadFileInfo);
                        }
                    }
                });

            }
        });

    }

    /**
     * A new map on each call; it stays empty when the token is null or empty.
     */
    private static Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        String token = AuthenticationUtils.getInstance().getAuthorization();
        if (token != null && !TextUtils.isEmpty(token)) {
            headerMap.put(KEY_AUTHORIZATION, token);
        }
        return headerMap;
    }

    public static void cancelDownLoad() {
        OkDownLoadUtils.cancelDownLoad();
    }

}
