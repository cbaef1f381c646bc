/*
 * Wraps an age range as a number entity in the "age" slot, passing the bounds and the
 * approximation flag straight through.
 */
package com.xiaomi.ai.nlp.factoid.entities;

public class AgeEntity extends NumberBasedEntity {
    private static final String entityTag = "<Age>";

    public AgeEntity(int start, int end, String text, double minValue, double maxValue, boolean approxFlag) {
        super(start, end, text, minValue, maxValue, false, approxFlag);
        this.setSlot("age");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
