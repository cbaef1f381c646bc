/*
 * Hands out one shared EmitFunctionReference instance typed as a three-argument function, so
 * callers can run a collector's emit with an explicit continuation.
 */
package app.pool

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

object EmitFunctionHolder {
    private val emitFunction: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> = EmitFunctionReference

    /**
     * 获取 emit 函数的引用。
     *
     * @return [Function3] 类型的对象，代表 emit 函数的引用。
     */
    fun getEmitFunction(): Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> {
        return emitFunction
    }
}
