/*
 * Provides string constants for the symbol font's glyphs together with static helpers that turn a
 * device Configuration into a font weight. Each constant is built once, when the class is
 * initialised, from a single code point in the supplementary private-use range. The weight path
 * runs in two steps: getFontWeightAdjustment reads an adjustment value from the Configuration, and
 * mapAdjustmentToWeight converts that value into a weight between 250 and 500. getFontWeight
 * chains the two together. The class holds no mutable state, so callers can use any method at any
 * time without a required call order.
 */
package miuix.theme.symbol;

import android.content.res.Configuration;
import android.os.Build;

// Private-use code points of the symbol font, one string per glyph.
public abstract class SymbolGlyphs {
    /**
     * Every code point here is above 0xFFFF, so Character.toChars returns two chars, a surrogate
     * pair. Each constant is therefore a String of length 2 that holds one code point, and this
     * matters to code that measures or slices these strings.
     */
    public final static String glyphF0000 = String.valueOf(Character.toChars(0xF0000));
    public final static String glyphF0001 = String.valueOf(Character.toChars(0xF0001));
    public final static String glyphF0002 = String.valueOf(Character.toChars(0xF0002));
    public final static String glyphF0003 = String.valueOf(Character.toChars(0xF0003));
    public final static String glyphF0004 = String.valueOf(Character.toChars(0xF0004));
    public final static String glyphF0005 = String.valueOf(Character.toChars(0xF0005));
    public final static String glyphF0006 = String.valueOf(Character.toChars(0xF0006));
    public final static String glyphF0007 = String.valueOf(Character.toChars(0xF0007));
    public final static String glyphF0008 = String.valueOf(Character.toChars(0xF0008));
    public final static String glyphF0009 = String.valueOf(Character.toChars(0xF0009));
    public final static String glyphF000A = String.valueOf(Character.toChars(0xF000A));
    public final static String glyphF000B = String.valueOf(Character.toChars(0xF000B));
    public final static String glyphF000C = String.valueOf(Character.toChars(0xF000C));
    public final static String glyphF000D = String.valueOf(Character.toChars(0xF000D));
    public final static String glyphF000E = String.valueOf(Character.toChars(0xF000E));
    public final static String glyphF000F = String.valueOf(Character.toChars(0xF000F));
    public final static String glyphF0010 = String.valueOf(Character.toChars(0xF0010));
    public final static String glyphF0011 = String.valueOf(Character.toChars(0xF0011));
    public final static String glyphF0012 = String.valueOf(Character.toChars(0xF0012));
    public final static String glyphF0013 = String.valueOf(Character.toChars(0xF0013));
    public final static String glyphF0014 = String.valueOf(Character.toChars(0xF0014));
    public final static String glyphF0015 = String.valueOf(Character.toChars(0xF0015));
    public final static String glyphF0016 = String.valueOf(Character.toChars(0xF0016));
    public final static String glyphF0017 = String.valueOf(Character.toChars(0xF0017));
    public final static String glyphF0018 = String.valueOf(Character.toChars(0xF0018));
    public final static String glyphF0019 = String.valueOf(Character.toChars(0xF0019));
    public final static String glyphF001A = String.valueOf(Character.toChars(0xF001A));
    public final static String glyphF001B = String.valueOf(Character.toChars(0xF001B));
    public final static String glyphF001C = String.valueOf(Character.toChars(0xF001C));
    public final static String glyphF001D = String.valueOf(Character.toChars(0xF001D));
    public final static String glyphF001E = String.valueOf(Character.toChars(0xF001E));
    /**
     * The order of declaration has no effect on any value, because each constant is computed only
     * from its own literal and none of them refers to another.
     */
    public final static String glyphF003B = String.valueOf(Character.toChars(0xF003B));
    public final static String glyphF001F = String.valueOf(Character.toChars(0xF001F));
    public final static String glyphF0020 = String.valueOf(Character.toChars(0xF0020));
    public final static String glyphF0021 = String.valueOf(Character.toChars(0xF0021));
    public final static String glyphF0022 = String.valueOf(Character.toChars(0xF0022));
    public final static String glyphF0023 = String.valueOf(Character.toChars(0xF0023));
    public final static String glyphF0024 = String.valueOf(Character.toChars(0xF0024));
    public final static String glyphF0025 = String.valueOf(Character.toChars(0xF0025));
    public final static String glyphF0026 = String.valueOf(Character.toChars(0xF0026));
    public final static String glyphF0027 = String.valueOf(Character.toChars(0xF0027));
    public final static String glyphF0028 = String.valueOf(Character.toChars(0xF0028));
    public final static String glyphF0029 = String.valueOf(Character.toChars(0xF0029));
    public final static String glyphF002A = String.valueOf(Character.toChars(0xF002A));
    public final static String glyphF002B = String.valueOf(Character.toChars(0xF002B));
    public final static String glyphF002C = String.valueOf(Character.toChars(0xF002C));
    public final static String glyphF002D = String.valueOf(Character.toChars(0xF002D));
    public final static String glyphF002E = String.valueOf(Character.toChars(0xF002E));
    public final static String glyphF0068 = String.valueOf(Character.toChars(0xF0068));
    public final static String glyphF0069 = String.valueOf(Character.toChars(0xF0069));
    public final static String glyphF006A = String.valueOf(Character.toChars(0xF006A));
    public final static String glyphF006B = String.valueOf(Character.toChars(0xF006B));
    public final static String glyphF006C = String.valueOf(Character.toChars(0xF006C));
    public final static String glyphF006D = String.valueOf(Character.toChars(0xF006D));
    public final static String glyphF006E = String.valueOf(Character.toChars(0xF006E));
    public final static String glyphF006F = String.valueOf(Character.toChars(0xF006F));
    public final static String glyphF0070 = String.valueOf(Character.toChars(0xF0070));
    public final static String glyphF0071 = String.valueOf(Character.toChars(0xF0071));
    public final static String glyphF0072 = String.valueOf(Character.toChars(0xF0072));
    public final static String glyphF0073 = String.valueOf(Character.toChars(0xF0073));
    public final static String glyphF0074 = String.valueOf(Character.toChars(0xF0074));
    public final static String glyphF0075 = String.valueOf(Character.toChars(0xF0075));
    public final static String glyphF0076 = String.valueOf(Character.toChars(0xF0076));
    public final static String glyphF0077 = String.valueOf(Character.toChars(0xF0077));
    public final static String glyphF0078 = String.valueOf(Character.toChars(0xF0078));
    public final static String glyphF0079 = String.valueOf(Character.toChars(0xF0079));
    public final static String glyphF007A = String.valueOf(Character.toChars(0xF007A));
    public final static String glyphF007B = String.valueOf(Character.toChars(0xF007B));
    public final static String glyphF007C = String.valueOf(Character.toChars(0xF007C));
    public final static String glyphF007D = String.valueOf(Character.toChars(0xF007D));
    public final static String glyphF007E = String.valueOf(Character.toChars(0xF007E));
    public final static String glyphF007F = String.valueOf(Character.toChars(0xF007F));
    public final static String glyphF0080 = String.valueOf(Character.toChars(0xF0080));
    public final static String glyphF0081 = String.valueOf(Character.toChars(0xF0081));
    public final static String glyphF0082 = String.valueOf(Character.toChars(0xF0082));
    public final static String glyphF0083 = String.valueOf(Character.toChars(0xF0083));
    public final static String glyphF0084 = String.valueOf(Character.toChars(0xF0084));
    public final static String glyphF0085 = String.valueOf(Character.toChars(0xF0085));
    public final static String glyphF0086 = String.valueOf(Character.toChars(0xF0086));
    public final static String glyphF0087 = String.valueOf(Character.toChars(0xF0087));
    public final static String glyphF0088 = String.valueOf(Character.toChars(0xF0088));
    public final static String glyphF0089 = String.valueOf(Character.toChars(0xF0089));
    public final static String glyphF008A = String.valueOf(Character.toChars(0xF008A));
    public final static String glyphF008B = String.valueOf(Character.toChars(0xF008B));
    public final static String glyphF008C = String.valueOf(Character.toChars(0xF008C));
    public final static String glyphF008D = String.valueOf(Character.toChars(0xF008D));
    public final static String glyphF008E = String.valueOf(Character.toChars(0xF008E));
    public final static String glyphF008F = String.valueOf(Character.toChars(0xF008F));
    public final static String glyphF0090 = String.valueOf(Character.toChars(0xF0090));
    public final static String glyphF0091 = String.valueOf(Character.toChars(0xF0091));
    public final static String glyphF0092 = String.valueOf(Character.toChars(0xF0092));
    public final static String glyphF0095 = String.valueOf(Character.toChars(0xF0095));
    public final static String glyphF0096 = String.valueOf(Character.toChars(0xF0096));
    public final static String glyphF002F = String.valueOf(Character.toChars(0xF002F));
    public final static String glyphF0030 = String.valueOf(Character.toChars(0xF0030));
    public final static String glyphF0031 = String.valueOf(Character.toChars(0xF0031));
    public final static String glyphF0032 = String.valueOf(Character.toChars(0xF0032));
    public final static String glyphF0033 = String.valueOf(Character.toChars(0xF0033));
    public final static String glyphF0034 = String.valueOf(Character.toChars(0xF0034));
    public final static String glyphF0035 = String.valueOf(Character.toChars(0xF0035));
    public final static String glyphF0036 = String.valueOf(Character.toChars(0xF0036));
    public final static String glyphF0037 = String.valueOf(Character.toChars(0xF0037));
    public final static String glyphF0038 = String.valueOf(Character.toChars(0xF0038));
    public final static String glyphF0039 = String.valueOf(Character.toChars(0xF0039));
    public final static String glyphF003A = String.valueOf(Character.toChars(0xF003A));
    public final static String glyphF003C = String.valueOf(Character.toChars(0xF003C));
    public final static String glyphF003D = String.valueOf(Character.toChars(0xF003D));
    public final static String glyphF003E = String.valueOf(Character.toChars(0xF003E));
    public final static String glyphF003F = String.valueOf(Character.toChars(0xF003F));
    public final static String glyphF0040 = String.valueOf(Character.toChars(0xF0040));
    public final static String glyphF0041 = String.valueOf(Character.toChars(0xF0041));
    public final static String glyphF0042 = String.valueOf(Character.toChars(0xF0042));
    public final static String glyphF0043 = String.valueOf(Character.toChars(0xF0043));
    public final static String glyphF0044 = String.valueOf(Character.toChars(0xF0044));
    public final static String glyphF0045 = String.valueOf(Character.toChars(0xF0045));
    public final static String glyphF0046 = String.valueOf(Character.toChars(0xF0046));
    public final static String glyphF0047 = String.valueOf(Character.toChars(0xF0047));
    public final static String glyphF0048 = String.valueOf(Character.toChars(0xF0048));
    public final static String glyphF0093 = String.valueOf(Character.toChars(0xF0093));
    public final static String glyphF0094 = String.valueOf(Character.toChars(0xF0094));
    public final static String glyphF0049 = String.valueOf(Character.toChars(0xF0049));
    public final static String glyphF004A = String.valueOf(Character.toChars(0xF004A));
    public final static String glyphF004B = String.valueOf(Character.toChars(0xF004B));
    public final static String glyphF004C = String.valueOf(Character.toChars(0xF004C));
    public final static String glyphF004D = String.valueOf(Character.toChars(0xF004D));
    public final static String glyphF004E = String.valueOf(Character.toChars(0xF004E));
    public final static String glyphF004F = String.valueOf(Character.toChars(0xF004F));
    public final static String glyphF0050 = String.valueOf(Character.toChars(0xF0050));
    public final static String glyphF0051 = String.valueOf(Character.toChars(0xF0051));
    public final static String glyphF0052 = String.valueOf(Character.toChars(0xF0052));
    public final static String glyphF0053 = String.valueOf(Character.toChars(0xF0053));
    public final static String glyphF0054 = String.valueOf(Character.toChars(0xF0054));
    public final static String glyphF0055 = String.valueOf(Character.toChars(0xF0055));
    public final static String glyphF0056 = String.valueOf(Character.toChars(0xF0056));
    public final static String glyphF0057 = String.valueOf(Character.toChars(0xF0057));
    public final static String glyphF0058 = String.valueOf(Character.toChars(0xF0058));
    public final static String glyphF0059 = String.valueOf(Character.toChars(0xF0059));
    public final static String glyphF005A = String.valueOf(Character.toChars(0xF005A));
    public final static String glyphF005B = String.valueOf(Character.toChars(0xF005B));
    public final static String glyphF005C = String.valueOf(Character.toChars(0xF005C));
    public final static String glyphF005D = String.valueOf(Character.toChars(0xF005D));
    public final static String glyphF005E = String.valueOf(Character.toChars(0xF005E));
    public final static String glyphF005F = String.valueOf(Character.toChars(0xF005F));
    public final static String glyphF0060 = String.valueOf(Character.toChars(0xF0060));
    public final static String glyphF0061 = String.valueOf(Character.toChars(0xF0061));
    public final static String glyphF0062 = String.valueOf(Character.toChars(0xF0062));
    public final static String glyphF0063 = String.valueOf(Character.toChars(0xF0063));
    public final static String glyphF0064 = String.valueOf(Character.toChars(0xF0064));
    public final static String glyphF0065 = String.valueOf(Character.toChars(0xF0065));
    public final static String glyphF0066 = String.valueOf(Character.toChars(0xF0066));
    public final static String glyphF0067 = String.valueOf(Character.toChars(0xF0067));
    public final static String glyphF0097 = String.valueOf(Character.toChars(0xF0097));
    public final static String glyphF0098 = String.valueOf(Character.toChars(0xF0098));
    public final static String glyphF0099 = String.valueOf(Character.toChars(0xF0099));
    public final static String glyphF009A = String.valueOf(Character.toChars(0xF009A));
    public final static String glyphF009C = String.valueOf(Character.toChars(0xF009C));
    public final static String glyphF009D = String.valueOf(Character.toChars(0xF009D));

