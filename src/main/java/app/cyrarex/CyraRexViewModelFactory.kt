package app.cyrarex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexRepository

/**
 * Ignores modelClass, so every request yields a CyraRexViewModel built on this one
 * repository.
 */
class CyraRexViewModelFactory(private val repository: CyraRexRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CyraRexViewModel(repository) as T
    }

}
