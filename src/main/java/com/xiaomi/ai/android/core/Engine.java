package com.xiaomi.ai.android.core;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.xiaomi.ai.android.capability.Capability;
import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.android.capability.LargeModelCapability;
import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.ai.core.EndPoint;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.ai.log.LoggerHooker;
import com.xiaomi.common.Optional;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The speech engine: one long connection to the speech server, over which events go up as JSON
 * text frames and audio as binary frames, and instructions come down as JSON text frames and
 * speech audio as binary frames. What comes down is handed to the registered capabilities.
 * The server is "connection.external_connect_url" of the config, or of the system properties
 * when the config has none, else the EndPoint of the config's environment and region.
 */
public class Engine {
    public static final String KEY_CONNECT_URL = "connection.external_connect_url";

    /** Error codes of the connection, as ErrorCapability users read them. */
    public static final int ERROR_CONNECT_FAILED = 40010006;
    public static final int ERROR_NOT_CONNECTED = 40010007;

    private static final String TAG = "Engine";

    private final AivsConfig mConfig;
    private final Settings.ClientInfo mClientInfo;
    private final List<Capability> mCapabilities = new CopyOnWriteArrayList<>();
    private final OkHttpClient mClient;
    private volatile WebSocket mWebSocket;
    /** Dialogs (event ids) still open, and those that interrupt() closed: what they send is dropped. */
    private final Set<String> mOpenDialogs = ConcurrentHashMap.newKeySet();
    private final Set<String> mInterrupted = ConcurrentHashMap.newKeySet();
    private volatile String mLastEventId;
    private volatile String mSpeakingDialog;
    private LoggerHooker mLoggerHooker;

    private Engine(AivsConfig config, Settings.ClientInfo clientInfo) {
        mConfig = config;
        mClientInfo = clientInfo;
        int timeout = Math.max(config.getInt("connection.connect_timeout", 5), 1);
        mClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .pingInterval(config.getInt("connection.ping_interval", 0), TimeUnit.SECONDS)
                .build();
    }

    public static Engine create(Context context, AivsConfig config, Settings.ClientInfo clientInfo, int authType) {
        return new Engine(config, clientInfo);
    }

    public void setLoggerHooker(LoggerHooker hooker) {
        mLoggerHooker = hooker;
    }

    public boolean registerCapability(Capability capability) {
        return mCapabilities.add(capability);
    }

    private void log(String msg) {
        if (mLoggerHooker != null) {
            mLoggerHooker.i(TAG, msg);
        }
    }

    /**
     * The config's own server, else the one the system property names, else the one of its
     * environment and region.
     */
    private String getConnectUrl() {
        if (!mConfig.containsKey(KEY_CONNECT_URL) && System.getProperty(KEY_CONNECT_URL) != null) {
            mConfig.putString(KEY_CONNECT_URL, System.getProperty(KEY_CONNECT_URL));
        }
        return new EndPoint(mConfig).getSpeechWssUrl();
    }

    /**
     * Starts the engine and opens the connection; a connection that can't be had is opened again
     * by the next event, which hears the failure through the error capabilities.
     */
    public boolean start() {
        connect(null);
        return true;
    }

