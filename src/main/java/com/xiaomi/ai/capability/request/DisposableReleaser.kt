package com.xiaomi.ai.capability.request

import io.reactivex.disposables.Disposable

/**
 * Takes a key and its Disposable and disposes that Disposable; the key is not used.
 */
internal object DisposableReleaser : (String, Disposable) -> Unit {
    override fun invoke(key: String, disposable: Disposable) {
        disposable.dispose()
    }
}
