package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

import java.util.List;

/**
 * Speech recognition: the events that start and end a recognition stream, and the results that
 * come back for it.
 */
public class SpeechRecognizer {

    public enum RecognizeScenarioType {
        UNKNOWN, SIMULTANEOUS_TRANSLATION
    }

    public enum RecognizeTranslationWrapMode {
        UNKNOWN, PERIOD
    }

    public enum TranslationScenarioType {
        UNKNOWN, SUBTITLE_TRANSLATION, ONLINE_TRANSLATION, OFFLINE_TRANSLATION, RECODER_TRANSLATION,
        SCAM_DETECTION, VIDEO_TRANSLATION, MULTI_AUDIO_TRANSLATION, GLASSES_TRANSLATION,
        EARPHONES_TRANSLATION, EARPHONES_CALL_TRANSLATION, EARPHONES_INTERPRETATION, EARPHONES_RECOGNITION
    }

    @NamespaceName(name = "Recognize", namespace = "SpeechRecognizer")
    public static class Recognize implements EventPayload {
        private Optional<Settings.AsrConfig> asr = Optional.empty();
        private Optional<Settings.TtsConfig> tts = Optional.empty();
        private Optional<RecognizeScenario> scenario = Optional.empty();

        public Recognize setAsr(Settings.AsrConfig asr) {
            this.asr = Optional.ofNullable(asr);
            return this;
        }

        public Optional<Settings.AsrConfig> getAsr() {
            return asr;
        }

        public Recognize setTts(Settings.TtsConfig tts) {
            this.tts = Optional.ofNullable(tts);
            return this;
        }

        public Optional<Settings.TtsConfig> getTts() {
            return tts;
        }

        public Recognize setScenario(RecognizeScenario scenario) {
            this.scenario = Optional.ofNullable(scenario);
            return this;
        }

        public Optional<RecognizeScenario> getScenario() {
            return scenario;
        }
    }

    public static class RecognizeScenario {
        private RecognizeScenarioType type = RecognizeScenarioType.UNKNOWN;
        private Optional<RecognizeTranslationParam> translation_param = Optional.empty();

        public RecognizeScenario setType(RecognizeScenarioType type) {
            this.type = type;
            return this;
        }

        public RecognizeScenarioType getType() {
            return type;
        }

        public RecognizeScenario setTranslationParam(RecognizeTranslationParam translationParam) {
            this.translation_param = Optional.ofNullable(translationParam);
            return this;
        }

        public Optional<RecognizeTranslationParam> getTranslationParam() {
            return translation_param;
        }
    }

    public static class RecognizeTranslationParam {
        private TranslationScenarioType type = TranslationScenarioType.UNKNOWN;
        private Optional<String> dest_lang = Optional.empty();
        private Optional<List<String>> origin_lang_list = Optional.empty();
        private Optional<String> version = Optional.empty();
        private Optional<Boolean> retranslation = Optional.empty();
        private Optional<Float> retranslation_rate = Optional.empty();
        private Optional<RecognizeTranslationWrapMode> wrap_mode = Optional.empty();
        private Optional<Integer> timeout_in_sec = Optional.empty();
        private Optional<Boolean> need_not_translate = Optional.empty();
        private Optional<Boolean> need_save_audio = Optional.empty();
        private Optional<Boolean> enable_tts = Optional.empty();
        private Optional<Boolean> enable_identify_language = Optional.empty();
        private Optional<List<String>> whitelist_device_model = Optional.empty();
        private Optional<Boolean> enable_filter_sensitive_words = Optional.empty();

        public RecognizeTranslationParam setType(TranslationScenarioType type) {
            this.type = type;
            return this;
        }

        public TranslationScenarioType getType() {
            return type;
        }

        public RecognizeTranslationParam setDestLang(String destLang) {
            this.dest_lang = Optional.ofNullable(destLang);
            return this;
        }

        public Optional<String> getDestLang() {
            return dest_lang;
        }

        public RecognizeTranslationParam setOriginLangList(List<String> originLangList) {
            this.origin_lang_list = Optional.ofNullable(originLangList);
            return this;
        }

        public Optional<List<String>> getOriginLangList() {
            return origin_lang_list;
        }

        public RecognizeTranslationParam setVersion(String version) {
            this.version = Optional.ofNullable(version);
            return this;
        }

        public RecognizeTranslationParam setRetranslation(boolean retranslation) {
            this.retranslation = Optional.of(retranslation);
            return this;
        }

        public RecognizeTranslationParam setRetranslationRate(float retranslationRate) {
            this.retranslation_rate = Optional.of(retranslationRate);
            return this;
        }

        public RecognizeTranslationParam setWrapMode(RecognizeTranslationWrapMode wrapMode) {
            this.wrap_mode = Optional.ofNullable(wrapMode);
            return this;
        }

        public RecognizeTranslationParam setTimeoutInSec(int timeoutInSec) {
            this.timeout_in_sec = Optional.of(timeoutInSec);
            return this;
        }

        public RecognizeTranslationParam setNeedNotTranslate(boolean needNotTranslate) {
            this.need_not_translate = Optional.of(needNotTranslate);
            return this;
        }

