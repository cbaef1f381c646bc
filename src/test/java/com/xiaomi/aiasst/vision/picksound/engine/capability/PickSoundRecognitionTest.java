package com.xiaomi.aiasst.vision.picksound.engine.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionHeader;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.aiasst.vision.picksound.engine.EngineConstants;
import com.xiaomi.aiasst.vision.picksound.engine.IASRListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pick-sound screen's speech engine: recognition results come in as instructions and reach the
 * screen's listener as numbered sentences; the end of capture and errors reach it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PickSoundRecognitionTest {

    private final List<String> events = new ArrayList<>();

    private final IASRListener listener = new IASRListener() {
        @Override
        public void onRecognitionEnd() {
            events.add("end");
        }

        @Override
        public void onRecognitionFinish(String text, String sentence, String dialogId, String speakerID) {
            events.add(text + "|" + sentence + "|" + dialogId + "|" + speakerID);
        }

        @Override
        public void onRecognitionNlp(String nlp, String dialogId) {
            events.add("nlp " + nlp);
        }

        @Override
        public void onRecognitionResultUpdate(List<SpeechRecognizer.RecognizeResultItem> list, String dialogId) {
        }

        @Override
        public void onStateChange(boolean b) {
        }

        @Override
        public void onError(AivsError error) {
            events.add("error " + error.getErrorCode() + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
        }
    };

    private static Instruction<?> result(String text, boolean isFinal) {
        SpeechRecognizer.RecognizeResult payload = new SpeechRecognizer.RecognizeResult(isFinal,
                Collections.singletonList(new SpeechRecognizer.RecognizeResultItem(text, "zh-CN", null)));
        return new Instruction<>(new InstructionHeader("SpeechRecognizer", "RecognizeResult").setDialogId("d1"), payload);
    }

    @Test
    public void partialAndFinalResultsAreNumberedBySentence() {
        EngineConstants.sShowFinalReceivedMessagesNum = 4;
        LargeModelCapabilityImpl capability = new LargeModelCapabilityImpl(listener);

        capability.onStreamInstruction(result("hel", false));
        capability.onStreamInstruction(result("hello", true));
        capability.onStreamInstruction(result("next", true));
        capability.onStreamInstruction(new Instruction<>(new InstructionHeader("SpeechRecognizer", "StopCapture"), null));

        assertEquals(List.of("hel|4|1|d1", "hello|4|0|d1", "next|5|0|d1", "end"), events);
        assertEquals(6, EngineConstants.sShowFinalReceivedMessagesNum);
    }

    @Test
    public void errorsReachTheListenerOnTheMainThread() throws Exception {
        ErrorCapabilityImpl capability = new ErrorCapabilityImpl(listener);
        Thread engineThread = new Thread(() -> capability.onError(new AivsError(40010006, "initFail")));
        engineThread.start();
        engineThread.join();
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error 40010006 on main true"), events);
    }
}
