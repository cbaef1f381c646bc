/*
 * Supplies ViewModel creation extras: the passed producer's result when there is one, otherwise
 * the activity's default creation extras.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
