/*
 * Hands out the activity's ViewModelStore on each call, so ViewModels obtained through it belong
 * to that activity.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
