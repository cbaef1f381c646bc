/*
 * Routes a voice assistant's events, server instructions and synthesized audio through a local
 * executor before they reach the engine or a callback, so local skills can rewrite a dialog's
 * results. interceptEvent updates the context stores and records which event ids start a request.
 * interceptInstruction groups instructions by dialog id into EngineRequest objects and queues them
 * until a finishing instruction arrives. The queued batch is then run on a worker thread, the
 * executor's result is dispatched, and the queued instructions and cached audio are flushed.
 * Shared state includes mResponseMap, mCurrentResponse, mCurrentTtsId and mEventIds, and output
 * goes to mEngine when one is set, otherwise to mCallback.
 */
package com.xiaomi.ai.android.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.ConnectionCapability;
import com.xiaomi.ai.android.capability.StorageCapability;
import com.xiaomi.ai.android.core.Engine2;
import com.xiaomi.ai.android.interceptor.EngineRequest.RequestStage;
import com.xiaomi.ai.android.utils.NetworkUtils;
import com.xiaomi.ai.api.Dialog;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Internal;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Settings;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionHeader;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.intent.dialog;
import com.xiaomi.ai.core.AivsConfig;
import com.xiaomi.ai.core.Channel;
import com.xiaomi.ai.core.InstructionWrapper;
import com.xiaomi.ai.local.interfaces.InstructionService;
import com.xiaomi.ai.local.interfaces.LocalEventRequest;
import com.xiaomi.ai.local.interfaces.LocalEventRequestPayload;
import com.xiaomi.ai.local.interfaces.LocalEventRequestProps;
import com.xiaomi.ai.local.interfaces.LocalEventResponsePayload;
import com.xiaomi.ai.local.interfaces.LocalExecutor;
import com.xiaomi.ai.local.interfaces.LocalSkillRequest;
import com.xiaomi.ai.local.interfaces.LocalSkillRequestPayload;
import com.xiaomi.ai.local.interfaces.LocalSkillRequestProps;
import com.xiaomi.ai.local.interfaces.LocalSkillResponsePayload;
import com.xiaomi.ai.log.Logger;
import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Works in one of two modes, chosen by the constructor. With an Engine2, output goes through
 * mEngine and the session manager exists. With an InterceptorCallback, output goes to the callback
 * and mEngine stays null.
 */
public class EngineInterceptor {

    private static final String TAG = "Interceptor";

    // contexts
    private final ContextStore mGlobalContext = new ContextStore(true);
    /**
     * The global store is written to storage under "global_context" by saveGlobalContext and read
     * back by loadGlobalContext. The temp store is never persisted. interceptEvent feeds both, but
     * only when "connection.enable_internal_context" is set.
     */
    private final ContextStore mTempContext = new ContextStore(false);

    // status
    private String mCurrentTtsId = null;

    /**
     * Events named here pass through interceptEvent without resetting stats or being recorded in
     * mEventIds.
     */
    private final Set<String> mIgnoreEventSet = new HashSet<>();
    /**
     * Events that end a dialog; interceptEvent returns for these before touching the context
     * stores or the session.
     */
    private final Set<String> mDialogEndEventSet = new HashSet<>();
    /**
     * Instructions named here are dispatched unchanged and never queued in an EngineRequest.
     */
    private final Set<String> mIgnoreInstructionSet = new HashSet<>();
    /**
     * Ids of the events that opened the current request(s). It is a concurrent set because the
     * unsynchronized interceptInstruction reads it while the synchronized interceptEvent clears
     * and fills it.
     */
    private final Set<String> mEventIds = new ConcurrentSkipListSet<>();
    /**
     * Set when an instruction belongs to no tracked request. While it is true, interceptTts
     * forwards audio directly instead of caching it; clearStats and any tracked instruction reset
     * it.
     */
    private boolean mUnsupportedRequest = false;
    /**
     * Set only by the engine constructor and passed to the executor with each Internal event.
     */
    private boolean isLogin = false;
    /**
     * Per-dialog-id request state, created lazily in interceptInstruction. Only interrupt clears
     * it, so entries for finished dialogs stay until then.
     */
    private final Map<String, EngineRequest> mResponseMap = new ConcurrentHashMap<>();
    /**
     * The request most recently handed to the executor. localExecuteAsync uses it to mark an
     * unfinished earlier request as overdue and to decide whether a late skill result must be
     * discarded.
     */
    private EngineRequest mCurrentResponse = null;

    /**
     * query string
     */
    private String mQuery;
    /**
     * True after SpeechRecognizer.DuplexRecognizeStarted and false after any other start event. It
     * gates the offline-session upload in updateDuplexContext.
     */
    private boolean mIsDuplexMode;
    /**
     * Id of the last DuplexRecognizeStarted event. It becomes the session id of new EngineRequests
     * and the transaction id of the duplex ContextUpdate event.
     */
    private String mTransactionId;

    /**
     * android context
     */
    private Context mContext;

    /**
     * local executor instance
     */
    private final LocalExecutor mLocalExecutor;
    private AivsConfig mAivsConfig;
    private Settings.ClientInfo mClientInfo;
    /**
     * Created only by the engine constructor, so it stays null in callback mode.
     */
    private SessionManager mEngineSession;
    private Engine2 mEngine;
    private InstructionService mInstructionService;
    /**
     * Set only by the callback constructor; each output path checks mEngine first and falls back
     * to this.
     */
    private InterceptorCallback mCallback;

    /**
     * Callback mode: there is no engine, so global context is neither loaded nor saved, and every
     * dispatch, event and audio chunk goes to the callback.
     */
    public EngineInterceptor(Context context, Settings.ClientInfo clientInfo, AivsConfig aivsConfig,
                             LocalExecutor executor,
                             InterceptorCallback callback) {
        mContext = context;
        mLocalExecutor = executor;
        mAivsConfig = aivsConfig;
        mClientInfo = clientInfo;
        mCallback = callback;
        init();
    }

