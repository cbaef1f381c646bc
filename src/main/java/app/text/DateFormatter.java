/*
 * Turns a millisecond time and a set of flag bits into display text. The flags choose a template
 * resource. The template's placeholder letters are expanded into time, weekday and date pattern
 * resources, also chosen from the flags. A pooled BlurLayoutBase object holding the time and zone
 * then renders that pattern into the caller's StringBuilder. formatDateTime wraps this with a
 * pooled builder and returns a String.
 */
package app.text;

import android.content.Context;
import android.text.format.DateFormat;

import res.DateFormatIds;

import java.util.TimeZone;

import util.Pools;

public abstract class DateFormatter {
  /**
   * One shared pool: formatDateTimeInto acquires an object on each call and releases it after
   * rendering.
   */
  private static final Pools.Pool sTempCalendarPool = Pools.createPool(new Pools.Factory() {
    @Override
    public BlurLayoutBase create() {
      return new BlurLayoutBase();
    }
  }, 1);

  /**
   * toString copies the text out before the builder goes back to the pool, so the result survives
   * when the builder is reused.
   */
  public static String formatDateTime(Context context, long time, int flags) {
    final StringBuilder builder = (StringBuilder)Pools.getStringBuilderPool().acquire();
    String result = formatDateTimeInto(context, builder, time, flags, null).toString();
    Pools.getStringBuilderPool().release(builder);
    return result;
  }

  /**
   * A null timeZone is passed straight to setTimeZone.
   */
  public static StringBuilder formatDateTimeInto(Context context, StringBuilder builder, long time,
                                                 int flags, TimeZone timeZone) {
    // without 0x10 (12-hour) or 0x20 (24-hour) the system clock setting decides
    if((flags & 0x10) == 0 && (flags & 0x20) == 0) {
      // Example: flags 0xC on a 24-hour device become 0x2C. Since 0x10 stays clear,
      // getTimeOfDayResId later picks an hour24 id.
      flags |= DateFormat.is24HourFormat(context) ? 0x20 : 0x10;
    }
    String template = context.getString(getTimeResId(flags));
    StringBuilder stringBuilder = (StringBuilder)Pools.getStringBuilderPool().acquire();
    BlurLayoutBase calendar = (BlurLayoutBase)sTempCalendarPool.acquire();
    calendar.setTimeZone(timeZone);
    // The time must be set before the loop, because expanding 'T' reads this object's fields.
    calendar.setTimeInMillis(time);
    int N = template.length();
    // 'T', 'W' and 'D' in the template stand for the time, weekday and date patterns
    for(int i = 0; i < N; i++) {
      char ch = template.charAt(i);
      switch(ch) {
        case 'T':
          stringBuilder.append(context.getString(getTimeOfDayResId(calendar, flags)));
          break;
        case 'W':
          stringBuilder.append(context.getString(
            getWeekdayResId(flags)));
          break;
        case 'D':
          stringBuilder.append(context.getString(
            getDateResId(flags)));
          break;
        default:
          stringBuilder.append(ch);
      }
    }
    // Both pooled objects are released only after format, which still uses them.
    calendar.format(context, builder, stringBuilder);
    Pools.getStringBuilderPool().release(stringBuilder);
    sTempCalendarPool.release(calendar);
    return builder;
  }

