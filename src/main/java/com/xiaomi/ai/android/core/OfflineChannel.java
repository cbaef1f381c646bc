/*
 * Connects the SDK to a separate on-device speech service and carries traffic both ways through a
 * TransportClient bound to a package named in the config. Outbound, events travel as JSON strings,
 * audio as byte arrays and resource updates as typed strings, each sent inside a Bundle while
 * holding this object's lock. Inbound, the client calls back with connection changes,
 * instructions, binary data and errors, and asks this channel for auth tokens and resources, which
 * come from the auth provider and from capabilities of the Engine2 provider. startConnect waits on
 * this object's monitor until onConnected, handleError or stop wakes it, or until the timeout
 * passes. The connected flag and the transportClient field together decide whether any send goes
 * ahead.
 */
package com.xiaomi.ai.android.core;

import android.content.Context;
import android.os.Bundle;

import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.android.capability.ResourceCapability;
import com.xiaomi.ai.android.interceptor.SessionData;
import com.xiaomi.ai.android.rpcclient.core.TransportClient;
import com.xiaomi.ai.android.rpcclient.log.LoggerHooker;
import com.xiaomi.ai.android.rpcclient.log.RLogger;
import com.xiaomi.ai.android.utils.NetworkUtils;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionHeader;
import com.xiaomi.ai.api.common.Message;
import com.xiaomi.ai.auth.AuthProvider;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.ai.core.Channel;
import com.xiaomi.ai.core.ChannelListener;
import com.xiaomi.ai.core.EventWrapper;
import com.xiaomi.ai.core.InstructionWrapper;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.ai.log.Logger;
import com.xiaomi.ai.track.TrackData;
import com.xiaomi.ai.utils.MessageTracer;
import com.xiaomi.ai.utils.NamedTask;
import com.xiaomi.ai.utils.StringUtils;
import com.xiaomi.ai.utils.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Serves as both the SDK channel and the callback target of its own TransportClient, so the
 * transport's threads call the on* methods and update the same state that the send methods read.
 */
public class OfflineChannel extends Channel implements TransportClient.ResultCallback {
    private static final String TAG = "OfflineChannel";

    private String servicePackage;
    private TransportClient transportClient;
    private Context context;
    /**
     * Written by transport callbacks and stop, and read by the thread blocked in startConnect
     * after it wakes, so writes must be seen across threads.
     */
    private volatile boolean connected;
    /**
     * Exists only while a connect attempt with tracking enabled is in progress. It is set to null
     * once the result is recorded, so an error message written by handleError lands only in the
     * attempt that is still open.
     */
    private ObjectNode trackNode;
    /**
     * Gets audio bytes through log when the log level is not 3, and is flushed before each event,
     * stop and transport error.
     */
    private MessageTracer worker;
    /**
     * Returned by getError before any failure happens, and replaced by each call to handleError.
     */
    private AivsError error = new AivsError(40010008, "Network disconnected");
    /**
     * Supplies ResourceCapability and ConnectionCapability for resource requests, and is passed to
     * NetworkUtils to decide which disconnect code is reported.
     */
    private Engine2 capabilityProvider;

    /**
     * initialize runs after super because it reads mAivsConfig. It throws IllegalArgumentException
     * when no offline service package is configured.
     */
    public OfflineChannel(Context context, AivsConfig aivsConfig, Settings.ClientInfo clientInfo, AuthProvider authProvider,
                          ChannelListener listener, Engine2 provider) {
        super(aivsConfig, clientInfo, authProvider, listener);
        this.capabilityProvider = provider;
        initialize(context);
    }

    /**
     * Same as the other constructor, except that auth is given as a type number instead of an
     * AuthProvider.
     */
    public OfflineChannel(Context context, AivsConfig aivsConfig, Settings.ClientInfo clientInfo, int authType,
                          ChannelListener listener, Engine2 provider) {
        super(aivsConfig, clientInfo, authType, listener);
        this.capabilityProvider = provider;
        initialize(context);
    }

    /**
     * Stops the given transport client off the caller's thread.
     */
    private class StopClientTask extends NamedTask {
        /**
         * Keeps its own reference because stop() clears the outer field right after queuing this
         * task.
         */
        private TransportClient transportClient;

