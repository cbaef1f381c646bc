/*
 * Mirrors user-related constants and the current user id from the platform UserHandle class
 * through reflection. The four constants are computed once during class initialization by calling
 * the getters in declaration order. Each getter returns a sentinel when its field cannot be read:
 * -9999 for ints, false for MU_ENABLED.
 */
package com.xiaomi.aiasst.vision.system;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UserHandle {
    private static final String TAG = "AiVision_UserHandle";

    /**
     * clzName is a compile-time constant, so it is already usable while the static fields below
     * run their getters during class initialization.
     */
    private static final String clzName = "android.os.UserHandle";

    public final static int USER_NULL = getUserNull();
    public final static int USER_OWNER = getUserOwner();
    public final static boolean MU_ENABLED = getMuEnable();
    public final static int PER_USER_RANGE = getPerUserRange();

    private UserHandle() {

    }

    /**
     * Calls the platform myUserId on every call rather than caching, and returns -9999 on failure.
     */
    public static final int myUserId() {
        try {
            Class<?> clz = Class.forName(clzName);
            Method method = clz.getMethod("myUserId");
            return (Integer) method.invoke(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "collectCertificates e", e);
            return -9999;
        }

    }

    public static int getUserNull() {
        int value = -9999;
        try {
            Class<?> clz = Class.forName(clzName);
            Field f = clz.getField("USER_NULL");
            f.setAccessible(true);
            // Casting the Object to int unboxes the Integer field value. A type mismatch throws
            // inside the try and keeps the -9999 sentinel.
            value = (int)f.get(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getUserNull e", e);
        }

        return value;
    }

    public static int getUserOwner() {
        int value = -9999;
        try {
            Class<?> clz = Class.forName(clzName);
            Field f = clz.getField("USER_OWNER");
            f.setAccessible(true);
            value = (int)f.get(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getUserOwner e", e);
        }

        return value;
    }

    public static boolean getMuEnable() {
        boolean value = false;
        try {
            Class<?> clz = Class.forName(clzName);
            Field f = clz.getField("MU_ENABLED");
            f.setAccessible(true);
            value = (boolean)f.get(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getMuEnable e", e);
        }

        return value;
    }

    public static int getPerUserRange() {
        int value = -9999;
        try {
            Class<?> clz = Class.forName(clzName);
            Field f = clz.getField("PER_USER_RANGE");
            f.setAccessible(true);
            value = (int)f.get(null);
        } catch (Exception e) {
            SmartLog.e(TAG, "getPerUserRange e", e);
        }

        return value;
    }
}
