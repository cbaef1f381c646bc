/*
 * Defines the function codes of a request and notification protocol as constants of a
 * source-retained int annotation. Codes 0 to 17 name operations such as attaching, model checks,
 * downloads and deletion, recognition and ASR control and release, while codes 1000 to 1014 carry
 * the ON_ prefix and name notifications such as interrupts, errors, start and stop notices and
 * model download progress. Companion mirrors every constant and is reached through COMPANION, and
 * FuncTypeKt turns any of these values into a readable label.
 */
package com.xiaomi.ai.capability.protocol.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention makes the annotation a compile-time marker only; a value received at runtime is
 * a plain int and may lie outside both ranges, which FuncTypeKt then labels UNKNOWN.
 */
@Retention(
RetentionPolicy.SOURCE)
public @interface FuncType {
    // 连接
    int ATTACH_TO_SERVER = 0;
    // 是否支持离线
    int IS_SUPPORT_OFFLINE_RECOGNIZE = 1;
    // 检查模型
    int CHECK_MODEL_EXIST = 2;
    // 下载模型
    int START_DOWNLOAD_MODEL = 3;
    // 取消下载模型
    int CANCEL_DOWNLOAD_MODEL = 4;
    // 获取协议版本
    int GET_PROTOCOL_VERSION = 5;
    // 开始文本翻译
    int START_TEXT_TRANSLATE = 6;
    // 开始识别
    int START_RECOGNIZE = 7;
    // 结束识别
    int STOP_RECOGNIZE = 8;
    // 开始ASR
    int START_ASR = 9;
    // 结束ASR
    int STOP_ASR = 10;
    // 释放
    int RELEASE = 11;
    // 检查模型更新
    int CHECK_MODEL_UPDATE = 12;
    // 检查模型是否可用
    int CHECK_MODEL_AVAILABLE = 13;
    // 获取当前模型信息
    int GET_CURRENT_MODEL_INFO = 14;
    // 删除模型
    int DELETE_MODEL = 15;
    // 获取speaker列表
    int GET_SPEAKER_IDS = 16;
    // 检查模型是否下载中
    int CHECK_MODEL_DOWNLOADING = 17;

    /**
     * The ON_ codes start at 1000, leaving room above 17 for more operation codes without
     * collision, and run consecutively to 1014. AiCapabilityEvent also uses 1000 to 1002, so a
     * value alone does not say which of the two sets it came from.
     */
    int ON_INTERRUPT = 1000;
    int ON_EVENT = 1001;
    int ON_ERROR = 1002;
    int ON_ASR_START = 1003;
    int ON_ASR_STOP = 1004;
    int ON_RECOGNIZE_START = 1005;
    int ON_RECOGNIZE_STOP = 1006;
    int ON_CHECK_MODEL_UPDATE = 1007;
    int ON_MODEL_DOWNLOAD_PROGRESS = 1008;
    int ON_MODEL_DOWNLOAD_FAIL = 1009;
    int ON_MODEL_DOWNLOAD_COMPLETE = 1010;
    int ON_MODEL_DOWNLOAD_STAGE = 1011;
    int ON_CHECK_MODEL_AVAILABLE = 1012;
    int ON_GET_MODEL_INFO = 1013;
    int ON_CHECK_MODEL_DOWNLOADING = 1014;

    /**
     * Every field here copies the annotation constant of the same name; a new code must be added
     * both above and here, or code reading it through Companion will not find it.
     */
    final class Companion {
        private Companion() {}

        static final Companion INSTANCE = new Companion();

        public static final int ATTACH_TO_SERVER = FuncType.ATTACH_TO_SERVER;
        public static final int IS_SUPPORT_OFFLINE_RECOGNIZE = FuncType.IS_SUPPORT_OFFLINE_RECOGNIZE;
        public static final int CHECK_MODEL_EXIST = FuncType.CHECK_MODEL_EXIST;
        public static final int START_DOWNLOAD_MODEL = FuncType.START_DOWNLOAD_MODEL;
        public static final int CANCEL_DOWNLOAD_MODEL = FuncType.CANCEL_DOWNLOAD_MODEL;
        public static final int GET_PROTOCOL_VERSION = FuncType.GET_PROTOCOL_VERSION;
        public static final int START_TEXT_TRANSLATE = FuncType.START_TEXT_TRANSLATE;
        public static final int START_RECOGNIZE = FuncType.START_RECOGNIZE;
        public static final int STOP_RECOGNIZE = FuncType.STOP_RECOGNIZE;
        public static final int START_ASR = FuncType.START_ASR;
        public static final int STOP_ASR = FuncType.STOP_ASR;
        public static final int RELEASE = FuncType.RELEASE;
        public static final int CHECK_MODEL_UPDATE = FuncType.CHECK_MODEL_UPDATE;
        public static final int CHECK_MODEL_AVAILABLE = FuncType.CHECK_MODEL_AVAILABLE;
        public static final int GET_CURRENT_MODEL_INFO = FuncType.GET_CURRENT_MODEL_INFO;
        public static final int DELETE_MODEL = FuncType.DELETE_MODEL;
        public static final int GET_SPEAKER_IDS = FuncType.GET_SPEAKER_IDS;
        public static final int CHECK_MODEL_DOWNLOADING = FuncType.CHECK_MODEL_DOWNLOADING;

        public static final int ON_INTERRUPT = FuncType.ON_INTERRUPT;
        public static final int ON_EVENT = FuncType.ON_EVENT;
        public static final int ON_ERROR = FuncType.ON_ERROR;
        public static final int ON_ASR_START = FuncType.ON_ASR_START;
        public static final int ON_ASR_STOP = FuncType.ON_ASR_STOP;
        public static final int ON_RECOGNIZE_START = FuncType.ON_RECOGNIZE_START;
        public static final int ON_RECOGNIZE_STOP = FuncType.ON_RECOGNIZE_STOP;
        public static final int ON_CHECK_MODEL_UPDATE = FuncType.ON_CHECK_MODEL_UPDATE;
        public static final int ON_MODEL_DOWNLOAD_PROGRESS = FuncType.ON_MODEL_DOWNLOAD_PROGRESS;
        public static final int ON_MODEL_DOWNLOAD_FAIL = FuncType.ON_MODEL_DOWNLOAD_FAIL;
        public static final int ON_MODEL_DOWNLOAD_COMPLETE = FuncType.ON_MODEL_DOWNLOAD_COMPLETE;
        public static final int ON_MODEL_DOWNLOAD_STAGE = FuncType.ON_MODEL_DOWNLOAD_STAGE;
        public static final int ON_CHECK_MODEL_AVAILABLE = FuncType.ON_CHECK_MODEL_AVAILABLE;
        public static final int ON_GET_MODEL_INFO = FuncType.ON_GET_MODEL_INFO;
        public static final int ON_CHECK_MODEL_DOWNLOADING = FuncType.ON_CHECK_MODEL_DOWNLOADING;
    }

    /**
     * Interface fields are implicitly public static final, so COMPANION is a shared constant
     * pointing at the one Companion instance.
     */
    @NotNull Companion COMPANION = Companion.INSTANCE;
}
