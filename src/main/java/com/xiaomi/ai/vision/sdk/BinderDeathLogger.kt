/*
 * Function object that logs, under tag AiCore, that a named method's binder died.
 */
package com.xiaomi.ai.vision.sdk

import android.util.Log

internal object BinderDeathLogger : Function1<String, Unit> {
    override fun invoke(methodName: String) {
        Log.d("AiCore", "$methodName: binder died")
    }

}