    /**
     * The connection, opened when there is none and waited for; null when it can't be had, which
     * the error capabilities hear as the failure of the event that needs it.
     */
    private synchronized WebSocket connect(String eventId) {
        if (mWebSocket != null) {
            return mWebSocket;
        }
        String url = getConnectUrl();
        CountDownLatch opened = new CountDownLatch(1);
        WebSocket webSocket = mClient.newWebSocket(new Request.Builder().url(url)
                .header("Authorization", getAuthorization()).build(), new Listener(opened));
        try {
            if (opened.await(mConfig.getInt("connection.connect_timeout", 5), TimeUnit.SECONDS)
                    && opened.getCount() == 0 && mOpen) {
                mWebSocket = webSocket;
                log("connected: " + url);
                return webSocket;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        webSocket.cancel();
        if (eventId != null) {
            onError(new AivsError(ERROR_CONNECT_FAILED, "cannot connect to " + url, eventId));
        }
        return null;
    }

    private volatile boolean mOpen;

    public synchronized void release() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "release");
            mWebSocket = null;
        }
    }

    /**
     * Closes the open dialogs: what they still send down is not handed on.
     */
    public void interrupt() {
        mInterrupted.addAll(mOpenDialogs);
        mOpenDialogs.clear();
    }

    public String getAuthorization() {
        return "AP-ANONYMOUS " + mConfig.getString("auth.client_id", "")
                + ":" + mConfig.getString("auth.anonymous.api_key", "");
    }

    public <T> boolean postEvent(Event<T> event) {
        WebSocket webSocket = connect(event.getId());
        if (webSocket == null) {
            return false;
        }
        mLastEventId = event.getId();
        mInterrupted.remove(mLastEventId);
        mOpenDialogs.add(mLastEventId);
        try {
            return webSocket.send(APIUtils.toJsonString(event));
        } catch (JsonProcessingException e) {
            onError(new AivsError(ERROR_NOT_CONNECTED, "bad event: " + e.getMessage(), event.getId()));
            return false;
        }
    }

    public boolean postData(byte[] data, boolean isFinal) {
        return postData(data, 0, data == null ? 0 : data.length, isFinal);
    }

    /**
     * Audio of the current event; the final call may carry no data and only says that the
     * stream ended.
     */
    public boolean postData(byte[] data, int offset, int length, boolean isFinal) {
        WebSocket webSocket = mWebSocket;
        if (webSocket == null) {
            return false;
        }
        boolean sent = data == null || length <= 0 || webSocket.send(ByteString.of(data, offset, length));
        if (isFinal) {
            for (Capability capability : mCapabilities) {
                if (capability instanceof ConnectionCapability) {
                    ((ConnectionCapability) capability).onLastPackageSend(mLastEventId);
                }
            }
        }
        return sent;
    }

    private void onError(AivsError error) {
        for (Capability capability : mCapabilities) {
            if (capability instanceof ErrorCapability) {
                ((ErrorCapability) capability).onError(error);
            }
        }
    }

    private void onInstruction(Instruction<Object> instruction) {
        String dialogId = instruction.getDialogId().isPresent() ? instruction.getDialogId().get() : "";
        if (mInterrupted.contains(dialogId)) {
            log("drop instruction of an interrupted dialog: " + instruction.getFullName());
            return;
        }
        Object payload = instruction.getPayload();
        for (Capability capability : mCapabilities) {
            if (capability instanceof SpeechSynthesizerCapability) {
                SpeechSynthesizerCapability tts = (SpeechSynthesizerCapability) capability;
                if (payload instanceof SpeechSynthesizer.StartSpeakStream) {
                    mSpeakingDialog = dialogId;
                    // An absent sample rate is passed as -1, as InstructionCapabilityImpl does.
                    Optional<Integer> rate = ((SpeechSynthesizer.StartSpeakStream) payload).getSampleRate();
                    int sampleRate = rate.isPresent() ? rate.get() : -1;
                    tts.onPlayStart(sampleRate);
                    tts.onPlayStart(sampleRate, dialogId);
                } else if (payload instanceof SpeechSynthesizer.FinishSpeakStream) {
                    tts.onPlayFinish();
                    tts.onPlayFinish(dialogId);
                }
            } else if (capability instanceof InstructionCapability) {
                ((InstructionCapability) capability).process(instruction);
            } else if (capability instanceof LargeModelCapability) {
                ((LargeModelCapability) capability).onStreamInstruction(instruction);
            }
        }
    }

    private class Listener extends WebSocketListener {
        private final CountDownLatch mOpened;

        Listener(CountDownLatch opened) {
            mOpened = opened;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            mOpen = true;
            mOpened.countDown();
            for (Capability capability : mCapabilities) {
                if (capability instanceof ConnectionCapability) {
                    ((ConnectionCapability) capability).onConnected();
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                onInstruction(APIUtils.readInstruction(text));
            } catch (Exception e) {
                log("bad instruction: " + e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            String speaking = mSpeakingDialog;
            if (speaking != null && mInterrupted.contains(speaking)) {
                return;
            }
            for (Capability capability : mCapabilities) {
                if (capability instanceof SpeechSynthesizerCapability) {
                    ((SpeechSynthesizerCapability) capability).onPcmData(bytes.toByteArray());
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onLost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            mOpened.countDown();
            if (mWebSocket == webSocket) {
                onError(new AivsError(ERROR_CONNECT_FAILED, String.valueOf(t), mLastEventId));
            }
            onLost(webSocket);
        }

        private void onLost(WebSocket webSocket) {
            synchronized (Engine.this) {
                if (mWebSocket != webSocket) {
                    return;
                }
                mWebSocket = null;
                mOpen = false;
            }
            for (Capability capability : mCapabilities) {
                if (capability instanceof ConnectionCapability) {
                    ((ConnectionCapability) capability).onDisconnected();
                }
            }
        }
    }
}
