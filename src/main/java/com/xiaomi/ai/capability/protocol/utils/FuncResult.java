/*
 * Fixed string return values for functions that must return a value, held as constants alongside
 * one shared instance.
 */
package com.xiaomi.ai.capability.protocol.utils;

import org.jetbrains.annotations.NotNull;

/**
 * 对于存在返回值的函数，需要定义专门的返回内容
 */
public final class FuncResult {

    /**
     * 表示成功的返回值
     */
    @NotNull
    public static final String TRUE = "true";

    /**
     * 表示失败的返回值
     */
    @NotNull
    public static final String FALSE = "false";

    /**
     * 代表无意义
     */
    @NotNull
    public static final String UNIT = "unit";

    /**
     * The only instance, because the constructor below is private.
     */
    @NotNull
    public static final FuncResult INSTANCE = new FuncResult();

    private FuncResult() {}
}
