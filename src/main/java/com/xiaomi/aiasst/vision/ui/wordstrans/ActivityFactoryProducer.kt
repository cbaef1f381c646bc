/*
 * Hands out the activity's default ViewModelProvider.Factory on each call, serving as a
 * factory-producer function.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
