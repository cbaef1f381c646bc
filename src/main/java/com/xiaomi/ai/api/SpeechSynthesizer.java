package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

/**
 * Speech output: the text spoken and the start and end of the audio stream that carries it.
 */
public class SpeechSynthesizer {

    @NamespaceName(name = "Synthesize", namespace = "SpeechSynthesizer")
    public static class Synthesize implements EventPayload {
        private String text;

        public Synthesize() {
        }

        public Synthesize(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    @NamespaceName(name = "Speak", namespace = "SpeechSynthesizer")
    public static class Speak implements InstructionPayload {
        private String text;
        private Optional<Settings.TtsConfig> tts_config = Optional.empty();

        public Speak() {
        }

        public Speak(String text, Settings.TtsConfig ttsConfig) {
            this.text = text;
            this.tts_config = Optional.ofNullable(ttsConfig);
        }

        public String getText() {
            return text;
        }

        public Optional<Settings.TtsConfig> getTtsConfig() {
            return tts_config;
        }
    }

    @NamespaceName(name = "StartSpeakStream", namespace = "SpeechSynthesizer")
    public static class StartSpeakStream implements InstructionPayload {
        private Optional<Integer> sample_rate = Optional.empty();

        public StartSpeakStream() {
        }

        public StartSpeakStream(int sampleRate) {
            this.sample_rate = Optional.of(sampleRate);
        }

        public Optional<Integer> getSampleRate() {
            return sample_rate;
        }
    }

    @NamespaceName(name = "FinishSpeakStream", namespace = "SpeechSynthesizer")
    public static class FinishSpeakStream implements InstructionPayload {
    }
}