    /**
     * Returns the current font weight adjustment value of device.
     * Uses {@code Configuration.fontWeightAdjustment} on API 31+ when it is positive,
     * otherwise parses it from the configuration's string form.
     *
     * @param config Configuration instance.
     * @return Font weight adjustment, or 50 when none can be read.
     */
    public static int getFontWeightAdjustment(Configuration config) {
        // The SDK check is evaluated first and short-circuits, so the fontWeightAdjustment field
        // is never read on platforms before API 31. A value of zero or below also falls through to
        // the string parsing below, which means a reported adjustment of 0 is never returned from
        // this branch.
        if (Build.VERSION.SDK_INT >= 31 && config.fontWeightAdjustment > 0) {
            return config.fontWeightAdjustment;
        } else {
            // WORKAROUND: Get fwa by parsing config.toString()
            String configDesc = config.toString();
            // The marker is searched for in the whole text of Configuration.toString(). If the
            // marker appears more than once, only the first occurrence is used.
            int fontWeightAdjIndex = configDesc.indexOf("key_var_font_scale=");
            // If the marker is absent, 50 is returned, the same value that every other failure
            // path returns. 50 is also the adjustment that mapAdjustmentToWeight turns into weight
            // 330.
            if (fontWeightAdjIndex == -1) {
                // Not found -> default fwa=50
                return 50;
            } else {
                // Every step inside this block can throw on malformed text, for example substring
                // or parseInt. The catch below turns any such exception into the default of 50.
                try {
                    // got "key_var_font_scale=", get fwa
                    fontWeightAdjIndex += 19;
                    // The index was just moved forward by 19, which is the length of
                    // "key_var_font_scale=", so the search starts right after the '='. The value
                    // runs up to the first '}' after that point. For example,
                    // "...key_var_font_scale=60}..." yields the text "60".
                    int endIndex = configDesc.indexOf("}", fontWeightAdjIndex);
                    // If there is no closing brace after the marker, the value cannot be
                    // delimited, so the method gives up and returns the default rather than
                    // reading to the end of the string.
                    if (endIndex == -1) {
                        return 50;
                    }
                    // The slice is taken exactly as found, with no trimming. Any spaces, signs
                    // other than a leading minus or plus, or extra fields before the brace will
                    // make parseInt throw.
                    String bracket = configDesc.substring(fontWeightAdjIndex, endIndex);
                    // The parsed number is returned without any range check. Negative values or
                    // values above 100 pass straight through, and only mapAdjustmentToWeight
                    // clamps them.
                    return Integer.parseInt(bracket);
                } catch (Exception e) {
                    // This catches NumberFormatException from text that is not a number, and
                    // anything else thrown above. All of these become the neutral adjustment of
                    // 50.
                    return 50;
                }
            }
        }
    }

