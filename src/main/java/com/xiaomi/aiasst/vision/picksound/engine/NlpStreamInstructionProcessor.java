/*
 * Filters the assistant's streamed NLP instructions and hands them, one at a time, to a single
 * StreamInsListener on the main thread. processed() decides from the instruction name and the two
 * flags hasStreamStarted and hasStreamFinished whether to accept each instruction. Accepted
 * instructions go through dispatchInstruction into both a ReplayProcessor and a queue. The
 * subscriber set up by startSubscribe treats each emission as a signal to poll one queued
 * instruction and pass it to the handle methods, which build mSummary and call the listener. A
 * StartStream must arrive before anything else is dispatched, and clear() sends the flags back to
 * that state.
 */
package com.xiaomi.aiasst.vision.picksound.engine;

import com.xiaomi.ai.api.Dialog;
import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Template;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionHeader;
import com.xiaomi.ai.capability.log.SmartLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.ReplayProcessor;

import java.util.concurrent.ConcurrentLinkedQueue;

public class NlpStreamInstructionProcessor {

    /**
     * Marker text in a ToastStream that ends the stream; it is logged but never added to the
     * summary.
     */
    private static final String STREAM_FINISH_OP_TAG = "<FINAL>";

    private static class SingletonHolder {
        private static final NlpStreamInstructionProcessor INSTANCE = new NlpStreamInstructionProcessor();
    }
    /**
     * Size 1 means a new subscriber first receives only the latest instruction, which then acts
     * just as a trigger to poll the queue.
     */
    private ReplayProcessor<Instruction<?>> subjectProcessor = null;
    private static final String TAG = "NlpStreamInsProcessor";
    private Disposable disposable = null;

    private Flowable<Instruction<?>> flowableIns = null;
    private boolean hasStreamStarted = false;
    private boolean hasStreamFinished = false;

    /**
     * Text of the current stream: ToastStream chunks and IllegalContent messages appended in
     * order, replaced by a fresh buffer on each handled StartStream.
     */
    private StringBuffer mSummary;


    /**
     * Accepted instructions in arrival order; the subscriber takes them from here, one per
     * emission, instead of using the emitted value.
     */
    private ConcurrentLinkedQueue<Instruction<?>> mInsQueue = new ConcurrentLinkedQueue<>();

    private NlpStreamInstructionProcessor() {
        if (subjectProcessor == null) {
            subjectProcessor = ReplayProcessor.createWithSize(1);
        }
        flowableIns = subjectProcessor;
        mSummary = new StringBuffer();
    }

    public static NlpStreamInstructionProcessor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true when the instruction was accepted for the current stream. FinishStream is
     * reported as processed even when dispatchInstruction rejects it because no stream has
     * started. IllegalContent and Dialog.Finish are taken only between a start and a finish, and
     * Dialog.Finish then also closes the stream. ToastStream only needs a started stream. Any
     * other name returns false and is not dispatched.
     */
    public boolean processed(Instruction<?> instruction) {
        boolean processed = false;
        switch (instruction.getFullName()) {
            case "Nlp.FinishStream":
                dispatchInstruction(instruction);
                hasStreamFinished = true;
                processed = true;
                break;
            case "Dialog.IllegalContent":
                if (!hasStreamFinished && hasStreamStarted) {
                    processed = dispatchInstruction(instruction);
                }
                break;
            case "Nlp.StartStream":
                // Must be set before dispatching, or dispatchInstruction would reject this
                // StartStream itself. The finish flag is reset so that the new stream can be
                // finished again.
                hasStreamStarted = true;
                hasStreamFinished = false;
                // Drops entries of an earlier stream that the subscriber has not taken yet, so
                // this StartStream becomes the head of the queue.
                mInsQueue.clear();
                dispatchInstruction(instruction);
                processed = true;
                break;
            case "Dialog.Finish":
                if (!hasStreamFinished && hasStreamStarted) {
                    dispatchInstruction(instruction);
                    hasStreamFinished = true;
                    processed = true;
                }
                break;
            default:
                if ("Template.ToastStream".equals(instruction.getFullName())) {
                    processed = dispatchInstruction(instruction);
                }
                break;

        }
        SmartLog.d(TAG, "processed instruction: " + instruction.getFullName() + " ---> " + processed);
        return processed;
    }

    public void processStreamIns(Instruction<?> ins) {
        SmartLog.i(TAG, "processStreamIns " + ins.getFullName());
        subjectProcessor.onNext(ins);
        mInsQueue.add(ins);
    }

    public void finishStreamIns() {
        SmartLog.i(TAG, "finishStreamIns: ");
        // The current subscriber gets completion; a fresh processor carries later streams to the
        // next startSubscribe.
        subjectProcessor.onComplete();
        subjectProcessor = ReplayProcessor.createWithSize(1);
        flowableIns = subjectProcessor;
    }

    public ReplayProcessor<Instruction<?>> getSubjectProcessor() {
        return subjectProcessor;
    }

    public void stop() {
        // Only the subscription is cancelled; the flags, queue and summary stay, so a later
        // startSubscribe goes on from what is still queued.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static String getDialogId(Instruction curIns) {
        return curIns.getDialogId().isPresent() ? curIns.getDialogId().get() : "";
    }

