/*
 * Represents a span of text measuring months. The constructor fixes the inherited date type to
 * DURATION and the grain to MONTH, and the entity reports the tag <Month>.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class MonthEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Month>";

    public MonthEntity(int start, int end, String text, DateTime beginTime, DateTime endTime) {
        super(start, end, text, beginTime, endTime);
        setDateType(DateType.DURATION);
        setGrainType(GrainType.MONTH);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
