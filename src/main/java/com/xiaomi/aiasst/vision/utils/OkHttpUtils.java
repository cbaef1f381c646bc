/*
 * Sends the app's HTTP requests asynchronously and hands each result back on the main thread.
 * Endpoint URLs are fixed at class load by joining a path to a preview or production base, chosen
 * by one system property. Every public static method goes through a lazily made single instance,
 * which builds a GET, form POST or JSON POST and enqueues it on one shared OkHttpClient whose
 * interceptor may rewrite the host. A network error, or any reply other than 200 with a body,
 * reaches ResultCallback.onFailure; otherwise onResponse gets the body text. Both callbacks
 * receive the caller's carryInfo string unchanged.
 */
package com.xiaomi.aiasst.vision.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    /**
     * In seconds, used for both the read and write timeouts of CLIENT; the connect timeout is not
     * set, so OkHttp's default applies.
     */
    private static final long NETWORK_CALL_TIMEOUT = 60L;
    /**
     * Created on first use by getInstance and never reset.
     */
    private static OkHttpUtils okHttpUtils = null;
    public static final String EncodingFormat = "UTF-8";
    public static final String TRANSLATION_DICTIONARY_LANG_TYPE = "\"symbols\":[";
    public static final String TRANSLATION_DICTIONARY_TYPE = "\"mode\":\"dictionary\"";

    //TTS文本转语音
    public static final String TEXT_TO_SPEECH_URL;

    //机器翻译
    public static final String MACHINE_TRANSLATION_URL;

    //查词
    public static final String TRANSLATE_LOOK_WORD_URL;

    //联想
    public static final String ASSOCIATIONAL_WORD_URL;

    //体验改进计划上报数据
    public static final String EXPERIENCE_IMPROVEMENT_PLAN_URL;

    //屏幕翻译
    public static final String SCREEN_TRANSLATE;


    /**
     * Read once when the class loads, default false; changing the property later does not switch
     * the URLs until the process restarts.
     */
    public static final Boolean isPreviewEnvironment = SystemProperties.getBoolean("persist.sys.aic.preview", false);
    /**
     * Each base below picks its preview or production host by the same flag, so all endpoints move
     * together.
     */
    private static final String BASE_SPEECH_URL =  isPreviewEnvironment? "https://speech-preview.example" : "https://speech.example";
    private static final String BASE_TRANSLATE_URL= isPreviewEnvironment? "https://api-preview.example": "https://api.example";

    private static final String BASE_XIAOAI_TRANSLATE_URL =isPreviewEnvironment? "https://translate-preview.example" : "https://translate.example";
    private static final String BASE_SCREEN_TRANSLATE_URL = isPreviewEnvironment? "https://vision-preview.example" : "https://vision.example";
    static {
        // This block must stay below the base fields it reads, because static initializers run in
        // source order.
        TRANSLATE_LOOK_WORD_URL = BASE_XIAOAI_TRANSLATE_URL + "/external/nlp/translate/v1/trans-dict";
        MACHINE_TRANSLATION_URL = BASE_TRANSLATE_URL + "/nlp/translate/v1/general";
        ASSOCIATIONAL_WORD_URL = BASE_XIAOAI_TRANSLATE_URL + "/external/nlp/translate/v1/suggest";
        SCREEN_TRANSLATE = BASE_SCREEN_TRANSLATE_URL + "/visiontranslation";
        TEXT_TO_SPEECH_URL = BASE_SPEECH_URL + "/speech/v1.0/tts/translation";
        EXPERIENCE_IMPROVEMENT_PLAN_URL = BASE_TRANSLATE_URL + "/nlp/tongchuan/v1/del-audio";
    }

    /**
     * The setting capability.request.url (the one DomainCrypto reads) stands for every request
     * host: when it is set, requests go to it instead, e.g. to the stand-in server on this machine.
     */
    private static Response toRequestUrlSetting(Interceptor.Chain chain) throws IOException {
        // The property is read on every request, so changing it takes effect without rebuilding
        // CLIENT. If it is missing, or HttpUrl.parse returns null for it, the request goes out
        // unchanged.
        Request request = chain.request();
        String setting = System.getProperty("capability.request.url");
        HttpUrl base = setting == null ? null : HttpUrl.parse(setting);
        if (base != null) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        return chain.proceed(request);
    }

    //okhttp对象
    private static final OkHttpClient CLIENT =
            new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor())
                    .addInterceptor(OkHttpUtils::toRequestUrlSetting)
                    .readTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS)
                    .build();

    /**
     * Bound to the main looper, so every callback runs on the main thread, whatever thread OkHttp
     * finishes on.
     */
    private final Handler handler;
    private final Gson gson;

    private OkHttpUtils() {
        handler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * Double-checked creation; the lock is taken only while okHttpUtils is still null.
     */
    private static OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            synchronized (OkHttpClient.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }


    /**
     * Shares the singleton's Gson, the same instance innerDoPost uses to serialize request bodies.
     */
    public static Gson getGson() {
        return getInstance().gson;
    }

    /**
     * 普通post字符串请求
     */
    public static void doPost(String url, Map<String, Object> param, final ResultCallback callback) {
        // No headers and no carryInfo, so the callbacks receive null as carryInfo.
        getInstance().innerDoPost(url, null, param, callback, null);
    }


    /**
     * 普通post字符串请求自定义请求头
     */
    public static void doPost(String url, Map<String, String> header, Map<String, Object> param, final ResultCallback callback) {
        getInstance().innerDoPost(url, header, param, callback, null);
    }

    /**
     * 普通post字符串请求自定义请求头,且自带回调参数
     */
    public static void doPost(String url, Map<String, String> header, Map<String, Object> param, final ResultCallback callback, String extra) {
        // extra is never sent to the server; it comes back as carryInfo in whichever callback
        // fires.
        getInstance().innerDoPost(url, header, param, callback, extra);
    }

    /**
     * 异步get方式带查询参数请求网络
     */
    public static void request(String url, Map<String, String> param, final ResultCallback callback) {
        // Sends a GET whose query string is built from param; see innerDoGet.
        getInstance().innerDoGet(url, param, callback);
    }

    /**
     * 带请求头异步post方式网络请求
     */
    public static void requestFrom(String url, Map<String, String> header, Map<String, String> param, final ResultCallback callback) {
        // Sends param as a form-encoded POST body and each header entry as a request header.
        getInstance().innerDoPostFrom(url, header, param, callback);
    }

    private void innerDoPostFrom(String url, Map<String, String> header,
                                 Map<String, String> param, final ResultCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        // header and param are iterated directly, so unlike innerDoPost neither may be null here.
        header.forEach(builder::addHeader);
        FormBody.Builder formBuilder = new FormBody.Builder();
        param.forEach(formBuilder::add);
        RequestBody body = formBuilder.build();
        Request request = builder.post(body).build();
        request(request, callback, null);
    }

    private void innerDoGet(String url, Map<String, String> param, final ResultCallback callback) {
        // New parameters are appended after any query already in url, and HttpUrl percent-encodes
        // them; a null map sends the URL as given.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (param != null) {
            for (String key : param.keySet()) {
                String value = param.get(key);
                // A null value is sent as an empty parameter, for example {q=null} yields q= in
                // the query.
                if (value == null) {
                    builder.addQueryParameter(key, "");
                } else {
                    builder.addQueryParameter(key, value);
                }
            }
        }
        Request request = new Request.Builder().url(builder.build()).build();
        request(request, callback, null);
    }

    private void innerDoPost(String url, Map<String, String> header, Map<String, Object> param, final ResultCallback callback, String extra) {
        // Gson turns the whole map into one JSON object; a null map becomes the text null.
        String json = gson.toJson(param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder rb = new Request.Builder();
        if (header != null) {
            for (String key : header.keySet()) {
                String value = header.get(key);
                // As with query values, a null header value is sent as an empty header instead of
                // being skipped.
                if(value == null) {
                    rb.addHeader(key, "");
                }else {
                    rb.addHeader(key, value);
                }
            }
        }
        Request request = rb.url(url).post(requestBody).build();
        request(request, callback, extra);
    }

    /**
     * carryInfo is only passed through to the callback and never sent. For each call, the outcome
     * reaches callback through onFailure or onResponse.
     */
    private void request(Request request, final ResultCallback callback, String carryInfo) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled while it waits for the reply fails with the socket's error;
                // callers know a cancel by the message "Canceled".
                deliverRequestFailure(call.isCanceled() ? new IOException("Canceled") : e, callback, carryInfo);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    // Only code 200 counts as success, so 201 or 204 also go to onFailure. The
                    // error body text, when present, becomes the exception message; otherwise the
                    // HTTP reason phrase does.
                    if (response.code() != 200 || responseBody == null) {
                        // Treat this exception as okhttp3's onFailure cause.
                        if (responseBody != null) {
                            deliverRequestFailure(new IOException(responseBody.string()), callback, carryInfo);
                        } else {
                            deliverRequestFailure(new IOException(response.message()), callback, carryInfo);
                        }
                        return;
                    }
                    // string() reads the body to the end, so it is read just once here, and that
                    // same text is both logged and delivered.
                    String responseString = responseBody.string();
                    SmartLog.d(TAG, responseString);
                    deliverRequestSuccess(responseString, callback, carryInfo);
                } catch (IOException e) {
                    deliverRequestFailure(e, callback, carryInfo);
                }
            }
        });
    }

    /**
     * 失败回调统一处理
     */

    private void deliverRequestFailure(final IOException e, final ResultCallback callback, final String carryInfo) {
        // Runs on the main thread; with a null callback the result is simply dropped there.
        handler.post(() -> {
            if (callback != null) {
                callback.onFailure(e, carryInfo);
            }
        });
    }

    /**
     * 成功回调统一处理
     */
    private void deliverRequestSuccess(final String response, final ResultCallback callback, final String carryInfo) {
        // Takes the same main-thread hop as deliverRequestFailure.
        handler.post(() -> {
            if (callback != null) {
                callback.onResponse(response, carryInfo);
            }
        });
    }

    /**
     * 提供回调接口
     */
    public interface ResultCallback {
        /**
         * e carries the network error, the error body or reason phrase, or the message Canceled;
         * carryInfo is the extra the request was made with, else null.
         */
        void onFailure(IOException e, String carryInfo);

        /**
         * result is the full body text of a 200 reply.
         */
        void onResponse(String result, String carryInfo);
    }

    /**
     * 取消所有网络请求
     */
    public static void cancelAllRequest() {
        try {
            // Cancels both queued and running calls on the shared client; each cancelled call then
            // reaches onFailure through request().
            CLIENT.dispatcher().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
