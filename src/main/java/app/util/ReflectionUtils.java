/*
 * Calls a public method by name through reflection, looked up on the object's runtime class with
 * the given parameter types.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {
    public static Object invokeMethod(Object obj, String methodName, Class[] methodParams, Object... methodValues) 
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = obj.getClass().getMethod(methodName, methodParams);
        method.setAccessible(true);
        // Exceptions thrown by the called method arrive wrapped in InvocationTargetException.
        return method.invoke(obj, methodValues);
    }
}
