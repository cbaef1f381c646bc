/*
 * Fetches one named tactic from the config server and hands the parsed reply to
 * CloudTacticExecuteHandler. pullTacticInfo reports no network to the tactic, asks the tactic
 * whether to pull, and then moves to a background task. That task first runs authentication and,
 * only on success, posts the request. The request carries an Authorization header when one is
 * available and a body describing the app and device. Replies are parsed with Gson into
 * CloudTacticInfo, and transport failures are reported like having no network.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.engine.offline.download.util.AuthenticationUtils;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.NetUtils;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import com.xiaomi.aiasst.vision.utils.PackageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

class PullCloudTacticHandler {
    private static final String TAG = "AiVision_PullCloudTacticHandler";
    /**
     * Both strings are built once at class load, and getBodyMap picks one at request time; a
     * version code of 2 gives "OS2".
     */
    private static final String OS_VERSION = "OS" + FeatureCheck.getMiuiVersionCode();
    private static final String MIUI_VERSION = "MIUI" + FeatureCheck.getMiuiUiVersionCode();

    public static PullCloudTacticHandler getInstance() {
        return PullCloudTacticInfoHandlerHolder.INSTANCE;
    }

    private static final class PullCloudTacticInfoHandlerHolder {
        static final PullCloudTacticHandler INSTANCE = new PullCloudTacticHandler();
    }

    private PullCloudTacticHandler() {

    }

    public void pullTacticInfo(Context context, String tacticName) {
        // 无网时不从请求，等待请求来的时候再去触发策略
        if (!NetUtils.isNetworkConnected(context)) {
            CloudTacticExecuteHandler.getInstance().onNoNetwork(tacticName);
            return;
        }
        // 当前策略不拉取时不进行拉取
        if (!CloudTacticExecuteHandler.getInstance().isPullTactic(tacticName)) return;
        // The pull check runs on the caller's thread and, for the speak tactic, has already
        // recorded the pull time. Only authentication and the request run on the common pool.
        CompletableFuture.runAsync(() -> onAuthorizationFinish(context, tacticName));
    }

    public void onAuthorizationFinish(Context context, String tacticName) {
        AuthenticationUtils.getInstance()
                .initAuthenticationEngine(new AuthenticationUtils.AuthorizationListener() {
                    @Override
                    public void onAuthorizationFinish(boolean result) {
                        // On failed authorization nothing is requested and no tactic is told, so
                        // the speak tactic waits out its hour.
                        if (!result) {
                            SmartLog.e(TAG, "request resource data authorization fail!");
                            return;
                        }
                        pullCloudInfo(context, tacticName);
                    }
                });
    }

    private String getURL() {
        // A setting points the app at another config server, such as a stand-in on this machine.
        String server = SystemProperties.get("persist.sys.aic.file_server", "");
        // The override replaces only the base address, and the fixed path is always appended to
        // it.
        if (!TextUtils.isEmpty(server)) {
            return server + "/api/appCheckFiles";
        }
        if (OkHttpUtils.isPreviewEnvironment) {
            //预览版为Gray预览域名
            return "https://grayconfig-preview.vendor.example/api/appCheckFiles";
        } else {
            // 非预览版为线上域名
            return "https://grayconfig.vendor.example/api/appCheckFiles";
        }
    }

    private Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        String auth = AuthenticationUtils.getInstance().getAuthorization();
        // With no authorization value, the request is sent with an empty header map.
        if (auth != null && !TextUtils.isEmpty(auth)) {
            headerMap.put("Authorization", auth);
        }
        return headerMap;
    }

    public Map<String, Object> getBodyMap(String tacticName, Context context) {
        Map<String, Object> bodyMap = new HashMap<>();
        List<String> tacticNameList = new ArrayList<>();
        tacticNameList.add(tacticName);
        String appPackage = context.getPackageName();
        // The list holds only the requested name, and executeTactic later matches reply entries to
        // tactics by file name.
        bodyMap.put("fileNames", tacticNameList);
        bodyMap.put("appVersion", PackageUtil.getVersionCode(context));
        bodyMap.put("appPackage", appPackage);
        bodyMap.put("deviceId", DeviceUtil.getDeviceId(context));
        // When the version code is -1, the MIUI UI version string is sent in its place.
        if(FeatureCheck.getMiuiVersionCode() != -1){
            bodyMap.put("osVersion", OS_VERSION);
        }else{
            bodyMap.put("osVersion", MIUI_VERSION);
        }
        bodyMap.put("phoneName", Build.DEVICE);
        bodyMap.put("coreVersion", Build.VERSION.SDK_INT);
        return bodyMap;
    }

    private void pullCloudInfo(Context context, String tacticName) {
        Map<String, String> headerMap = this.getHeaderMap();
        Map<String, Object> bodyMap = this.getBodyMap(tacticName, context);
        OkHttpUtils.doPost(getURL(), headerMap, bodyMap, new OkHttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response, String requestBody) {
                SmartLog.e(TAG, "response is " + response);
                try {
                    // Any exception, whether from Gson on malformed text or from executing the
                    // tactic, is swallowed by the catch below and reaches no tactic.
                    CloudTacticInfo cloudTacticInfo = new Gson().fromJson(response, CloudTacticInfo.class);
                    CloudTacticExecuteHandler.getInstance().executeTactic(cloudTacticInfo);
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(IOException exception, String requestBody) {
                // A transport failure is handled the same way as having no network.
                CloudTacticExecuteHandler.getInstance().onNoNetwork(tacticName);
            }
        });
    }
}
