/*
 * Supplies CreationExtras for ViewModel lookup: the caller's producer when one is given, otherwise
 * the activity's default extras.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
