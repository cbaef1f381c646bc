/*
 * Opens a WebSocket to a given URL for streaming text-to-speech and relays what arrives to the
 * caller's TtsWssListener. Text frames are parsed with Jackson into AudioStreamControlMsg objects
 * for onMessage, and binary frames go to onBinary as byte arrays. The helper holds at most one
 * socket in mWebSocket: each request cancels the previous one, and an END message or cancel()
 * drops it. Failures are reported only for the socket still held, and the client built by init is
 * reused by every later request.
 */
package com.xiaomi.ai.android.helper;

import com.xiaomi.ai.android.utils.HttpClientProvider;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class TtsWssHelper {

    private static final String TAG = "TtsWssHelper";

    /**
     * Socket of the current request; null before the first request, after cancel(), or after an
     * END message.
     */
    private WebSocket mWebSocket;

    private OkHttpClient mHttpClient;

    public interface TtsWssListener {
        void onMessage(AudioStreamControlMsg message);

        void onBinary(byte[] binaryData);

        void onFailure(String error);

        default void onOpen() {
        }
    }

    /**
     * Uses a 5-second limit for each timeout phase.
     */
    public TtsWssHelper() {
        init(5);
    }

    public TtsWssHelper(int timeoutInSeconds) {
        init(timeoutInSeconds);
    }

    /**
     * Exceptions from cancelling are logged, not thrown; a second call does nothing because the
     * field is already null.
     */
    public void cancel() {
        try {
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, Logger.throwableToString(e));
        }
    }

    /**
     * One value sets the call, connect, write and read limits alike, so init(5) gives every limit
     * 5 s. Calling it again affects only requests made afterwards.
     */
    public void init(int timeoutInSeconds) {
        mHttpClient = HttpClientProvider.getInstance().newBuilder()
                .callTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .build();

    }

    public void request(String url, TtsWssListener listener) {
        // Only one stream runs at a time. A failure callback from the replaced socket no longer
        // matches mWebSocket, so it is logged but not passed to the listener.
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        Request request = new Request.Builder().url(url).build();
        WebSocketListener mWebSocketListener = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String message) {
                Logger.info(TAG, "onMessage webSocket:" + message);
                // 将String message解析为AudioStreamControlMsg对象，使用Jackson
                try {
                    // With no listener the text is not parsed at all, so an END message cannot
                    // close the socket.
                    if (listener != null) {
                        AudioStreamControlMsg audioStreamControlMsg = APIUtils.getObjectMapper().readValue(message,
                                AudioStreamControlMsg.class);
                        // The socket is cancelled and cleared before the listener hears END. Any
                        // failure callback caused by this cancel then fails the identity check in
                        // onFailure.
                        if (audioStreamControlMsg.getType() == AudioStreamControlMsg.AudioStreamControlType.END) {
                            if (mWebSocket != null) {
                                mWebSocket.cancel();
                                mWebSocket = null;
                            }
                        }
                        listener.onMessage(audioStreamControlMsg);
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "onMessage webSocket:" + Logger.throwableToString(e));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (listener != null) {
                    listener.onBinary(bytes.toByteArray());
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Logger.error(
                                TAG,
                                "onClosed: code=" + code
                                        + "reason=" + reason
                                        + ", webSocket:" + webSocket
                                        + ",mWebSocket:" + mWebSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Logger.warn(
                                TAG,
                                "onClosing: code=" + code +
                                        ", reason=" + reason +
                                        ", webSocket:" + webSocket +
                                        ",mWebSocket:" + mWebSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Logger.error(TAG, "onFailure: " + t + ", " + response +
                        " , webSocket:" + webSocket +
                        ",mWebSocket:" + mWebSocket);
                // Example: request B replaced socket A, then A fails; A is not mWebSocket, so only
                // the log records it.
                if (listener != null && mWebSocket == webSocket) {
                    listener.onFailure(Logger.throwableToString(t));
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger.info(TAG, "onOpen webSocket:" + webSocket + ",mWebSocket:" + mWebSocket);
                if (listener != null) {
                    listener.onOpen();
                }
            }
        };
        // Returns at once and connects in the background; the callbacks above run on OkHttp's
        // threads.
        mWebSocket = mHttpClient.newWebSocket(request, mWebSocketListener);

    }


}
