/*
 * Sends text queries to the AIVS engine as Nlp.Request events and routes the returned instructions
 * by namespace. doNlp tags each event with a RequestState origin and records its id as the current
 * event. It appends that id to a cached list, then posts the event through the engine obtained
 * from EngineManager. handleInstruction acts only on instructions whose event id matches the
 * current one: Dialog.Finish clears it, and SpeechSynthesizer.Speak hands its text to the
 * registered IAiEngineStatus. sendInstruction removes the dialog id from the cached list on
 * Dialog.Finish and reports unknown namespaces to the same callback.
 */
package com.xiaomi.aiasst.vision.engine.aivs;

import com.xiaomi.ai.android.core.Engine;
import com.xiaomi.ai.api.CustomDirective;
import com.xiaomi.ai.api.General;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.SpeechSynthesizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Context;
import com.xiaomi.ai.api.common.Event;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.common.Optional;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NlpManager implements IInstruction {
    private static final String TAG = "AiVision_" + NlpManager.class.getSimpleName();
    /**
     * Id of the most recent event sent by doNlp; it is null before the first query, after
     * cleanVars, or after a matching Dialog.Finish.
     */
    private String mEventId;
    /**
     * Every id posted by doNlp is appended here, duplicates included; Vector.remove in
     * sendInstruction deletes only the first matching entry.
     */
    private List<String> mCachedEventId = new Vector<>();
    /**
     * Cleared together with the other state in cleanVars.
     */
    private List<String> mAllowNullEventIds = new Vector<>();
    /**
     * NORMAL and FIRST_DO are the origin values doNlp writes into RequestState; the one-argument
     * doNlp uses NORMAL.
     */
    @NlpType
    public static final String NORMAL = "normal";
    public static final String FIRST_DO = "first_do";
    private IAiEngineStatus engineStatusCallback;

    private NlpManager() {
    }

    public static NlpManager ins() {
        return NlpManager.SingletonHolder.INSTANCE;
    }

    @Override
    public void cleanVars() {
        mEventId = null;
        mCachedEventId.clear();
        mAllowNullEventIds.clear();
    }

    @Override
    public String getEventId() {
        return mEventId;
    }

    public void setEngineStatus(IAiEngineStatus instance) {
        engineStatusCallback = instance;
    }

    /**
     * Returns the live Vector rather than a copy, so changes made by a caller also change this
     * manager's cached ids.
     */
    public List<String> getCachedEventId() {
        return mCachedEventId;
    }

    /**
     * Source-retention marker with no members, discarded at compile time; it only documents which
     * strings the nlpType parameter takes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NlpType {
    }

    private static class SingletonHolder {
        private static final NlpManager INSTANCE = new NlpManager();
    }

    @Override
    public void sendInstruction(Instruction instruction) {
        // getNamespace is called before any null check, so the instruction must be non-null here.
        switch (instruction.getNamespace()) {
            case "Nlp":
                processNlp(instruction);
                break;
            case "CustomDirective":
                processCustomDirective(instruction);
                break;
            case "System":
                processSystem(instruction);
                break;
            case "Dialog":
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    SmartLog.i(TAG, "dialog finish");
                    Optional<String> dialogId = instruction.getDialogId();
                    // When getDialogId returns null, id stays empty and the remove call matches
                    // only an empty cached entry; a dialog id of "abc" removes the first "abc"
                    // entry.
                    String id = "";
                    if (dialogId != null) {
                        id = dialogId.get();
                    }
                    mCachedEventId.remove(id);
                }
                break;
            default:
                // Unknown namespaces reach onNlpInstruction as the instruction's string form, if a
                // callback is registered, and are then logged as errors.
                if (engineStatusCallback != null && instruction != null) {
                    engineStatusCallback.onNlpInstruction(instruction.toString());
                }
                SmartLog.e(TAG, "instructionprocess: unhandled name:" + instruction);
                break;
        }
    }

    private void processNlp(Instruction instruction) {
        String fullName = instruction.getFullName();
        SmartLog.i(TAG, "instruction fullName" + fullName);
        switch (fullName) {
            // `Nlp.StartAnswer` is the only Nlp event we recognize now.
            case "Nlp.StartAnswer":
                break;
            default:
                SmartLog.w(TAG, "instructionprocessNlp: unhandled name:" + fullName + ","
                        + instruction);
                break;
        }
    }

    private void processCustomDirective(Instruction instruction) {
        String fullName = instruction.getFullName();
        SmartLog.i(TAG, "instruction fullName" + fullName);
        switch (fullName) {
            // Casts the payload to ExecuteDeviceSkill and logs the string form of its directive.
            case "CustomDirective.ExecuteDeviceSkill":
                CustomDirective.ExecuteDeviceSkill payload =
                        (CustomDirective.ExecuteDeviceSkill) instruction.getPayload();
                String text = payload.getDirective().toString();
                SmartLog.i(TAG, "payload.getDirective():" + text);
                text.contains("go");
                break;
            default:
                SmartLog.i(TAG, "processCustomDirective: unhandled:" + instruction);
                break;
        }
    }

    /**
     * 系统消息
     */
    private void processSystem(Instruction instruction) {
        // System instructions are only logged as warnings; no state changes.
        SmartLog.w(TAG, "system error:" + instruction);
    }

    public void doNlp(String query) {
        doNlp(query, NORMAL);
    }

    public void doNlp(String query, @NlpType String nlpType) {
        SmartLog.i(TAG, "doNlp query: " + query + " type = " + nlpType);
        Nlp.Request nlpRequest = new Nlp.Request(query);
        Event event = APIUtils.buildEvent(nlpRequest);

        // The origin carries nlpType, so doNlp("weather") sends a RequestState whose origin is
        // "normal".
        General.RequestState state = new General.RequestState();
        state.setOrigin(nlpType);
        List<Context> context = new ArrayList<>();
        context.add(APIUtils.buildContext(state));
        event.setContext(context);
        // The id is stored as current and cached before posting, so handleInstruction can match
        // replies to this event.
        mEventId = event.getId();
        mCachedEventId.add(mEventId);
        SmartLog.i(TAG, "doNlp() eventId:" + mEventId);
        Engine engine = EngineManager.ins().getEngine();
        // When getEngine returns null the event is not sent and no error is raised, yet its id
        // remains current and cached.
        if (engine != null) {
            engine.postEvent(event);
        }
    }

    public void handleInstruction(String eventId, Instruction instruction) {
        // A null event id is logged and ignored.
        if (eventId == null) {
            SmartLog.e(TAG, "The nlp handle instruction dialog is is null");
            return;
        }
        // Instructions for any id other than the current one are ignored; after a second doNlp,
        // late replies to the first query are dropped.
        if (eventId.equals(mEventId)) {
            String namespace = instruction.getNamespace();
            String fullName = instruction.getFullName();
            // Clearing the id on Dialog.Finish makes later instructions carrying the same event id
            // fall outside the match above.
            if ("Dialog".equals(namespace) && "Dialog.Finish".equals(fullName)) {
                mEventId = null;
            }
            // A Speak payload's text goes to onNlpResponse when a callback is registered; a null
            // payload is logged and the method returns.
            if ("SpeechSynthesizer.Speak".equals(fullName)) {
                SpeechSynthesizer.Speak speakPayload = (SpeechSynthesizer.Speak) instruction
                        .getPayload();
                if (speakPayload == null) {
                    SmartLog.e(TAG, "AIApiConstants.SpeechSynthesizer.NAME speak is null");
                    return;
                }
                String text = speakPayload.getText();
                if (engineStatusCallback != null) {
                    SmartLog.i(TAG, "onNlpResponse text is " + text);
                    engineStatusCallback.onNlpResponse(text);
                }
            }
        }
    }
}
