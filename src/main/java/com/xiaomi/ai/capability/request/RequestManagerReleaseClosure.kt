package com.xiaomi.ai.capability.request

import a7.b_2

/**
 * Takes a key and its b_2 and disposes that b_2; the key is not used.
 */
internal object RequestManagerReleaseClosure : (String, b_2) -> Unit {
    override fun invoke(key: String, disposable: b_2) {
        disposable.dispose()
    }
}
