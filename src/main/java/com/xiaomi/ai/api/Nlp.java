package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.common.Optional;

import java.util.List;

/**
 * Understanding of a typed query, a large model's answer or a summary of texts, and the stream
 * of its answer.
 */
public class Nlp {

    @NamespaceName(name = "Request", namespace = "Nlp")
    public static class Request implements EventPayload {
        private String query;

        public Request() {
        }

        public Request(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    @NamespaceName(name = "StartAnswer", namespace = "Nlp")
    public static class StartAnswer implements InstructionPayload {
    }

    @NamespaceName(name = "RequestLargeLanguageModelContent", namespace = "Nlp")
    public static class RequestLargeLanguageModelContent implements EventPayload {
        private String query;

        public RequestLargeLanguageModelContent() {
        }

        public RequestLargeLanguageModelContent(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    public enum SummaryTextScenario {
        UNKNOWN, MEETING, COMMUNICATION, MEDIA
    }

    @NamespaceName(name = "SummaryText", namespace = "Nlp")
    public static class SummaryText implements EventPayload {
        private SummaryTextScenario scenario = SummaryTextScenario.UNKNOWN;
        private List<String> texts;
        private Optional<String> dest_lang = Optional.empty();

        public SummaryText() {
        }

        public SummaryText(SummaryTextScenario scenario, List<String> texts) {
            this.scenario = scenario;
            this.texts = texts;
        }

        public SummaryTextScenario getScenario() {
            return scenario;
        }

        public List<String> getTexts() {
            return texts;
        }

        public SummaryText setDestLang(String destLang) {
            this.dest_lang = Optional.ofNullable(destLang);
            return this;
        }

        public Optional<String> getDestLang() {
            return dest_lang;
        }
    }

    @NamespaceName(name = "StartStream", namespace = "Nlp")
    public static class StartStream implements InstructionPayload {
    }

    @NamespaceName(name = "FinishStream", namespace = "Nlp")
    public static class FinishStream implements InstructionPayload {
    }
}
