/*
 * Holds entity-linking data as plain fields with chaining setters. title, mention and kg_id are
 * marked @Required and can be set together through the three-argument constructor. The remaining
 * values are wrapped in Optional and start empty. No JSON conversion is defined here.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;

/**
 * Getters return the stored Optional wrappers and lists as they are, so callers receive the same
 * List instances that were passed to the setters.
 */
public class EntityLinkingInfo {
    @Required
    private String title;
    @Required
    private String mention;
    @Required
    private String kg_id;
    private Optional<List<String>> kg_tags = Optional.empty();
    /**
     * A list of string lists, unlike the flat kg_tags list.
     */
    private Optional<List<List<String>>> mi_tags = Optional.empty();
    private Optional<Integer> len = Optional.empty();
    private Optional<Integer> offset = Optional.empty();
    private Optional<Double> rank_score = Optional.empty();
    private Optional<String> desc = Optional.empty();

    /**
     * Leaves the three required strings null until they are set through the constructor or
     * setters.
     */
    public EntityLinkingInfo() {
    }

    public EntityLinkingInfo(String title, String mention, String kg_id) {
        this.title = title;
        this.mention = mention;
        this.kg_id = kg_id;
    }

    public Optional<String> getDesc() {
        return desc;
    }

    @Required
    public String getKgId() {
        return kg_id;
    }

    public Optional<List<String>> getKgTags() {
        return kg_tags;
    }

    public Optional<Integer> getLen() {
        return len;
    }

    @Required
    public String getMention() {
        return mention;
    }

    public Optional<List<List<String>>> getMiTags() {
        return mi_tags;
    }

    public Optional<Integer> getOffset() {
        return offset;
    }

    public Optional<Double> getRankScore() {
        return rank_score;
    }

    @Required
    public String getTitle() {
        return title;
    }

    public EntityLinkingInfo setDesc(String desc) {
        this.desc = Optional.ofNullable(desc);
        return this;
    }

    @Required
    public EntityLinkingInfo setKgId(String kgId) {
        this.kg_id = kgId;
        return this;
    }

    public EntityLinkingInfo setKgTags(List<String> kgTags) {
        this.kg_tags = Optional.ofNullable(kgTags);
        return this;
    }

    /**
     * The parameter is a primitive int, so the boxed Integer given to ofNullable is never null.
     * setOffset and setRankScore take primitives the same way.
     */
    public EntityLinkingInfo setLen(int len) {
        this.len = Optional.ofNullable(len);
        return this;
    }

    @Required
    public EntityLinkingInfo setMention(String mention) {
        this.mention = mention;
        return this;
    }

    public EntityLinkingInfo setMiTags(List<List<String>> miTags) {
        this.mi_tags = Optional.ofNullable(miTags);
        return this;
    }

    public EntityLinkingInfo setOffset(int offset) {
        this.offset = Optional.ofNullable(offset);
        return this;
    }

    public EntityLinkingInfo setRankScore(double rankScore) {
        this.rank_score = Optional.ofNullable(rankScore);
        return this;
    }

    @Required
    public EntityLinkingInfo setTitle(String title) {
        this.title = title;
        return this;
    }
}
