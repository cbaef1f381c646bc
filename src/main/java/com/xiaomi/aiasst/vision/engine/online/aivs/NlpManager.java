/*
 * Sends text queries to the shared EngineWrapper as NLP request events and filters the
 * instructions that come back. doNlp tags each request with an origin, records its event id as the
 * current one and in a cache list, then posts it. handleInstruction acts only on instructions for
 * the current id: Dialog.Finish clears that id, and a Speak hands its text to the status callback.
 * sendInstruction routes by namespace, logging most cases, dropping finished dialog ids from the
 * cache and forwarding unknown namespaces to the callback. cleanVars resets all id state.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

import com.xiaomi.ai.api.CustomDirective;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Context;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.vision.log.Logger;

public class NlpManager implements IInstruction {

    private static final String TAG = "NlpManager";
    /**
     * Id of the latest doNlp event; handleInstruction ignores instructions for any other id.
     * Dialog.Finish or cleanVars clears it.
     */
    private String mEventId;
    private IAiEngineStatus engineStatusCallback;
    /**
     * Ids are added per query by doNlp and removed by sendInstruction when a Dialog.Finish carries
     * that dialog id.
     */
    private List<String> mCachedEventId = new Vector<>();
    private List<String> mAllowNullEventIds = new Vector<>();

    /**
     * Origin values for doNlp's request state; the one-argument doNlp uses NORMAL.
     */
    public static final String FIRST_DO = "first_do";
    public static final String NORMAL = "normal";

    @Retention(RetentionPolicy.SOURCE)
    public @interface NlpType {
    }

    public static NlpManager ins() {
        return NlpManagerHolder.getInstance();
    }

    /**
     * The instance is built once, when ins first touches this nested class and it is initialised.
     */
    private static abstract class NlpManagerHolder {
        private static final NlpManager instance = new NlpManager();

        static NlpManager getInstance() {
            return instance;
        }
    }

    public void doNlp(String query) {
        doNlp(query, NORMAL);
    }

    /**
     * The event carries one context, a RequestState whose origin is type. The id is recorded even
     * when no engine is available, in which case nothing is sent.
     */
    public void doNlp(String query, String type) {
        Logger.debug(TAG, "doNlp query: " + query + " type = " + type);
        Nlp.Request request = new Nlp.Request(query);
        List<Context> contextList = new ArrayList<>();
        Event event = APIUtils.buildEvent(request);
        General.RequestState requestState = new General.RequestState();
        requestState.setOrigin(type);
        contextList.add(APIUtils.buildContext(requestState));
        event.setContext(contextList);
        mEventId = event.getId();
        mCachedEventId.add(mEventId);

        Logger.debug(TAG, "doNlp() eventId:" + mEventId);
        // postEvent returns false when the wrapper has no Engine yet; that result is ignored here.
        EngineWrapper engineWrapper = EngineManager.ins().getEngine();
        if (engineWrapper != null) {
            engineWrapper.postEvent(event);
        }
    }

    private NlpManager() {
    }

    private void processCustomDirective(Instruction instruction) {
        String instructionFullName = instruction.getFullName();
        Logger.debug(TAG, "instruction fullName" + instructionFullName);
        switch (instructionFullName) {
            // The directive is only logged; no action follows.
            case "CustomDirective.ExecuteDeviceSkill":
                com.xiaomi.ai.api.CustomDirective.ExecuteDeviceSkill payload = (CustomDirective.ExecuteDeviceSkill) instruction.getPayload();
                Logger.debug(TAG, "payload.getDirective():" + payload.getDirective().toString());
                break;
            default:
                Logger.debug(TAG, "processCustomDirective: unhandled:" + instruction);
                break;
        }
    }

    private void processNlp(Instruction instruction) {
        String instructionFullName = instruction.getFullName();
        Logger.debug(TAG, "instruction fullName" + instructionFullName);
        switch (instructionFullName) {
            // Nlp.StartAnswer is accepted silently; every other Nlp name is logged as a warning.
            case "Nlp.StartAnswer":
                break;
            default:
                Logger.warn(TAG, "instructionprocessNlp: unhandled name:" + instructionFullName + "," + instruction);
                break;
        }
    }

    private void processSystem(Instruction instruction) {
        Logger.warn(TAG, "system error:" + instruction);
    }

    /**
     * Clears the current id and both id lists, so instructions for earlier queries are ignored
     * afterwards.
     */
    @Override
    public void cleanVars() {
        mEventId = null;
        mCachedEventId.clear();
        mAllowNullEventIds.clear();
    }

    /**
     * Returns the live list, not a copy, so callers' changes alter the cache.
     */
    public List<String> getCachedEventId() {
        return mCachedEventId;
    }

    @Override
    public String getEventId() {
        return mEventId;
    }

    /**
     * Example: after doNlp sets mEventId to A, an instruction for B returns at once; once
     * Dialog.Finish for A clears mEventId, later instructions for A are ignored too.
     */
    public void handleInstruction(String eventId, Instruction instruction) {
        if (eventId == null) {
            Logger.error(TAG, "The nlp handle instruction dialog is is null");
            return;
        }
        if (!eventId.equals(mEventId)) {
            return;
        }

        String namespace = instruction.getNamespace();
        String name = instruction.getFullName();

        // Clearing the id does not stop this call; the Speak check below still runs on the same
        // instruction.
        if ("Dialog".equals(namespace) && "Dialog.Finish".equals(name)) {
            mEventId = null;
        }


        // A Speak with a null payload is logged and dropped; otherwise its text reaches
        // onNlpResponse when a callback is set.
        if ("SpeechSynthesizer.Speak".equals(name)) {
            SpeechSynthesizer.Speak speak = (SpeechSynthesizer.Speak) instruction.getPayload();
            if (speak == null) {
                Logger.error(TAG, "AIApiConstants.SpeechSynthesizer.NAME speak is null");
                return;
            }

            String text = speak.getText();
            if (engineStatusCallback != null) {
                Logger.debug(TAG, "onNlpResponse text is " + text);
                engineStatusCallback.onNlpResponse(text);
            }
        }

    }

    @Override
    public void sendInstruction(Instruction instruction) {
        // Routes by namespace alone; unlike handleInstruction, no event-id check is made.
        switch (instruction.getNamespace()) {
            case "System":
                processSystem(instruction);
                break;
            case "Nlp":
                processNlp(instruction);
                break;
            case "CustomDirective":
                processCustomDirective(instruction);
                break;
            case "Dialog":
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    Logger.debug(TAG, "dialog finish");
                    // The finished dialog's id is removed from the cache; with no dialog id an
                    // empty string is used as the key.
                    Optional<String> dialogId = instruction.getDialogId();
                    String id = "";
                    if (dialogId != null && dialogId.isPresent()) {
                        id = dialogId.get();
                    }
                    mCachedEventId.remove(id);
                }
                break;
            default:
                // Unknown namespaces reach onNlpInstruction as the instruction's string form and
                // are logged as errors.
                if (engineStatusCallback != null) {
                    engineStatusCallback.onNlpInstruction(instruction.toString());
                }
                Logger.error(TAG, "instructionprocess: unhandled name:" + instruction);
                break;
        }
    }

    /**
     * Used by handleInstruction and sendInstruction; passing null turns both callbacks off.
     */
    public void setEngineStatus(IAiEngineStatus engineStatus) {
        engineStatusCallback = engineStatus;
    }
}
