/*
 * Turns each entity's time models into weather query strings. Dates become yyyyMMdd under "date";
 * clock times become "yyyyMMdd HH:mm" under "time" plus their date; a part of the day becomes one
 * representative hour under "time"; durations become "start/end" under "duration". Models are
 * routed by grain first, so any model with grain date, date_time or part_of_day takes those
 * branches whatever its type. Entities with at least one model are returned.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

import com.xiaomi.ai.nlp.factoid.FactoidEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.xiaomi.ai.nlp.lm.util.Pair;

public class WeatherAdapter extends DomainAdapter {
/**
 * Maps a part of the day, keyed by its start and end clock times, to one hour that stands for it;
 * a lookup succeeds only when a key equals the model's exact start and end times.
 */
private static final Map<Pair<String, String>, Integer> PART_OF_DAY_MAPPING = new HashMap<>();

  static {
    PART_OF_DAY_MAPPING.put(new Pair("00:00", "06:00"), 3);
    PART_OF_DAY_MAPPING.put(new Pair("06:00", "08:00"), 8);
    PART_OF_DAY_MAPPING.put(new Pair("08:00", "11:00"), 10);
    PART_OF_DAY_MAPPING.put(new Pair("11:00", "12:00"), 12);
    PART_OF_DAY_MAPPING.put(new Pair("12:00", "17:00"), 16);
    PART_OF_DAY_MAPPING.put(new Pair("17:00", "18:00"), 18);
    PART_OF_DAY_MAPPING.put(new Pair("18:00", "23:59"), 21);
  }

  private static String resolveDate(DateTimeModel dateTimeModel) {
    DateTime date = DateTime.fromDateTimeString(dateTimeModel.getValue());
    return date.toString("yyyyMMdd");
  }

  private static String resolveDateTime(DateTimeModel dateTimeModel) {
    DateTime dateTime = DateTime.fromDateTimeString(dateTimeModel.getValue());
    return dateTime.toString("yyyyMMdd HH:mm");
  }

  private static String resolveDuration(DateTimeModel dateTimeModel) {
    DateTime start = DateTime.fromDateTimeString(dateTimeModel.getStart());
    DateTime end = DateTime.fromDateTimeString(dateTimeModel.getEnd());
    return start.toString("yyyyMMdd") + "/" + end.toString("yyyyMMdd");
  }

  /**
   * Example: a start of 08:00 and an end of 11:00 map to hour 10, giving 10:00 on the start's day;
   * a pair missing from the table gives hour 0, midnight of that day.
   */
  private static String resolvePartOfDay(DateTimeModel dateTimeModel) {
    DateTime start = DateTime.fromDateTimeString(dateTimeModel.getStart());
    DateTime end = DateTime.fromDateTimeString(dateTimeModel.getEnd());
    Pair<String, String> pair = new Pair(start.toString("HH:mm"), end.toString("HH:mm"));
    int hourOfDay = PART_OF_DAY_MAPPING.containsKey(pair) ? PART_OF_DAY_MAPPING.get(pair).intValue() : 0;
    start = start.withHourOfDay(hourOfDay);
    start = start.withMinuteOfHour(0);
    start = start.withSecondOfMinute(0);
    return start.toString("yyyyMMdd HH:mm");
  }

  /**
   * The range runs from the reference day to the model's end day; the model's own start is not
   * used.
   */
  private static String resolveRecent(DateTimeModel dateTimeModel, DateTime refDateTime) {
    DateTime end = DateTime.fromDateTimeString(dateTimeModel.getEnd());
    return refDateTime.toString("yyyyMMdd") + "/" + end.toString("yyyyMMdd");
  }

  @Override
  public List<FactoidEntity> adapt(List<FactoidEntity> entityList, DateTime refDateTime) {
    List<FactoidEntity> filterEntityList = new ArrayList<>();
    for (FactoidEntity factoidEntity : entityList) {
      for (Map.Entry<String, DateTimeModel> entry : factoidEntity.getRefDateTimeModelMap().entrySet()) {
        DateTimeModel dateTimeModel = entry.getValue();
        if (dateTimeModel.getGrain().equals("date")) {
          factoidEntity.addRefValue("date", resolveDate(dateTimeModel));
        } else if (dateTimeModel.getGrain().equals("date_time")) {
          factoidEntity.addRefValue("time", resolveDateTime(dateTimeModel));
          factoidEntity.addRefValue("date", resolveDate(dateTimeModel));
        } else if (dateTimeModel.getGrain().equals("part_of_day")) {
          factoidEntity.addRefValue("time", resolvePartOfDay(dateTimeModel));
        } else if (dateTimeModel.getType().equals("duration")) {
          if (dateTimeModel.getGrain().equals("recent")) {
            factoidEntity.addRefValue("duration", resolveRecent(dateTimeModel, refDateTime));
          } else {
            factoidEntity.addRefValue("duration", resolveDuration(dateTimeModel));
          }
        }
      }
      if (factoidEntity.getRefDateTimeModelMap().size() > 0) {
        filterEntityList.add(factoidEntity);
      }
    }
    return filterEntityList;
  }
}
