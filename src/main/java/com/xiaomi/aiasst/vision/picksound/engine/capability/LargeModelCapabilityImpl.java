/*
 * Entry point for streamed instructions from the SDK. Each instruction is written to a JSON log,
 * passed to the shared NlpStreamInstructionProcessor, and then routed by namespace to the
 * IASRListener. Truncation notices and StopCapture end recognition. Recognize results report their
 * text with a counter and a final flag. CustomDirective skills report their action value.
 */
package com.xiaomi.aiasst.vision.picksound.engine.capability;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.xiaomi.ai.android.capability.LargeModelCapability;
import com.xiaomi.ai.api.CustomDirective;
import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.engine.EngineConstants;
import com.xiaomi.aiasst.vision.picksound.engine.IASRListener;
import com.xiaomi.aiasst.vision.picksound.engine.NlpStreamInstructionProcessor;
import app.util.JsonLogWriter;

import java.util.List;

public class LargeModelCapabilityImpl extends LargeModelCapability {
    private static final String TAG = LargeModelCapabilityImpl.class.getSimpleName();
    private IASRListener mListener;
    private NlpStreamInstructionProcessor mStreamProcessor;

    public LargeModelCapabilityImpl(IASRListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStreamInstruction(Instruction instruction) {
        SmartLog.i(TAG, "process " + instruction.getFullName());
        // A logging failure only prints the stack trace; the instruction is still processed.
        try {
            JsonLogWriter.write(TAG, APIUtils.toJsonString(instruction), "");
        } catch (JsonProcessingException e1) {
            e1.printStackTrace();
        }
        mStreamProcessor = NlpStreamInstructionProcessor.getInstance();
        // The accept result is ignored, and the namespace routing below runs whatever the
        // processor decided.
        mStreamProcessor.processed(instruction);
        switch (instruction.getNamespace()) {
            case "Dialog":
                if (instruction.getFullName().equals("Dialog.Finish")) {
                    SmartLog.d(TAG, "AIApiConstants.Dialog.Finish  !!! dialogId=> " + instruction.getDialogId());
                }
                break;
            case "System":
                if (instruction.getFullName().equals("System.TruncationNotification")) {
                    mListener.onRecognitionEnd();
                }
                break;
            case "SpeechRecognizer":
                processSpeechRecognizer(instruction);
                break;
            case "CustomDirective":
                // Expects every CustomDirective to carry an ExecuteDeviceSkill payload with at
                // least one action field and a dialog id; otherwise the cast, get(0) or get()
                // throws.
                CustomDirective.ExecuteDeviceSkill payload = (CustomDirective.ExecuteDeviceSkill) instruction.getPayload();
                String nlp = payload.getDirective().findValuesAsText("action").get(0);
                mListener.onRecognitionNlp(nlp, instruction.getDialogId().get());
                break;
        }
    }

    private void processSpeechRecognizer(Instruction instruction) {
        String fullName = instruction.getFullName();
        switch (fullName) {
            case "SpeechRecognizer.StopCapture":
                SmartLog.d(TAG, "StopCapture ~~~");
                mListener.onRecognitionEnd();
                break;

            case "SpeechRecognizer.RecognizeResult":
                // Only the first result item is reported. The flag is "0" for a final result and
                // "1" otherwise. The counter is read before it is incremented, so partial results
                // and the final result that closes them carry the same value.
                SpeechRecognizer.RecognizeResult payload = (SpeechRecognizer.RecognizeResult) instruction.getPayload();
                List<SpeechRecognizer.RecognizeResultItem> results = payload.getResults();
                if (mListener != null) {
                    mListener.onRecognitionFinish(
                            results.get(0).getText(),
                            String.valueOf(EngineConstants.sShowFinalReceivedMessagesNum),
                            payload.isFinal() ? "0" : "1",
                            instruction.getDialogId().get()

                    );
                    if (payload.isFinal()) {
                        EngineConstants.sShowFinalReceivedMessagesNum++;
                    }
                }

                break;
            default:
                SmartLog.d(TAG, "processSpeechRecognizer: unhandled name:" + fullName);
        }

    }
}