        public StopClientTask(TransportClient transportClient) {
            super("OfflineChannel");
            this.transportClient = transportClient;
        }

        @Override
        protected void execute() {
            // Failures from stop are logged here and never reach the executor thread.
            try {
                if (transportClient != null) {
                    transportClient.stop();
                }
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
            }
        }
    }

    /**
     * Records the message in the connect track, then decides which code to keep. While connected,
     * transport codes are remapped by network state: 801 with the network up becomes 851, and 820
     * with the network down becomes 850. Any other code, such as 40010008, is kept as it is.
     */
    private void handleError(int code, String msg) {
        int handleCode = code;
        if (trackNode != null) {
            trackNode.put("msg", "code=" + code + ", msg=" + msg);
        }
        if (mTrackData != null) {
            mTrackData.set("sdk.connect.error.msg", "code=" + code + ", msg=" + msg);
        }
        Logger.error(TAG, "onError: code=" + code + ", msg=" + msg);
        // Listeners hear of a disconnect only when a connection was established. A failure during
        // connecting is just stored, for startConnect and getError to read.
        if (connected) {
            switch (code) {
                case 801:
                case 802:
                case 803:
                    if (NetworkUtils.isNetworkAvailable(context, capabilityProvider)) {
                        handleCode = 851;
                    } else {
                        handleCode = 850;
                    }
                    break;
                case 820:
                    if (NetworkUtils.isNetworkAvailable(context, capabilityProvider)) {
                        handleCode = 852;
                    } else {
                        handleCode = 850;
                    }
                    break;
            }
            error = new AivsError(handleCode, msg);
            getListener().onDisconnected(this);
        } else {
            error = new AivsError(handleCode, msg);
        }
        // Before a connection exists, notifyAll lets startConnect stop waiting early instead of
        // running out its full timeout. After a connection exists, stop tears down the client.
        if (!connected) {
            synchronized (this) {
                notifyAll();
            }
        } else {
            stop();
        }
    }

    @Override
    public boolean postData(byte[] data) {
        // This first check happens without the lock. The client is checked again inside the lock,
        // because stop may have cleared it in the meantime.
        if (!isConnected()) {
            Logger.info(TAG, "postData: is not connected");
            return false;
        }
        synchronized (this) {
            try {
                if (transportClient == null) {
                    Logger.error(TAG, "postData1: mTransportClient is null");
                    stop();
                    return false;
                }
                // At log level 3 only the byte count is logged. Otherwise the bytes go to the
                // tracer.
                if (Logger.getLogLevel() == 3) {
                    Logger.info(TAG, "postData: " + (data != null ? data.length : 0));
                } else {
                    worker.log(data);
                }

                // The "time" and "binary" keys are what the transport receives for audio.
                Bundle bundle = new Bundle();
                bundle.putLong("time", System.currentTimeMillis());
                bundle.putByteArray("binary", data);
                transportClient.sendBinary(bundle);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
            }
            return false;
        }
    }

    @Override
    public boolean postData(byte[] data, int offset, int length) {
        // Follows the same guard pattern as the whole-array postData.
        if (!isConnected()) {
            Logger.info(TAG, "postData2: is not connected");
            return false;
        }
        synchronized (this) {
            try {
                if (transportClient == null) {
                    Logger.error(TAG, "postData2: mTransportClient is null");
                    stop();
                    return false;
                }
                if (Logger.getLogLevel() == 3) {
                    Logger.info(TAG, "postData2: " + (data != null ? data.length : 0));
                } else {
                    worker.log(data);
                }

                // Sends only the slice. With offset 4 and length 10, temp holds data[4] through
                // data[13]. An out-of-range slice throws, and the catch below turns that into
                // false.
                byte[] temp = new byte[length];
                System.arraycopy(data, offset, temp, 0, length);

                Bundle bundle = new Bundle();
                bundle.putLong("time", System.currentTimeMillis());
                bundle.putByteArray("binary", temp);
                transportClient.sendBinary(bundle);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
            }
            return false;
        }
    }

