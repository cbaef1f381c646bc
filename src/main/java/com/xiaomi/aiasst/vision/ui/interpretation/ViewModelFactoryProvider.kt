/*
 * Returns the activity's default ViewModelProvider factory on each call, as a function object for
 * deferred ViewModel creation.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
