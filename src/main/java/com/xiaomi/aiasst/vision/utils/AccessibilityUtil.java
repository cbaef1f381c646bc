/*
 * Checks, adds and removes one accessibility service in the colon-separated secure setting that
 * lists enabled services. Each method works on the raw setting string with plain string matching,
 * and none of them parses component names. enableAccessibility also turns on the global
 * accessibility flag. closeAccessibility only edits the list and leaves that flag as it is.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ai.capability.log.SmartLog;

public class AccessibilityUtil {
    private static final String TAG = "AiVision_AccessibilityUtil";

    private AccessibilityUtil() {
    }

    /**
     * Returns true only when the global accessibility flag is 1 and one colon-separated entry
     * equals serviceName, ignoring case. For example, "a/.S1:b/.S2" with serviceName "B/.s2" gives
     * true. A null context, a missing list or a flag of 0 gives false.
     */
    public static boolean isAccessibilitySettingsOn(Context context, String serviceName) {
        if (context == null){
            return false;
        }

        // Stays 0 when the setting does not exist, so a missing flag counts as disabled rather
        // than as an error.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
           SmartLog.e(TAG, "Settings.SettingNotFoundException",e);
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');

        String key = Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES;
        if (accessibilityEnabled == 1){
            String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), key);
            if (enabledServices != null){
                simpleStringSplitter.setString(enabledServices);
                while(simpleStringSplitter.hasNext()){
                    String componentNameString = simpleStringSplitter.next();
                    if(componentNameString.equalsIgnoreCase(serviceName)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Appends serviceName with a ':' only when it is not already a substring of the list, so
     * calling this again does not add a duplicate. It then sets the global flag to 1 in every
     * case. Secure settings need write permission, and any exception thrown by the writes, such as
     * a SecurityException, is logged and turns into false.
     */
    public static boolean enableAccessibility(Context context, String serviceName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String string = Settings.Secure.getString(contentResolver, "enabled_accessibility_services");
            if (string == null || !string.contains(serviceName)) {
                if (string != null) {
                    serviceName = string + ":" + serviceName;
                }
                Settings.Secure.putString(contentResolver, "enabled_accessibility_services", serviceName);
            }
            Settings.Secure.putInt(contentResolver, "accessibility_enabled", 1);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "failed to enable accessibility", e);
            return false;
        }
    }

    /**
     * Removes serviceName from the list by string replacement. For "a:b:c" with "b", ":b" is
     * replaced first, which gives "a:c". For a leading entry, as in "b:c", the "b:" replacement
     * gives "c". A list equal to serviceName becomes the empty string. Exceptions are logged and
     * then dropped.
     */
    public static void closeAccessibility(Context context, String serviceName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String string = Settings.Secure.getString(contentResolver, "enabled_accessibility_services");
            if (string != null && string.contains(serviceName)) {
                if (serviceName.equals(string)) {
                    string = string.replace(serviceName, "");
                } else {
                    string = string.replace(":" + serviceName, "").replace(serviceName + ":", "");
                }
                Settings.Secure.putString(contentResolver, "enabled_accessibility_services", string);
            }
        } catch (Exception e) {
            Log.e(TAG, "failed to enable accessibility", e);
        }
    }
}
