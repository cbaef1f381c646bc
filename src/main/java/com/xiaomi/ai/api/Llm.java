/*
 * Declares the payload classes of the LLM namespace. LLMData pairs a string name with a Jackson
 * ObjectNode. LLMContext is a context payload holding a list of LLMData, and FetchLLMContext is an
 * instruction payload holding a list of name strings. Each is a plain mutable bean: its setters
 * return the same instance so calls can be chained, and its no-argument constructor leaves every
 * field null until set.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Llm {

    public static class LLMData {
        @Required
        private String name;

        @Required
        private ObjectNode value;

        public LLMData() {
        }

        public LLMData(String name, ObjectNode value) {
            this.name = name;
            this.value = value;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public ObjectNode getValue() {
            return value;
        }

        @Required
        public LLMData setName(String name) {
            this.name = name;
            return this;
        }

        @Required
        public LLMData setValue(ObjectNode value) {
            this.value = value;
            return this;
        }
    }

    @NamespaceName(name = "LLMContext", namespace = "LLM")
    public static class LLMContext implements ContextPayload {
        @Required
        private List<LLMData> data;

        public LLMContext() {
        }

        public LLMContext(List<LLMData> data) {
            this.data = data;
        }

        @Required
        public List<LLMData> getData() {
            return data;
        }

        @Required
        public LLMContext setData(List<LLMData> data) {
            this.data = data;
            return this;
        }
    }

    @NamespaceName(name = "FetchLLMContext", namespace = "LLM")
    public static class FetchLLMContext implements InstructionPayload {
        @Required
        private List<String> names;

        public FetchLLMContext() {
        }

        public FetchLLMContext(List<String> names) {
            this.names = names;
        }

        @Required
        public List<String> getNames() {
            return names;
        }

        @Required
        public FetchLLMContext setNames(List<String> names) {
            this.names = names;
            return this;
        }
    }
}
