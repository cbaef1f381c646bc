/*
 * Carries a local skill's reply: whether and how the dialog state changed, the instructions to
 * run, a list of names and optional statistics. Every setter stores its argument as given and
 * returns this, so a response can be built in one chained expression. The getters hand back those
 * same references.
 */
package com.xiaomi.ai.local.interfaces;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.dialog;
import com.xiaomi.common.Optional;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class LocalSkillResponsePayload {
    @Required
    private Boolean dialogStateChanged;

    /**
     * Starts as Optional.empty(), so getDialogState never returns null unless setDialogState is
     * passed null.
     */
    private Optional<dialog.DialogState> dialogState = Optional.empty();

    @Deprecated
    private Boolean ttsChanged;

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show
     * through getInstructions.
     */
    @Required
    private List<Instruction<? extends InstructionPayload>> instructions;
    @Required
    private List<String> names;

    private Optional<ObjectNode> statistics = Optional.empty();

    public Optional<dialog.DialogState> getDialogState() {
        return dialogState;
    }

    public Boolean getDialogStateChanged() {
        return dialogStateChanged;
    }

    public List<Instruction<? extends InstructionPayload>> getInstructions() {
        return instructions;
    }

    public List<String> getNames() {
        return names;
    }

    public Optional<ObjectNode> getStatistics() {
        return statistics;
    }

    public Boolean getTtsChanged() {
        return ttsChanged;
    }

    public LocalSkillResponsePayload setDialogState(final Optional<dialog.DialogState> dialogState) {
        this.dialogState = dialogState;
        return this;
    }

    public LocalSkillResponsePayload setDialogStateChanged(final Boolean dialogStateChanged) {
        this.dialogStateChanged = dialogStateChanged;
        return this;
    }

    public LocalSkillResponsePayload setInstructions(
            final List<Instruction<? extends InstructionPayload>> instructions) {
        this.instructions = instructions;
        return this;
    }

    public LocalSkillResponsePayload setNames(final List<String> names) {
        this.names = names;
        return this;
    }

    public LocalSkillResponsePayload setStatistics(final Optional<ObjectNode> statistics) {
        this.statistics = statistics;
        return this;
    }

    public LocalSkillResponsePayload setTtsChanged(final Boolean ttsChanged) {
        this.ttsChanged = ttsChanged;
        return this;
    }
}
