/*
 * Instruction callback whose invoke does nothing with the instruction it receives.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.api.common.Instruction

internal object NoOpInstructionHandler : (Instruction<*>) -> Unit {
    override fun invoke(instruction: Instruction<*>) {
    }
}
