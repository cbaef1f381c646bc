/*
 * Turns the JVM default locale into a small integer region code. The single shared instance
 * exposes getDeviceRegion, which builds a language_country key, logs it, and picks a code only by
 * an exact key match. The class keeps no state beyond constants, so calls need no setup or order.
 */
package com.xiaomi.ai.capability.utils;

import com.xiaomi.ai.capability.log.SmartLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class RegionUtils {

    @NotNull
    private static final String TAG = "RegionUtils";

    /**
     * Shared instance; the private constructor keeps this the only one.
     */
    @NotNull
    public static final RegionUtils INSTANCE = new RegionUtils();

    private RegionUtils() {

    }

    // Region code from the default locale: 0 = India, 1 = Russia, 2 = European locales, 3 = any other.
    public final int getDeviceRegion() {
        // The locale is read fresh on each call and nothing is cached, so a locale change between
        // calls changes the result.
        Locale locale = Locale.getDefault();
        // The key joins language and country with an underscore, so German in Austria gives
        // "de_AT"; an empty country gives a key like "de_", which matches no listed entry and
        // yields 3.
        String language = locale.getLanguage() + '_' + locale.getCountry();
        SmartLog.INSTANCE.i("RegionUtils", "getDeviceRegion, language: " + language);
        // The hash only narrows to a candidate; the equals check inside each case then requires
        // the exact key, so another string sharing that hash still gets 3.
        switch (language.hashCode()) {
            // This case returns 3 without comparing the string, the same result as the default
            // branch.
            case -1298923594:
                return 3;
            case 93666943:
                return language.equals("bg_BG") ? 2 : 3;
            case 94948006:
                return language.equals("cs_CZ") ? 2 : 3;
            case 95335305:
                return language.equals("da_DK") ? 2 : 3;
            case 95454385:
                return language.equals("de_AT") ? 2 : 3;
            case 95454401:
                return language.equals("de_BE") ? 2 : 3;
            case 95454463:
                return language.equals("de_DE") ? 2 : 3;
            case 95454715:
                return language.equals("de_LI") ? 2 : 3;
            case 96586627:
                return language.equals("el_GR") ? 2 : 3;
            case 96646258:
                return language.equals("en_IE") ? 2 : 3;
            case 96646267:
                // Only the exact key "en_IN" yields 0; a key such as "hi_IN" is not listed and
                // gets 3.
                return language.equals("en_IN") ? 0 : 3;
            case 96646397:
                return language.equals("en_MT") ? 2 : 3;
            case 96646420:
                return language.equals("en_NL") ? 2 : 3;
            case 96795103:
                return language.equals("es_ES") ? 2 : 3;
            case 96824880:
                return language.equals("et_EE") ? 2 : 3;
            case 97420735:
                return language.equals("fi_FI") ? 2 : 3;
            case 97688863:
                return language.equals("fr_FR") ? 2 : 3;
            case 99535967:
                return language.equals("hr_HR") ? 2 : 3;
            case 99625343:
                return language.equals("hu_HU") ? 2 : 3;
            case 100489311:
                return language.equals("is_IS") ? 2 : 3;
            case 100519103:
                return language.equals("it_IT") ? 2 : 3;
            case 103289759:
                return language.equals("lt_LT") ? 2 : 3;
            case 103349343:
                return language.equals("lv_LV") ? 2 : 3;
            case 104600620:
                return language.equals("nb_NO") ? 2 : 3;
            case 106745631:
                return language.equals("pl_PL") ? 2 : 3;
            case 106983844:
                return language.equals("pt_LU") ? 2 : 3;
            case 106983967:
                return language.equals("pt_PT") ? 2 : 3;
            case 108682111:
                return language.equals("ro_RO") ? 2 : 3;
            case 108860863:
                // Russian spoken in any other country, such as "ru_UA", gets 3 rather than 1.
                return language.equals("ru_RU") ? 1 : 3;
            case 109486495:
                return language.equals("sk_SK") ? 2 : 3;
            case 109516284:
                return language.equals("sl_SI") ? 2 : 3;
            case 109814190:
                return language.equals("sv_SE") ? 2 : 3;
            case 110618071:
                // "tr_CY" maps to 2, but "tr_TR" is not listed and falls through to 3.
                return language.equals("tr_CY") ? 2 : 3;
            default:
                return 3;
        }
    }
}
