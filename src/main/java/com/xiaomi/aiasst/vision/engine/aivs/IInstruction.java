/*
 * Contract for instruction handlers: reset state, report current event id, receive instructions.
 */
package com.xiaomi.aiasst.vision.engine.aivs;

import com.xiaomi.ai.api.common.Instruction;

public interface IInstruction {

    void cleanVars();

    String getEventId();

    void sendInstruction(Instruction instruction);
}
