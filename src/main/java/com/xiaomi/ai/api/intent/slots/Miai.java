/*
 * Groups typed slot values as static nested classes, each wrapping one value held in the field
 * inherited from GeneralType. Every String-backed wrapper follows one pattern: a no-arg
 * constructor, a value constructor, a static read factory that stores the given text unchanged,
 * and a setValue that returns the instance for chaining. ContentProvider is the one wrapper whose
 * value is an enum, MiaiContentProvider, which converts between constants and their lowercase
 * names through find, read and write. No wrapper validates, trims or normalizes the text it
 * receives.
 */
package com.xiaomi.ai.api.intent.slots;

import com.xiaomi.ai.api.common.Required;
import com.xiaomi.ai.api.intent.GeneralType;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

/**
 * Has no members besides its static nested types, so each is built without a Miai instance. Inside
 * this class body, names such as Number shadow java.lang.Number, so code here that needs the
 * library type must use its full name.
 */
public class Miai {

    /**
     * Wraps a String with no parsing; the constructor, read and setValue all store the text
     * exactly as given, including null or empty text.
     */
    public static class Age extends GeneralType<String> {

        /**
         * Assigns nothing here; setValue can fill the value afterwards, as in new
         * Age().setValue("x").
         */
        public Age() {}

        public Age(String value) {
            this.value = value;
        }

