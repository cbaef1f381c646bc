/*
 * Keeps only entities with a usable lunar or calendar date and replaces each kept entity's ref
 * values with one "start_time" JSON string built by setEntity. A lunar_date model counts only when
 * the token has a lunar marker. A date_time or date model counts only when the token has no word
 * for now or current. When several models qualify, each setEntity call overwrites the ref values,
 * so the last one in map iteration order wins.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeAdapter extends DomainAdapter {

    /**
     * Lunar-calendar markers the token must contain before a lunar_date model is used.
     */
    private static final Pattern lunarPattern = Pattern.compile("农历|阴历|正月|初|闰|冬月");
    private static final Pattern excludeDateTimePattern = Pattern.compile("现在|当前");

    /**
     * Mutates and returns the same entity; the JSON holds the token, epoch milliseconds as a
     * string, the model's map key as type and the festival flag as a boolean.
     */
    private FactoidEntity setEntity(FactoidEntity factoidEntity, long timestamp, String type, boolean festivalFlag) {
        // refValue保持为一个json结构，key为start_time
        JsonObject result = new JsonObject();
        result.addProperty("token", factoidEntity.getToken());
        result.addProperty("ts", String.valueOf(timestamp));
        result.addProperty("type", type);
        result.addProperty("festivalFlag", festivalFlag);
        Map<String, String> refValues = new HashMap<>();
        refValues.put("start_time", result.toString());
        factoidEntity.setRefValues(refValues);
        return factoidEntity;
    }

    @Override
    public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
        List<FactoidEntity> filterEntityList = new ArrayList<>();
        for (FactoidEntity factoidEntity : entityList) {
            String token = factoidEntity.getToken();
            FactoidEntity resultFactoidEntity = null;
            for (Map.Entry<String, DateTimeModel> entry : factoidEntity.getRefDateTimeModelMap().entrySet()) {
                if (entry.getKey().equals("lunar_date")) {
                    if (lunarPattern.matcher(token).find()) {
                        boolean festivalFlag = entry.getValue().getFestivalTag();
                        resultFactoidEntity = setEntity(factoidEntity, DateTime.getMillis(entry.getValue().getValue()), entry.getKey(), festivalFlag);
                    }
                } else if (entry.getKey().equals("date_time") || entry.getKey().equals("date")) {
                    Matcher matcher = excludeDateTimePattern.matcher(factoidEntity.getToken());
                    if (!matcher.find()) {
                        boolean festivalFlag = entry.getValue().getFestivalTag();
                        resultFactoidEntity = setEntity(factoidEntity, DateTime.getMillis(entry.getValue().getValue()), entry.getKey(), festivalFlag);
                    }
                }
            }
            // Entities with no qualifying model are dropped, and their ref values are left
            // unchanged.
            if (resultFactoidEntity != null) {
                filterEntityList.add(resultFactoidEntity);
            }
        }
        return filterEntityList;
    }
}
