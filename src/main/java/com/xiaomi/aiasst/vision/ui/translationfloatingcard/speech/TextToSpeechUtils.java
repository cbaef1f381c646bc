/*
 * Builds and sends the text-to-speech request. Each send sets an Authorization header and a
 * parameter map with request_id, app_id, vendor, to_speak and lang, then posts it to
 * OkHttpUtils.TEXT_TO_SPEECH_URL, and the caller's callback receives the response. When the
 * authorization field is null, the token is first fetched asynchronously from EngineWrapper and
 * the request is sent from that callback; a null token is only logged, so the caller's callback
 * never fires. The singleton is created lazily on first use.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TextToSpeechUtils {

    private static TextToSpeechUtils textToSpeechUtils;
    private final String TAG = "AiVision_" + this.getClass().getSimpleName();

    private String authorization = null;

    public static TextToSpeechUtils getInstance() {
        if (textToSpeechUtils == null) {
            textToSpeechUtils = new TextToSpeechUtils();
        }
        return textToSpeechUtils;
    }

    public void postTextToSpeech(String translationDstContent, String dstLanguage,
            OkHttpUtils.ResultCallback callback) {
        if (authorization == null) {
            // The lambda parameter shadows the field, so this branch uses the fetched token and
            // leaves the field as it was.
            EngineWrapper.getInstance()
                    .getAuthorization(authorization -> {
                                if (authorization != null) {
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("Authorization", authorization);
                                    Map<String, Object> params = new HashMap<>();
                                    // The current time in milliseconds serves as the request id,
                                    // so two requests sent within the same millisecond carry the
                                    // same id.
                                    params.put("request_id",
                                            String.valueOf(System.currentTimeMillis()));
                                    params.put("app_id", "YOUR_APP_ID");
                                    params.put("vendor", "Google");
                                    params.put("to_speak", translationDstContent);
                                    params.put("lang", dstLanguage);
                                    OkHttpUtils.doPost(OkHttpUtils.TEXT_TO_SPEECH_URL,
                                            headers, params, callback);
                                } else {
                                    // No request is sent and the caller's callback is never
                                    // called, so SpeechPlayManager plays nothing and caches
                                    // nothing.
                                    SmartLog.i(TAG, " TextToSpeechUtils -> postTextToSpeech() ->  authorizationAction null");
                                }
                            }
                    );
        } else {
            // Same request as the asynchronous branch, sent immediately with the stored token.
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", authorization);
            Map<String, Object> params = new HashMap<>();
            params.put("request_id", String.valueOf(System.currentTimeMillis()));
            params.put("app_id", "YOUR_APP_ID");
            params.put("vendor", "Google");
            params.put("to_speak", translationDstContent);
            params.put("lang", dstLanguage);
            OkHttpUtils.doPost(OkHttpUtils.TEXT_TO_SPEECH_URL, headers, params, callback);
        }

    }


}
