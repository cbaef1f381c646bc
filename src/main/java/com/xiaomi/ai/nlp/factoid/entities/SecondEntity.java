/*
 * Represents a span of text measuring seconds, with the inherited date type fixed to DURATION and
 * the grain to SECOND by the constructor. The second count is held separately and set afterwards
 * through its setter. This class does not override setOtherFields, so the count is reached only
 * through its getter.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class SecondEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Second>";

    private int secondNumber;

    public SecondEntity(int start, int end, String text, DateTime beginTime, DateTime endTime) {
        super(start, end, text, beginTime, endTime);
        setDateType(DateType.DURATION);
        setGrainType(GrainType.SECOND);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public int getSecondNumber() {
        return secondNumber;
    }

    public void setSecondNumber(int secondNumber) {
        this.secondNumber = secondNumber;
    }
}
