/*
 * Represents a span of text measuring years. The constructor fixes the inherited date type to
 * DURATION and the grain to YEAR, and the entity reports the tag <Year>.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class YearEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Year>";

    public YearEntity(int start, int end, String text, DateTime beginTime, DateTime endTime) {
        super(start, end, text, beginTime, endTime);
        setDateType(DateType.DURATION);
        setGrainType(GrainType.YEAR);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
