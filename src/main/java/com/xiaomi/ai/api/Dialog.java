package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * The end of a dialog (the server sends nothing more for its id), and content it refused.
 */
public class Dialog {

    @NamespaceName(name = "Finish", namespace = "Dialog")
    public static class Finish implements InstructionPayload {
    }

    @NamespaceName(name = "IllegalContent", namespace = "Dialog")
    public static class IllegalContent implements InstructionPayload {
        private String msg;

        public IllegalContent() {
        }

        public IllegalContent(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