    @Override
    public boolean postEvent(Event event) {
        try {
            // Serializes the event once and hands it to the wrapper overload. A serialization
            // failure is reported to the listener as 40010002 and returns false without sending
            // anything.
            return postEvent(new EventWrapper(event, event.toJsonString()));
        } catch (JsonProcessingException e) {
            Logger.error(TAG, "send: event failed, required field not set");
            getListener().onError(this,
                    new AivsError(40010002, "required field not set"));
        }
        return false;
    }

    /**
     * Send aivs event.
     *
     * @param eventWrapper 需要发送的事件的包装
     * @return {@code true} if message sent, {@code false} on failure.
     */
    @Override
    public boolean postEvent(EventWrapper eventWrapper) {
        if (!isConnected()) {
            Logger.info(TAG, "postEvent: is not connected");
            return false;
        }
        Event event = eventWrapper.getEvent();
        // The tracer is flushed before the event is logged and sent.
        if (Logger.getLogLevel() == 3) {
            Logger.debug(TAG, "postEvent: " + eventWrapper.getOriginal());
        } else {
            Logger.info(TAG, "postEvent: " + event.getFullName() + "," + event.getId());
            worker.flush();
        }

        synchronized (this) {
            try {
                if (transportClient == null) {
                    Logger.error(TAG, "postEvent: mTransportClient is null");
                    stop();
                    return false;
                }
                // Runs under the lock and before sending, so the event passes through
                // updateGlobalConfig before the transport sees it.
                updateGlobalConfig(event);
                Bundle bundle = new Bundle();
                bundle.putLong("time", System.currentTimeMillis());
                // Sends the wrapper's original JSON text as it is, without serializing it again.
                bundle.putString("event", eventWrapper.getOriginal());
                transportClient.sendMessage(bundle);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
                return false;
            }
        }
    }

    /**
     * Shared by both constructors. It fixes the target service package, routes the transport
     * library's log output into the SDK Logger, and creates the tracer that the send paths use.
     */
    private void initialize(Context context) {
        this.context = context;
        servicePackage = mAivsConfig.getString("connection.offline_service_package");
        if (StringUtils.isEmpty(servicePackage)) {
            throw new IllegalArgumentException("servicePackage is null!");
        }
        // 设置日志
        RLogger.setLogHooker(new LoggerHooker() {
            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Logger.warn(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Logger.error(tag, msg);
            }
        });
        worker = new MessageTracer(TAG);
    }

    /**
     * Pushes a typed resource string to the service, using the same connected check and locked
     * client check as the send methods. It returns false when disconnected or when the transport
     * throws.
     */
    public boolean updateResource(int type, String resource) {
        if (!isConnected()) {
            Logger.info(TAG, "updateResource: is not connected");
            return false;
        }
        synchronized (this) {
            try {
                if (transportClient == null) {
                    Logger.error(TAG, "updateResource: mTransportClient is null");
                    stop();
                    return false;
                }
                Logger.info(TAG, "updateResource: type=" + type);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("resource", resource);
                transportClient.updateResource(bundle);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
                return false;
            }
        }
    }

