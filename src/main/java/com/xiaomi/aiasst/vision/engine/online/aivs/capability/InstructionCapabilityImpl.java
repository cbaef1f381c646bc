/*
 * Routes each incoming instruction to the registered IInstruction handlers whose event id equals
 * the instruction's dialog id. NlpManager handlers are also matched against each of their cached
 * event ids. Handlers are added through addInstruction into a list, and process walks that whole
 * list once per instruction.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs.capability;

import com.xiaomi.ai.android.capability.InstructionCapability;
import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.IInstruction;
import com.xiaomi.aiasst.vision.engine.online.aivs.NlpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ：处理指令
 */

@Deprecated
public class InstructionCapabilityImpl extends InstructionCapability {
    private static final String TAG = "AiVision_" + InstructionCapabilityImpl.class.getSimpleName();
    /**
     * Handlers are kept in registration order. Duplicates are allowed, so a handler added twice
     * receives each matching instruction twice.
     */
    private ArrayList<IInstruction> instructions = new ArrayList<IInstruction>();

    public void addInstruction(IInstruction instruction) {
        instructions.add(instruction);
    }

    @Override
    public boolean process(Instruction instruction) {
        SmartLog.d(TAG, "instruction process" + instruction);
        String dialogId = null;
        // If reading the dialog id throws, dialogId stays null and no handler can match below.
        try {
            dialogId = instruction.getDialogId().get();
        } catch (Exception e) {
        }

        for (IInstruction item : instructions) {
            String eventId = item.getEventId();

            if (dialogId != null && dialogId.equals(eventId)) {
                item.sendInstruction(instruction);
            } else {
                if (item instanceof NlpManager) {
                    // This check runs only when the direct event id did not match. An id repeated
                    // in the cached list sends the same instruction once per repeat.
                    List<String> cachedIds = ((NlpManager) item).getCachedEventId();
                    for (int i = 0; i < cachedIds.size(); i++) {
                        String cachedId = cachedIds.get(i);
                        if (dialogId != null && dialogId.equals(cachedId)) {
                            SmartLog.d(TAG, "find nlpManager in cached ids");
                            item.sendInstruction(instruction);
                        }
                    }

                }
            }
        }
        // Returns true whether or not any handler matched.
        return true;
    }
}