  /**
   * 0x8000 selects the date_abbrev_* ids and outranks 0x1000, which selects date_numeric_*; with
   * neither, date_full_* is used. Within a family, 0x200 adds the year, 0x100 the month and day,
   * and 0x80 the weekday. However, 0x200 without 0x100 yields a year-only id and ignores 0x80.
   * With none of these three bits set, it throws IllegalArgumentException; together they form the
   * 0x380 mask that getTimeResId tests for a date part. Example: 0x8000 | 0x200 | 0x100 gives
   * date_abbrev_month_day_year.
   */
  private static int getDateResId(int flags) {
    if((flags & 0x8000) == 0x8000) {
      if((flags & 0x200) == 0x200) {
        if((flags & 0x100) == 0x100) {
          if((flags & 0x80) == 0x80) {
            return DateFormatIds.date_abbrev_weekday_month_day_year;
          }
          return DateFormatIds.date_abbrev_month_day_year;
        }
        return DateFormatIds.date_abbrev_year;
      }
      if((flags & 0x100) == 0x100) {
        if((flags & 0x80) == 0x80) {
          return DateFormatIds.date_abbrev_weekday_month_day;
        }
        return DateFormatIds.date_abbrev_month_day;
      }
      if((flags & 0x80) != 0x80) {
        throw new IllegalArgumentException("no any time date");
      }
      return DateFormatIds.date_abbrev_weekday;
    }
    if((flags & 0x1000) == 0x1000) {
      if((flags & 0x200) == 0x200) {
        if((flags & 0x100) == 0x100) {
          if((flags & 0x80) == 0x80) {
            return DateFormatIds.date_numeric_weekday_month_day_year;
          }
          return DateFormatIds.date_numeric_month_day_year;
        }
        // The numeric and full families share date_year and date_weekday.
        return DateFormatIds.date_year;
      }
      if((flags & 0x100) == 0x100) {
        if((flags & 0x80) == 0x80) {
          return DateFormatIds.date_numeric_weekday_month_day;
        }
        return DateFormatIds.date_numeric_month_day;
      }
      if((flags & 0x80) != 0x80) {
        throw new IllegalArgumentException("no any time date");
      }
      return DateFormatIds.date_weekday;
    }
    if((flags & 0x200) == 0x200) {
      if((flags & 0x100) == 0x100) {
        if((flags & 0x80) == 0x80) {
          return DateFormatIds.date_full_weekday_month_day_year;
        }
        return DateFormatIds.date_full_month_day_year;
      }
      return DateFormatIds.date_year;
    }
    if((flags & 0x100) == 0x100) {
      if((flags & 0x80) == 0x80) {
        return DateFormatIds.date_full_weekday_month_day;
      }
      return DateFormatIds.date_full_month_day;
    }
    if((flags & 0x80) != 0x80) {
      throw new IllegalArgumentException("no any time date");
    }
    return DateFormatIds.date_weekday;
  }

  /**
   * Four independent tests pick the template. 0x400 selects the template_alternate_* ids, any
   * 0x380 bit adds a date part, any 0xf bit adds a time part (the same 8, 4, 2 and 1 bits that
   * getTimeOfDayResId reads), and 0x800 adds a weekday. With none of the last three set, it falls
   * back to template_alternate or template_plain, so it never throws. Example: 0x800 | 0x100 gives
   * template_date_weekday.
   */
  private static int getTimeResId(int flags) {
    if((flags & 0x400) == 0x400) {
      if((flags & 0x380) != 0) {
        if((flags & 0xf) != 0) {
          if((flags & 0x800) == 0x800) {
            return DateFormatIds.template_alternate_date_time_weekday;
          }
          return DateFormatIds.template_alternate_date_time;
        }
        if((flags & 0x800) == 0x800) {
          return DateFormatIds.template_alternate_date_weekday;
        }
        return DateFormatIds.template_alternate_date;
      }
      if((flags & 0xf) != 0) {
        if((flags & 0x800) == 0x800) {
          return DateFormatIds.template_alternate_time_weekday;
        }
        return DateFormatIds.template_alternate_time;
      }
      if((flags & 0x800) == 0x800) {
        return DateFormatIds.template_alternate_weekday;
      }
      return DateFormatIds.template_alternate;
    }
    if((flags & 0x380) != 0) {
      if((flags & 0xf) != 0) {
        if((flags & 0x800) == 0x800) {
          return DateFormatIds.template_date_time_weekday;
        }
        return DateFormatIds.template_date_time;
      }
      if((flags & 0x800) == 0x800) {
        return DateFormatIds.template_date_weekday;
      }
      return DateFormatIds.template_date;
    }
    if((flags & 0xf) != 0) {
      if((flags & 0x800) == 0x800) {
        return DateFormatIds.template_time_weekday;
      }
      return DateFormatIds.template_time;
    }
    if((flags & 0x800) == 0x800) {
      return DateFormatIds.template_weekday;
    }
    return DateFormatIds.template_plain;
  }

