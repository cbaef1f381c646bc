package com.xiaomi.aiasst.vision.picksound.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ai.api.Nlp;
import com.xiaomi.ai.api.Template;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionHeader;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary's stream processor: streamed toast text reaches the subscribed listener on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NlpStreamInstructionProcessorTest {

    private final List<String> events = new ArrayList<>();

    private final StreamInsListener listener = new StreamInsListener() {
        @Override
        public void updateText(String text, String dialogId) {
            events.add(text + "|" + dialogId);
        }

        @Override
        public void onInsStart(String dialogId) {
            events.add("start " + dialogId);
        }

        @Override
        public void onInsFinish(String dialogId) {
        }

        @Override
        public void onError(String error, String dialogId) {
        }

        @Override
        public void setFlowableInsDisposable(Disposable disposable) {
        }
    };

    @Test
    public void aStreamAfterAFinishedOneReachesTheNextSubscriber() {
        NlpStreamInstructionProcessor processor = NlpStreamInstructionProcessor.getInstance();
        processor.startSubscribe(listener);
        processor.finishStreamIns();
        processor.startSubscribe(listener);
        processor.processed(new Instruction<>(new InstructionHeader("Nlp", "StartStream").setDialogId("d2"), new Nlp.StartStream()));
        processor.processed(new Instruction<>(new InstructionHeader("Template", "ToastStream").setDialogId("d2"), new Template.ToastStream("Hello")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start d2, Hello|d2]", events.toString());
    }
}
