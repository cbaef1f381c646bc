package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * Understanding of a typed query: the request and the start of its answer.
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
}
