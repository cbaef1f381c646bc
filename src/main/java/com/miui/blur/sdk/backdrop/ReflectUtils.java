/*
 * Wraps reflective lookup and invocation so that failures print a stack trace and return null
 * instead of throwing. A null from invokeMethod can mean failure, a void method or a real null
 * result.
 */
package com.miui.blur.sdk.backdrop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static Method getMethod(Class clazz, String name, Class<?>... parameterTypes) {
        try {
            // Finds only methods declared on clazz itself, not inherited ones.
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeMethod(Object receiver, Method method, Object... args) {
        // A failed lookup's null method skips invocation and returns null.
        if (method != null) {
            try {
                return method.invoke(receiver, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
