package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.EntityType;
import com.xiaomi.ai.api.intent.IntentUtils;
import com.xiaomi.ai.api.intent.IntentionEntity;
import com.xiaomi.ai.api.intent.Slot;
import com.xiaomi.ai.api.intent.general;
import com.xiaomi.common.Optional;

import g1.m_2;

import java.lang.reflect.InvocationTargetException;

import r1.r_2;

/**
 * The domain for IntentionEntity of Delete.
 *
 */
public class DeleteIntent<T extends EntityType> extends IntentionEntity<T, general> {

    /**
     * All three slots are optional; each one that stays empty is left out of the written object.
     */
    private Optional<Slot<Boolean>> complete = Optional.empty();
    private Optional<Slot<String>> keyword = Optional.empty();
    private Optional<Slot<String>> position = Optional.empty();

    /**
     * Each key is read on its own, so a node may carry any subset of complete, keyword and
     * position; the others are left empty.
     */
    public static DeleteIntent read(m_2 node, Optional<String> readOption) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DeleteIntent deleteIntent = new DeleteIntent();

        if (node.v("complete")) {
            deleteIntent.setComplete(IntentUtils.readSlot(node.t("complete"), Boolean.class));
        }

        if (node.v("keyword")) {
            deleteIntent.setKeyword(IntentUtils.readSlot(node.t("keyword"), String.class));
        }

        if (node.v("position")) {
            deleteIntent.setPosition(IntentUtils.readSlot(node.t("position"), String.class));
        }

        return deleteIntent;
    }

    public static m_2 write(DeleteIntent deleteIntent) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        r_2 objectNode = IntentUtils.objectMapper.t();

        // Keys go out in the order complete, keyword, position, and only for slots that are
        // present.
        if (deleteIntent.complete.isPresent()) {
            objectNode.T("complete", IntentUtils.writeSlot((Slot) deleteIntent.complete.get()));
        }

        if (deleteIntent.keyword.isPresent()) {
            objectNode.T("keyword", IntentUtils.writeSlot((Slot) deleteIntent.keyword.get()));
        }

        if (deleteIntent.position.isPresent()) {
            objectNode.T("position", IntentUtils.writeSlot((Slot) deleteIntent.position.get()));
        }

        return objectNode;
    }

    @Override
    protected T entityType() {
        // No entity type is stored on this intent, so a new general instance is built on every
        // call.
        return (T)new general();
    }

    public Optional<Slot<Boolean>> getComplete() {
        return this.complete;
    }

    public Optional<Slot<String>> getKeyword() {
        return this.keyword;
    }

    public Optional<Slot<String>> getPosition() {
        return this.position;
    }

    public DeleteIntent setComplete(Slot<Boolean> complete) {
        // Null becomes empty, so the key is dropped on the next write.
        this.complete = Optional.ofNullable(complete);
        return this;
    }

    public DeleteIntent setKeyword(Slot<String> keyword) {
        // Null becomes empty, so the key is dropped on the next write.
        this.keyword = Optional.ofNullable(keyword);
        return this;
    }

    public DeleteIntent setPosition(Slot<String> position) {
        // Null becomes empty, so the key is dropped on the next write.
        this.position = Optional.ofNullable(position);
        return this;
    }

}
