/*
 * Lets a FlowCollector's suspending emit be called as a plain three-argument function, with the
 * caller's continuation passed in explicitly as the last argument.
 */
package app.pool

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * @Desc 以 [Function3] 的形式调用 [FlowCollector.emit]，第三个参数为调用方的续体
 */
object EmitFunctionReference : Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> {
    suspend fun emit2(d: kotlinx.coroutines.flow.FlowCollector<Any?>, o: Any?) {
        d.emit(o)
    }

    // 挂起函数在 JVM 上多一个续体参数，按三参数函数调用即可传入 p3
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: FlowCollector<Any?>, p2: Any?, p3: Continuation<Unit>): Any? {
        // The returned value is either the emit result or the coroutine-suspended marker, in which
        // case p3 is resumed once emit finishes.
        return (this::emit2 as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>).invoke(p1, p2, p3)
    }
}
