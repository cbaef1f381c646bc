package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.NamespaceName;

import java.util.List;

/**
 * How a request is carried out: which of its stages the server leaves out.
 */
public class Execution {

    public enum RequestControlType {
        UNKNOWN, TTS, NLP
    }

    @NamespaceName(name = "RequestControl", namespace = "Execution")
    public static class RequestControl implements ContextPayload {
        private List<RequestControlType> disabled;

        public RequestControl setDisabled(List<RequestControlType> disabled) {
            this.disabled = disabled;
            return this;
        }

        public List<RequestControlType> getDisabled() {
            return disabled;
        }
    }
}