    @Override
    public String getChannelType() {
        return "offline";
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public int getFailureCode() {
        // Always 0, like getErrorCode.
        return 0;
    }

    @Override
    public AivsError getError() {
        return error;
    }

    @Override
    public boolean isConnected() {
        return transportClient != null && connected;
    }

    /**
     * Returns at once if already connected. Otherwise it builds a fresh client each time, binds
     * it, and blocks on this monitor until a callback or the timeout ends the wait. The return
     * value is the connected flag as it stands afterwards.
     */
    @Override
    protected boolean startConnect(boolean waitFlag) {
        Logger.info(TAG, "startConnect");

        if (isConnected()) {
            Logger.warn(TAG, "startConnect: already start");
            return true;
        }

        // Init track node
        if (mAivsConfig.getBoolean("track.enable")) {
            mTrackData = new TrackData(mTrackInfo);
            mListener.onSetTrackData(this, mTrackData);
            updateTrackTimestamp("sdk.connect.start", System.currentTimeMillis());
            trackNode = APIUtils.getObjectMapper().createObjectNode();
            trackNode.put("type", "connect");
        }

        // These settings reach the service through setBundle, which is called before start.
        Bundle bundle = new Bundle();
        bundle.putInt("aivs.env", mAivsConfig.getInt("aivs.env"));
        bundle.putInt("auth.auth_type", mAuthType);
        bundle.putString("connection.device_id", mClientInfo.getDeviceId().get());
        bundle.putString("connection.user_agent", mAivsConfig.getString("connection.user_agent"));
        bundle.putString("auth.client_id", mAivsConfig.getString("auth.client_id"));
        bundle.putBoolean("connection.speech_only_offline",
                mAivsConfig.getBoolean("connection.speech_only_offline"));
        bundle.putInt("capability.version",
                mAivsConfig.getInt("capability.version"));
        bundle.putInt("log.level", Logger.getLogLevel());
        bundle.putBoolean("enable.debug", mAivsConfig.getBoolean("enable.debug"));
        // If the init event cannot be serialized, the global config key is left out and the
        // connect goes ahead.
        Message initEvent = getInitEvent();
        String globalConfig;
        try {
            globalConfig = initEvent.toJsonString();
        } catch (JsonProcessingException e) {
            Logger.error(TAG, Logger.throwableToString(e));
            globalConfig = null;
        }
        if (globalConfig != null) {
            bundle.putString("connection.global_config", globalConfig);
        }
        String engineMode = mAivsConfig.getString("connection.engine_mode");
        if (!StringUtils.isEmpty(engineMode)) {
            bundle.putString("connection.engine_mode", engineMode);
        }

        // The callback is registered before start, so an early onConnected or onError still
        // reaches this channel.
        transportClient = new TransportClient(context, servicePackage);
        transportClient.registerCallback(this);
        transportClient.setBundle(bundle);
        // A false result means binding failed, so there is nothing to wait for and the else branch
        // records the failure.
        if (transportClient.start(mAivsConfig.getBoolean("connection.bind_service_as_user"))) {
            // Defaults to 3, which gives wait(3000). onConnected, handleError, stop, the timeout
            // or an interrupt all end the wait.
            int timeout = mAivsConfig.getInt("connection.offline_connect_timeout", 3);
            synchronized (this) {
                try {
                    wait(timeout * 1000L);
                } catch (InterruptedException e) {
                    Logger.error(TAG, Logger.throwableToString(e));
                }
            }
            // The flag decides the outcome, whatever ended the wait. An error that arrived during
            // connecting has already put its message into trackNode, so "connection time out" is
            // used only when no message is there yet.
            if (!connected) {
                Logger.error(TAG, "start failed");
                if (trackNode != null) {
                    trackNode.put("result", -1);
                    trackNode.put("timestamp", System.currentTimeMillis());
                    if (!trackNode.has("msg")) {
                        trackNode.put("msg", "connection time out");
                    }

                    if (mTrackData != null && !mTrackData.getJsonNode().w("sdk.connect.error.msg")) {
                        updateTrack("sdk.connect.error.msg", "connection time out");
                    }
                    addTrackProcess(trackNode);
                    updateTrack("sdk.connect.error.step", "connect");
                    updateTrackTimestamp("sdk.disconnect", System.currentTimeMillis());
                    // Clearing the node closes this attempt's record, so later handleError calls
                    // leave it alone.
                    trackNode = null;
                }
                // Releases the client that never connected, so the next startConnect begins with a
                // new one.
                stop();
            } else {
                // 连接成功时，进行处理
                if (trackNode != null) {
                    updateTrackTimestamp("sdk.connect.finish", System.currentTimeMillis());
                    trackNode.put("result", 0);
                    trackNode.put("timestamp", System.currentTimeMillis());
                    addTrackProcess(trackNode);
                    trackNode = null;
                }
            }
        } else {
            if (trackNode != null) {
                trackNode.put("result", -1);
                trackNode.put("timestamp", System.currentTimeMillis());
                if (!trackNode.has("msg")) {
                    trackNode.put("msg", "bind service error");
                }

                if (mTrackData != null && !mTrackData.getJsonNode().w("sdk.connect.error.msg")) {
                    updateTrack("sdk.connect.error.msg", "bind service error");
                }

                addTrackProcess(trackNode);
                updateTrack("sdk.connect.error.step", "connect");
                updateTrackTimestamp("sdk.disconnect", System.currentTimeMillis());
                trackNode = null;
            }
            connected = false;
        }

        // Written for every attempt that reaches binding, whether it succeeded, timed out or
        // failed to bind, before the track is finished.
        updateTrack("sdk.connect.result", connected ? "success" : "failed");
        if (mTrackData != null) {
            mTrackData.finishTrack();
        }
        return connected;
    }

    @Override
    public void stop() {
        Logger.info(TAG, "stop");
        if (transportClient == null) {
            Logger.info(TAG, "stop: mTransportClient is null");
            return;
        }
        worker.flush();
        TaskExecutors.EXECUTOR.execute(new StopClientTask(transportClient));
        // A stop during connecting wakes the thread waiting in startConnect, which then sees
        // connected as false.
        if (!connected) {
            synchronized (this) {
                notify();
            }
        }
        transportClient = null;
        connected = false;
    }

    @Override
    public void onConnected() {
        if (transportClient == null) {
            Logger.error(TAG, "onConnected: mTransportClient is null");
            return;
        }
        // The flag is set before the notify, so startConnect sees true when it wakes.
        connected = true;
        getListener().onConnected(this);
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void onDisconnected() {
        // Goes through the same path as transport errors. 40010008 is not one of the remapped
        // codes, so it is stored as it is.
        handleError(40010008, "connect fail");
    }

    @Override
    public void onMessage(Bundle bundle) {
        if (bundle == null) {
            Logger.error(TAG, "onMessage: bundle is null");
            return;
        }
        String msg = bundle.getString("instruction");
        String dialogId = bundle.getString("dialogId");
        String transactionId = bundle.getString("transactionId");
        if (!StringUtils.isEmpty(msg)) {
            try {
                Instruction instruction = APIUtils.readInstruction(msg);
                if (!StringUtils.isEmpty(dialogId)) {
                    instruction.setDialogId(dialogId);
                }
                if (!StringUtils.isEmpty(transactionId)) {
                    ((InstructionHeader) instruction.getHeader()).setTransactionId(transactionId);
                }

                if ("SpeechRecognizer.RecognizeResult"
                        .equals(instruction.getFullName())) {
                    // The final flag travels as a string. "true" gives true, and any other
                    // non-empty text, such as "yes", gives false through Boolean.parseBoolean.
                    String isFinal = bundle.getString("isFinal");
                    if (!StringUtils.isEmpty(isFinal)) {
                        SpeechRecognizer.RecognizeResult result =
                                (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                        result.setIsFinal(Boolean.parseBoolean(isFinal));
                    }
                }
                // An absent dialog id is logged as an empty string.
                String dialogIdValue = instruction.getDialogId().isPresent() ? instruction.getDialogId().get() : "";
                Logger.info(TAG, "onInstruction: " + instruction.getFullName() + "," + dialogIdValue);
                mListener.onInstruction(this, new InstructionWrapper(instruction, msg));
            } catch (Exception e) {
                Logger.error(TAG, Logger.throwableToString(e));
            }
        } else {
            Logger.error(TAG, "onMessage: msg is null");
        }
    }

    @Override
    public void onBinary(Bundle bundle) {
        if (bundle == null) {
            Logger.error(TAG, "onMessage: bundle is null");
            return;
        }
        byte[] binary = bundle.getByteArray("binary");
        Logger.info(TAG, "onBinary：" + (binary == null ? "null" : binary.length));
        // Forwards the array even when it is null. The log above shows "null" in that case.
        mListener.onBinaryMessage(this, binary);
    }

    @Override
    public void onError(Bundle bundle) {
        if (bundle == null) {
            Logger.error(TAG, "onError: bundle is null");
            return;
        }
        worker.flush();
        // A bundle without "code" gives 0, which handleError stores without remapping.
        int code = bundle.getInt("code");
        handleError(code, bundle.getString("msg"));
    }

    @Override
    public Bundle onGetToken(Bundle bundle) {
        if (bundle == null) {
            Logger.error(TAG, "onGetToken: bundle is null");
            return null;
        }
        int type = bundle.getInt("type");
        boolean forceRefresh = bundle.getBoolean("forceRefresh");
        Logger.info(TAG, "onGetToken: authType=" + type + ", forceRefresh=" + forceRefresh);
        String authorization = mAuthProvider.getAuthHeader(forceRefresh, false, null);
        Bundle data = new Bundle();
        data.putString("token", authorization);
        return data;
    }

    @Override
    public Bundle onGetResource(Bundle bundle) {
        if (bundle == null) {
            Logger.error(TAG, "onGetResource: bundle is null");
            return null;
        }
        int type = bundle.getInt("type");
        // Global context, temp context and session come from the connection capability
        if (type == 7
                || type == 8
                || type == 9) {
            return buildResourceBundle(type);
        }

        ResourceCapability capability = (ResourceCapability) capabilityProvider.
                getCapability(ResourceCapability.class);
        if (capability == null) {
            return null;
        }

        JSONObject result = null;
        switch (type) {
            case 2:
                result = capability.onGetContactList();
                break;
            case 4:
                result = capability.onGetTopContactList();
                break;
            case 1:
                result = capability.onGetAppList();
                break;
            case 3:
                result = capability.onGetSkillList();
                break;
            case 5:
                result = capability.onGetIotData();
                break;
            case 6:
                result = capability.onGetHMData();
                break;
            default:
                Logger.error(TAG, "onGetResource: tye is unknown. type is" + type);
                break;
        }
        if (result != null) {
            Bundle data = new Bundle();
            data.putString("resource", result.toString());
            return data;
        }
        return null;
    }

    /**
     * Types 7 and 8 return the contexts as a list of JSON strings under "resource", and type 9
     * returns the session as a single JSON string. A missing capability, a null list or session,
     * or a serialization exception returns null. onGetResource only passes 7 to 9 here, so the
     * empty-bundle default is not reached from there.
     */
    private Bundle buildResourceBundle(int type) {
        ConnectionCapability capability = (ConnectionCapability)
                capabilityProvider.getCapability(ConnectionCapability.class);
        if (capability == null) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();

            List<String> resources;
            switch (type) {
                case 7:
                    List<com.xiaomi.ai.api.common.Context> globalContexts = capability.getGlobalContext();
                    if (globalContexts == null) {
                        Logger.error(TAG, "onGetResource: globalContext is null");
                        return null;
                    }
                    resources = new ArrayList<>();
                    for (com.xiaomi.ai.api.common.Context context : globalContexts) {
                        resources.add(APIUtils.toJsonString(context));
                    }
                    break;
                case 8:
                    List<com.xiaomi.ai.api.common.Context> tempContexts = capability.getTempContext();
                    if (tempContexts == null) {
                        Logger.error(TAG, "onGetResource: tempContext is null");
                        return null;
                    }
                    resources = new ArrayList<>();
                    for (com.xiaomi.ai.api.common.Context context : tempContexts) {
                        resources.add(APIUtils.toJsonString(context));
                    }
                    break;
                case 9:
                    SessionData sessionData = capability.getSession();
                    Nlp.OfflineSession session = null;
                    // A session needs both the SessionData and the session inside it to be
                    // present.
                    if (sessionData != null) {
                        session = sessionData.getSession();
                    }
                    if (session == null) {
                        Logger.error(TAG, "onGetResource: session is null");
                        return null;
                    }
                    bundle.putString("resource", APIUtils.toJsonString(session));
                    return bundle;
                default:
                    Logger.error(TAG, "onGetResource: tye is unknown. type is" + type);
                    return bundle;
            }

            // The cast holds because cases 7 and 8 both build an ArrayList.
            bundle.putStringArrayList("resource", (ArrayList<String>) resources);
            return bundle;
        } catch (Exception e) {
            Logger.info(TAG, "get resource fail " + Logger.throwableToString(e));
        }
        return null;
    }
}
