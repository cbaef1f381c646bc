package com.xiaomi.ai.api.intent;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dialog's state between turns, as the server and the local skills hand it on.
 */
public class dialog {

    /**
     * Kept as the fields that came in, in their order, and written back the same.
     */
    public static class DialogState {
        private final Map<String, JsonNode> fields = new LinkedHashMap<>();

        @JsonAnyGetter
        public Map<String, JsonNode> getFields() {
            return fields;
        }

        @JsonAnySetter
        public DialogState setField(String name, JsonNode value) {
            fields.put(name, value);
            return this;
        }
    }
}
