/*
 * Defines the two start modes, default and interrupting, as Int constants that lint restricts
 * through @IntDef.
 */
package com.xiaomi.aiasst.vision.sdk.constant

import androidx.annotation.IntDef

/**
 * 启动模式定义
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    StartMode.DEFAULT,
    StartMode.INTERRUPT,
)
annotation class StartMode {
    companion object {

        /**
         * 正常启动
         */
        const val DEFAULT = 0;

        /**
         * 打断启动
         */
        const val INTERRUPT = 1;
    }
}
