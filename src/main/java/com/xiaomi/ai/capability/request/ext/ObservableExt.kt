/*
 * Adds two RxJava operators for network Observables. One logs the subscription lifecycle under a
 * tag. The other resubscribes after an error with a fixed delay, up to a set count and only for
 * errors the predicate accepts.
 */
package com.xiaomi.ai.capability.request.ext

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import com.xiaomi.ai.capability.log.SmartLog

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Logs start on subscribe, each item at info level and errors at error level, then logs end once
 * on completion, error or disposal.
 */
fun <T> Observable<T>.logLifeCycle(tag: String, name: String): Observable<T> {
    return doOnSubscribe {
        SmartLog.d(tag, "$name start")
    }.doOnNext {
        SmartLog.i(tag, "$name success: $it")
    }.doOnError {
        SmartLog.e(tag, "$name fail: $it")
    }.doFinally {
        SmartLog.d(tag, "$name end")
    }
}

/**
 * 重试机制
 *
 * @param tag  日志标记
 * @param times 重试次数
 * @param delay 延迟时间(ms)
 * @param predicate 命中重试条件
 * @throws IllegalArgumentException 重试次数不能为负数
 * @throws IllegalArgumentException 延迟时间不能为负数
 */
fun <T : Any> Observable<T>.retryWithDelay(
    tag: String,
    times: Int,
    delay: Long,
    predicate: Predicate<Throwable>,
): Observable<T> {
    // These checks run when the operator is built, not on subscribe, so bad arguments throw at the
    // call site.
    if (times < 0) {
        throw IllegalArgumentException("重试次数不能为负数")
    }
    if (delay < 0) {
        throw IllegalArgumentException("延迟时间不能为负数")
    }
    return retryWhen(object : Function<Observable<Throwable>, ObservableSource<*>> {
        override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
            // Created inside apply, which retryWhen runs for each subscription, so every
            // subscriber starts counting at 1.
            val retryCount = AtomicInteger(1)
            return errors.flatMap(object : Function<Throwable, ObservableSource<*>> {
                override fun apply(error: Throwable): ObservableSource<*> {
                    // The count increments even when the predicate rejects the error, but that
                    // path ends the stream anyway.
                    val count = retryCount.getAndIncrement()
                    // With times 2, the errors counted 1 and 2 are retried and the third, counted
                    // 3, passes through; with times 0 nothing is ever retried.
                    if (count <= times && predicate.test(error)) {
                        // 当前重试次数小于等于最大重试次数，并且满足重试条件，执行重试
                        // 介于[1, times]
                        SmartLog.i(
                            tag,
                            "delay $delay seconds to retry, retry count: $count, reason: ${error.message}"
                        )
                        // The timer's single emission tells retryWhen to resubscribe upstream
                        // after the delay; emitting an error instead ends the chain with that
                        // error.
                        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                    }
                    // 超过最大重试次数或不满足重试条件，返回原错误，回调原有onError
                    return Observable.error<Any>(error)
                }
            })
        }
    })
}
