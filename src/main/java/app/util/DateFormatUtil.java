package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateFormatUtil {
    /**
     * format common time
     *
     * @param: time
     * @return: String
     */
    public static String formatDefault(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    /**
     * format dest time
     *
     * @param: time,pattern
     * @return: String
     */
    public static String formatWithPattern(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
}
