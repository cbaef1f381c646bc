/*
 * Supplies ViewModel creation extras: the result of the given producer when one is set, otherwise
 * the activity's default extras.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