        /**
         * Static form of the value constructor, so Age.read("x").getValue() returns "x".
         */
        public static Age read(String plainValue) {
            return new Age(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Age setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Same shape as Age, holding a String; only the returned types differ.
     */
    public static class Artist extends GeneralType<String> {

        public Artist() {}

        public Artist(String value) {
            this.value = value;
        }

        /**
         * Artist.read(null) yields an Artist whose getValue returns null, since nothing is
         * checked.
         */
        public static Artist read(String plainValue) {
            return new Artist(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Artist setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; new Athlete("x") and Athlete.read("x") give the same content, because read
     * only calls the constructor.
     */
    public static class Athlete extends GeneralType<String> {

        public Athlete() {}

        public Athlete(String value) {
            this.value = value;
        }

        public static Athlete read(String plainValue) {
            return new Athlete(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Athlete setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Keeps text as given, so whitespace and case survive; read(" x ") stores " x ".
     */
    public static class City extends GeneralType<String> {

        public City() {}

        public City(String value) {
            this.value = value;
        }

        public static City read(String plainValue) {
            return new City(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public City setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper with the shared pattern; no check ties the value to a fixed set of names.
     */
    public static class Color extends GeneralType<String> {

        public Color() {}

        public Color(String value) {
            this.value = value;
        }

        public static Color read(String plainValue) {
            return new Color(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Color setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds a String, stored unchanged by the constructor, read and setValue alike.
     */
    public static class Composer extends GeneralType<String> {

        public Composer() {}

        public Composer(String value) {
            this.value = value;
        }

        public static Composer read(String plainValue) {
            return new Composer(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Composer setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Lists content providers as constants that each carry an int id and a lowercase name. Ids run
     * 0 to 26 in declaration order, so each id equals the constant's ordinal(). Every name is
     * distinct, so find maps each name to exactly one constant.
     */
    public static enum MiaiContentProvider {
        /**
         * Declared first, so find falls back to it for any unmatched name; the Jackson annotation
         * also makes it the value used for an unknown enum string when
         * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
         */
        @JsonEnumDefaultValue
        Default(0, "default"),

        Iqiyi(1, "iqiyi"),

        Tencent(2, "tencent"),

        Youku(3, "youku"),

        Bilibili(4, "bilibili"),

        Mangotv(5, "mangotv"),

        Sohu(6, "sohu"),

        Pptvjutiyu(7, "pptvjutiyu"),

        Xunleikankan(8, "xunleikankan"),

        Ximalaya(9, "ximalaya"),

        Qingting(10, "qingting"),

        Kaishu(11, "kaishu"),

        Dedao(12, "dedao"),

        Hongen(13, "hongen"),

        Beiwaradio(14, "beiwaradio"),

        Pinkfong(15, "pinkfong"),

        Qqfm(16, "qqfm"),

        Ifeng(17, "ifeng"),

        Tingtingradio(18, "tingtingradio"),

        Babybus(19, "babybus"),

        Dedaotingshu(20, "dedaotingshu"),

        Lanrentingshu(21, "lanrentingshu"),

        Bilinwaijiao(22, "bilinwaijiao"),

        Jingyasiting(23, "jingyasiting"),

        Autolearning(24, "autolearning"),

        Gongba(25, "gongba"),

        Miphone(26, "miphone"),

        /**
         * Ends the constant list so that fields and methods can follow; a new constant goes before
         * it, taking id 27 to keep ids equal to ordinals.
         */
        ;

        private int id;
        /**
         * Separate from Enum.name(): for the first constant, name() gives "Default" while this
         * field holds "default".
         */
        private String name;

        private MiaiContentProvider(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Scans the constants in declaration order and compares the lowercase name exactly, case
         * included. Any miss, null included (equals(null) is false), returns values()[0], the
         * Default constant. For example, find("unknown") returns Default, and so does
         * find("Default"), but only through the fallback.
         */
        public static MiaiContentProvider find(String name) {
            // values() returns a fresh copy of the constant array on each call, so the scan cannot
            // alter the enum.
            for (MiaiContentProvider t : values()) {
                if (t.name.equals(name)) {
                    return t;
                }
            }

            if (values().length > 0) {
                return values()[0];
            } else {
                return null;
            }
        }

        /**
         * Delegates to find, so an unknown or null name gives Default rather than an exception.
         */
        public static MiaiContentProvider read(String plainValue) {
            return find(plainValue);
        }

        /**
         * Returns the lowercase name field, so read(write(c)) returns c for each constant; a null
         * argument throws NullPointerException.
         */
        public static String write(MiaiContentProvider value) {
            return value.getName();
        }

        /**
         * Returns the id set in the constructor, which equals ordinal() under the current
         * numbering.
         */
        public int getId() {
            return this.id;
        }

        /**
         * Returns the lowercase name that find and write use.
         */
        public String getName() {
            return this.name;
        }
    }

    /**
     * The only wrapper here backed by an enum instead of a String.
     */
    public static class ContentProvider extends GeneralType<MiaiContentProvider> {

        public ContentProvider() {}

        public ContentProvider(MiaiContentProvider value) {
            this.value = value;
        }

        /**
         * Uses Enum.valueOf, which matches the constant identifier, not the lowercase name.
         * read("Default") succeeds, read("default") throws IllegalArgumentException, and null
         * throws NullPointerException. MiaiContentProvider.read, by contrast, never throws.
         */
        public static ContentProvider read(String plainValue) {
            return new ContentProvider(MiaiContentProvider.valueOf(plainValue));
        }

        @Required
        public MiaiContentProvider getValue() {
            return value;
        }

        @Required
        public ContentProvider setValue(MiaiContentProvider value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; unlike ContentProvider.read, its read accepts any text, so no lookup can
     * fail.
     */
    public static class Country extends GeneralType<String> {

        public Country() {}

        public Country(String value) {
            this.value = value;
        }

        public static Country read(String plainValue) {
            return new Country(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Country setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Keeps the text as a String, with no code list or numeric amount attached.
     */
    public static class Currency extends GeneralType<String> {

        public Currency() {}

        public Currency(String value) {
            this.value = value;
        }

        public static Currency read(String plainValue) {
            return new Currency(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Currency setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Inside Miai this name means this wrapper, not java.util.Date; the value is unparsed text, so
     * no format is enforced.
     */
    public static class Date extends GeneralType<String> {

        public Date() {}

        public Date(String value) {
            this.value = value;
        }

        public static Date read(String plainValue) {
            return new Date(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Date setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Stores raw text; comparing or ordering two values needs them parsed first, since nothing
     * here interprets them.
     */
    public static class Datetime extends GeneralType<String> {

        public Datetime() {}

        public Datetime(String value) {
            this.value = value;
        }

        public static Datetime read(String plainValue) {
            return new Datetime(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Datetime setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper with the same pattern; the text is not checked against any place list.
     */
    public static class District extends GeneralType<String> {

        public District() {}

        public District(String value) {
            this.value = value;
        }

        public static District read(String plainValue) {
            return new District(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public District setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Shares its simple name with java.time.Duration, but holds text, so read accepts any String
     * rather than an ISO-8601 duration.
     */
    public static class Duration extends GeneralType<String> {

        public Duration() {}

        public Duration(String value) {
            this.value = value;
        }

        public static Duration read(String plainValue) {
            return new Duration(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Duration setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * The value is a String, so "3" and "03" are two distinct values.
     */
    public static class Episode extends GeneralType<String> {

        public Episode() {}

        public Episode(String value) {
            this.value = value;
        }

        public static Episode read(String plainValue) {
            return new Episode(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Episode setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds a String exactly as supplied through the constructor, read or setValue.
     */
    public static class FictionalCharacter extends GeneralType<String> {

        public FictionalCharacter() {}

        public FictionalCharacter(String value) {
            this.value = value;
        }

        public static FictionalCharacter read(String plainValue) {
            return new FictionalCharacter(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public FictionalCharacter setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Kept as text, so "1/2" and "0.5" are different values; nothing computes a numeric form.
     */
    public static class Fraction extends GeneralType<String> {

        public Fraction() {}

        public Fraction(String value) {
            this.value = value;
        }

        public static Fraction read(String plainValue) {
            return new Fraction(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Fraction setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; the text is not matched to any list of language codes.
     */
    public static class Language extends GeneralType<String> {

        public Language() {}

        public Language(String value) {
            this.value = value;
        }

        public static Language read(String plainValue) {
            return new Language(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Language setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds location text as given, with no coordinate or structured form.
     */
    public static class Location extends GeneralType<String> {

        public Location() {}

        public Location(String value) {
            this.value = value;
        }

        public static Location read(String plainValue) {
            return new Location(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Location setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Same pattern as Composer, wrapping one String.
     */
    public static class Lyricist extends GeneralType<String> {

        public Lyricist() {}

        public Lyricist(String value) {
            this.value = value;
        }

        public static Lyricist read(String plainValue) {
            return new Lyricist(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Lyricist setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; the unit text is stored as is, with no conversion between units.
     */
    public static class MeasureUnit extends GeneralType<String> {

        public MeasureUnit() {}

        public MeasureUnit(String value) {
            this.value = value;
        }

        public static MeasureUnit read(String plainValue) {
            return new MeasureUnit(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public MeasureUnit setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds a String with no lookup against a fixed set of values.
     */
    public static class MovieAward extends GeneralType<String> {

        public MovieAward() {}

        public MovieAward(String value) {
            this.value = value;
        }

        public static MovieAward read(String plainValue) {
            return new MovieAward(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public MovieAward setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; read(null) produces an instance holding null.
     */
    public static class MovieName extends GeneralType<String> {

        public MovieName() {}

        public MovieName(String value) {
            this.value = value;
        }

        public static MovieName read(String plainValue) {
            return new MovieName(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public MovieName setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds its value as a String like the others; nothing converts it to a number.
     */
    public static class Multiple extends GeneralType<String> {

        public Multiple() {}

        public Multiple(String value) {
            this.value = value;
        }

        public static Multiple read(String plainValue) {
            return new Multiple(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Multiple setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper with the shared constructor, read and fluent setValue.
     */
    public static class MusicAlbum extends GeneralType<String> {

        public MusicAlbum() {}

        public MusicAlbum(String value) {
            this.value = value;
        }

        public static MusicAlbum read(String plainValue) {
            return new MusicAlbum(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public MusicAlbum setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Shadows java.lang.Number inside Miai; the value is still a String, and read does no numeric
     * parsing, so read("abc") succeeds.
     */
    public static class Number extends GeneralType<String> {

        public Number() {}

        public Number(String value) {
            this.value = value;
        }

        public static Number read(String plainValue) {
            return new Number(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Number setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Unrelated to Enum.ordinal(); it holds text with no numeric conversion.
     */
    public static class Ordinal extends GeneralType<String> {

        public Ordinal() {}

        public Ordinal(String value) {
            this.value = value;
        }

        public static Ordinal read(String plainValue) {
            return new Ordinal(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Ordinal setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; the text is stored unchanged.
     */
    public static class Province extends GeneralType<String> {

        public Province() {}

        public Province(String value) {
            this.value = value;
        }

        public static Province read(String plainValue) {
            return new Province(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Province setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds a String with the shared pattern, and nothing ties it to RadioName.
     */
    public static class RadioChannel extends GeneralType<String> {

        public RadioChannel() {}

        public RadioChannel(String value) {
            this.value = value;
        }

        public static RadioChannel read(String plainValue) {
            return new RadioChannel(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public RadioChannel setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; no check is made against any station list.
     */
    public static class RadioName extends GeneralType<String> {

        public RadioName() {}

        public RadioName(String value) {
            this.value = value;
        }

        public static RadioName read(String plainValue) {
            return new RadioName(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public RadioName setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Stored as a String, so no numeric range is imposed on the value.
     */
    public static class Rating extends GeneralType<String> {

        public Rating() {}

        public Rating(String value) {
            this.value = value;
        }

        public static Rating read(String plainValue) {
            return new Rating(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Rating setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds text, so a value such as "2" is kept as a String, not an int.
     */
    public static class Season extends GeneralType<String> {

        public Season() {}

        public Season(String value) {
            this.value = value;
        }

        public static Season read(String plainValue) {
            return new Season(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Season setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper with the same three ways to set its value.
     */
    public static class Song extends GeneralType<String> {

        public Song() {}

        public Song(String value) {
            this.value = value;
        }

        public static Song read(String plainValue) {
            return new Song(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Song setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds a String exactly as given.
     */
    public static class Sport extends GeneralType<String> {

        public Sport() {}

        public Sport(String value) {
            this.value = value;
        }

        public static Sport read(String plainValue) {
            return new Sport(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Sport setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Time-of-day text with no zone attached; Timezone is a separate wrapper.
     */
    public static class Time extends GeneralType<String> {

        public Time() {}

        public Time(String value) {
            this.value = value;
        }

        public static Time read(String plainValue) {
            return new Time(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Time setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Holds interval text as one String; start and end are not split or checked.
     */
    public static class TimeInterval extends GeneralType<String> {

        public TimeInterval() {}

        public TimeInterval(String value) {
            this.value = value;
        }

        public static TimeInterval read(String plainValue) {
            return new TimeInterval(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public TimeInterval setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * String wrapper; the value is not checked against any zone id list, so read never fails.
     */
    public static class Timezone extends GeneralType<String> {

        public Timezone() {}

        public Timezone(String value) {
            this.value = value;
        }

        public static Timezone read(String plainValue) {
            return new Timezone(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Timezone setValue(String value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Same pattern as the others: build it empty and call setValue, or pass the text to the
     * constructor or to read.
     */
    public static class Town extends GeneralType<String> {

        public Town() {}

        public Town(String value) {
            this.value = value;
        }

        public static Town read(String plainValue) {
            return new Town(plainValue);
        }

        @Required
        public String getValue() {
            return value;
        }

        @Required
        public Town setValue(String value) {
            this.value = value;
            return this;
        }
    }

}
