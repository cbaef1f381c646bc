package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * The end of a dialog: the server sends nothing more for its id.
 */
public class Dialog {

    @NamespaceName(name = "Finish", namespace = "Dialog")
    public static class Finish implements InstructionPayload {
    }
}