    private void handleStartStream(Instruction<?> nextIns, StreamInsListener streamInsListener) {
        SmartLog.i(TAG, "Nlp.StartStream");
        if (nextIns != null && nextIns.getPayload() instanceof Nlp.StartStream) {
            // A new buffer per stream, so later updateText calls carry only this stream's text.
            mSummary = new StringBuffer();
            streamInsListener.onInsStart(getDialogId(nextIns));
        }
    }

    private void handleFinishStream(Instruction<?> nextIns, StreamInsListener streamInsListener) {
        SmartLog.i(TAG, "Nlp.FinishStream");
        if (nextIns != null && nextIns.getPayload() instanceof Nlp.FinishStream) {
            if (nextIns.getPayload() instanceof Dialog.Finish) {
                streamInsListener.onInsFinish(getDialogId(nextIns));
            }
        }
    }

    private void handleTemplateToastStream(Instruction<?> nextIns, StreamInsListener streamInsListener) {
        if (nextIns != null && nextIns.getPayload() instanceof Template.ToastStream) {
            // Other chunks are appended and the whole text so far is sent, e.g. chunks "Hel" then
            // "lo" give updateText("Hel") and then updateText("Hello").
            if (STREAM_FINISH_OP_TAG.equals(((Template.ToastStream) nextIns.getPayload()).getMarkdownText())) {
                SmartLog.d(TAG, "handle nextIns: onFinish " + nextIns.getFullName());
            } else {
                String markdownText = ((Template.ToastStream) nextIns.getPayload()).getMarkdownText();
                mSummary.append(markdownText);
                SmartLog.d(TAG, "handle nextIns updateText " + mSummary.toString());
                streamInsListener.updateText(mSummary.toString(), getDialogId(nextIns));
            }
        }
    }

    private void handleDialogIllegalContent(Instruction<?> nextIns, StreamInsListener streamInsListener) {
        if (nextIns != null && nextIns.getPayload() instanceof Dialog.IllegalContent) {
            String illegalContent = ((Dialog.IllegalContent) nextIns.getPayload()).getMsg();
            // The message joins the stream text, and the combined text is reported through onError
            // rather than updateText.
            mSummary.append(illegalContent);
            SmartLog.d(TAG, "handle nextIns illegalContent " + mSummary.toString());
            String dialogId = nextIns.getDialogId().isPresent() ? nextIns.getDialogId().get() : "";
            streamInsListener.onError(mSummary.toString(), dialogId);
        }
    }

    /**
     * Any earlier subscription is disposed first so that only one subscriber drains the queue.
     * After finishStreamIns this has to be called again to follow the new processor.
     */
    public void startSubscribe(StreamInsListener streamInsListener) {
        SmartLog.i(TAG, "startSubscribe: ");
        if (flowableIns == null) {
            SmartLog.i(TAG, "startSubscribe flowableIns is null, now return");
            return;
        }
        SmartLog.i(TAG, "disposable -> " + disposable);
        if (disposable != null) {
            disposable.dispose();
            SmartLog.i(TAG, "startSubscribe disposable not null, running");
        }
        // 将订阅的Disposable交给监听者，由其负责释放
        disposable = flowableIns.observeOn(AndroidSchedulers.mainThread())
                .subscribe(instruction -> {
                    // 每收到一条指令，从队列中取出一条进行处理
                    if (mInsQueue.isEmpty()) {
                        // Emissions can outnumber queued entries once a StartStream clears the
                        // queue; these extra emissions do nothing.
                        SmartLog.i(TAG, "mInsQueue is empty");
                        return;
                    }
                    Instruction instruction1 = mInsQueue.poll();
                    SmartLog.i(TAG, "handle NextIns: id -> " + ((InstructionHeader) instruction1.getHeader()).getId() + " " + instruction1.getFullName());
                    // Each handler checks the payload type, so at most one of them acts on a given
                    // instruction.
                    handleStartStream(instruction1, streamInsListener);
                    handleTemplateToastStream(instruction1, streamInsListener);
                    handleDialogIllegalContent(instruction1, streamInsListener);
                    handleFinishStream(instruction1, streamInsListener);
                }, e -> {
                    SmartLog.e(TAG, e.getMessage());
                    // Stream errors have no dialog id, so the listener gets null.
                    streamInsListener.onError(e.getMessage(), null);
                }, () -> {
                    SmartLog.i(TAG, "flow ins complete");
                });
        streamInsListener.setFlowableInsDisposable(disposable);
    }

    private int getCharCount(Instruction<?> instruction) {
        if (STREAM_FINISH_OP_TAG.equals(((Template.ToastStream) instruction.getPayload()).getMarkdownText())) {
            return 0;
        }
        return ((Template.ToastStream) instruction.getPayload()).getMarkdownText().length();
    }

    public void clear() {
        // Until the next StartStream, dispatchInstruction rejects everything, and only
        // FinishStream is still reported as processed.
        hasStreamStarted = false;
        hasStreamFinished = false;
    }

    public String getSummaryText() {
        if (mSummary == null) {
            return "";
        }
        return mSummary.toString();
    }

    private boolean dispatchInstruction(Instruction<?> instruction) {
        if (!hasStreamStarted) {
            SmartLog.d(TAG, "Stream not started ,do not dispatch instruction");
            return false;
        }
        if (instruction == null) {
            SmartLog.e(TAG, "instruction is null , now return");
            return false;
        }
        processStreamIns(instruction);
        return true;
    }
}
