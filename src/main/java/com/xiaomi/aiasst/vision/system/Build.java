/*
 * Reads the platform's Build.IS_DEBUGGABLE flag through reflection once, during class
 * initialization, and caches it in IS_DEBUGGABLE. If the field cannot be read the value is false.
 */
package com.xiaomi.aiasst.vision.system;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.reflect.Field;

public class Build {
    private static final String TAG = "AiVision_Build";
    public static final boolean IS_DEBUGGABLE = getDebuggable();

    public static final boolean getDebuggable() {
        try {
            Class<?> clz = Class.forName("android.os.Build");
            Field field = clz.getField("IS_DEBUGGABLE");
            field.setAccessible(true);
            Boolean is_debuggable = (boolean) field.get(null);
            return is_debuggable;
        } catch (Exception e) {
            SmartLog.e(TAG, "getDebuggable e", e);
            return false;
        }

    }

}
