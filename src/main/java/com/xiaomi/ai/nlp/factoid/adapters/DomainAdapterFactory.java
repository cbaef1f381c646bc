/*
 * Returns a new adapter for a known domain name on every call and null for any other name; a null
 * name makes the string switch throw NullPointerException.
 */
package com.xiaomi.ai.nlp.factoid.adapters;

public class DomainAdapterFactory {
    public static DomainAdapter getInstance(String domain) {
        switch (domain) {
            case "alarm":
                return new AlarmAdapter();
            case "time":
                return new TimeAdapter();
            case "smartMiot":
                return new SmartMiotAdapter();
            case "weather":
                return new WeatherAdapter();
            case "news":
                return new NewsAdapter();
            case "video":
                return new VideoAdapter();
        }
        return null;
    }

}
