/*
 * Supplies view-model creation extras from the given producer when one is set, and otherwise from
 * the activity's default creation extras.
 */
package com.xiaomi.aiasst.vision.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

}
