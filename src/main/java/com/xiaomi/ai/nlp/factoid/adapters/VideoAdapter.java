/*
 * Converts date models of the entities kept by FactoidExtractor.filterEntity into "date" and
 * "year" ref values built from yyyyMMdd strings. A leading "<" or ">" marks an open range and
 * "a<b" a span. A festival date whose token names a year is replaced in the list by a new entity
 * covering only the year text. Durations are clipped at the reference day when it falls inside
 * them. The list returned is the one from filterEntity, changed in place.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.FactoidExtractor;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAdapter extends DomainAdapter {

    private static final String dateFormat = "yyyyMMdd";
    /**
     * Only the first alternative is anchored: two or four digits or Chinese numerals, optionally
     * followed by 年, at the token's start; the relative-year words match anywhere.
     */
    private static final Pattern yearPattern =
            Pattern.compile("^(?:(?:[零一二三四五六七八九0-9]{2})?[零一二三四五六七八九0-9]{2}年?)|今年|去年|明年|前年|后年");
    private static final String YEAR = "year";
    private static final String DATE = "date";

    /**
     * True when ts lies in the inclusive range; an empty start counts as epoch zero, and an empty
     * end always gives false.
     */
    private boolean checkDateInDuration(String start, String end, DateTime ts) {
        long timestamp = ts.getMillis();
        long startTimestamp = StringUtils.isNullOrEmpty(start) ? 0 : DateTime.getMillis(start);
        if (StringUtils.isNullOrEmpty(end)) {
            return false;
        }
        long endTimestamp = DateTime.getMillis(end);
        return startTimestamp <= timestamp && timestamp <= endTimestamp;
    }

    /**
     * With isYear both strings are cut to four characters, so each must have at least four.
     * Example: "YYYY0101", "ZZZZ1231" and true give "YYYY<ZZZZ"; without isYear, an empty end
     * gives ">start".
     */
    private String formatDateString(String start, String end, boolean isYear) {
        if (isYear) {
            start = start.substring(0, 4);
            end = end.substring(0, 4);
        }
        if (end.isEmpty()) {
            return String.format(">%s", start);
        } else {
            return String.format("%s<%s", start, end);
        }
    }

    @Override
    public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
        List<FactoidEntity> filteredEntityList = FactoidExtractor.filterEntity(entityList);
        for (int i = 0; i < filteredEntityList.size(); i++) {
            FactoidEntity factoidEntity = filteredEntityList.get(i);
            String token = factoidEntity.getToken();
            Map<String, DateTimeModel> dateTimeModelMap = factoidEntity.getRefDateTimeModelMap();
            Map<String, String> refValues = factoidEntity.getRefValues();
            if (refValues == null) {
                refValues = new HashMap<>();
            }
            if (dateTimeModelMap != null) {
                for (Map.Entry<String, DateTimeModel> entry : dateTimeModelMap.entrySet()) {
                    String key = entry.getKey();
                    DateTimeModel dateTimeModel = entry.getValue();
                    switch (key) {
                        case "date_time":
                        case "date": {
                            String date = DateTime.fromDateTimeString(dateTimeModel.getValue()).toString(dateFormat);
                            if (!date.isEmpty()) {
                                if (dateTimeModel.getFestivalTag()) {
                                    // The year is the first four characters of the formatted date.
                                    int year = Integer.valueOf(date.substring(0, 4));
                                    Matcher matcher = yearPattern.matcher(factoidEntity.getToken());
                                    if (matcher.find()) {  //找到年份

                                        // The span ends at the reference day if the reference lies
                                        // in that year, otherwise on the year's last day.
                                        String endDate = checkDateInDuration(year + "-01-01T00:00:00", year + "-12-31T23:59:59", refDateTime) ?
                                                refDateTime.toString(dateFormat) : year + "1231";
                                        refValues.put(YEAR, formatDateString(year + "0101", endDate, false));
                                        // The new entity starts at the old begin index and is as
                                        // long as the matched text, even when a relative-year word
                                        // matched later in the token; its token is the numeric
                                        // year plus 年.
                                        FactoidEntity filteredEntity = new FactoidEntity(factoidEntity.getBeginIndex(), factoidEntity.getBeginIndex() + matcher.group(0).length(), year + "年", refValues, null);
                                        filteredEntityList.set(i, filteredEntity);
                                    }
                                } else {
                                    if (dateTimeModel.getSubType() != null && dateTimeModel.getSubType().equals("offset")) {
                                        // A token ending in 前 gets a range closed at the date, any
                                        // other offset one opened from it, stored under both keys.
                                        if (token.endsWith("前")) {
                                            String ref = "<" + date;
                                            refValues.put(YEAR, ref);
                                            refValues.put(DATE, ref);
                                        } else {
                                            String ref = ">" + date;
                                            refValues.put(YEAR, ref);
                                            refValues.put(DATE, ref);
                                        }
                                    } else {
                                        if (!dateTimeModel.getFestivalTag()) {
                                            refValues.put(DATE, date);
                                        }
                                    }
                                }

                            }
                            break;
                        }
                        case "duration": {
                            String start = DateTime.fromDateTimeString(dateTimeModel.getStart()).toString(dateFormat);
                            String end = DateTime.fromDateTimeString(dateTimeModel.getEnd()).toString(dateFormat);
                            if (start.equals(end)) {
                                refValues.put(DATE, start);
                            } else {
                                if (checkDateInDuration(dateTimeModel.getStart(), dateTimeModel.getEnd(), refDateTime)) {
                                    // Clips the span at the reference day when the reference falls
                                    // inside it.
                                    end = refDateTime.toString(dateFormat);
                                }
                                String grain = dateTimeModel.getGrain();
                                // Tokens containing 年代 reduce the span to four-digit years.
                                String value = formatDateString(start, end, token.contains("年代"));
                                if (token.endsWith("前")) {
                                    // start and end are still full eight-digit strings here,
                                    // because formatDateString changed only its own copies; end
                                    // may already be the clipped reference day.
                                    value = "<" + end.substring(0, 4) + "0101";
                                } else if (token.endsWith("后")) {
                                    value = ">" + start.substring(0, 4) + "0101";
                                }

                                if (grain.equals("recent") && (token.equals("最近") || token.equals("这几天") || token.equals("这两天"))) {
                                    // Clears every ref value, including those set by earlier
                                    // models of this entity; the break leaves the switch, not the
                                    // loop.
                                    refValues.clear();
                                    break;
                                }
                                // A year-grain duration is stored only under "year".
                                if (!YEAR.equals(dateTimeModel.getGrain())) {
                                    refValues.put(DATE, value);
                                }
                                refValues.put(YEAR, value);
                            }
                        }
                        break;
                    }
                }
                // Written to the entity read at the start of this pass, which for a replaced
                // festival entity is no longer in the list.
                factoidEntity.setRefValues(refValues);
            }
        }
        return filteredEntityList;
    }
}
