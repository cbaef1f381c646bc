/*
 * Holds one ITranslateSdkInterface and runs any block passed to it against that service, returning
 * the block's result unchanged.
 */
package com.xiaomi.ai.vision.sdk

import com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface

internal class SdkBlockRunner(private val service: ITranslateSdkInterface) :
    Function1<Function1<ITranslateSdkInterface, Any?>, Any?> {
    override fun invoke(block: Function1<ITranslateSdkInterface, Any?>): Any? {
        return block.invoke(service)
    }
}
