/*
 * Holds integer constants 1 to 5 for combined seat movements: moving forward, lying flat, and
 * three memory positions; the class has no fields or methods besides these constants.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

public class SeatCombMove {
    /**
     * 前进
     */
    public static final int SEAT_MOVE_COMB_TYPE_FORWARD = 1;
    /**
     * 平躺
     */
    public static final int SEAT_MOVE_COMB_TYPE_LIE_DOWN = 2;
    /**
     * 记忆1
     */
    public static final int SEAT_MOVE_COMB_TYPE_MEMORY_ONE = 3;
    /**
     * 记忆2
     */
    public static final int SEAT_MOVE_COMB_TYPE_MEMORY_TWO = 4;
    /**
     * 记忆3
     */
    public static final int SEAT_MOVE_COMB_TYPE_MEMORY_THREE = 5;
}
