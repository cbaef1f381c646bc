package com.xiaomi.aiasst.vision.utils;

import android.content.Context;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.cloud.CloudConstants;

import java.io.IOException;

import app.util.AiPrefs;
import app.device2.FeatureCheck;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the app's cloud config (its profile bucket) from the profile server. */
public class HttpsUtils {
    private static final String TAG = "AiVision_HttpsUtils";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpsUtils() {
    }

    /**
     * Asks the profile server for the bucket's config, naming the device and the last profile id
     * received. Writes the HTTP status, or CloudConstants' RESULT_EXCEPTION_CODE /
     * RESULT_NULL_RESPONSE_200_CODE, into code[0]; returns the answer's body, or null.
     */
    public static String getAiAsstVisionBucketResponse(Context context, int[] code, String bucketName) {
        String server = FeatureCheck.isGlobal() ? CloudConstants.CLOUD_SERVER_INTERNATIONAL
                : CloudConstants.CLOUD_SERVER_CHINA;
        String url = server + CloudConstants.CLOUD_SERVER_UUID + DeviceUtil.getDeviceId4CloudCtrl(context)
                + CloudConstants.CLOUD_SERVER_TIME + System.currentTimeMillis()
                + CloudConstants.CLOUD_SERVER_UPID + AiPrefs.getStringPref(context, CloudConstants.CLOUD_SERVER_KEY_UPID, "")
                + CloudConstants.CLOUD_SERVER_REGION + CloudConstants.AIASST_VISION_REGION_NAME
                + CloudConstants.CLOUD_SERVER_BUCKET + bucketName;
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The setting capability.request.url stands for every request host (the stand-in server).
        String setting = System.getProperty("capability.request.url");
        HttpUrl base = setting == null ? null : HttpUrl.parse(setting);
        if (base != null) {
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            code[0] = response.code();
            String body = response.body() == null ? null : response.body().string();
            if (response.code() == 200 && (body == null || body.isEmpty())) {
                code[0] = CloudConstants.RESULT_NULL_RESPONSE_200_CODE;
            }
            return body;
        } catch (IOException e) {
            SmartLog.e(TAG, "profile request failed", e);
            code[0] = CloudConstants.RESULT_EXCEPTION_CODE;
            return null;
        }
    }

    /** Keeps the profile id the server gave, sent back with the next request. */
    public static void storeUPID(Context context, String upid) {
        AiPrefs.putStringPref(context, CloudConstants.CLOUD_SERVER_KEY_UPID, upid);
    }
}
