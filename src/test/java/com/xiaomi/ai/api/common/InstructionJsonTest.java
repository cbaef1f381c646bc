package com.xiaomi.ai.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xiaomi.ai.api.FullScreenTemplate;
import com.xiaomi.ai.api.General;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionJsonTest {

    @Test
    public void aTranslationInstructionIsWrittenBackAsItWasRead() throws Exception {
        String json = "{\"header\":{\"namespace\":\"FullScreenTemplate\",\"name\":\"TranslationDialog\","
                + "\"id\":\"i-1\",\"dialog_id\":\"d-1\"},\"payload\":{\"src_text\":\"good morning\","
                + "\"dest_text\":\"早上好\",\"src_language\":\"en\",\"dest_language\":\"zh\","
                + "\"dest_text_audio_url\":\"\"}}";
        Instruction<Object> instruction = APIUtils.readInstruction(json);
        assertTrue(instruction.getPayload() instanceof FullScreenTemplate.TranslationDialog);
        ObjectMapper mapper = new ObjectMapper();
        assertEquals(mapper.readTree(json), mapper.readTree(APIUtils.toJsonString(instruction)));
    }

    @Test
    public void absentOptionalsAreLeftOut() throws Exception {
        // Speak's tts_config is an Optional, absent here.
        String json = "{\"header\":{\"namespace\":\"SpeechSynthesizer\",\"name\":\"Speak\",\"id\":\"i-2\"},"
                + "\"payload\":{\"text\":\"早上好\"}}";
        ObjectMapper mapper = new ObjectMapper();
        assertEquals(mapper.readTree(json), mapper.readTree(APIUtils.toJsonString(APIUtils.readInstruction(json))));
        String event = APIUtils.toJsonString(APIUtils.buildEvent(new General.ThirdPartyRequest()));
        assertFalse(event, event.contains("tts_param") || event.contains("scenario_type"));
    }
}
