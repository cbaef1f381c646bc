/*
 * Asks the system to raise or release protection of the current process. It tries the
 * ProcessManager class first and falls back to a second manager class, loading both through the
 * system class loader. When neither class loads, nothing happens. Call failures are logged inside
 * ReflectionUtils.
 */
package com.xiaomi.aiasst.vision.system;

public class ProcessProtect {
    public static void protectCurrentProcess(boolean allowProcessProtect) {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        Class<?> pacClass = ReflectionUtils.loadClassNoThrow(cl, "miui.process.ProcessManager");
        if (pacClass != null) {
            ReflectionUtils.callStaticMethod(pacClass, "protectCurrentProcess", allowProcessProtect);
        } else {
            // fall back to the whetstone manager when ProcessManager is unavailable
            Class<?> wpClass = ReflectionUtils.loadClassNoThrow(cl, "com.miui.whetstone.WhetstoneActivityManager");
            if (wpClass != null) {
                if (allowProcessProtect) {
                    // The literal 2 is boxed to Integer, which getParameterTypes maps to int, so
                    // the lookup targets promoteApplicationLevel(int).
                    ReflectionUtils.callStaticMethod(wpClass, "promoteApplicationLevel", 2);
                } else {
                    ReflectionUtils.callStaticMethod(wpClass, "releaseApplicationPromoteLevel");
                }
            }
        }
    }
}
