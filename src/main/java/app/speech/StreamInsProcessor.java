/*
 * Filters streaming speech instructions by their full name and republishes the ones it accepts.
 * processInstruction switches on the name, updates the started and finished flags, and passes
 * accepted instructions to dispatchInstruction. dispatchInstruction forwards them to
 * processStreamInstruction, which emits each one on a ReplayProcessor and appends it to a queue.
 * Until an "Nlp.StartStream" arrives, every dispatch is refused.
 */
package app.speech;

import io.reactivex.Flowable;

import com.xiaomi.ai.api.Sys;
import com.xiaomi.ai.api.common.Instruction;

import io.reactivex.disposables.Disposable;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.vision.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.processors.ReplayProcessor;

public class StreamInsProcessor {

    // ================================= 单例 =================================
    public static StreamInsProcessor getInstance() {
        return SingletonHolder.getInstance();
    }

    private static abstract class SingletonHolder {
        private static final StreamInsProcessor instance = new StreamInsProcessor();

        static StreamInsProcessor getInstance() {
            return instance;
        }
    }


    /**
     * Subscribers that arrive late still receive the items already emitted, and the argument
     * passed to create is only an initial capacity hint.
     */
    private ReplayProcessor subject = null;
    private Disposable config = null;
    private Flowable emitter = null;

    private boolean started = false;
    private boolean finished = false;
    /**
     * Receives every emitted instruction and is emptied on each stream start, so it holds what was
     * emitted since the latest start.
     */
    private final ConcurrentLinkedQueue<Instruction> pendingInstructions = new ConcurrentLinkedQueue<>();

    private StreamInsProcessor() {
        if (null == subject) {
            subject = ReplayProcessor.create(1);
        }
        emitter = subject;
        buffer = new StringBuffer();
    }

    /**
     * Returns false without emitting when no stream has started or the instruction is null. This
     * class only ever sets started to true, so after the first start only the null check can
     * refuse.
     */
    private boolean dispatchInstruction(Instruction instruction) {
        if (!started) {
            Logger.info("NlpStreamInsProcessor", "Stream not started ,do not dispatch instruction");
            return false;
        }
        if (null == instruction) {
            Logger.error("NlpStreamInsProcessor", "instruction is null , now return");
            return false;
        }
        processStreamInstruction(instruction);
        return true;
    }

    private StringBuffer buffer;

    public String getBufferedText() {
        return null == buffer ? "" : buffer.toString();
    }

    /**
     * The payload must be a Sys.Exception or the cast throws. A missing dialog id becomes an empty
     * string, and the callback runs on the UI thread.
     */
    public void handleException(Instruction instruction) {
        Sys.Exception exception = (Sys.Exception) instruction.getPayload();
        exception.getCode();
        final String message = exception.getMessage();
        final String dialogId = instruction.getDialogId().isPresent() ? (String) instruction.getDialogId().get() : "";
        ThreadUtils.checkAndRunOnUiThread(() -> onSystemException(message, dialogId));
    }

    /**
     * Emits before queuing, so subscribers see an instruction before it is in the queue. Because
     * it is public, callers can use it to skip the started check in dispatchInstruction.
     */
    public void processStreamInstruction(Instruction instruction) {
        Logger.debug("NlpStreamInsProcessor", "processStreamIns " + instruction.getFullName());
        subject.onNext(instruction);
        pendingInstructions.add(instruction);
    }

    /**
     * Returns whether the instruction was taken. "Nlp.FinishStream" always returns true and marks
     * the stream finished, even before any start, when dispatch refuses it and returns false.
     */
    public boolean processInstruction(Instruction instruction) {
        boolean process = false;
        String fullName = instruction.getFullName();
        switch (fullName) {
            case "Nlp.FinishStream": {
                dispatchInstruction(instruction);
                finished = true;
                process = true;
                break;
            }
            // Only a started, unfinished stream is closed here, so a "Dialog.Finish" after
            // "Nlp.FinishStream" is ignored and returns false.
            case "Dialog.Finish": {
                if (!finished) {
                    if (started) {
                        dispatchInstruction(instruction);
                        finished = true;
                        process = true;
                    }
                }
                break;
            }
            case "Nlp.StartStream": {
                // started must be set before dispatching, or dispatchInstruction would reject the
                // start instruction itself. finished is reset so that the new stream can be
                // finished again.
                started = true;
                finished = false;
                pendingInstructions.clear();
                dispatchInstruction(instruction);
                process = true;
                break;
            }
            // Unlike the finish cases, this leaves finished unchanged, so the stream stays open.
            case "Dialog.IllegalContent": {
                if (!finished) {
                    if (started) {
                        process = dispatchInstruction(instruction);
                    }
                }
                break;
            }
            // Of all other names only "Template.ToastStream" is dispatched; anything else returns
            // false.
            default: {
                if ("Template.ToastStream".equals(instruction.getFullName())) {
                    process = dispatchInstruction(instruction);
                }
                break;
            }
        }
        Logger.info("NlpStreamInsProcessor", "processed instruction: "
                + instruction.getFullName() + " ---> " + process);
        return process;
    }

    private void onSystemException(String message, String dialogId) {
        Logger.debug("NlpStreamInsProcessor", "handleSystemException: listener is null");
    }
}
