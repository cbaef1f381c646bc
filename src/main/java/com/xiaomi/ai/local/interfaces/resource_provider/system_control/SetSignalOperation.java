/*
 * Integer codes 1 to 4 for turning a device on or off, changing its level, or stopping its current
 * action; the private constructor keeps other classes from creating instances.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

public class SetSignalOperation {
    /**
     * 打开设备
     */
    public static final int OP_TURN_ON = 1;

    /**
     * 关闭设备
     */
    public static final int OP_TURN_OFF = 2;

    /**
     * 按照level调节设备档位
     */
    public static final int OP_CHANGE_LEVEL = 3;

    /**
     * 停止设备当前动作
     */
    public static final int OP_STOP = 4;

    private SetSignalOperation() {
    }
}
