/*
 * Routes each SDK instruction to the registered IInstruction handlers whose event id equals the
 * instruction's dialog id. Handlers are added with addInstruction and tried in registration order,
 * and an NlpManager also matches on its cached event ids.
 */
package com.xiaomi.aiasst.vision.engine.aivs.capability;

import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.aiasst.vision.engine.aivs.IInstruction;
import com.xiaomi.aiasst.vision.engine.aivs.NlpManager;
import com.xiaomi.ai.capability.log.SmartLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InstructionCapabilityImpl extends InstructionCapability {
    private static final String TAG = "AiVision_"+InstructionCapabilityImpl.class.getSimpleName();
    /**
     * No duplicate check is made, so a handler added twice receives each matching instruction
     * twice.
     */
    private ArrayList<IInstruction> instructions = new ArrayList<>();

    public void addInstruction(IInstruction instruction){
        instructions.add(instruction);
    }

    @Override
    public boolean process(Instruction instruction) {
        SmartLog.d(TAG, "instruction process" + instruction);
        String eventId = null;
        // If the dialog id is absent or reading it throws, eventId stays null and no handler
        // receives the instruction.
        try {
            eventId = (String) instruction.getDialogId().get();
        } catch (Exception e) {
        }
        for (IInstruction i : instructions) {
            String s = i.getEventId();
            if (eventId!= null && eventId.equals(s)) {
                i.sendInstruction(instruction);
            } else if (i instanceof NlpManager) {
                List<String> cachedEventId = ((NlpManager) i).getCachedEventId();
                for (int j = 0; j < cachedEventId.size(); j++) {
                    s = cachedEventId.get(j);
                    if (eventId != null && eventId.equals(s)) {
                        SmartLog.d(TAG, "find nlpManager in cached ids");
                        i.sendInstruction(instruction);
                    }
                }
            }
        }
        // The instruction is reported as handled even when no handler matched.
        return true;
    }
}
