/*
 * Plain holder for an intent's name, category, sub-category and list of SlotInfo, with setters
 * that return this for chaining.
 */
package com.xiaomi.ai.api.intent;

import java.util.List;

public class IntentInfo {
    private String name;
    private String category;
    private String subCategory;
    private List<SlotInfo> slotsInfo;

    /**
     * Leaves every field null; the four-argument constructor sets them all at once.
     */
    public IntentInfo() {
    }


    public IntentInfo(String name, String category, String subCategory, List<SlotInfo> slotsInfo) {
        this.name = name;
        this.category = category;
        this.subCategory = subCategory;
        this.slotsInfo = slotsInfo;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here.
     */
    public List<SlotInfo> getSlotsInfo() {
        return slotsInfo;
    }

    public String getSubCategory() {
        return subCategory;
    }

    /**
     * Returning this allows new IntentInfo().setName(n).setCategory(c) in one expression.
     */
    public IntentInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public IntentInfo setName(String name) {
        this.name = name;
        return this;
    }

    public IntentInfo setSlotsInfo(List<SlotInfo> slotsInfo) {
        this.slotsInfo = slotsInfo;
        return this;
    }

    public IntentInfo setSubCategory(String subCategory) {
        this.subCategory = subCategory;
        return this;
    }
}
