/*
 * Rewrites each entity's date-time models for alarm use and stores each one as a JSON string in
 * the entity's ref values, keyed by model type. adapt leaves entities with no models out of the
 * result. It also removes entities whose token names the present moment from the caller's list
 * itself, so that list must support Iterator.remove. Every model first goes through
 * setDateTimeRefValue. Whole-day dates then gain a day-long "duration" model from resolveDate,
 * morning clock times may move to the afternoon or be re-keyed as "indeter_date_time", and offsets
 * are re-keyed as "offset".
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AlarmAdapter extends DomainAdapter {


    /**
     * Part-of-day words; a token containing one already fixes morning or afternoon, so adapt
     * leaves its clock time as stored.
     */
    public static Pattern pattern = Pattern.compile("上午|下午|中午|早上|早晨|凌晨|晚上|傍晚|今早|今晚|明早|明晚");
    /**
     * Words for the present moment; an entity whose token contains one is removed.
     */
    public static Pattern nowPattern = Pattern.compile("当前|现在|此时此刻|此时|此刻");
    /**
     * One day in milliseconds, 86,400,000, so HALF_DAY is 43,200,000; the int product fits without
     * overflow.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;
    public static final long HALF_DAY = DAY / 2;
    /**
     * Serialises camel-case field names as lower case with underscores, matching the added
     * value_timestamp style keys.
     */
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * Widens a single date point to the whole day it falls in: start is that day's first moment
     * and end its last, both formatted without zone or milliseconds.
     */
    private static DateTimeModel resolveDate(DateTimeModel dateTimeModel) {
        DateTimeModel newDateTimeModel = new DateTimeModel();
        newDateTimeModel.setType("duration");
        newDateTimeModel.setGrain(GrainType.DATE);
        DateTime date = DateTime.fromDateTimeString(dateTimeModel.getValue());
        DateTime start = date.withTimeAtStartOfDay();
        DateTime end = date.withTimeAtEndOfDay();
        newDateTimeModel.setStart(start.toString("yyyy-MM-dd'T'HH:mm:ss"));
        newDateTimeModel.setEnd(end.toString("yyyy-MM-dd'T'HH:mm:ss"));

        return newDateTimeModel;
    }

    /**
     * Serialises the model and adds the token plus epoch-millisecond copies of each non-empty
     * value, start and end, then stores the JSON under type; a later call with the same type
     * overwrites it.
     */
    private static void setDateTimeRefValue(String token, String type, DateTimeModel dateTimeModel, Map<String, String> refValues) {
        final JsonObject obj = (JsonObject) gson.toJsonTree(dateTimeModel);
        obj.addProperty("token", token);
        if (StringUtils.isNotEmpty(dateTimeModel.getValue())) {
            obj.addProperty("value_timestamp", DateTime.getMillis(dateTimeModel.getValue()));
        }
        if (StringUtils.isNotEmpty(dateTimeModel.getStart())) {
            obj.addProperty("start_timestamp", DateTime.getMillis(dateTimeModel.getStart()));
        }
        if (StringUtils.isNotEmpty(dateTimeModel.getEnd())) {
            obj.addProperty("end_timestamp", DateTime.getMillis(dateTimeModel.getEnd()));
        }
        refValues.put(type, gson.toJson(obj));
    }


    @Override
    public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
        List<FactoidEntity> filteredEntityList = new ArrayList<>();
        Iterator<FactoidEntity> iterator = entityList.iterator();
        while (iterator.hasNext()) {
            FactoidEntity factoidEntity = iterator.next();
            // Entities without models stay in the caller's list but are not returned.
            if (factoidEntity.getRefDateTimeModelMap().size() == 0) {
                continue;
            }
            if (nowPattern.matcher(factoidEntity.getToken()).find()) {
                // Removes the entity from the caller's list, not only from the result.
                iterator.remove();
                continue;
            }
            Map<String, String> refValues = new HashMap<>();
            // Replacing the entity's model map inside this loop does not stop iteration, which
            // goes on over the map fetched when the loop began.
            for (Map.Entry<String, DateTimeModel> entry : factoidEntity.getRefDateTimeModelMap().entrySet()) {
                DateTimeModel dateTimeModel = entry.getValue();
                String type = dateTimeModel.getType();
                setDateTimeRefValue(factoidEntity.getToken(), type, dateTimeModel, refValues);

                if (dateTimeModel.getType().equals("date_time") || dateTimeModel.getType().equals("date")) {
                    if (dateTimeModel.getGrain().equals("date")) {
                        DateTimeModel newDateTimeModel = resolveDate(dateTimeModel);
                        Map<String, DateTimeModel> tempDateTimeModelMap = new HashMap<>();
                        tempDateTimeModelMap.put("duration", newDateTimeModel);
                        factoidEntity.setRefDateTimeModelMap(tempDateTimeModelMap);
                        setDateTimeRefValue(factoidEntity.getToken(), "duration", newDateTimeModel, refValues);
                    } else if (dateTimeModel.getGrain().equals("date_time") && dateTimeModel.getSubType() != null && !dateTimeModel.getSubType().equals("offset")) {
                        if (pattern.matcher(factoidEntity.getToken()).find()) {
                            continue;
                        }
                        DateTime dst = DateTime.fromDateTimeString(dateTimeModel.getValue());
                        // Midnight of dst's day, counted in whole days from today's midnight by
                        // the system clock, not refDateTime. Example: dst tomorrow at 07:30 is
                        // 31.5 hours ahead, which divides by DAY to 1, giving tomorrow's midnight.
                        // Division truncates toward zero, so dst yesterday at 07:00 gives -17
                        // hours and 0 days, which is today's midnight; dst lies before it and the
                        // next test fails.
                        long revisedDstMillis = (new DateTime().withTimeAtStartOfDay().plusDays((int) ((dst.getMillis() - (new DateTime().withTimeAtStartOfDay()).getMillis()) / DAY))).getMillis();
                        // True only strictly between midnight and noon of that day; exactly 00:00
                        // and 12:00 fail.
                        if (dst.getMillis() > revisedDstMillis && dst.getMillis() < revisedDstMillis + HALF_DAY) {
                            // An AM time already past today, with "今天" in the token, is moved 12
                            // hours later to the PM reading. The model is changed in place, and
                            // the JSON stored above is replaced with the new value.
                            if (dst.getMillis() < refDateTime.getMillis() && factoidEntity.getToken().contains("今天")) {
                                // Example: a stored 08:00 becomes 20:00 the same day.
                                long refDateTimeMillis = DateTime.getMillis(dateTimeModel.getValue()) + HALF_DAY;
                                dateTimeModel.setValue(new DateTime(new Date(refDateTimeMillis)).toString("yyyy-MM-dd'T'HH:mm:ss"));
                                setDateTimeRefValue(factoidEntity.getToken(), type, dateTimeModel, refValues);
                                continue;
                            }
                            // A morning time more than 12 hours before the reference keeps its
                            // original JSON and model map.
                            if (dst.getMillis() < refDateTime.getMillis() && dst.getMillis() + HALF_DAY < refDateTime.getMillis()) {
                                continue;
                            }
                            Map<String, DateTimeModel> tempDateTimeModelMap = new HashMap<>();
                            // No ref value is written under this key, so the JSON stays under the
                            // original type.
                            tempDateTimeModelMap.put("indeter_date_time", dateTimeModel);
                            factoidEntity.setRefDateTimeModelMap(tempDateTimeModelMap);
                        }
                    } else if ("offset".equals(dateTimeModel.getSubType())) {
                        Map<String, DateTimeModel> tempDateTimeModelMap = new HashMap<>();
                        tempDateTimeModelMap.put("offset", dateTimeModel);
                        factoidEntity.setRefDateTimeModelMap(tempDateTimeModelMap);
                        // The offset model ends up twice in refValues, under its own type and
                        // under "offset".
                        setDateTimeRefValue(factoidEntity.getToken(), "offset", dateTimeModel, refValues);
                    }
                }
            }
            // Replaces any ref values the entity had before with the ones built here.
            factoidEntity.setRefValues(refValues);
            filteredEntityList.add(factoidEntity);
        }
        return filteredEntityList;
    }

}
