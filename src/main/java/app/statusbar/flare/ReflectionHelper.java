/*
 * Calls a method on an object by name through reflection, either letting reflection exceptions
 * propagate or, in the safe variant, logging each one under a caller-supplied tag and returning
 * null. The lookup uses getDeclaredMethod on the runtime class, so only methods declared directly
 * on that class are found, not inherited ones.
 */
package app.statusbar.flare;

import java.lang.reflect.InvocationTargetException;

import app.vision.log.Logger;

public abstract class ReflectionHelper {

    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return target.getClass().getDeclaredMethod(methodName, parameterTypes).invoke(target, args);
    }

    /**
     * A null result means either that the call failed or that the invoked method returned null or
     * is void, so callers cannot tell these apart.
     */
    public static Object invokeMethodSafely(String tag, Object target, String methodName, Class[] parameterTypes, Object... args) {
        try {
            return invokeMethod(target, methodName, parameterTypes, args);
        } catch (NoSuchMethodException e) {
            Logger.error(tag, "NoSuchMethodException", e);
            return null;
        } catch (SecurityException e) {
            Logger.error(tag, "SecurityException", e);
            return null;
        } catch (IllegalAccessException e) {
            Logger.error(tag, "IllegalAccessException", e);
            return null;
        } catch (IllegalArgumentException e) {
            Logger.error(tag, "IllegalArgumentException", e);
            return null;
        } catch (InvocationTargetException e) {
            Logger.error(tag, "InvocationTargetException", e);
            return null;
        }
    }
}
