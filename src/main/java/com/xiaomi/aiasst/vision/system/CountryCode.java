/*
 * Both getters call a static method of the same name on a vendor telephony CountryCode class
 * through reflection and return its string. Lookup or invocation failures are logged and become an
 * empty string.
 */
package com.xiaomi.aiasst.vision.system;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.reflect.Method;

/*
This class is for getting network countrycode or idd countrycode
 */
public class CountryCode {

    private static final String TAG = "AiVision_CountryCode";
    private CountryCode() {
    }

    public static String getNetworkCountryCode() {
        try {
            Class<?> clz = Class.forName("miui.telephony.phonenumber.CountryCode");
            Method method = clz.getMethod("getNetworkCountryCode");
            // A null from the vendor method is returned as is, so callers may see null as well as
            // the empty fallback.
            return (String) method.invoke(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getNetworkCountryCode e" + e);
            return "";
        }
    }

    public static String getIddCode() {
        try {
            Class<?> clz = Class.forName("miui.telephony.phonenumber.CountryCode");
            Method method = clz.getMethod("getIddCode");
            return (String) method.invoke(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getIddCode e" + e);
            return "";
        }
    }
}
