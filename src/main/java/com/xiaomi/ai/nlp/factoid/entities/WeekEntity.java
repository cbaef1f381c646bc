/*
 * Represents a span of text measuring weeks. The constructor fixes the inherited date type to
 * DURATION and the grain to WEEK, and the entity reports the tag <Week>.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class WeekEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Week>";

    public WeekEntity(int start, int end, String text, DateTime beginTime, DateTime endTime) {
        super(start, end, text, beginTime, endTime);
        setDateType(DateType.DURATION);
        setGrainType(GrainType.WEEK);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

}
