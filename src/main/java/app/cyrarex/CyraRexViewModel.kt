/*
 * Drives a screen-translation view. It captures the screen without the system bars, sends captures
 * to the repository for translation and publishes the translated bitmap, languages and status
 * through LiveData. The mode decides what starts a capture. In normal mode it is a touch in the
 * other split-screen area or a resume. In meeting mode a Timer calls startCaptureTranslate every
 * two seconds. Every result passes through showResult, which drops results older than the one on
 * screen. capturedBitmap holds the capture last sent for translation: new captures are compared
 * with it to skip unchanged screens, and it forms the source half of the share image.
 */
package app.cyrarex

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ImageStore
import app.util.ScreenCaptureUtil
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexRepository
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.ResRegionsBean
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexLanguage
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean.CyraRexResultInBitMap
import com.xiaomi.aiasst.vision.view.SnsEditActivity
import app.util.AiPrefs
import com.xiaomi.aiasst.vision.utils.UiUtils
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexMode
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.SplitScreenState
import app.translate.dialog.LanguageSelectDialog
import kotlinx.coroutines.Job
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * The repository performs every translation request made through requestTranslation.
 */
class CyraRexViewModel(
    private val repository: CyraRexRepository
) : ViewModel() {


    private val tag = "CyraRexViewModel"
    private val timeTag = "CyraRexTime"

    /**
     * Guards lastRequestTime together with the screenshot and result LiveData writes in
     * showResult.
     */
    private val resultLock = Any()
    /**
     * Request time of the result now on screen; it starts at 0, so the first result with a
     * non-negative request time is always shown.
     */
    private var lastRequestTime = 0L
    private var lastBitmap: Bitmap? = null
    /**
     * Pause between repeated captures in captureChangedScreen.
     */
    private val captureInterval = 300L


    // Captures again while the screen still matches the last capture, at most four more times.
    private suspend fun captureChangedScreen(context: Context, first: Bitmap?): Bitmap = withContext(Dispatchers.IO) {
        var bitmap = first
        var attempt = 1
        while (attempt < 5) {
            // Compares with lastBitmap, the previous capture, rather than the one passed in; any
            // difference returns the current capture at once.
            if (!isSameImage(lastBitmap, bitmap)) {
                return@withContext bitmap!!
            }
            lastBitmap = bitmap
            bitmap = captureScreen(context, 0L)
            // After the fourth capture the loop ends and that capture is returned unchecked, so no
            // pause is needed.
            if (attempt != 4) {
                delay(captureInterval)
            }
            attempt++
        }
        bitmap!!
    }

    /**
     * A delay of 0 skips the suspension entirely.
     */
    private suspend fun captureScreen(context: Context, delayMillis: Long): Bitmap? = withContext(Dispatchers.IO) {
        if (delayMillis != 0L) {
            delay(delayMillis)
        }
        Logger.d(timeTag, "do capture " + System.currentTimeMillis())
        ScreenCaptureUtil.captureScreenExcludingBars(context)
    }

    /**
     * Runs on Main because LiveData.value may only be set there. A failed parse only raises
     * dismissLive and changes nothing else. Example: if requests made at 1000 and 1200 answer in
     * reverse order, 1200 is shown, lastRequestTime becomes 1200 and the answer for 1000 is
     * dropped.
     */
    private suspend fun showResult(map: CyraRexBean.CyraRexResultInBitMap) = withContext(Dispatchers.Main) {
        if (!map.resParseSuccess) {
            dismissLive.value = true
            return@withContext
        }
        synchronized(resultLock) {
            // A result requested before the one on screen is dropped.
            if (lastRequestTime > map.requestTime!!) {
                Logger.d(tag, "drop the old date image")
                return@withContext
            }
            lastRequestTime = map.requestTime!!
            screenshotLive.value = map.bitMapPic
            resultLive.value = map.langFromCode
            Logger.d(tag, "refresh show image!")
            Logger.d(timeTag, "refresh show image! " + System.currentTimeMillis())
        }
        // The regions are replaced wholesale, so copyResultToClipboard reads only the shown
        // result; the copy-on-write list lets it iterate while this replaces them.
        resRegions.clear()
        resRegions.addAll(map.resRegions!!)
        if (loadingLive.value == true) {
            loadingLive.value = false
        }
        // Resets the count of touches that found the screen unchanged, which startTranslateJob
        // increments.
        countLive.value = 0
    }

    /**
     * The block runs in viewModelScope, so it ends when the ViewModel is cleared. Any Throwable is
     * caught and logged, including the CancellationException raised when captureJob is cancelled
     * mid-delay.
     */
    private fun launchSafely(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                Logger.error(tag, "error in launch scope " + e.message + e.printStackTrace())
            }
        }
    }

    /**
     * Pixel comparison is CPU work, so it runs on the Default dispatcher.
     */
    private suspend fun isSameImage(first: Bitmap?, second: Bitmap?): Boolean = withContext(Dispatchers.Default) {
        ImageStore.isSameBitmap(first, second)
    }


    /**
     * Changed only by setMode; every public entry point checks it to choose between the touch path
     * and the timer path.
     */
    private var mode = CyraRexMode.NORMAL_MODE
    private val viewModelTag = "CyraRexViewModel"
    private val timeLogTag = "CyraRexTimeLog"
    /**
     * Fixed for the ViewModel's life and sent with every translation request.
     */
    private val sessionId = ("" + UUID.randomUUID() + System.currentTimeMillis())

    /**
     * Last capture sent for translation, or null before the first one.
     */
    private var capturedBitmap: Bitmap? = null
    private val lock = Object()

    /**
     * True until the first-run preference key exists; the language dialog callbacks use it to
     * start the first translation.
     */
    private var firstEnter = false
    /**
     * Set by an ACTION_DOWN inside the other split area and consumed by the next ACTION_UP.
     */
    private var isTouching = false
    /**
     * Guards cancel calls, because refreshTimer is lateinit and unset until startAutoRefresh first
     * runs.
     */
    private var timerRunning = false
    /**
     * Set by onPause in normal mode; while it is set, touches are ignored until onResumeTranslate
     * clears it.
     */
    private var refreshPending = false

    val statusLive = MutableLiveData<SplitScreenState>()
    private val screenshotLiveSource = MutableLiveData<Bitmap>()
    val sourceLanguageLive = MutableLiveData<CyraRexLanguage>()
    val targetLanguageLive = MutableLiveData<CyraRexLanguage>()
    val loadingLive = MutableLiveData<Boolean>()
    val countLive = MutableLiveData<Int>()
    val resultLive = MutableLiveData<String>()
    /**
     * Raised after a failed parse and cleared on resume.
     */
    val dismissLive = MutableLiveData(false)

    /**
     * Each startCaptureTranslate call overwrites this reference.
     */
    private var translateJob: Job? = null
    /**
     * Cancelled when a new touch starts another capture job.
     */
    private var captureJob: Job? = null
    private val resRegions = CopyOnWriteArrayList<ResRegionsBean>()
    private var clipboardManager: ClipboardManager? = null
    /**
     * Wait before the second capture in startTranslateJob and before each recapture.
     */
    private val touchDelayMillis = 300L

    private val refreshIntervalMillis = 2000L

    private lateinit var refreshTask: TimerTask
    private lateinit var refreshTimer: Timer

    /**
     * Reads the backing LiveData under lock.
     */
    val screenshotLive: MutableLiveData<Bitmap>
        get() = synchronized(lock) { screenshotLiveSource }

    /**
     * Restores the saved languages and falls back to default tags when none were saved. The
     * split-screen state stays ELSE_SELF_1_1 until updateStatus runs.
     */
    init {
        sourceLanguageLive.value = if (AiPrefs.containsKey(
                AiVisionApplication.getAppContext(), "screen_last_time_source_language"
            )
        ) repository.findLanguageByTag(getSavedSourceLanguage())
        else repository.findLanguageByTag("中文")

        targetLanguageLive.value = if (AiPrefs.containsKey(
                AiVisionApplication.getAppContext(), "screen_last_time_target_language"
            )
        ) repository.findLanguageByTag(getSavedTargetLanguage())
        else repository.findLanguageByTag("英语")

        firstEnter = !AiPrefs.containsKey(
            AiVisionApplication.getAppContext(), "user_first_time_enter_screen_translate"
        )
        statusLive.value = SplitScreenState.ELSE_SELF_1_1
        countLive.value = 0
        loadingLive.value = false
    }

    /**
     * Saves the shown translated bitmap to the gallery; returns true when ImageStore returns a
     * non-null result.
     */
    fun recycleScreenshot(): Boolean {
        return ImageStore.saveToGallery(screenshotLive.value) != null
    }

    /**
     * Returns null unless both a capture and a shown translation exist. It works on copies because
     * the working bitmaps are recycled below.
     */
    private fun buildShareBitmap(): Bitmap? {
        val srcBmp = capturedBitmap
        val tarBmp = screenshotLive.value
        if (srcBmp == null || tarBmp == null) return null

        val srcTmp = srcBmp.copy(Bitmap.Config.ARGB_8888, true)
        var tarTmp = tarBmp.copy(Bitmap.Config.ARGB_8888, true)
        // Matches the translated half to the source size; e.g. a 1080×1200 source and a 540×600
        // translation scales the translation to 1080×1200.
        if (srcTmp.width != tarTmp.width || srcTmp.height != tarTmp.height) {
            Logger.d(viewModelTag, "scale tarBM into target size: ${srcTmp.width} * ${srcTmp.height}")
            tarTmp = ImageStore.scaleBitmap(tarTmp, srcTmp.width, srcTmp.height)
        }
        val verticalBMP = ImageStore.mergeVertical(srcTmp, tarTmp)
        // Read before srcTmp is recycled two lines below.
        val srcHeight = srcTmp.height
        val width = srcTmp.width
        srcTmp.recycle()
        tarTmp.recycle()

        // 插入顶部内容：标题文字
        val bitmapWithTitle = Bitmap.createBitmap(verticalBMP.width, UiUtils.dp2px(AiVisionApplication.getAppContext(), 60.0f), Bitmap.Config.ARGB_8888)
        bitmapWithTitle.eraseColor(AiVisionApplication.getAppContext().getColor(R.color.share_image_title_text_background_color)) // 设置背景颜色
        // Height of the title strip; it is used for the title baseline and as the offset to the
        // bottom strip.
        val cropTitleHeight = bitmapWithTitle.height

        // 插入底部内容：logo图标和文字
        val bottomBMP = BitmapFactory.decodeResource(AiVisionApplication.getAppContext().resources, R.drawable.share_image_bottom_bg)
        val shortBottomHeight = UiUtils.dp2px(AiVisionApplication.getAppContext(), 51.0f)
        val scaledBottomBMP = ImageStore.scaleBitmap(bottomBMP, verticalBMP.width, shortBottomHeight)

        // Stacks the title strip, merged captures and bottom strip from top to bottom, so the
        // bottom strip starts at cropTitleHeight + srcHeight.
        val addTopTitle = ImageStore.appendBitmap(bitmapWithTitle, verticalBMP)
        val result = ImageStore.appendBitmap(addTopTitle, scaledBottomBMP)
        bitmapWithTitle.recycle()
        verticalBMP.recycle()
        scaledBottomBMP.recycle()

        // 绘制文字到顶部区域
        val canvas = Canvas(result)
        canvas.drawBitmap(result, result.width.toFloat(), result.height.toFloat(), null) // 画图
        val paint4Title = TextPaint()
        paint4Title.textSize = UiUtils.dp2px(AiVisionApplication.getAppContext(), 20.0f).toFloat()
        paint4Title.color = AiVisionApplication.getAppContext().getColor(R.color.share_image_title_text_color)
        val textWidth = paint4Title.measureText(AiVisionApplication.getAppContext().getString(R.string.share_image_title_text_src))
        val fontMetrics4Title = paint4Title.fontMetrics
        val textHeight4Tittle = fontMetrics4Title.bottom - fontMetrics4Title.top
        // Centres the text vertically in the strip. For a 180 px strip, 60 px text height and a
        // bottom of 15: 180 − 60 − 15 = 105.
        val baseLine4Title = cropTitleHeight.toFloat() - (cropTitleHeight - textHeight4Tittle) / 2 - fontMetrics4Title.bottom
        // Labels sit at width/2 and 3·width/2, centred over halves one source width wide; width
        // 1080 gives centres 540 and 1620.
        canvas.drawText(
            AiVisionApplication.getAppContext().getString(R.string.share_image_title_text_src),
            width / 2.0f - textWidth / 2, baseLine4Title, paint4Title
        )
        canvas.drawText(
            AiVisionApplication.getAppContext().getString(R.string.share_image_title_text_tra),
            width * 3 / 2.0f - textWidth / 2, baseLine4Title, paint4Title
        )

        // 绘制图标和文字到底部区域
        val logoBMP = BitmapFactory.decodeResource(
            AiVisionApplication.getAppContext().resources, R.drawable.ai_translate_logo
        )
        val logoSize = UiUtils.dp2px(AiVisionApplication.getAppContext(), 34.0f)
        val logoBMPScale = ImageStore.scaleBitmap(logoBMP, logoSize, logoSize)

        val logoLeft = UiUtils.dp2px(AiVisionApplication.getAppContext(), 16.0f)
        val bottomAreaTop = (cropTitleHeight + srcHeight).toFloat()
        // Centres the logo in the bottom strip. For a 153 px strip, a 102 px logo and a strip top
        // of 1380: 25.5 + 1380 = 1405.5.
        val logoTop = (shortBottomHeight - logoSize) / 2.0f + bottomAreaTop
        canvas.drawBitmap(logoBMPScale, logoLeft.toFloat(), logoTop, null)

        val paint4AppName = TextPaint()
        paint4AppName.textSize = UiUtils.dp2px(AiVisionApplication.getAppContext(), 20.0f).toFloat()
        paint4AppName.color = AiVisionApplication.getAppContext().getColor(R.color.share_image_logo_text_color)
        val fontMetrics4AppName = paint4AppName.fontMetrics
        val textHeight4AppName = fontMetrics4AppName.bottom - fontMetrics4AppName.top
        // The baseline is relative to the strip top, which is why bottomAreaTop is added when
        // drawing.
        val baseLine4AppName = scaledBottomBMP.height.toFloat() - (scaledBottomBMP.height - textHeight4AppName) / 2 - fontMetrics4AppName.bottom
        canvas.drawText(
            AiVisionApplication.getAppContext().getString(R.string.app_name),
            logoBMPScale.width.toFloat() + UiUtils.dp2px(AiVisionApplication.getAppContext(), 22.0f),
            bottomAreaTop + baseLine4AppName, paint4AppName
        )

        canvas.save()
        canvas.restore()
        logoBMPScale.recycle()
        return result
    }

    /**
     * Records lastTimeStamp, which postTranslationResult uses to log elapsed time.
     */
    private suspend fun captureScreenshot(context: Context, delayMillis: Long): Bitmap =
        withContext(Dispatchers.IO) {
            delay(delayMillis)
            lastTimeStamp = System.currentTimeMillis()
            ScreenCaptureUtil.captureScreenExcludingBars(context)
        }

    // Returns true when the two captures differ.
    private suspend fun isImageChanged(
        src: Bitmap?,
        tar: Bitmap?
    ): Boolean = withContext(Dispatchers.IO) {
        // A null side counts as changed, so the first capture, made while capturedBitmap is null,
        // is always translated.
        if (src == null || tar == null) true else !src.sameAs(tar)
    }

    // Replaces a capture taken while the screen was still changing with a fresh one.
    private suspend fun recaptureBitmap(context: Context, bitmap: Bitmap): Bitmap =
        withContext(Dispatchers.IO) {
            val latest = captureScreenshot(context, touchDelayMillis)
            bitmap.recycle()
            latest
        }

    /**
     * Falls back to the saved preference while the LiveData is empty.
     */
    fun getTargetLanguageTag() = targetLanguageLive.value?.tag ?: getSavedTargetLanguage()
    fun getSourceLanguageTag() = sourceLanguageLive.value?.tag ?: getSavedSourceLanguage()
    private fun getSavedSourceLanguage(): String = AiPrefs.getStringPref(
        AiVisionApplication.getAppContext(), "screen_last_time_source_language",
        "中文"
    )

    private fun getSavedTargetLanguage(): String = AiPrefs.getStringPref(
        AiVisionApplication.getAppContext(), "screen_last_time_target_language",
        "英语"
    )

    val isFirstEnter: Boolean
        get() = firstEnter

    fun isNormalMode(): Boolean = CyraRexMode.NORMAL_MODE == mode

    fun isMeetingMode(): Boolean = CyraRexMode.MEETING_MODE == mode

    /**
     * onConfirm expects the source at index 0 and the target at index 1. On first entry,
     * confirming or cancelling both mark the first run done and start translating without delay,
     * by timer in meeting mode or by one capture in normal mode.
     */
    fun createLanguageChangeListener(context: Context): LanguageSelectDialog.ClickResultListener = object : LanguageSelectDialog.ClickResultListener {
        override fun onConfirm(listData: MutableList<CyraRexLanguage>?) {
            val list = listData!!
            // Computed before the values are overwritten below.
            val isLanguageChanged = (sourceLanguageLive.value != list[0] || targetLanguageLive.value != list[1])
            sourceLanguageLive.value = list[0]
            targetLanguageLive.value = list[1]

            if (isFirstEnter && isMeetingMode()) {
                markFirstTimeDone()
                startAutoRefresh(context, false)
            } else if (isFirstEnter && isNormalMode()) {
                markFirstTimeDone()
                startCaptureTranslate(context, false)
            }
            saveLanguages(list[0].tag, list[1].tag)
            if (isLanguageChanged && !isFirstEnter) {
                startCaptureTranslate(context, false)
            }
        }

        override fun onCancel() {
            if (isFirstEnter && isMeetingMode()) {
                markFirstTimeDone()
                startAutoRefresh(context, false)
            } else if (isFirstEnter && isNormalMode()) {
                markFirstTimeDone()
                startCaptureTranslate(context, false)
            }
        }
    }

    private fun saveLanguages(source: String, target: String) {
        // Also writes the first-run key, so a later ViewModel starts with firstEnter false.
        if (!AiPrefs.containsKey(AiVisionApplication.getAppContext(), "user_first_time_enter_screen_translate")) {
            AiPrefs.putBooleanPref(AiVisionApplication.getAppContext(), "user_first_time_enter_screen_translate", false)
        }
        AiPrefs.putStringPref(AiVisionApplication.getAppContext(), "screen_last_time_source_language", source)
        AiPrefs.putStringPref(AiVisionApplication.getAppContext(), "screen_last_time_target_language", target)
    }

    /**
     * startCaptureTranslate skips capturing while this state is FULL_SCREEN_REALLY.
     */
    fun updateStatus(context: Context, from: Boolean) {
        statusLive.value = SplitScreenUtils.getCurrentScreenState(context, from)
    }

    /**
     * Only a DOWN inside the other split area arms isTouching. The following UP restarts the
     * meeting timer with a 1 s delay, or starts a touch capture in normal mode. Other actions are
     * ignored, so isTouching stays set until the next UP.
     */
    fun onTouchEvent(context: Context, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!refreshPending && isPointInRect(context, event)) {
                isTouching = true
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            Logger.d(timeLogTag, "touch up event: " + System.currentTimeMillis())
            if (isTouching) {
                isTouching = false
                if (isMeetingMode()) {
                    Logger.d(viewModelTag, "startAutoTranslate after user touch")
                    startAutoRefresh(context)
                } else {
                    startTranslateJob(context)
                }
            }
        }
    }

    fun onPause() {
        if (isNormalMode()) {
            refreshPending = true
        } else if (isMeetingMode()) {
            stopRefreshTimer()
        }
    }

    fun onResumeTranslate(context: Context) {
        if (isNormalMode()) {
            refreshPending = false
            startCaptureTranslate(context, false)
        } else if (isMeetingMode()) {
            startAutoRefresh(context)
        }
        if (dismissLive.value == true) {
            dismissLive.value = false
        }
    }

    /**
     * Replaces any running timer. The task runs on the Timer's thread and passes specialCase true,
     * so unchanged screens are dropped. The first run comes after 1000 ms, or at once when
     * hasDelay is false.
     */
    fun startAutoRefresh(
        context: Context,
        hasDelay: Boolean = true
    ) {
        if (!isMeetingMode()) {
            Logger.d(viewModelTag, "no meeting mode, start auto translate failed")
            return
        }
        Logger.d(viewModelTag, "start auto refresh screenShot")
        refreshTask = object : TimerTask() {
            override fun run() {
                startCaptureTranslate(context, true)
            }
        }

        // The old timer would keep firing alongside the new one, because refreshTimer is
        // reassigned below.
        if (timerRunning) {
            stopRefreshTimer()
        }
        refreshTimer = Timer()
        refreshTimer.schedule(
            refreshTask, if (hasDelay) 1000L else 0L,
            refreshIntervalMillis
        ) // 延迟1秒开始第一次执行，执行间隔默认2秒
        timerRunning = true
    }

    private fun stopRefreshTimer() {
        if (timerRunning) {
            refreshTimer.cancel()
            timerRunning = false
        }
    }

    /**
     * Joins the target text of every region with no separator. Returns false when there are no
     * regions or the joined text is empty. The clipboard service is fetched once and then reused.
     */
    fun copyResultToClipboard(): Boolean {
        if (resRegions.isEmpty()) return false
        val result = StringBuilder()
        for (region in resRegions) {
            result.append(region.target)
        }
        Logger.d(viewModelTag, "copy to clipBoard: $result")
        if (TextUtils.isEmpty(result.toString())) return false
        if (clipboardManager == null) clipboardManager = AiVisionApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        clipboardManager?.setPrimaryClip(ClipData.newPlainText(AiVisionApplication.getAppContext().getString(R.string.app_name), result))
        return true
    }

    /**
     * Does nothing when no share image can be built. Otherwise it stores the image as
     * "share_image" before opening the editor.
     */
    fun shareResult(activity: Context) {
        val bitmap = buildShareBitmap()
        if (bitmap == null) return
        ImageStore.saveBitmapForShare(bitmap, "share_image")
        activity.startActivity(Intent(activity, SnsEditActivity::class.java))
    }

    private var lastTimeStamp: Long = 0
    /**
     * Normal mode only. It captures 100 ms after the touch, then again 300 ms later. If the two
     * differ, the screen is still moving: it recaptures after another 300 ms, translates that,
     * then checks once more after 500 ms and translates again if the screen changed. If they match
     * and equal the last translated capture, it only increments countLive.
     */
    private fun startTranslateJob(context: Context) {
        if (!isNormalMode()) return
        if (captureJob != null && captureJob!!.isActive) {
            Logger.d(viewModelTag, "cancel last job")
            captureJob!!.cancel()
            if (loadingLive.value == true) loadingLive.value = false
        }

        captureJob = launchCoroutine {
            val logId = UUID.randomUUID().toString()
            Logger.d(timeLogTag, "log id:$logId : Begin process time ${System.currentTimeMillis()}")
            val firstBitmap = captureScreenshot(context, 100L)
            var sameAsLast = false
            if (!isImageChanged(capturedBitmap, firstBitmap)) {
                sameAsLast = true
            }
            val secondBitmap = captureScreenshot(context, touchDelayMillis)
            if (isImageChanged(firstBitmap, secondBitmap)) {
                val stableBitmap = recaptureBitmap(context, secondBitmap)
                firstBitmap.recycle()
                loadingLive.value = true
                setCapturedBitmap(stableBitmap)
                postTranslationResult(requestTranslation(stableBitmap, sessionId, logId))

                // 最后再截一次图，画面仍有变化时刷新翻译
                val lastBitmap = captureScreenshot(context, 500L)
                // The screen has not changed since the last translated capture, so the job ends.
                if (!isImageChanged(capturedBitmap, lastBitmap)) return@launchCoroutine
                Logger.d(viewModelTag, "do last capture and refresh")
                loadingLive.value = true
                setCapturedBitmap(lastBitmap)
                postTranslationResult(requestTranslation(lastBitmap, sessionId, logId))
                return@launchCoroutine
            }
            if (sameAsLast) {
                countLive.value = countLive.value?.plus(1)
                return@launchCoroutine
            }

            loadingLive.value = true
            setCapturedBitmap(secondBitmap)
            postTranslationResult(requestTranslation(secondBitmap, sessionId, logId))
        }
    }

    /**
     * Sends the current source and target languages with the capture.
     */
    private suspend fun requestTranslation(bitmap: Bitmap, session: String, logId: String): CyraRexResultInBitMap = withContext(Dispatchers.IO) {
        repository.translateScreen(bitmap, sourceLanguageLive.value, targetLanguageLive.value, session, logId)
    }

    private fun setCapturedBitmap(bitmap: Bitmap?) {
        capturedBitmap = bitmap
    }

    /**
     * Both bounds are inclusive; with left 0 and right 1080, x = 1080 counts as inside.
     */
    private fun isPointInRect(context: Context, event: MotionEvent): Boolean {
        val dRect = SplitScreenUtils.getAnotherScreenShowArea(context)
        val validLeft = event.x.toInt() in dRect.left..dRect.right
        val validTop = event.y.toInt() in dRect.top..dRect.bottom
        return validLeft && validTop
    }

    /**
     * Measures from lastTimeStamp, the most recent captureScreenshot call, not from the touch.
     */
    private suspend fun postTranslationResult(result: CyraRexResultInBitMap) {
        withContext(Dispatchers.Main) {
            showResult(result)
            Logger.d(timeLogTag, "time use total: " + (System.currentTimeMillis() - lastTimeStamp))
        }
    }

    private fun launchCoroutine(block: suspend () -> Unit): Job {
        return launchSafely(block)
    }

    private fun markFirstTimeDone() {
        AiPrefs.putBooleanPref(AiVisionApplication.getAppContext(), "user_first_time_enter_screen_translate", false)
        firstEnter = false
    }

    /**
     * Called from the UI and from the Timer thread. It captures at once and translates unless the
     * state is FULL_SCREEN_REALLY, a meeting-mode capture is blank, or specialCase is set and the
     * screen is unchanged. A new call does not cancel a previous job.
     */
    fun startCaptureTranslate(context: Context, specialCase: Boolean) {
        translateJob = launchCoroutine {
            val logId = UUID.randomUUID().toString()
            if (SplitScreenState.FULL_SCREEN_REALLY == statusLive.value) return@launchCoroutine
            val bitmap = captureScreenshot(context, 0L)
            if (isMeetingMode() && ImageStore.isBlankBitmap(bitmap)) return@launchCoroutine
            if (specialCase && !isImageChanged(bitmap, capturedBitmap)) {
                Logger.d(viewModelTag, "drop the same image")
                return@launchCoroutine
            }
            capturedBitmap = bitmap
            if (isNormalMode()) {
                loadingLive.value = true
            }
            postTranslationResult(requestTranslation(bitmap, sessionId, logId))
        }
    }

    fun setMode(modeIndex: CyraRexMode) {
        mode = modeIndex;
    }
}
