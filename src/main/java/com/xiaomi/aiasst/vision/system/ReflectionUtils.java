/*
 * Reflection helpers of two kinds. Some forward to vendor classes looked up by name and return
 * null or false on failure. Others find and invoke methods directly. callStaticMethod derives
 * parameter types from its arguments through getParameterTypes. The two call*ObjectMethod helpers
 * take explicit parameter classes and let reflection exceptions reach the caller.
 */
package com.xiaomi.aiasst.vision.system;

import android.content.Context;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = "AiVision_ReflectionUtils";

    private ReflectionUtils() {
    }

    public static Class<?> findClass(String name, ClassLoader classLoader) {
        try {
            Class<?> clz = Class.forName("miui.util.ReflectionUtils");
            Method method = clz.getMethod("findClass", String.class, ClassLoader.class);
            return (Class<?>) method.invoke(null, name, classLoader);
        } catch (Exception e) {
            SmartLog.e(TAG, "findClass e", e);
            return null;
        }
    }

    public static Method findMethodExact(Class<?> clz, String methodName, Class<?>... parameterTypes) {
        try {
            Class<?> cls = Class.forName("miui.util.ReflectionUtils");
            // parameterTypes.getClass() is Class[].class, which matches a varargs Class...
            // parameter, and the whole array is passed as that single argument.
            Method method = cls.getMethod("findMethodExact", Class.class, String.class, parameterTypes.getClass());
            return (Method) method.invoke(null, clz, methodName, parameterTypes);
        } catch (Exception e) {
            SmartLog.e(TAG, "findMethodExact e", e);
            return null;
        }
    }

    /**
     * Only ClassNotFoundException is caught and turned into null; other exceptions reach the
     * caller.
     */
    public static Class<?> loadClassNoThrow(ClassLoader classLoader, String name) {
        try {
            return classLoader.loadClass(name);
        } catch (ClassNotFoundException e) {
            SmartLog.e(TAG, "failed to loadClass " + name, e);
            return null;
        }
    }

    public static Object callStaticMethod(Class<?> clz, String methodName, Object... args) {
        try {
            // getMethod finds public methods only, including inherited ones. Any failure is logged
            // and gives null, as does a void target, including a missing method or an exception
            // thrown by the target.
            Method method = clz.getMethod(methodName, getParameterTypes(args));
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "failed to callStaticMethod " + clz + "." + methodName, e);
        }
        return null;
    }

    public static Object callStaticObjectMethod(Class<?> clz, String methodName, Class<?>[] paramClasses, Object... paramsValues)
            throws  NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException  {
        // getDeclaredMethod sees methods of any access declared on clz itself but not inherited
        // ones, which is why setAccessible is called before invoking.
        Method method = clz.getDeclaredMethod(methodName,paramClasses);

        method.setAccessible(true);

        return method.invoke(null,paramsValues);
    }

    public static Object callObjectMethod(Object clz, String methodName, Class<?>[] paramClasses, Object... paramsValues)
            throws  NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException  {
        // Looks up the method on the object's runtime class only, so methods declared on a
        // superclass are not found. No setAccessible call is made.
        Method method = clz.getClass().getDeclaredMethod(methodName,paramClasses);

        return method.invoke(clz,paramsValues);
    }

    // boxed primitives are mapped to their primitive types so static methods with primitive parameters resolve
    private static Class[] getParameterTypes(Object... args) throws Exception {
        if (args == null) return null;
        Class[] classes = new Class[args.length];
        for (int i = 0, len = args.length; i < len; i++) {
            if (args[i] instanceof Integer) {
                classes[i] = int.class;
            } else if (args[i] instanceof Byte) {
                classes[i] = byte.class;
            } else if (args[i] instanceof Short) {
                classes[i] = short.class;
            } else if (args[i] instanceof Float) {
                classes[i] = float.class;
            } else if (args[i] instanceof Double) {
                classes[i] = double.class;
            } else if (args[i] instanceof Character) {
                classes[i] = char.class;
            } else if (args[i] instanceof Long) {
                classes[i] = long.class;
            } else if (args[i] instanceof Boolean) {
                classes[i] = boolean.class;
            } else {
                // Other arguments contribute their exact runtime class, so a String argument
                // matches a String parameter but not an Object one. Example: args (true, 2) give
                // {boolean.class, int.class}.
                classes[i] = args[i].getClass();
            }
        }
        return classes;
    }

    /**
     * Returns false on failure. A null result from the vendor method passes through unchanged
     * because the return type is the boxed Boolean.
     */
    public static Boolean isWeixinAppInXSpace(Context context, String appName) {
        try {
            Class<?> clz = Class.forName("miui.securityspace.XSpaceUserHandle");
            Method method = clz.getMethod("isAppInXSpace", Context.class, String.class);
            return (Boolean) method.invoke(null, context, appName);
        } catch (Exception e) {
            SmartLog.e(TAG, "isWeixinAppInXSpace e:" + e.toString());
            return false;
        }
    }

}
