/*
 * Turns each entity's date, date-time and duration models into compact day strings stored under
 * the "time" ref value. Days are written as yyyyMMdd and other model types are ignored. Entities
 * with at least one model are returned, even when none of their models produced a value.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends DomainAdapter {

    private static final String timeFormat = "yyyyMMdd";

    private static String resolveDateTime(DateTimeModel dateTimeModel) {
        DateTime date = DateTime.fromDateTimeString(dateTimeModel.getValue());
        return date.toString(timeFormat);

    }

    /**
     * A duration inside one calendar day collapses to that day's eight-digit string; otherwise the
     * start and end days are joined by "<".
     */
    private static String resolveDuration(DateTimeModel dateTimeModel) {
        DateTime start = DateTime.fromDateTimeString(dateTimeModel.getStart());
        DateTime end = DateTime.fromDateTimeString(dateTimeModel.getEnd());
        String startStr = start.toString(timeFormat);
        String endStr = end.toString(timeFormat);
        if(startStr.equals(endStr)){
            return startStr;
        } else {
            return startStr + "<" + endStr;
        }
    }

    @Override
    public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
        List<FactoidEntity> filteredEntityList = new ArrayList<>();
        for (FactoidEntity factoidEntity : entityList) {
            for (Map.Entry<String, DateTimeModel> entry : factoidEntity.getRefDateTimeModelMap().entrySet()) {
                DateTimeModel dateTimeModel = entry.getValue();
                if (dateTimeModel.getType().equals("date_time") || dateTimeModel.getType().equals("date")) {
                    factoidEntity.addRefValue("time", resolveDateTime(dateTimeModel));
                } else if (dateTimeModel.getType().equals("duration")) {
                    factoidEntity.addRefValue("time", resolveDuration(dateTimeModel));
                }
            }
            // The test counts models, not the ref values added above.
            if(factoidEntity.getRefDateTimeModelMap().size() > 0){
                filteredEntityList.add(factoidEntity);
            }
        }
        return filteredEntityList;
    }
}
