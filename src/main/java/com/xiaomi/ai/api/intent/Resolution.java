/*
 * Value holder for a slot resolution: the raw text plus an optional skill value and optional extra
 * JSON. Unlike the other holders here, the optional fields have no empty default. They are null
 * after the no-arg or shorter constructors until they are set.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import com.fasterxml.jackson.databind.JsonNode;

public class Resolution {
    private Optional<JsonNode> ext;
    private String raw_value;
    private Optional<String> skill_value;

    public Resolution() {
    }

    /**
     * skill_value and ext remain null after this constructor.
     */
    public Resolution(String raw_value) {
        this.raw_value = raw_value;
    }

    public Resolution(String raw_value, Optional<String> skill_value) {
        this.raw_value = raw_value;
        this.skill_value = skill_value;
    }

    public Resolution(String raw_value, Optional<String> skill_value, Optional<JsonNode> ext) {
        this.raw_value = raw_value;
        this.skill_value = skill_value;
        this.ext = ext;
    }

    public Optional<JsonNode> getExt() {
        return this.ext;
    }

    public String getRaw_value() {
        return this.raw_value;
    }

    public Optional<String> getSkill_value() {
        return this.skill_value;
    }

    public void setExt(Optional<JsonNode> ext) {
        this.ext = ext;
    }

    public void setRaw_value(String raw_value) {
        this.raw_value = raw_value;
    }

    public void setSkill_value(Optional<String> skill_value) {
        this.skill_value = skill_value;
    }
}