    /**
     * Engine mode: configuration, client info and context come from the engine, and a
     * SessionManager is built around it.
     */
    public EngineInterceptor(Engine2 engine, LocalExecutor executor) {
        mEngine = engine;

        mContext = mEngine.j();
        mAivsConfig = mEngine.i();
        mClientInfo = mEngine.h();
        mEngineSession = new SessionManager(mEngine);

        mLocalExecutor = executor;
        isLogin = mEngine.d() == 4 || mEngine.d() == 1;

        init();
        // Restores the persisted global context only when internal contexts are on, which matches
        // the flag checked in interceptEvent and getContextList.
        if (mEngine.i().getBoolean("connection.enable_internal_context")) {
            loadGlobalContext();
        }
    }

    /**
     * Clears the unsupported flag so interceptTts resumes caching audio for the new request.
     */
    private synchronized void clearStats(String requestId) {
        Logger.debug(TAG, "clearStats");
        mUnsupportedRequest = false;
    }

    /**
     * The single exit point for instructions. Those with a dialog id first trigger the
     * end-of-dialog or end-of-speech side effects below, and are then forwarded exactly like ones
     * without.
     */
    private void dispatchInstruction(Instruction instruction, boolean ttsChanged) {
        Logger.debug(TAG, "dispatchInstruction: " + instruction);
        // An instruction that has no dialog id cannot be matched to an EngineRequest, so it is
        // forwarded straight away.
        if (!instruction.getDialogId().isPresent()) {
            if (mEngine == null) {
                if (mCallback != null) {
                    mCallback.processInstruction(instruction);
                }
            } else
                mEngine.f().a(new InstructionWrapper(instruction, instruction.toString()),ttsChanged);
            return;
        }
        String requestId = (String) instruction.getDialogId().get();
        EngineRequest currentResponse = mResponseMap.get(requestId);
        if ("Dialog.Finish".equals(instruction.getFullName())) {
            InstructionHeader header = (InstructionHeader) instruction.getHeader();
            // Each link of the chain is checked, so a header without the offline flag counts as
            // online.
            boolean isOffline = header.getIsOffline() != null && header.getIsOffline().isPresent() && header.getIsOffline().get();
            // An offline finish uploads the duplex offline session. An online finish uploads the
            // dialog state only if the skill changed it (skillStarted) or replaced the TTS
            // (canceled); both flags are set in processLocalSkillResponse.
            if (isOffline) {
                updateDuplexContext();
            } else if (currentResponse != null && (currentResponse.isSkillStarted() || currentResponse.isCanceled())) {
                uploadDialogState();
            }
            clearStats(requestId);
        } else if ("SpeechSynthesizer.FinishSpeakStream".equals(instruction.getFullName())) {
            // The cached audio is flushed before FinishSpeakStream is forwarded, so every byte
            // reaches the sink ahead of the end-of-stream marker. A null request is skipped inside
            // flushTts.
            flushTts(currentResponse);
        }
        if (mEngine == null) {
            if (mCallback != null) {
                mCallback.processInstruction(instruction);
            }
        } else
            mEngine.f().a(new InstructionWrapper(instruction, instruction.toString()),ttsChanged);
    }

    /**
     * Wraps an Internal.SDKNlpState in a General.Push bound to the request's dialog id. isReject
     * mirrors isFinished, which is set when Dialog.Reject arrived. The push goes through
     * dispatchInstruction like any other instruction.
     */
    private void dispatchSDKNlpState(EngineRequest response) {
        Internal.SDKNlpState nlpState = new Internal.SDKNlpState();
        nlpState.setIsReject(response.isFinished());
        Instruction internalNlpState = APIUtils.buildInstruction(nlpState);
        internalNlpState.setDialogId(response.getRequestId());
        if (!TextUtils.isEmpty(response.getSessionId())) {
            ((InstructionHeader) internalNlpState.getHeader()).setTransactionId(response.getSessionId());
        }
        List<Instruction<? extends InstructionPayload>> waitingInstructions = new ArrayList<>();
        waitingInstructions.add(internalNlpState);
        General.Push customInstruction = new General.Push();
        customInstruction.setInstructions(APIUtils.writeInstructions(waitingInstructions));
        Instruction internalPush = APIUtils.buildInstruction(customInstruction);
        internalPush.setDialogId(response.getRequestId());
        dispatchInstruction(internalPush, false);
    }

    /**
     * Drains the queue first in, first out, passing the request's canceled flag as ttsChanged. An
     * instruction added during the drain is also sent, because the loop re-checks emptiness.
     */
    private void flushInstruction(EngineRequest response) {
        while (!response.getInstructionQueue().isEmpty()) {
            Instruction instruction = response.getInstructionQueue().poll();
            Logger.debug(TAG, "flushInstruction:" + instruction);
            dispatchInstruction(instruction, response.isCanceled());
        }
    }

    /**
     * Synchronized so audio from interceptTts and flushes from other threads are not interleaved.
     * When the request is canceled, the cached bytes stay in the queue rather than being dropped.
     */
    private synchronized void flushTts(EngineRequest response) {
        if (response != null && !response.isCanceled()) {
            while (!response.getBinaryQueue().isEmpty()) {
                byte[] tts = response.getBinaryQueue().poll();
                if (tts == null) {
                    Logger.error(TAG, "tts is null");
                } else {
                    Logger.info(TAG, "flushTts: process tts, size=" + tts.length);
                    if (mEngine != null) {
                        mEngine.f().a(tts);
                    } else {
                        if (mCallback != null) {
                            mCallback.processBinaryMessage(tts);
                        }
                    }
                }
            }
        } else {
            Logger.debug(TAG, "flushTts: skip");
        }
    }

