/*
 * Groups integer error codes in a nested Code holder with a single INSTANCE; the codes range from
 * the short value 401, through four-digit values in the 1000 and 2000 ranges, to eight-digit
 * values for timeouts and connection problems.
 */
package com.xiaomi.ai.capability.protocol.constant;

import org.jetbrains.annotations.NotNull;

/**
 * The outer class has no fields of its own; every code lives on Code.
 */
public final class AiCapabilityError {
    public static final class Code {
        private Code() {}
        @NotNull
        public static final Code INSTANCE = new Code();

        public static final int UNAUTHORIZED = 401;
        public static final int CONNECT_SERVICE_FAIL = 1000;
        public static final int CTA_VERIFY_FAIL = 2000;

        /** 参数非法 */
        public static final int ILLEGAL_PARAMETER = 2001;
        /** 服务器异常 */
        public static final int SERVER_EXCEPTION = 2002;
        /** 下载模型失败 */
        public static final int DOWNLOAD_MODEL_FAIL = 2003;
        /** 连接超时 */
        public static final int CONNECTION_TIMEOUT = 2004;

        /**
         * These eight-digit codes are not declared in value order and lie far from the short
         * codes, so callers should compare against the named constants rather than test numeric
         * ranges.
         */
        public static final int ASR_TIME_OUT = 50010004;
        public static final int TTS_TIME_OUT = 50010005;
        public static final int CONNECTION_INTERRUPT = 40010008;
        public static final int CONNECT_FAILED = 40010006;
        public static final int NETWORK_DISABLED = 40010007;
    }
}
