/*
 * Wraps a fraction value as a number entity whose minimum and maximum are both that value, in the
 * "fraction" slot.
 */
package com.xiaomi.ai.nlp.factoid.entities;

public class FractionEntity extends NumberBasedEntity {
    private static final String entityTag = "<Fraction>";

    public FractionEntity(int start, int end, String text, double value) {
        super(start, end, text, value, value, false, false);
        this.setSlot("fraction");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
