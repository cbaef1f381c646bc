package com.xiaomi.ai.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * A skill of the device's own, as a directive the server hands down untouched.
 */
public class CustomDirective {

    @NamespaceName(name = "ExecuteDeviceSkill", namespace = "CustomDirective")
    public static class ExecuteDeviceSkill implements InstructionPayload {
        private JsonNode directive;

        public JsonNode getDirective() {
            return directive;
        }
    }
}
