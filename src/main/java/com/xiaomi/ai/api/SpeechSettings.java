/*
 * Groups the speech-settings payloads: two instructions that set or reject a language, and one
 * event that carries a query string. Each class keeps its required string in a plain field, filled
 * by the one-argument constructor or by the setter. SetLanguage's optional TTS language starts
 * empty and stays so unless setTts is called, and setters return the same instance so calls can be
 * chained.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

// 语音设置
public class SpeechSettings {

    // 设置语言
    @NamespaceName(name = "SetLanguage", namespace = "SpeechSettings")
    public static class SetLanguage implements InstructionPayload {

        // ASR 语言
        @Required
        private String asr;

        // TTS 语言
        private Optional<String> tts = Optional.empty();

        /**
         * Leaves asr null until setAsr is called, even though asr is required.
         */
        public SetLanguage() {

        }

        public SetLanguage(String asr) {
            this.asr = asr;
        }

        @Required
        public String getAsr() {
            return asr;
        }

        public Optional<String> getTts() {
            return tts;
        }

        @Required
        public SetLanguage setAsr(String asr) {
            this.asr = asr;
            return this;
        }

        /**
         * Only the TTS language is optional, so an instruction built with just setAsr carries an
         * empty tts.
         */
        public SetLanguage setTts(String tts) {
            this.tts = Optional.ofNullable(tts);
            return this;
        }

    }

    // 不支持的语言
    @NamespaceName(name = "UnsupportedLanguage", namespace = "SpeechSettings")
    public static class UnsupportedLanguage implements InstructionPayload {

        @Required
        private String lang;

        /**
         * Leaves lang null, so setLang must follow for the required field to be filled.
         */
        public UnsupportedLanguage() {

        }

        public UnsupportedLanguage(String lang) {
            this.lang = lang;
        }

        @Required
        public String getLang() {
            return lang;
        }

        @Required
        public UnsupportedLanguage setLang(String lang) {
            this.lang = lang;
            return this;
        }

    }

    /**
     * Unlike the two instructions above, this payload is an event, and its only field is the
     * required query.
     */
    @NamespaceName(name = "OperatedQuery", namespace = "SpeechSettings")
    public static class OperatedQuery implements EventPayload {
        @Required
        private String query;

        public OperatedQuery() {

        }

        public OperatedQuery(String query) {
            this.query = query;
        }

        @Required
        public String getQuery() {
            return query;
        }

        @Required
        public OperatedQuery setQuery(String query) {
            this.query = query;
            return this;
        }

    }

}
