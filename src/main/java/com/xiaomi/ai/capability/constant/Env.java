/*
 * Server environment codes 0 to 3, declared through an androidx IntDef so lint flags any int
 * annotated with Env that falls outside this set. With SOURCE retention, the annotation does not
 * exist at run time.
 */
package com.xiaomi.ai.capability.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * 环境选择
 */
@IntDef({Env.PROD, Env.PREV, Env.STAGING, Env.P4T})
@Retention(RetentionPolicy.SOURCE)
public @interface Env {
    /**
     * 线上服务
     */
    int PROD = 0;
    /**
     * 预发服务
     */
    int PREV = 1;
    /**
     * 内部测试服务
     */
    int STAGING = 2;
    /**
     * P4T 测试服务
     */
    int P4T = 3;

    // Implicitly public static final, so the values can also be reached as Env.Companion.PROD and
    // so on.
    @NotNull
    Companion Companion = Env.Companion.INSTANCE;

    // Duplicates the four values, which must stay equal to the annotation members above and to the
    // IntDef list.
    final class Companion {
        /**
         * 线上服务
         */
        public static final int PROD = 0;
        /**
         * 预发服务
         */
        public static final int PREV = 1;
        /**
         * 内部测试服务
         */
        public static final int STAGING = 2;
        /**
         * P4T 测试服务
         */
        public static final int P4T = 3;

        /**
         * Created during class initialization; the private constructor below keeps it the only
         * instance.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
