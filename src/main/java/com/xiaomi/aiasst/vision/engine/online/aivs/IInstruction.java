/*
 * Contract for instruction handlers: current event id, instruction intake and state reset.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

import com.xiaomi.ai.api.common.Instruction;

public interface IInstruction {
    String getEventId();
    void sendInstruction(Instruction instruction);
    void cleanVars();
}
