/*
 * Returns the given activity's default ViewModel factory each time it is invoked, for use as a
 * factory producer.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
