/*
 * Integer error codes kept in the nested Code holder, whose private constructor leaves INSTANCE as
 * its only instance.
 */
package com.xiaomi.ai.capability.constant;

import org.jetbrains.annotations.NotNull;

public final class AiCapabilityError {

    /**
     * The values are either small codes, such as 401 or those from 1000 to 2004, or eight-digit
     * codes beginning with 4001 or 5001. As compile-time constants, they are inlined into any code
     * that reads them.
     */
    public static final class Code {
        public static final int UNAUTHORIZED = 401;
        public static final int CONNECT_SERVICE_FAIL = 1000;
        public static final int CTA_VERIFY_FAIL = 2000;
        @NotNull
        public final static Code INSTANCE = new Code();
        public static final int ILLEGAL_PARAMETER = 2001;
        public static final int SERVER_EXCEPTION = 2002;
        public final static int CONNECTION_TIMEOUT = 2004;
        public final static int CONNECTION_INTERRUPT = 40010008;
        public final static int CONNECT_FAILED = 40010006;
        public final static int NETWORK_DISABLED = 40010007;
        public final static int ASR_TIME_OUT = 50010004;
        public final static int TTS_TIME_OUT = 50010005;
        private Code() {
        }
    }
}
