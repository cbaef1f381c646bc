/*
 * Holds a rating or rating range under the slot rating. isInt is passed as false, so a rating of 4
 * is written as 4.0.
 */
package com.xiaomi.ai.nlp.factoid.entities;

public class RatingEntity extends NumberBasedEntity {
    private static final String entityTag = "<Rating>";

    public RatingEntity(int start, int end, String text, double low, double high, boolean isRange) {
        super(start, end, text, low ,high, false, isRange);
        setSlot("rating");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
