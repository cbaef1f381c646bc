package app.cyrarex

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ImageStore
import app.util.ScreenCaptureUtil
import app.vision.log.Logger2
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexRepository
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CyraRexViewModel(
    private val repository: CyraRexRepository
) : ViewModel() {

    private val tag = "CyraRexViewModel"
    private val timeTag = "CyraRexTime"

    private val resultLock = Any()
    /**
     * Zero means nothing shown yet, so the first successful result always passes the age check.
     */
    private var lastRequestTime = 0L
    private var lastBitmap: Bitmap? = null
    /**
     * Milliseconds to wait between repeated captures while the screen looks unchanged.
     */
    private val captureInterval = 300L
    private val regions = CopyOnWriteArrayList<CyraRexBean.ResRegionsBean>()

    val parseFailed = MutableLiveData<Boolean>()
    val showImage = MutableLiveData<Bitmap>()
    val langFrom = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val resultState = MutableLiveData<Int>()

    // Captures again while the screen still matches the last capture, at most four more times.
    private suspend fun captureChangedScreen(context: Context, first: Bitmap?): Bitmap = withContext(Dispatchers.IO) {
        var bitmap = first
        var attempt = 1
        while (attempt < 5) {
            if (!isSameImage(lastBitmap, bitmap)) {
                // A null capture that compares as different throws here.
                return@withContext bitmap!!
            }
            lastBitmap = bitmap
            bitmap = captureScreen(context, 0L)
            // No wait after the fourth capture, because it is returned without another comparison.
            if (attempt != 4) {
                delay(captureInterval)
            }
            attempt++
        }
        // After four matching captures, the latest is returned anyway, and it throws if that
        // capture was null.
        bitmap!!
    }

    private suspend fun captureScreen(context: Context, delayMillis: Long): Bitmap? = withContext(Dispatchers.IO) {
        // A zero delay skips the suspension entirely.
        if (delayMillis != 0L) {
            delay(delayMillis)
        }
        Logger2.d(timeTag, "do capture " + System.currentTimeMillis())
        ScreenCaptureUtil.capture(context)
    }

    private suspend fun showResult(map: CyraRexBean.CyraRexResultInBitMap) = withContext(Dispatchers.Main) {
        // On a parse failure, only parseFailed changes and the loading state is left as it was.
        if (!map.resParseSuccess) {
            parseFailed.value = true
            return@withContext
        }
        synchronized(resultLock) {
            // A result requested before the one on screen is dropped.
            if (lastRequestTime > map.requestTime!!) {
                Logger2.d(tag, "drop the old date image")
                // This leaves the whole function, so regions, loading and resultState stay
                // untouched for a dropped result.
                return@withContext
            }
            lastRequestTime = map.requestTime!!
            showImage.value = map.bitMapPic
            langFrom.value = map.langFromCode
            Logger2.d(tag, "refresh show image!")
            Logger2.d(timeTag, "refresh show image! " + System.currentTimeMillis())
        }
        // A reader between clear and addAll sees an empty list, while iterators already open keep
        // their old snapshot.
        regions.clear()
        regions.addAll(map.resRegions!!)
        // Only written when true, so observers of loading are not notified with a repeated false.
        if (loading.value == true) {
            loading.value = false
        }
        resultState.value = 0
    }

    /**
     * Any Throwable from block, cancellation included, is logged and swallowed instead of reaching
     * viewModelScope.
     */
    private fun launchSafely(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                Logger2.error(tag, "error in launch scope " + e.message + e.printStackTrace())
            }
        }
    }

    private suspend fun isSameImage(first: Bitmap?, second: Bitmap?): Boolean = withContext(Dispatchers.Default) {
        ImageStore.isSameBitmap(first, second)
    }

}