        public Optional<Boolean> isNeedNotTranslate() {
            return need_not_translate;
        }

        public RecognizeTranslationParam setNeedSaveAudio(boolean needSaveAudio) {
            this.need_save_audio = Optional.of(needSaveAudio);
            return this;
        }

        public RecognizeTranslationParam setEnableTts(boolean enableTts) {
            this.enable_tts = Optional.of(enableTts);
            return this;
        }

        public RecognizeTranslationParam setEnableIdentifyLanguage(boolean enableIdentifyLanguage) {
            this.enable_identify_language = Optional.of(enableIdentifyLanguage);
            return this;
        }

        public RecognizeTranslationParam setWhitelistDeviceModel(List<String> whitelistDeviceModel) {
            this.whitelist_device_model = Optional.ofNullable(whitelistDeviceModel);
            return this;
        }

        public RecognizeTranslationParam setEnableFilterSensitiveWords(boolean enableFilterSensitiveWords) {
            this.enable_filter_sensitive_words = Optional.of(enableFilterSensitiveWords);
            return this;
        }
    }

    @NamespaceName(name = "RecognizeStreamStarted", namespace = "SpeechRecognizer")
    public static class RecognizeStreamStarted implements EventPayload {
    }

    @NamespaceName(name = "RecognizeStreamFinished", namespace = "SpeechRecognizer")
    public static class RecognizeStreamFinished implements EventPayload {
    }

    @NamespaceName(name = "StopCapture", namespace = "SpeechRecognizer")
    public static class StopCapture implements InstructionPayload {
    }

    @NamespaceName(name = "RecognizeResult", namespace = "SpeechRecognizer")
    public static class RecognizeResult implements InstructionPayload {
        private boolean is_final;
        private List<RecognizeResultItem> results;

        public RecognizeResult() {
        }

        public RecognizeResult(boolean isFinal, List<RecognizeResultItem> results) {
            this.is_final = isFinal;
            this.results = results;
        }

        public boolean isFinal() {
            return is_final;
        }

        public List<RecognizeResultItem> getResults() {
            return results;
        }
    }

    public static class RecognizeResultItem {
        private String text;
        private Optional<List<RecognizeTranslationResult>> translation = Optional.empty();
        private Optional<String> origin_lang = Optional.empty();
        private Optional<Integer> speaker_id = Optional.empty();
        private Optional<List<WordTimestamp>> words_timestamp = Optional.empty();
        private Optional<Long> asr_begin_timestamp = Optional.empty();
        private Optional<Long> begin_offset = Optional.empty();
        private Optional<Long> end_offset = Optional.empty();

        public RecognizeResultItem() {
        }

        public RecognizeResultItem(String text, String originLang, List<RecognizeTranslationResult> translation) {
            this.text = text;
            this.origin_lang = Optional.ofNullable(originLang);
            this.translation = Optional.ofNullable(translation);
        }

        public String getText() {
            return text;
        }

        public Optional<List<RecognizeTranslationResult>> getTranslation() {
            return translation;
        }

        public Optional<String> getOriginLang() {
            return origin_lang;
        }

        public Optional<Integer> getSpeakerId() {
            return speaker_id;
        }

        public Optional<List<WordTimestamp>> getWordsTimestamp() {
            return words_timestamp;
        }

        public Optional<Long> getAsrBeginTimestamp() {
            return asr_begin_timestamp;
        }

        public Optional<Long> getBeginOffset() {
            return begin_offset;
        }

        public Optional<Long> getEndOffset() {
            return end_offset;
        }
    }

    public static class RecognizeTranslationResult {
        private String dest_text;
        private String dest_lang;
        private Optional<Integer> seg_id = Optional.empty();
        private Optional<Boolean> is_asr_last = Optional.empty();
        private Optional<Boolean> is_translation_last = Optional.empty();
        private Optional<Boolean> is_sensitive_word_triggered = Optional.empty();
        private Optional<String> vendor = Optional.empty();
        private boolean need_update;

        public RecognizeTranslationResult() {
        }

        public RecognizeTranslationResult(String destText, String destLang, int segId, boolean isLast) {
            this.dest_text = destText;
            this.dest_lang = destLang;
            this.seg_id = Optional.of(segId);
            this.is_asr_last = Optional.of(isLast);
            this.is_translation_last = Optional.of(isLast);
        }

        public String getDestText() {
            return dest_text;
        }

        public String getDestLang() {
            return dest_lang;
        }

        public Optional<Integer> getSegId() {
            return seg_id;
        }

        public Optional<Boolean> isAsrLast() {
            return is_asr_last;
        }

        public Optional<Boolean> isTranslationLast() {
            return is_translation_last;
        }

        public Optional<Boolean> isSensitiveWordTriggered() {
            return is_sensitive_word_triggered;
        }

        public Optional<String> getVendor() {
            return vendor;
        }

        public boolean isNeedUpdate() {
            return need_update;
        }
    }

    public static class WordTimestamp {
        private String word;
        private long begin;
        private long end;

        public String getWord() {
            return word;
        }

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }
    }
}
