package com.xiaomi.ai.nlp.lattice.entity;

import com.google.gson.JsonObject;

/**
 * A span [beginIndex, endIndex) of the text with the token that the models read (the word, or
 * "&lt;unk&gt;"), its normalized surface form, and the slot it fills with its value; "eps" is the
 * slot of a span that fills none.
 */
public class Entity {
    private final int beginIndex;
    private final int endIndex;
    private final String token;
    private final String normToken;
    private final String slot;
    private final String slotValue;
    private final EntityType entity2Type;
    private JsonObject metaInfo;

    public Entity(int beginIndex, int endIndex, String token, String normToken) {
        this(beginIndex, endIndex, token, normToken, "eps");
    }

    public Entity(int beginIndex, int endIndex, String token, String normToken, String slot) {
        this(beginIndex, endIndex, token, normToken, slot, normToken, EntityType.INIT_PARSED_ENTITY);
    }

    public Entity(int beginIndex, int endIndex, String token, String normToken, String slot,
                  String slotValue, EntityType entity2Type) {
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.token = token;
        this.normToken = normToken;
        this.slot = slot;
        this.slotValue = slotValue;
        this.entity2Type = entity2Type;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getToken() {
        return token;
    }

    public String getNormToken() {
        return normToken;
    }

    public String getSlot() {
        return slot;
    }

    public String getSlotValue() {
        return slotValue;
    }

    public EntityType getEntity2Type() {
        return entity2Type;
    }

    /**
     * Statistics of a name entity (such as query_count, name_iwp), or null.
     */
    public JsonObject getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(JsonObject metaInfo) {
        this.metaInfo = metaInfo;
    }
}
