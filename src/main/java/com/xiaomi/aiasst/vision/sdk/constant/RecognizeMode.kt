/*
 * Lists the recognition modes as Int constants that lint checks through @IntDef. SOURCE retention
 * drops the annotation after compilation, so nothing checks these values at runtime.
 */
package com.xiaomi.aiasst.vision.sdk.constant

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    RecognizeMode.ONLINE,
    RecognizeMode.OFFLINE,
    RecognizeMode.ONLINE_OR_OFFLINE
)
annotation class RecognizeMode {
    companion object {
        /**
         * 在线模式
         */
        const val ONLINE = 0

        /**
         * 离线模式
         */
        const val OFFLINE = 1

        /**
         * 优先在线
         */
        const val ONLINE_OR_OFFLINE = 2
    }

}
