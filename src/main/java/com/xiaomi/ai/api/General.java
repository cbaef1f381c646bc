package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

/**
 * Requests that are not tied to a recognition stream: text translation and speech output.
 */
public class General {

    @NamespaceName(name = "RequestState", namespace = "General")
    public static class RequestState implements ContextPayload {
        private String origin;
        private Optional<String> tts_vendor = Optional.empty();
        private Optional<String> speaker = Optional.empty();

        public RequestState setTtsVendor(String ttsVendor) {
            this.tts_vendor = Optional.ofNullable(ttsVendor);
            return this;
        }

        public Optional<String> getTtsVendor() {
            return tts_vendor;
        }

        public RequestState setSpeaker(String speaker) {
            this.speaker = Optional.ofNullable(speaker);
            return this;
        }

        public Optional<String> getSpeaker() {
            return speaker;
        }

        public RequestState setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public String getOrigin() {
            return origin;
        }
    }

    public enum ThirdPartyRequestType {
        UNKNOWN, TRANSLATE, TTS
    }

    public static class TranslateParam {
        private String text;
        private String src_lang;
        private String target_lang;

        public TranslateParam setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }

        public TranslateParam setSrcLang(String srcLang) {
            this.src_lang = srcLang;
            return this;
        }

        public String getSrcLang() {
            return src_lang;
        }

        public TranslateParam setTargetLang(String targetLang) {
            this.target_lang = targetLang;
            return this;
        }

        public String getTargetLang() {
            return target_lang;
        }
    }

    public static class TTSParam {
        private String text;
        private Optional<Settings.TtsConfig> tts = Optional.empty();

        public TTSParam setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }

        public TTSParam setTts(Settings.TtsConfig tts) {
            this.tts = Optional.ofNullable(tts);
            return this;
        }

        public Optional<Settings.TtsConfig> getTts() {
            return tts;
        }
    }

    @NamespaceName(name = "ThirdPartyRequest", namespace = "General")
    public static class ThirdPartyRequest implements EventPayload {
        private ThirdPartyRequestType type = ThirdPartyRequestType.UNKNOWN;
        private Optional<TranslateParam> translate_param = Optional.empty();
        private Optional<TTSParam> tts_param = Optional.empty();
        private Optional<Boolean> enable_filter_sensitive_words = Optional.empty();
        private Optional<SpeechRecognizer.TranslationScenarioType> scenario_type = Optional.empty();

        public ThirdPartyRequest setType(ThirdPartyRequestType type) {
            this.type = type;
            return this;
        }

        public ThirdPartyRequestType getType() {
            return type;
        }

        public ThirdPartyRequest setTranslateParam(TranslateParam translateParam) {
            this.translate_param = Optional.ofNullable(translateParam);
            return this;
        }

        public Optional<TranslateParam> getTranslateParam() {
            return translate_param;
        }

        public ThirdPartyRequest setTtsParam(TTSParam ttsParam) {
            this.tts_param = Optional.ofNullable(ttsParam);
            return this;
        }

        public Optional<TTSParam> getTtsParam() {
            return tts_param;
        }

        public ThirdPartyRequest setEnableFilterSensitiveWords(boolean enable) {
            this.enable_filter_sensitive_words = Optional.of(enable);
            return this;
        }

        public ThirdPartyRequest setScenarioType(SpeechRecognizer.TranslationScenarioType scenarioType) {
            this.scenario_type = Optional.ofNullable(scenarioType);
            return this;
        }
    }
}
