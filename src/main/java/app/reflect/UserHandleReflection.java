/*
 * Reads hidden UserHandle constants and the current user id through reflection, caching the
 * constants in static fields when the class loads. Each int lookup falls back to -9999, and the
 * flag falls back to false, when the field is missing or unreadable.
 */
package app.reflect;

import java.lang.reflect.Field;

import app.vision.log.Logger;

public abstract class UserHandleReflection {
    /**
     * Filled once in declaration order during class initialization; none depends on another, and a
     * failed lookup keeps its fallback for the life of the process.
     */
    public static final int userNull = getUserNull();
    public static final int userOwner = getUserOwner();
    public static final boolean muEnabled = isMuEnabled();
    public static final int perUserRange = getPerUserRange();

    public static boolean isMuEnabled() {
        try {
            Field muEnabledField = Class.forName("android.os.UserHandle").getField("MU_ENABLED");
            muEnabledField.setAccessible(true);
            // get(null) reads the static field and the value is unboxed on return; a wrong type
            // throws ClassCastException, which the catch turns into false.
            return (Boolean) muEnabledField.get(null);
        } catch (Exception e) {
            Logger.error("UserHandle", "getMuEnable e", e);
            return false;
        }
    }

    public static int getPerUserRange() {
        try {
            Field perUserRangeField = Class.forName("android.os.UserHandle").getField("PER_USER_RANGE");
            perUserRangeField.setAccessible(true);
            return (Integer) perUserRangeField.get(null);
        } catch (Exception e) {
            Logger.error("UserHandle", "getPerUserRange e", e);
            return -9999;
        }
    }

    public static int getUserNull() {
        try {
            Field userNullField = Class.forName("android.os.UserHandle").getField("USER_NULL");
            userNullField.setAccessible(true);
            return (Integer) userNullField.get(null);
        } catch (Exception e) {
            Logger.error("UserHandle", "getUserNull e", e);
            return -9999;
        }
    }

    public static int getUserOwner() {
        try {
            Field userOwnerField = Class.forName("android.os.UserHandle").getField("USER_OWNER");
            userOwnerField.setAccessible(true);
            return (Integer) userOwnerField.get(null);
        } catch (Exception e) {
            Logger.error("UserHandle", "getUserOwner e", e);
            return -9999;
        }
    }

    public static final int getMyUserId() {
        try {
            // Invokes the static myUserId with no arguments; unlike the constants above, this is
            // read on every call rather than cached.
            return (int) Class.forName("android.os.UserHandle").getMethod("myUserId", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            Logger.error("UserHandle", "collectCertificates e", e);
            return -9999;
        }
    }
}
