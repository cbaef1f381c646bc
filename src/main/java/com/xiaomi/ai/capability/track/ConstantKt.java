/*
 * Holds a single public string constant, TIP.
 */
package com.xiaomi.ai.capability.track;

import org.jetbrains.annotations.NotNull;

final public class ConstantKt {
    @NotNull
    static public final String TIP = "1634.4.2.1.45722";
}
