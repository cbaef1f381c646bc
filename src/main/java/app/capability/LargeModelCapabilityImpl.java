/*
 * Receives streamed instructions from the SDK's large-model capability, logs each as JSON and
 * feeds it to the StreamInsProcessor singleton before a namespace switch. SpeechRecognizer results
 * are reported through the RecognitionListener with the shared EngineStats.stopCount, and that
 * counter is bumped after each final result. StopCapture and System.TruncationNotification end
 * recognition, while a CustomDirective supplies an action for onNlpResult. Dialog.Finish is only
 * logged.
 */
package app.capability;

import com.xiaomi.ai.android.capability.LargeModelCapability;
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
 * Streamed counterpart of InstructionCapabilityImpl with the same dispatch, except that
 * System.Exception is not routed to handleException here.
 */
public class LargeModelCapabilityImpl extends LargeModelCapability {
    /**
     * Refreshed from the singleton each time an instruction arrives.
     */
    private StreamInsProcessor dispatcher;
    private RecognitionListener callback;

    public LargeModelCapabilityImpl(RecognitionListener callback) {
        this.callback = callback;
    }

    private void processSpeechRecognizer(Instruction instruction) {
        String name = instruction.getFullName();
        switch (name) {
            case "SpeechRecognizer.RecognizeResult":
                SpeechRecognizer.RecognizeResult payload = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                List<SpeechRecognizer.RecognizeResultItem> items = payload.getResults();
                if (callback != null) {
                    // Arguments are the first result's text, stopCount as a string, "0" when final
                    // and "1" when partial, then the dialog id.
                    callback.onRecognitionFinish(items.get(0).getText(),
                            String.valueOf(EngineStats.stopCount),
                            payload.isFinal() ? "0" : "1",
                            (String) instruction.getDialogId().get());
                    // Incrementing only on final results keeps one number per utterance: stopCount
                    // 5 is reported for all partials and the final, after which later results
                    // carry 6.
                    if (payload.isFinal()) {
                        ++EngineStats.stopCount;
                    }
                }
                break;
            case "SpeechRecognizer.StopCapture":
                Logger.debug("LargeModelCapabilityImpl", "StopCapture ~~~");
                callback.onRecognitionEnd();
                break;
            default:
                Logger.debug("LargeModelCapabilityImpl", "processSpeechRecognizer: unhandled name:" + name);
                break;
        }
    }

    @Override
    public void onStreamInstruction(Instruction instruction) {
        Logger.verbose("LargeModelCapabilityImpl", "process " + instruction.getFullName());
        try {
            // If serialization throws, the stack trace is printed and processing continues.
            JsonLogWriter.write("LargeModelCapabilityImpl", APIUtils.toJsonString(instruction), "");
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        dispatcher = StreamInsProcessor.getInstance();
        // The processor sees every instruction before the namespace switch, including namespaces
        // the switch does nothing with.
        dispatcher.processInstruction(instruction);
        String namespace = instruction.getNamespace();
        switch (namespace) {
            case "Dialog":
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    // 多轮对话结束
                    Logger.debug("LargeModelCapabilityImpl", "AIApiConstants.Dialog.Finish  !!!" + " dialogId=> " + instruction.getDialogId());
                }
                break;
            case "SpeechRecognizer":
                processSpeechRecognizer(instruction);
                break;
            case "CustomDirective":
                CustomDirective.ExecuteDeviceSkill payload = (CustomDirective.ExecuteDeviceSkill) instruction.getPayload();
                // Takes the first element returned for "action" as the action string and passes it
                // with the dialog id.
                String action = (String) payload.getDirective().r("action").get(0);
                callback.onNlpResult(action, (String) instruction.getDialogId().get());
                break;
            case "System":
                if (instruction.getFullName().equals("System.TruncationNotification")) {
                    // A truncation notice ends recognition the same way StopCapture does; other
                    // System instructions get no further handling beyond the processor call above.
                    callback.onRecognitionEnd();
                }
                break;
            default:
                break;
        }
    }
}
