package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * The "System" namespace: what the server reports about a request it could not serve.
 */
public class Sys {

    @NamespaceName(name = "Exception", namespace = "System")
    public static class Exception implements InstructionPayload {
        private int code;
        private String message;

        public Exception() {
        }

        public Exception(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