    /**
     * Returns font weight in range [250, 500] mapped from the current font weight adjustment.
     *
     * @param config Configuration instance.
     * @return correct font weight for current fwa.
     */
    public static int getFontWeight(Configuration config) {
        // The weight is always inside [250, 500], even when the adjustment read from the
        // configuration is out of range or unreadable. An unreadable value gives 50, which maps to
        // 330.
        return mapAdjustmentToWeight(getFontWeightAdjustment(config));
    }

    /**
     * Converts font weight adjustment value to real weight number, mapping [0, 50] to [250, 330],
     * mapping (50, 100] to (330, 500]. Values below 0 give 250, values above 100 give 500.
     *
     * @param fwa Current font weight adjustment value.
     * @return Real font weight value, in range [250, 500].
     */
    public static int mapAdjustmentToWeight(int fwa) {
        // Any negative adjustment clamps to the lightest weight, so -10 gives 250.
        if (fwa < 0) {
            return 250;
        }
        // Any adjustment above 100 clamps to the heaviest weight, so 150 gives 500.
        if (fwa > 100) {
            return 500;
        }
        // This is a direct return for the midpoint. Either formula below would also give 330 here:
        // the first gives 50*80/50+250 and the second gives 0*170/50+330.
        if (fwa == 50) {
            return 330;
        }

        // The two ranges are linear with different slopes. From 0 to 50 each step adds 1.6, and
        // from 50 to 100 each step adds 3.4. Working through examples: fwa 25 gives 25*80/50+250 =
        // 290, fwa 75 gives 25*170/50+330 = 415, and fwa 100 gives 500. The arithmetic is done in
        // float, and the (int) cast then drops the fraction, so fwa 1 gives 251.6, which becomes
        // 251, and fwa 51 gives 333.4, which becomes 333.
        return (fwa < 50) ?
                (int) (1f * fwa * 80f / 50f + 250) :
                (int) (1f * (fwa - 50) * 170f / 50f + 330);
    }

}
