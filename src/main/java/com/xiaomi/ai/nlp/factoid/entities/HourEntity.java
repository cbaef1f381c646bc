/*
 * An hour unit with DURATION date type and HOUR grain. DateTimeEntity's merge either adds its
 * duration or, when it has none, takes its clock times normalised by day type.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;

public class HourEntity extends DateTimeUnitEntity {
    private static final String entityTag = "<Hour>";

    public HourEntity(int start, int end, String text, DateTime dt0, DateTime dt1) {
        super(start, end, text, dt0, dt1);
        this.setDateType(DateType.DURATION);
        this.setGrainType(GrainType.HOUR);
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }
}