  /**
   * A part is included only while every larger requested part is too: bits 8 and 2 without 4 yield
   * just an hour id. 0x10 picks hour12 over hour24 ids, and 0x40 adds the _ampm variants only
   * within hour12. It throws IllegalArgumentException when none of 8, 4, 2 or 1 is set.
   */
  private static int getTimeOfDayResId(BlurLayoutBase calendar, int flags) {
    // with 0x4000 set, trailing time parts whose calendar field (22, 21, 20) is zero are left out,
    // keeping at least one requested part
    if((flags & 0x4000) == 0x4000 && ((flags & 1) != 1 || calendar.get(22) == 0) && (flags & 0xe) != 0) {
      // Example: 0x4000 | 8 | 4 | 2, with field 21 at 0 and field 20 at 15. Bit 1 is absent, so
      // this block runs. Field 21 is 0, so trimmed drops bits 1 and 2. Field 20 is nonzero, so
      // flags keeps 8 and 4, giving an hour-minute id.
      int trimmed = flags & ~1;
      if(((flags & 2) != 2 || calendar.get(21) == 0) && (flags & 0xc) != 0) {
        trimmed = flags & ~3;
        // Bit 4 is dropped only when 8 is set, so the hour part survives this step.
        if(calendar.get(20) == 0 && (flags & 8) != 0) {
          flags &= ~7;
        } else {
          flags = trimmed;
        }
      } else {
        flags = trimmed;
      }
    }
    if((flags & 8) == 8) {
      if((flags & 0x10) == 0x10) {
        if((flags & 0x40) == 0x40) {
          if((flags & 4) == 4) {
            if((flags & 2) == 2) {
              if((flags & 1) == 1) {
                return DateFormatIds.time_hour12_minute_second_millis_ampm;
              }
              return DateFormatIds.time_hour12_minute_second_ampm;
            }
            return DateFormatIds.time_hour12_minute_ampm;
          }
          return DateFormatIds.time_hour12_ampm;
        }
        if((flags & 4) == 4) {
          if((flags & 2) == 2) {
            if((flags & 1) == 1) {
              return DateFormatIds.time_hour12_minute_second_millis;
            }
            return DateFormatIds.time_hour12_minute_second;
          }
          return DateFormatIds.time_hour12_minute;
        }
        return DateFormatIds.time_hour12;
      }
      if((flags & 4) == 4) {
        if((flags & 2) == 2) {
          if((flags & 1) == 1) {
            return DateFormatIds.time_hour24_minute_second_millis;
          }
          return DateFormatIds.time_hour24_minute_second;
        }
        return DateFormatIds.time_hour24_minute;
      }
      return DateFormatIds.time_hour24;
    }
    if((flags & 4) == 4) {
      if((flags & 2) == 2) {
        if((flags & 1) == 1) {
          return DateFormatIds.time_minute_second_millis;
        }
        return DateFormatIds.time_minute_second;
      }
      return DateFormatIds.time_minute;
    }
    if((flags & 2) == 2) {
      if((flags & 1) == 1) {
        return DateFormatIds.time_second_millis;
      }
      return DateFormatIds.time_second;
    }
    if((flags & 1) != 1) {
      throw new IllegalArgumentException("no any time date");
    }
    return DateFormatIds.time_millis;
  }

  /**
   * Independent of the 0x8000 and 0x1000 bits used by getDateResId, so the weekday can be
   * abbreviated while the date is not.
   */
  private static int getWeekdayResId(int flags) {
    return (flags & 0x2000) == 0x2000 ? DateFormatIds.weekday_abbrev : DateFormatIds.weekday_full;
  }
}