    /**
     * The callback supplies its own list. Otherwise the contexts come either from the internal
     * stores or from ConnectionCapability, and the session context is appended to them.
     */
    private synchronized List<com.xiaomi.ai.api.common.Context<ContextPayload>> getContextList() {
        List globalContexts = null;
        List tempContexts = null;
        List<com.xiaomi.ai.api.common.Context<ContextPayload>> results;
        if (mCallback != null) {
            results = mCallback.onGetContextList();
        } else {
            if (mEngine.i().getBoolean("connection.enable_internal_context")) {
                // The stores merge themselves; ContextStore.mergeContexts decides precedence.
                tempContexts = mGlobalContext.mergeContexts(mTempContext);
            } else {
                ConnectionCapability capability = mEngine.a(ConnectionCapability.class);

                if (capability != null) {
                    globalContexts = capability.getGlobalContext();
                    tempContexts = capability.getTempContext();

                    if (globalContexts != null) {
                        if (tempContexts != null) {
                            // Temp contexts win by full name. For example, temp [A, B] plus global
                            // [B', C] gives [A, B, C].
                            tempContexts = mergeContext(tempContexts, globalContexts);
                        } else {
                            tempContexts = globalContexts;
                        }
                    }
                }

                // A missing capability or an empty temp list leaves an empty list, so the session
                // context can still be added below.
                if (tempContexts == null) {
                    tempContexts = new ArrayList<>();
                }
            }

            // The session context goes last, after any merged entries.
            com.xiaomi.ai.api.common.Context sessionContext = mEngineSession.buildSessionContext();
            if (sessionContext != null) {
                tempContexts.add(sessionContext);
            }
            Logger.debug(TAG, "getContextList:" + tempContexts);

            // The raw list is copied element by element into the typed result.
            results = new ArrayList<>();
            for (int i = 0; i < tempContexts.size(); i++) {
                results.add((com.xiaomi.ai.api.common.Context<ContextPayload>) tempContexts.get(i));
            }
        }
        return results;
    }

