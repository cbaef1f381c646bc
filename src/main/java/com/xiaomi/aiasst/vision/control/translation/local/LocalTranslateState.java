/*
 * Enumerates the outcomes of an offline translation request. Each constant carries a Chinese
 * description, and getName returns it for tracking through NamedValue.
 */
package com.xiaomi.aiasst.vision.control.translation.local;

import org.jetbrains.annotations.NotNull;

import app.track2.NamedValue;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 离线翻译结果状态码
public enum LocalTranslateState implements NamedValue {
    SUCCESS("翻译成功"),
    TIMEOUT("请求离线翻译接口超时"),
    NOT_AVAILABLE("模型未下载或被禁用"),
    TEXT_LENGTH_LIMIT("翻译文本超过长度500限制"),
    ERROR("模型异常");

    /**
     * Kotlin EnumEntries list built once from values(), so getEntries returns the same list on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String typeName;

    LocalTranslateState(String typeName) {
        this.typeName = typeName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    @NotNull
    public String getName() {
        return typeName;
    }
}
