/*
 * Receives each SDK instruction, writes it to the JSON log, and passes it to the shared
 * StreamInsProcessor before routing it by namespace to the RecognitionListener. Speech results
 * become onRecognitionFinish calls, StopCapture and TruncationNotification become
 * onRecognitionEnd, and a CustomDirective yields an action string for onNlpResult.
 * System.Exception is also handed to the processor's handleException. Results are numbered through
 * the static EngineStats.stopCount, which this class advances after each final result.
 */
package app.capability;

import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.CustomDirective;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Instruction;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

import app.vision.log.Logger;

import app.speech.EngineStats;
import app.speech.RecognitionListener;
import app.speech.StreamInsProcessor;

import app.util.JsonLogWriter;

/**
 * Forwards instruction results to the callback.
 */
public class InstructionCapabilityImpl extends InstructionCapability {
    /**
     * Reassigned from the singleton on every process call rather than once at construction.
     */
    private StreamInsProcessor dispatcher;
    private RecognitionListener callback;

    public InstructionCapabilityImpl(RecognitionListener callback) {
        this.callback = callback;
    }

    private void processSpeechRecognizer(Instruction instruction) {
        String name = instruction.getFullName();
        switch (name) {
            case "SpeechRecognizer.RecognizeResult":
                SpeechRecognizer.RecognizeResult payload = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                List<SpeechRecognizer.RecognizeResultItem> items = payload.getResults();
                if (callback != null) {
                    // Passes the first result item's text, the current stopCount as a string, "0"
                    // for a final result or "1" for a partial one, and the dialog id.
                    callback.onRecognitionFinish(items.get(0).getText(),
                            String.valueOf(EngineStats.stopCount),
                            payload.isFinal() ? "0" : "1",
                            (String) instruction.getDialogId().get());
                    // The counter advances only after a final result, so partials and their final
                    // share a number: with stopCount at 3, every partial and the final report "3",
                    // and the next utterance reports "4".
                    if (payload.isFinal()) {
                        ++EngineStats.stopCount;
                    }
                }
                break;
            case "SpeechRecognizer.StopCapture":
                Logger.debug("InstructionCapabilityImpl", "StopCapture ~~~");
                callback.onRecognitionEnd();
                break;
            default:
                Logger.debug("InstructionCapabilityImpl", "processSpeechRecognizer: unhandled name:" + name);
                break;
        }
    }

    @Override
    public boolean process(Instruction instruction) {
        Logger.verbose("InstructionCapabilityImpl", "process " + instruction.getFullName());
        try {
            // A serialization failure only prints a stack trace; the instruction is still
            // dispatched.
            JsonLogWriter.write("InstructionCapabilityImpl", APIUtils.toJsonString(instruction), "");
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Every instruction reaches the processor first, whatever its namespace, including ones
        // the switch below ignores.
        dispatcher = StreamInsProcessor.getInstance();
        dispatcher.processInstruction(instruction);
        String namespace = instruction.getNamespace();
        switch (namespace) {
            case "Dialog":
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    // 多轮对话结束
                    Logger.debug("InstructionCapabilityImpl", "AIApiConstants.Dialog.Finish  !!!" + " dialogId=> " + instruction.getDialogId());
                }
                break;
            case "SpeechRecognizer":
                processSpeechRecognizer(instruction);
                break;
            case "CustomDirective":
                CustomDirective.ExecuteDeviceSkill payload = (CustomDirective.ExecuteDeviceSkill) instruction.getPayload();
                // The first element returned for "action" is cast to String and sent with the
                // dialog id.
                String action = (String) payload.getDirective().r("action").get(0);
                callback.onNlpResult(action, (String) instruction.getDialogId().get());
                break;
            case "System":
                if (instruction.getFullName().equals("System.TruncationNotification")) {
                    callback.onRecognitionEnd();
                } else if (instruction.getFullName().equals("System.Exception")) {
                    // Exceptions go to handleException in addition to the processInstruction call
                    // already made above.
                    StreamInsProcessor.getInstance().handleException(instruction);
                }
                break;
            default:
                break;
        }
        // Returns true for every instruction, handled or not.
        return true;
    }
}