    /**
     * Takes the first dialog state from either upload payload type; every other payload type gives
     * null. Any exception, such as a null offline session, is logged and also gives null.
     */
    private static dialog.DialogState getDialogState(EventPayload eventPayload) {
        try {
            List<dialog.DialogState> dialogStates = null;
            if (eventPayload instanceof Nlp.UploadDialogState) {
                Nlp.UploadDialogState state = (Nlp.UploadDialogState) eventPayload;
                if (state.getDialogStates() != null && !state.getDialogStates().isEmpty()) {
                    dialogStates = state.getDialogStates();
                }
            } else if (eventPayload instanceof Nlp.UploadOfflineSession) {
                Nlp.UploadOfflineSession state = (Nlp.UploadOfflineSession) eventPayload;
                if (state.getOfflineSession().getData() != null &&
                        !state.getOfflineSession().getData().isEmpty() &&
                        ((Nlp.OfflineSessionItemInfo) state.getOfflineSession().getData().get(0)).getDialogStates().isPresent()
                        &&
                        !((List) ((Nlp.OfflineSessionItemInfo) state.getOfflineSession().getData().get(0)).getDialogStates().get()).isEmpty()
                ) {
                    dialogStates = (List) ((Nlp.OfflineSessionItemInfo) state.getOfflineSession().getData().get(0)).getDialogStates().get();
                }
            }

            if (dialogStates != null) {
                return dialogStates.get(0);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "getDialogState " + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Fills the routing sets and builds the InstructionService that each executor request
     * receives, so skills can post events and push instructions back through this class.
     */
    private void init() {
        mIgnoreEventSet.add("SpeechRecognizer.Cancel");
        mIgnoreEventSet.add("System.Ack");
        mIgnoreEventSet.add("Settings.GlobalConfig");
        mIgnoreEventSet.add("System.ClientPing");
        mIgnoreEventSet.add("Nlp.UploadDialogState");
        mIgnoreEventSet.add("General.UpdateGlobalContexts");
        mIgnoreEventSet.add("General.ContextUpdate");
        mDialogEndEventSet.add("SpeechRecognizer.RecognizeStreamFinished");
        mDialogEndEventSet.add("SpeechRecognizer.DuplexRecognizeFinished");

        mIgnoreInstructionSet.add("SpeechRecognizer.StopCapture");
        mIgnoreInstructionSet.add("General.Push");
        mIgnoreInstructionSet.add("System.Pong");
        mIgnoreInstructionSet.add("System.Heartbeat");
        mIgnoreInstructionSet.add("Nlp.EventACK");

        mInstructionService = new InstructionService() {
            @Override
            public void postEventRequest(Event<?> event) {
                Logger.info(TAG, "postEventRequest:" + event);
                if (mEngine != null)
                    mEngine.postEvent(event);
                else {
                    if (mCallback != null) {
                        mCallback.onSendEvent(event);
                    }
                }
            }

            @Override
            public void pushInstructions(Instruction<General.Push> instruction) {
                Logger.debug(TAG, "pushInstructions:" + instruction);
                dispatchInstruction(instruction, false);
            }
        };
    }

    /**
     * Expects a JSON array of contexts. A blank value or a non-array tree adds nothing, and a
     * parse error is logged so that construction still succeeds.
     */
    private void loadGlobalContext() {
        if (mEngine != null) {
            StorageCapability capability = mEngine.a(StorageCapability.class);
            if (capability != null) {
                String dataGlobal = capability.readKeyValue("global_context");
                if (!TextUtils.isEmpty(dataGlobal)) {
                    try {
                        JsonNode tree = APIUtils.getObjectMapper().readTree(dataGlobal);
                        if (tree.isArray()) {
                            ArrayNode globalArray = (ArrayNode) tree;

                            List<com.xiaomi.ai.api.common.Context<ContextPayload>> contextList = new ArrayList<>();
                            for (JsonNode element : globalArray) {
                                com.xiaomi.ai.api.common.Context globalContext = APIUtils.readContext(element);
                                Logger.debug(TAG, "loadGlobalContext: get " + globalContext);
                                contextList.add(globalContext);
                            }
                            mGlobalContext.addContexts(contextList);
                        }
                        Logger.debug(TAG, "loadGlobalContext: " + mGlobalContext.listContexts());
                    } catch (Exception e) {
                        Logger.warn(TAG, "loadGlobalContext: failed for " + Logger.throwableToString(e));
                    }
                }
            }
        }
    }

    /**
     * Moves a request's queued instructions to the executor. A rejected request is processed
     * synchronously; otherwise the work is scheduled on a worker thread and the request becomes
     * mCurrentResponse.
     */
    private void localExecuteAsync(String requestId, boolean needNlpState) {
        EngineRequest response = mResponseMap.get(requestId);
        if (response == null) {
            Logger.error(TAG, "localExecuteAsync: response not found for " + requestId);
            return;
        }
        // Only the instructions queued so far go to the executor. Instructions arriving later in
        // SKILL_PROCESSING are queued and flushed after the result is dispatched.
        List<Instruction<? extends InstructionPayload>> instructions = new ArrayList<>();
        while (!response.getInstructionQueue().isEmpty()) {
            instructions.add(response.getInstructionQueue().poll());
        }

        // isFinished is set by Dialog.Reject. Such a request runs on the calling thread and is
        // marked SKILL_FINISHED at once, and no SDKNlpState is sent.
        if (mResponseMap.get(requestId).isFinished()) {
            Logger.error(TAG, "android version not supported or rejected=" + mResponseMap.get(requestId).isFinished() + ", " + requestId);
            processLocalSkillResponse(requestId, processInstructions(requestId, instructions));
            mResponseMap.get(requestId).setStage(RequestStage.SKILL_FINISHED);
            return;
        }
        // An earlier request whose async work has not completed is marked nlpFinished. If it then
        // finishes while the newer request waits for audio, its result is discarded in the task
        // below.
        if (mCurrentResponse != null && !mCurrentResponse.isCompletionDone()) {
            Logger.warn(TAG, "localExecuteAsync: " + mCurrentResponse.getRequestId() + " was overdue");
            mCurrentResponse.setNlpFinished(true);
        }

        // The NLP state goes out only when the trigger was not Dialog.Finish (needNlpState), the
        // request was not stopped by Nlp.FinishPreStream, and "connection.car_device" is set.
        if (needNlpState && !response.isStopped() && mAivsConfig.getBoolean("connection.car_device")) {
            dispatchSDKNlpState(response);
        }
        // runAsync with no executor runs on the common fork-join pool. The skill result is
        // replaced by an exception and Dialog.Finish when this request was marked overdue and the
        // current request has binaryFinished set, which interceptInstruction sets for a streamed
        // Speak.
        response.setCompletion(CompletableFuture.runAsync(() -> {
            LocalSkillResponsePayload responsePayload = processInstructions(requestId, instructions);
            if (response.isNlpFinished() && mCurrentResponse != null && mCurrentResponse.isBinaryFinished()) {
                Logger.warn(TAG, "localExecuteAsync: discard skill result of " + requestId + " for overdue and tts conflict");
                terminalDialog(requestId);
            } else {
                processLocalSkillResponse(requestId, responsePayload);
            }
        }));
        // Set after the task is scheduled; the lambda reads the field when it runs, not when it is
        // created.
        mCurrentResponse = response;
    }

    /**
     * Builds a LocalSkillRequest from the client info, contexts, network state, device info, query
     * and locale, then blocks on the executor. If the executor throws, the original instructions
     * are returned with both change flags false, so they are still dispatched unchanged.
     */
    private LocalSkillResponsePayload processInstructions(String requestId, List<Instruction<? extends InstructionPayload>> instructions) {
        Logger.info(TAG, "start to process instructions with local executor, " + requestId);
        if (mEngine != null) {
            mEngine.s().c(requestId, true);
        }
        LocalSkillRequest localSkillRequest = new LocalSkillRequest();
        LocalSkillRequestProps props = new LocalSkillRequestProps();
        props.setRequestId(requestId);
        props.setClientInfo(mClientInfo);
        props.setContexts(getContextList());
        props.setNetworkAvailable(mEngine != null ? NetworkUtils.isNetworkAvailable(mEngine.j(), mEngine) : NetworkUtils.isNetworkAvailable(mContext));
        LocalSkillRequestProps.DeviceInfo deviceInfo = new LocalSkillRequestProps.DeviceInfo();
        deviceInfo.setAppId(mAivsConfig.getString("auth.client_id"));
        deviceInfo.setUserAgent(mAivsConfig.getString("connection.user_agent"));
        props.setDeviceInfo(Optional.of(deviceInfo));
        localSkillRequest.setProps(props);

        LocalSkillRequestPayload requestPayload = new LocalSkillRequestPayload();
        // Always sends an empty DialogState; the session's dialog state is attached only to
        // Internal event requests.
        requestPayload.setDialogState(Optional.of(new dialog.DialogState()));
        // mQuery comes from the last Nlp.Request, the last final RecognizeResult, or setQuery.
        requestPayload.setQuery(mQuery);
        requestPayload.setInstructions(instructions);
        String lang = mAivsConfig.getString("locale.lang");
        if (!TextUtils.isEmpty(lang)) {
            Logger.debug(TAG, "set lang " + lang);
            requestPayload.setLocale(Optional.of(lang));
        }
        localSkillRequest.setPayload(requestPayload);
        localSkillRequest.setInstructionService(mInstructionService);
        try {
            LocalSkillResponsePayload resultPayload = mLocalExecutor.process(localSkillRequest).getPayload();
            if (mEngine != null) {
                mEngine.s().c(requestId, false);
            }
            return resultPayload;
        } catch (Exception e) {
            Logger.error(TAG, "local executor execute failed: " + Logger.throwableToString(e));
            LocalSkillResponsePayload responsePayload = new LocalSkillResponsePayload();
            responsePayload.setInstructions(instructions);
            responsePayload.setTtsChanged(false);
            responsePayload.setDialogStateChanged(false);
            return responsePayload;
        }
    }

    /**
     * Runs an Internal-namespace event through the executor with the session's dialog state
     * attached. The callback updates the session, dispatches the returned instructions, and
     * uploads the dialog state if it changed.
     */
    private void processInternalEvent(Event event) {
        Logger.info(TAG, "processInternalEvent: " + event.getId());
        LocalEventRequest localEventRequest = new LocalEventRequest();
        LocalEventRequestPayload requestPayload = new LocalEventRequestPayload();
        LocalEventRequestProps props = new LocalEventRequestProps();
        props.setIsLogin(isLogin);
        requestPayload.setEvent(event);
        String lang = mAivsConfig.getString("locale.lang");
        if (!TextUtils.isEmpty(lang)) {
            requestPayload.setLocale(Optional.of(lang));
        }
        localEventRequest.setInstructionService(mInstructionService);
        // Any failure to extract a state just leaves the payload's dialog state unset.
        Nlp.UploadDialogState sessionDialogState = mEngineSession.getDialogState();
        if (sessionDialogState != null) {
            dialog.DialogState dialogState = getDialogState(sessionDialogState);
            if (dialogState != null) {
                Logger.info(TAG, "processInternalEvent: get dialog state from session:" + sessionDialogState);
                requestPayload.setDialogState(Optional.of(dialogState));
            } else {
                Logger.info(TAG, "dialogState is empty");
            }
        } else {
            Logger.info(TAG, "dialogState == null");
        }
        // The event id serves as the request id, so these requests never appear in mResponseMap.
        props.setRequestId(event.getId());
        props.setClientInfo(mClientInfo);
        props.setContexts(getContextList());
        localEventRequest.setPayload(requestPayload);
        localEventRequest.setProps(props);
        mLocalExecutor.eventAsyncProcess(localEventRequest, response -> {
            Logger.info(TAG, "eventAsyncProcess: requestId=" + response.getRequestId() + ", stdStatus=" + response.getStdStatus());
            LocalEventResponsePayload responsePayload = response.getPayload();
            dialog.DialogState dialogState = null;
            if (responsePayload.getDialogState().isPresent()) {
                dialogState = responsePayload.getDialogState().get();
            }
            boolean dialogStateChanged = responsePayload.getDialogStateChanged();
            // The last argument is false: for events the TTS is never treated as changed.
            mEngineSession.updateSession(
                    event.getId(),
                    responsePayload.getInstructions(),
                    dialogState,
                    dialogStateChanged,
                    false
            );
            // Locks the interceptor so this batch is not interleaved with the synchronized methods
            // that dispatch or flush.
            synchronized (EngineInterceptor.this) {
                Logger.debug(TAG, "processInternalEvent: dispatch instruction");
                for (Instruction instruction : responsePayload.getInstructions()) {
                    dispatchInstruction(instruction, false);
                }
            }
            if (dialogStateChanged) {
                uploadDialogState();
            }
        });
    }

    /**
     * Applies an executor result. It updates the session, sets the request's canceled and
     * skillStarted flags, dispatches the result's instructions, and flushes what was queued or
     * cached in the meantime. It ends by marking the request SKILL_FINISHED, after which
     * interceptTts forwards audio directly.
     */
    private synchronized void processLocalSkillResponse(String requestId, LocalSkillResponsePayload responsePayload) {

        dialog.DialogState dialogState = null;
        if (responsePayload.getDialogState().isPresent()) {
            dialogState = responsePayload.getDialogState().get();
        }

        boolean dialogStateChanged = responsePayload.getDialogStateChanged();
        boolean ttsChanged = responsePayload.getTtsChanged();
        if (!ttsChanged) { //未明确标记ttsChanged时，从Internal.OfflineExecution指令中提取
            // If several OfflineExecution instructions carry a value, the last one wins.
            for (Instruction instruction : responsePayload.getInstructions()) {
                if ("Internal.OfflineExecution".equals(instruction.getFullName())) {
                    Internal.OfflineExecution offlineExecution = (Internal.OfflineExecution) instruction.getPayload();
                    if (offlineExecution.getTtsChanged().isPresent()) {
                        ttsChanged = offlineExecution.getTtsChanged().get().isTtsChanged();
                        Logger.info(TAG, "get ttsChanged=" + ttsChanged + " from Internal.OfflineExecution");
                    }
                }
            }
        }
        // The session is updated before the map lookup, so a result that arrives after interrupt
        // still reaches the session even though nothing is dispatched.
        mEngineSession.updateSession(
                requestId,
                responsePayload.getInstructions(),
                dialogState,
                dialogStateChanged,
                ttsChanged
        );
        EngineRequest response = mResponseMap.get(requestId);
        if (response == null) {
            Logger.warn(TAG, "processLocalSkillResponse: response is clear, " + requestId);
            return;
        } else {
            // canceled stands for ttsChanged here: while it is set, cached and later audio is held
            // back and FinishSpeakStream is dropped.
            response.setCanceled(ttsChanged);
            response.setSkillStarted(dialogStateChanged);
        }
        Logger.info(TAG, "end to process instructions with local executor, ttsChanged=" + ttsChanged + ", " + requestId);
        List<Instruction<? extends InstructionPayload>> instructions = responsePayload.getInstructions();
        for (Instruction instruction : instructions) {
            Logger.info(TAG, "interceptInstruction: dispatch local executor result " + instruction.getFullName());
            // The TTS-start instruction is StartSpeakStream or Speak depending on mEngine.n().b().
            // When the TTS is unchanged, cached audio is flushed right after it so the audio
            // follows its start. In callback mode this branch is never taken.
            if (mEngine != null && (mEngine.n().b() && "SpeechSynthesizer.StartSpeakStream".equals(instruction.getFullName())
                    || !mEngine.n().b() && "SpeechSynthesizer.Speak".equals(instruction.getFullName()))) {
                dispatchInstruction(instruction, ttsChanged);
                if (!ttsChanged) {
                    flushTts(response);
                }
            } else if (ttsChanged && "SpeechSynthesizer.FinishSpeakStream".equals(instruction.getFullName())) {
                Logger.info(TAG, "ignore FinishSpeakStream because tts changed");
            } else {
                dispatchInstruction(instruction, ttsChanged);
            }
        }
        // Queued instructions go out before cached audio. Setting the stage last keeps
        // interceptTts caching until both flushes are done.
        flushInstruction(response);
        flushTts(response);
        response.setStage(RequestStage.SKILL_FINISHED);
    }

    /**
     * Serialises the whole global store as a JSON array under the same key that loadGlobalContext
     * reads. A failure is only logged.
     */
    private void saveGlobalContext() {
        if (mEngine != null) {
            List<com.xiaomi.ai.api.common.Context<ContextPayload>> contextList = mGlobalContext.listContexts();

            try {
                String data = APIUtils.getObjectMapper().writeValueAsString(contextList);

                StorageCapability capability = mEngine.a(StorageCapability.class);
                if (capability != null) {
                    capability.writeKeyValue("global_context", data);
                    Logger.debug(TAG, "saveGlobalContext: " + data);
                }
            } catch (Exception e) {
                Logger.warn(TAG, "saveGlobalContext: failed" + e.getMessage());
            }
        }
    }

    /**
     * Marks the request SKILL_CANCELED, so interceptInstruction drops anything that arrives later.
     * It then dispatches a Sys.Exception followed by Dialog.Finish, each carrying the dialog id
     * and, if set, the session id as transaction id.
     */
    private void terminalDialog(String requestId) {
        EngineRequest response = mResponseMap.get(requestId);
        if (response == null) {
            return;
        }
        response.setStage(RequestStage.SKILL_CANCELED);

        Sys.Exception exception = new Sys.Exception();
        exception.setCode(853);
        exception.setMessage("local executor canceled");
        Instruction exceptionInstruction = APIUtils.buildInstruction(exception);
        exceptionInstruction.setDialogId(response.getRequestId());
        if (!TextUtils.isEmpty(response.getSessionId())) {
            ((InstructionHeader) exceptionInstruction.getHeader()).setTransactionId(response.getSessionId());
        }
        dispatchInstruction(exceptionInstruction, response.isCanceled());

        // Dialog.Finish passes through dispatchInstruction, so it also triggers the dialog-state
        // upload and clearStats.
        Instruction finishInstruction = APIUtils.buildInstruction(new Dialog.Finish());
        finishInstruction.setDialogId(response.getRequestId());
        if (!TextUtils.isEmpty(response.getSessionId())) {
            ((InstructionHeader) finishInstruction.getHeader()).setTransactionId(response.getSessionId());
        }
        dispatchInstruction(finishInstruction, response.isCanceled());
    }

    /**
     * Runs only in duplex mode. It sends the session's offline session as an incremental
     * ContextUpdate under mTransactionId, and skips the upload when the first item has no dialog
     * states.
     */
    private void updateDuplexContext() {
        if (mIsDuplexMode) {
            Logger.info(TAG, "prepare to upload OfflineSession");
            Nlp.OfflineSession offlineSession = mEngineSession.getOfflineSession();
            if (offlineSession.getData() != null && !offlineSession.getData().isEmpty()) {
                Nlp.OfflineSessionItemInfo offlineSessionItemInfo = (Nlp.OfflineSessionItemInfo) offlineSession.getData().get(0);
                if (!offlineSessionItemInfo.getDialogStates().isPresent()) {
                    return;
                }
                if (((List) offlineSessionItemInfo.getDialogStates().get()).isEmpty()) {
                    Logger.info(TAG, "updateDuplexContext: no dialog state");
                    return;
                }
                General.ContextUpdate contextUpdate = new General.ContextUpdate();
                contextUpdate.setEnableIncrementalUpdate(true);
                List<com.xiaomi.ai.api.common.Context> updateList = new ArrayList<>();
                // The timestamp is refreshed on each upload, before the context is built from the
                // session object.
                offlineSession.setClientTimestamp(System.currentTimeMillis());
                updateList.add(APIUtils.buildContext(offlineSession));
                Event updateEvent = APIUtils.buildEvent(contextUpdate, updateList, mTransactionId);
                if (mEngine != null)
                    mEngine.postEvent(updateEvent);
                else {
                    if (mCallback != null) {
                        mCallback.onSendEvent(updateEvent);
                    }
                }
            }
        }
    }

    /**
     * Sends the session's online payload. In engine mode it is posted on the Channel returned by
     * mEngine.e(), and nothing is sent when that is null.
     */
    private void uploadDialogState() {
        EventPayload uploadDialogState = mEngineSession.getOnlinePayload();
        Logger.info(TAG, "prepare to upload uploadDialogState");
        if (uploadDialogState != null) {
            Event event = APIUtils.buildEvent(uploadDialogState);
            if (mEngine != null) {
                Channel channel = mEngine.e();
                if (channel != null) {
                    channel.postEvent(event);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onSendEvent(event);
                }
            }
        }
    }

    /**
     * 使用本地执行器处理事件
     *
     * @param event 收到的事件
     * @return 是否拦截了这个事件
     */
    public synchronized boolean interceptEvent(Event event) {
        // Every event except those in the Internal namespace returns false, so the caller still
        // sends it. Interception here means updating the contexts, the session and the request
        // tracking.
        if (mLocalExecutor == null) {
            Logger.error(TAG, "interceptEvent: mLocalExecutor is not set");
            return false;
        }

        // Internal events are consumed even when processing throws; the failure is only logged.
        if ("Internal".equals(event.getNamespace())) {
            try {
                processInternalEvent(event);
            } catch (Exception e) {
                Logger.info(TAG, "interceptEvent: failed " + event.getFullName());
            }
            return true;
        }

        // Stream-finished events return early, before the context stores and the session are
        // touched.
        if (mDialogEndEventSet.contains(event.getFullName())) {
            Logger.debug(TAG, "interceptEvent: end of dialog " + event.getFullName() + ", " + event.getId());
            return false;
        }
        // The global store is persisted only when handleEvent reports a change, which avoids a
        // storage write on every event.
        if (mAivsConfig.getBoolean("connection.enable_internal_context")) {
            if (mGlobalContext.handleEvent(event)) {
                saveGlobalContext();
            }
            mTempContext.handleEvent(event);
        }

        if (mEngineSession != null) {
            mEngineSession.resetOnRenewSession(event);
        }
        // Ignored events have already updated the contexts and the session, but they skip the
        // query capture and request tracking below.
        if (mIgnoreEventSet.contains(event.getFullName())) {
            Logger.debug(TAG, "interceptEvent: forward " + event.getFullName() + ", " + event.getId());
            return false;
        }
        Logger.debug(TAG, "interceptEvent: intercept " + event.getFullName() + ", " + event.getId());

        if ("Nlp.Request".equals(event.getFullName())) {
            Nlp.Request nlpRequest = (Nlp.Request) event.getPayload();
            mQuery = nlpRequest.getQuery();
        }
        // Because && binds tighter than ||, the car_device check applies only to
        // MultiModal.ImageUnderstand. The other three names always start a request.
        if ("Nlp.Request".equals(event.getFullName()) ||
                "SpeechRecognizer.Recognize".equals(event.getFullName()) ||
                "SpeechRecognizer.DuplexRecognizeStarted".equals(event.getFullName()) ||
                "MultiModal.ImageUnderstand".equals(event.getFullName()) && !mAivsConfig.getBoolean("connection.car_device")) {

            // A duplex start resets the tracked ids and records its id as the transaction that
            // later instructions can reference.
            if ("SpeechRecognizer.DuplexRecognizeStarted".equals(event.getFullName())) {
                mIsDuplexMode = true;
                mTransactionId = event.getId();
                mEventIds.clear();
            } else {
                mIsDuplexMode = false;

                // Non-duplex requests carry the session context on the outgoing event itself.
                com.xiaomi.ai.api.common.Context sessionContext = mEngineSession != null ? mEngineSession.getSessionContext() : null;
                if (sessionContext != null) {
                    Logger.debug(TAG, "add session context: " + sessionContext);
                    event.addContext(sessionContext);
                }

                // Only Recognize clears the earlier ids, so several Nlp.Request or ImageUnderstand
                // ids can stay tracked together.
                if ("SpeechRecognizer.Recognize".equals(event.getFullName())) {
                    mEventIds.clear();
                }
            }

            mEventIds.add(event.getId());
            clearStats(event.getId());
        }
        return false;
    }

    /**
     * 使用本地执行器处理指令
     *
     * @param instruction 收到的指令
     */
    public void interceptInstruction(Instruction instruction) {
        // Holds a tracked request's instructions until the finishing instruction, then hands them
        // to the executor. Anything untracked, ignored or already finished is forwarded at once,
        // and a canceled request drops what arrives.
        if (mLocalExecutor == null) {
            Logger.error(TAG, "interceptInstruction: mLocalExecutor is not set");
            dispatchInstruction(instruction, false);
            return;
        }
        if (!instruction.getDialogId().isPresent()) {
            dispatchInstruction(instruction, false);
            return;
        }
        String requestId = (String) instruction.getDialogId().get();
        // In engine mode, an instruction is accepted if its dialog id or its transaction id is a
        // tracked event id. For example, in duplex mode each turn's instruction carries the
        // DuplexRecognizeStarted id as transaction id. Otherwise it is forwarded, and audio bypass
        // is switched on.
        if (mEngine != null && !mEventIds.contains(requestId)) {
            boolean isFromExtraEvent = false;
            Optional<String> transactionId = ((InstructionHeader) instruction.getHeader()).getTransactionId();
            if (transactionId.isPresent()) {
                String sessionId = transactionId.get();
                if (mEventIds.contains(sessionId)) {
                    isFromExtraEvent = true;
                }
            }

            if (!isFromExtraEvent) {
                Logger.debug(TAG, "interceptInstruction: skip unknown instruction: " + instruction);
                dispatchInstruction(instruction, false);
                mUnsupportedRequest = true;
                return;
            }
        }
        mUnsupportedRequest = false;
        // Records which request the incoming audio belongs to. In callback mode both TTS start
        // names count.
        if (mEngine != null ? (mEngine.n().b() && "SpeechSynthesizer.StartSpeakStream".equals(instruction.getFullName()))
                || (!mEngine.n().b() && "SpeechSynthesizer.Speak".equals(instruction.getFullName()))
                : "SpeechSynthesizer.StartSpeakStream".equals(instruction.getFullName())
                || "SpeechSynthesizer.Speak".equals(instruction.getFullName())) {
            mCurrentTtsId = requestId;
        }
        // An SDKNlpState in a push that reports an online LLM timeout returns the request to
        // WAITING_NLP and clears stopped. Later instructions then queue again, and the next
        // finishing instruction runs the executor again. Only the first SDKNlpState is examined.
        if ("General.Push".equals(instruction.getFullName())) {
            General.Push push = (General.Push) instruction.getPayload();
            List<Instruction<? extends InstructionPayload>> instructions = APIUtils.readInstructions(push.getInstructions());

            for (Instruction requests : instructions) {
                if ("Internal.SDKNlpState".equals(requests.getFullName())) {
                    Internal.SDKNlpState payload = (Internal.SDKNlpState) requests.getPayload();
                    if (payload.isOnlineLlmTimeout().isPresent() && payload.isOnlineLlmTimeout().get()) {
                        EngineRequest currentResponse = mResponseMap.get(requestId);
                        if (currentResponse != null) {
                            Logger.info(TAG, "reset intercept status!");
                            currentResponse.setStopped(false);
                            currentResponse.setStage(RequestStage.WAITING_NLP);
                        } else {
                            Logger.warn(TAG, "llm timeout reset, response is null!");
                        }
                    }
                    break;
                }
            }
        }
        // General.Push itself is in this set, so after the check above it is forwarded unchanged.
        if (mIgnoreInstructionSet.contains(instruction.getFullName())) {
            Logger.debug(TAG, "interceptInstruction: skip " + instruction.getFullName() + ", " + requestId);
            dispatchInstruction(instruction, false);
            return;
        }
        // Only a final result with at least one entry replaces mQuery, using the first entry's
        // text.
        if ("SpeechRecognizer.RecognizeResult".equals(instruction.getFullName())) {
            SpeechRecognizer.RecognizeResult recognizeResult = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
            if (recognizeResult.isFinal() && !recognizeResult.getResults().isEmpty()) {
                mQuery = recognizeResult.getResults().get(0).getText();
            }
            dispatchInstruction(instruction, false);
            return;
        }
        if ("System.Heartbeat".equals(instruction.getFullName())) {
            dispatchInstruction(instruction, false);
            return;
        }
        // Sent as StartAnswer, the result, then FinishAnswer, without creating an EngineRequest.
        if ("Dialog.KeyWordFreeResult".equals(instruction.getFullName())) {
            Instruction<Nlp.StartAnswer> start = APIUtils.buildInstruction(new Nlp.StartAnswer());
            start.setDialogId(requestId);
            dispatchInstruction(start, false);
            dispatchInstruction(instruction, false);

            Instruction<Nlp.FinishAnswer> finish = APIUtils.buildInstruction(new Nlp.FinishAnswer());
            finish.setDialogId(requestId);
            dispatchInstruction(finish, false);
            return;
        }
        // The session id is the current mTransactionId. It is stamped as transaction id on the
        // SDKNlpState, exception and finish instructions built for this request.
        if (!mResponseMap.containsKey(requestId)) {
            mResponseMap.put(requestId, new EngineRequest(requestId, mTransactionId));
        }
        Logger.debug(TAG, "interceptInstruction:" + instruction.getFullName() + ", " + requestId);
        EngineRequest response = mResponseMap.get(requestId);
        // Reject marks the request finished, so localExecuteAsync will run it synchronously. A
        // Speak with neither URL nor text-only sets binaryFinished, and a finish instruction
        // clears it.
        if ("Dialog.Reject".equals(instruction.getFullName())) {
            response.setFinished(true);
        } else if ("Dialog.Finish".equals(instruction.getFullName()) || "SpeechSynthesizer.FinishSpeakStream".equals(instruction.getFullName())) {
            response.setBinaryFinished(false);
        } else if ("SpeechSynthesizer.Speak".equals(instruction.getFullName())) {
            SpeechSynthesizer.Speak speak = (SpeechSynthesizer.Speak) instruction.getPayload();
            if (!speak.getUrl().isPresent() && (!speak.isTextOnly().isPresent() || !speak.isTextOnly().get())) {
                response.setBinaryFinished(true);
                Logger.debug(TAG, "interceptInstruction: waiting tts " + requestId);
            }
        }
        EngineRequest.RequestStage stage = response.getStage();
        if (EngineRequest.RequestStage.WAITING_NLP.equals(stage)) {
            response.getInstructionQueue().add(instruction);
            // Any of these three ends queueing. For example, StartAnswer, Speak and FinishAnswer
            // are queued, and FinishAnswer moves the request to SKILL_PROCESSING and sends all
            // three to the executor. Dialog.Finish as the trigger suppresses the NLP state.
            if ("Nlp.FinishAnswer".equals(instruction.getFullName()) || "Dialog.Finish".equals(instruction.getFullName()) || "Nlp.FinishPreStream".equals(instruction.getFullName())) {
                if ("Nlp.FinishPreStream".equals(instruction.getFullName())) {
                    mResponseMap.get(requestId).setStopped(true);
                }
                response.setStage(RequestStage.SKILL_PROCESSING);
                localExecuteAsync(requestId, !"Dialog.Finish".equals(instruction.getFullName()));
            }
        } else if (EngineRequest.RequestStage.SKILL_CANCELED.equals(stage)) {
            Logger.debug(TAG, "ignore instruction for canceled, " + instruction.getFullName() + ", " + requestId);
        } else if (EngineRequest.RequestStage.SKILL_PROCESSING.equals(stage)) {
            response.getInstructionQueue().add(instruction);
        } else {
            // After the skill finishes, instructions go through the queue rather than straight
            // out, so any still queued are sent first and order is kept.
            if (response.isCanceled() && "SpeechSynthesizer.FinishSpeakStream".equals(instruction.getFullName())) {
                Logger.info(TAG, "ignore FinishSpeakStream because tts changed");
            } else {
                Logger.debug(TAG, "interceptInstruction: forward " + instruction.getFullName() + ", " + requestId);
                response.getInstructionQueue().add(instruction);
                flushInstruction(response);
            }
        }
    }

    /**
     * 使用本地执行器处理tts
     *
     * @param tts tts 数据
     */
    public synchronized void interceptTts(byte[] tts) {
        // With no executor or an untracked request, audio is forwarded as it comes.
        if (mLocalExecutor == null || mUnsupportedRequest) {
            Logger.error(TAG, "interceptTts: mLocalExecutor is not set or mUnsupportedRequest=" + mUnsupportedRequest);
            if (mEngine != null) {
                mEngine.f().a(tts);
            } else {
                if (mCallback != null) {
                    mCallback.processBinaryMessage(tts);
                }
            }
            return;
        }
        if (TextUtils.isEmpty(mCurrentTtsId)) {
            Logger.error(TAG, "interceptTts: mCurrentTtsId is null");
            if (mEngine != null) {
                mEngine.f().a(tts);
            } else {
                if (mCallback != null) {
                    mCallback.processBinaryMessage(tts);
                }
            }
            return;
        }
        // If interrupt has cleared the map, the audio for the old request is dropped.
        EngineRequest response = mResponseMap.get(mCurrentTtsId);
        if (response == null) {
            Logger.error(TAG, "interceptTts: response is null, mCurrentTtsId=" + mCurrentTtsId);
            return;
        }
        // Pending instructions go out before this chunk. A canceled request drops the chunk,
        // because the skill replaced the TTS.
        if (RequestStage.SKILL_FINISHED.equals(response.getStage())) {
            Logger.debug(TAG, "interceptTts: forward tts, ttsChanged=" + response.isCanceled());
            flushInstruction(response);
            if (!response.isCanceled()) {
                response.getBinaryQueue().add(tts);
                flushTts(response);
            }
        } else {
            Logger.debug(TAG, "interceptTts: cache tts, size=" + tts.length + ", " + mCurrentTtsId);
            // Before the skill finishes, chunks are only cached; processLocalSkillResponse flushes
            // them.
            response.getBinaryQueue().add(tts);
        }
    }

    /**
     * Cancels every tracked request in the executor and forgets them all. Instructions that arrive
     * later for those ids create new EngineRequests.
     */
    public void interrupt() {
        for (String requestId : mResponseMap.keySet()) {
            Logger.debug(TAG, "interrupt: cancel " + requestId);
            mLocalExecutor.cancel(requestId);
        }
        mResponseMap.clear();
    }

    /**
     * Keeps every entry of orig and appends each addOn entry whose full name is not among orig's
     * names. Duplicates within addOn are all appended. For example, orig [A, B] and addOn [B', C,
     * C'] give [A, B, C, C'].
     */
    public synchronized List<com.xiaomi.ai.api.common.Context<?>> mergeContext(List<com.xiaomi.ai.api.common.Context<?>> orig,
            List<com.xiaomi.ai.api.common.Context<?>> addOn) {
        List<com.xiaomi.ai.api.common.Context<?>> merged = new ArrayList<>(orig);
        List<String> names = new ArrayList<>();
        for (com.xiaomi.ai.api.common.Context<?> context : orig) {
            names.add(context.getFullName());
        }
        for (com.xiaomi.ai.api.common.Context<?> context : addOn) {
            if (!names.contains(context.getFullName())) {
                merged.add(context);
            }
        }
        return merged;
    }

    /**
     * Overrides the query sent with the next executor request, until the next Nlp.Request or final
     * RecognizeResult replaces it.
     */
    public void setQuery(String query) {
        mQuery = query;
    }
}
