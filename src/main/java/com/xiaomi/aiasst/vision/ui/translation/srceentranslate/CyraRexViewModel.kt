/*
 * Translates what is shown in the other half of a split screen. It captures a bitmap, checks it
 * against the last frame sent, sends it with the chosen languages to the repository and shows the
 * result on the main thread. Meeting mode polls on a java.util.Timer every 2000 ms. Normal mode
 * starts one capture-and-translate pass when a touch goes down and comes back up inside the source
 * window. All paths share sourceBitmap as the baseline for change checks and as the left half of
 * the share image. The chosen languages and a first-use marker are kept in AiPrefs, and the
 * ViewModel passes itself to helper blocks so they can use translatePictureLock,
 * targetTranslatedRes and the capture helpers.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.bean.CyraRexBean
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view.LanguageSelectDialog
import com.xiaomi.aiasst.vision.utils.ImageUtils
import app.util.AiPrefs
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils
import com.xiaomi.aiasst.vision.utils.TransNameHelper
import com.xiaomi.aiasst.vision.utils.UiUtils
import com.xiaomi.aiasst.vision.view.SnsEditActivity
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository is used in two places: in init to map saved language names to language objects,
 * and in translatePic for each translation request.
 */
class CyraRexViewModel(private val repository: CyraRexRepository) : ViewModel() {

    // 当前分屏
    var currentSplitScreenState: MutableLiveData<SplitScreenState> = MutableLiveData()

    // 处理后的图像
    var translatedPic: MutableLiveData<Bitmap> = MutableLiveData()
        get() {
            // The lock covers only reading the LiveData reference, not posting into it. It is
            // internal, so other classes in the module can take the same lock.
            synchronized(translatePictureLock) {
                return field
            }
        }

    // 源语言
    var srcLanguage: MutableLiveData<CyraRexBean.CyraRexLanguage> = MutableLiveData()

    // 目标语言
    var tarLanguage: MutableLiveData<CyraRexBean.CyraRexLanguage> =MutableLiveData()

    // 是否显示加载图标
    var shouldShowLoadingView : MutableLiveData<Boolean> = MutableLiveData()

    // 当前已经重复获取的连续相同图片截图次数
    var screenCaptureNoChangeTime : MutableLiveData<Int> = MutableLiveData()

    // 检测的源语言
    var detectSrcLanguageCode : MutableLiveData<String> = MutableLiveData()

    // 是否发生网络错误
    var networkOccurError: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Starts at 0. It is internal and is not read or written anywhere in this class.
     */
    internal var currentShowPicReqTime : Long = 0L

    /**
     * Built once for each ViewModel instance from a random UUID plus the current millis. Every
     * translatePic call sends it, so all requests from this screen share one session, while each
     * request gets its own timeLogId.
     */
    private val requestSessionId = UUID.randomUUID().toString() + System.currentTimeMillis()
    internal val translatePictureLock = Any()

    private var refreshTranslateResultJob : Job ?= null
    /**
     * Kept so that a new touch-triggered pass can cancel one that is still running.
     */
    private var checkCaptureStreamIsStaticAndTranslateJob : Job ?= null

    /**
     * Holds the last frame sent for translation and is null until the first one. It is the
     * baseline for change comparisons and the source half of the share image.
     */
    internal var sourceBitmap : Bitmap ?= null
    /**
     * Only checked when a touch goes down in onSystemTouchEvent, so it does not stop jobs that are
     * already running or the meeting-mode timer.
     */
    private var translatePaused = false

    private var clipboardManager : ClipboardManager ?= null

    // 分析区域中的翻译结果
    internal var targetTranslatedRes = CopyOnWriteArrayList<CyraRexBean.ResRegionsBean>()

    private lateinit var refreshTask : TimerTask
    private lateinit var refreshTimer : Timer
    /**
     * Guards every access to the lateinit timer, so cancel is never called before refreshTimer has
     * been assigned.
     */
    private var autoRefreshTimerIsRunning = false
    private val AUTO_REFRESH_PERIOD : Long = 2000L
    // 两次截屏之间的间隔
    internal val CHECK_CAPTURE_CHANGE_PERIOD = 300L

    internal val TAG = "AiVision_CyraRexViewModel"
    internal val TIME_LOG = "CyraRexTimeLog"

    /**
     * Stays NORMAL_MODE until setCyraRexEnterModel is called, and every mode-dependent branch
     * reads it.
     */
    private var cyraRexMode : CyraRexMode = CyraRexMode.NORMAL_MODE

    // 触摸事件标记，默认为false，当按下事件为true，且为true的情况下才处理up事件
    private var handleTheTouchEvent = false

    // 首次使用翻译
    var isFirstTimeUseCyraRex : Boolean

    /**
     * Restores the last confirmed languages, or the defaults when nothing is saved. setValue is
     * used here, so the ViewModel must be built on the main thread.
     */
    init {
        val sourceLanguage = if (AiPrefs.containsKey(AiVisionApplication.getContext(), CyraRexConstants.SP_KEY_LAST_SOURCE_LANGUAGE)){
            val lastSrcLanguage = AiPrefs.getStringPref(AiVisionApplication.getContext(), CyraRexConstants.SP_KEY_LAST_SOURCE_LANGUAGE, CyraRexConstants.DEFAULT_SOURCE_LANGUAGE_NAME)
            repository.getCyraRexLanguageFromString(lastSrcLanguage)
        } else {
            repository.getCyraRexLanguageFromString(CyraRexConstants.DEFAULT_SOURCE_LANGUAGE_NAME)
        }

        srcLanguage.value = sourceLanguage

        val targetLanguage = if (AiPrefs.containsKey(AiVisionApplication.getContext(), CyraRexConstants.SP_KEY_LAST_TARGET_LANGUAGE)){
            val lastTarLanguage = AiPrefs.getStringPref(AiVisionApplication.getContext(), CyraRexConstants.SP_KEY_LAST_TARGET_LANGUAGE, CyraRexConstants.DEFAULT_TARGET_LANGUAGE_NAME)
            repository.getCyraRexLanguageFromString(lastTarLanguage)
        } else {
            repository.getCyraRexLanguageFromString(CyraRexConstants.DEFAULT_TARGET_LANGUAGE_NAME)
        }
        tarLanguage.value = targetLanguage

        // First use depends only on whether the key exists. removeFirstTimeUseFlag stores false,
        // which still counts as present.
        isFirstTimeUseCyraRex = !AiPrefs.containsKey(AiVisionApplication.getContext(),CyraRexConstants.SP_KEY_FIRST_USE_CYRAREX)
        currentSplitScreenState.value = SplitScreenState.ELSE_SELF_1_1
        screenCaptureNoChangeTime.value = 0
        shouldShowLoadingView.value = false
    }

    /**
     * Pairs a DOWN with the following UP. A DOWN while paused or outside the source window leaves
     * the flag false, so the next UP is ignored. Other actions such as CANCEL do not reset the
     * flag.
     */
    fun onSystemTouchEvent(context: Context, event: MotionEvent) {
        // 记录按下事件
        if (event.action == MotionEvent.ACTION_DOWN){
            if (translatePaused) {
                return
            }
            if (!isPointDownEventInSourceLangWindow(context,event)){
                return
            }
            handleTheTouchEvent = true
        } else if (event.action == MotionEvent.ACTION_UP) {
            SmartLog.i(TIME_LOG,"touch up event: ${System.currentTimeMillis()}")
            if (!handleTheTouchEvent){
                return
            }
            handleTheTouchEvent = false
            if (isInMeetingMode()) {
                SmartLog.i(TAG, "startAutoTranslate after user touch")
                startAutoRefreshScreenShot(context)
            } else {
                startCheckCaptureStream(context)
            }
        }
    }

    /**
     * A FULL_SCREEN_REALLY state stored here makes refreshScreenShot return without capturing.
     */
    fun notifyCurrentScreenState(context: Context, isInMultiWindowMode: Boolean) {
        val state = SplitScreenUtils.getCurrentScreenState(context,isInMultiWindowMode)
        currentSplitScreenState.value = state
    }

    fun setCyraRexEnterModel(mode : CyraRexMode) {
        cyraRexMode = mode
    }

    /**
     * Only works in meeting mode. The timer thread runs refreshScreenShot with a change check, and
     * that launches on viewModelScope, so the real work is not done on the timer thread.
     */
    fun startAutoRefreshScreenShot(context: Context, needDelay: Boolean = true) {
        if (!isInMeetingMode()) {
            SmartLog.i(TAG, "no meeting mode, start auto translate failed")
            return
        }
        SmartLog.i(TAG, "start auto refresh screenShot")
        // A new TimerTask is built on every call because java.util.Timer rejects a task that has
        // already been scheduled or cancelled.
        refreshTask = object : TimerTask() {
            override fun run() {
                refreshScreenShot(context, doPicChangeCheck = true, )
            }
        }
        // 避免重复调用，先停止定期器的运行
        if (autoRefreshTimerIsRunning){
            stopAutoRefreshTranslateTimer()
        }
        refreshTimer = Timer()
        // With needDelay, ticks fire at about 1000, 3000, 5000 ms, and so on. Without it they fire
        // at 0, 2000, 4000 ms.
        refreshTimer.schedule(refreshTask, if (needDelay) 1000L else 0L,AUTO_REFRESH_PERIOD)
        autoRefreshTimerIsRunning = true
    }

    fun isInMeetingMode(): Boolean {
        return CyraRexMode.MEETING_MODE == cyraRexMode
    }

    fun isInNormalMode(): Boolean {
        return CyraRexMode.NORMAL_MODE == cyraRexMode
    }

    // 更新语言选择
    fun languageSelectListener(context: Context) : LanguageSelectDialog.OnClickResultListener {
        return object : LanguageSelectDialog.OnClickResultListener {
            override fun onConfirmResult(list: MutableList<CyraRexBean.CyraRexLanguage>) {
                // Computed before the LiveData is overwritten, so it compares the old pair with
                // the new one. list[0] is the source and list[1] the target, so the list needs at
                // least two entries.
                val isSameSrcAndTarLanguage = srcLanguage.value == list[0] && tarLanguage.value == list[1]
                srcLanguage.value = list[0]
                tarLanguage.value = list[1]

                // 首次使用尝试翻译
                if (isFirstTimeUseCyraRex && isInMeetingMode()){
                    removeFirstTimeUseFlag()
                    startAutoRefreshScreenShot(context, needDelay = false )
                } else if (isFirstTimeUseCyraRex && isInNormalMode()) {
                    removeFirstTimeUseFlag()
                    refreshScreenShot(context, doPicChangeCheck = false)
                }

                // sp cache
                doSPSelectedLanguageCache(list[0].chineseName, list[1].chineseName)

                // isFirstTimeUseCyraRex has already been cleared above, so on first use
                // this check no longer stops the later refresh and a second translation follows
                // the one just started.
                if (isSameSrcAndTarLanguage || isFirstTimeUseCyraRex ) {
                    return
                }
                refreshScreenShot(context, doPicChangeCheck = false)
            }

            /**
             * Cancelling still starts the first translation on first use, keeping the languages
             * that are already set.
             */
            override fun onCancel() {
                // 首次使用尝试翻译
                if (isFirstTimeUseCyraRex && isInMeetingMode()){
                    removeFirstTimeUseFlag()
                    startAutoRefreshScreenShot(context, needDelay = false )
                } else if (isFirstTimeUseCyraRex && isInNormalMode()) {
                    removeFirstTimeUseFlag()
                    refreshScreenShot(context, doPicChangeCheck = false)
                }
            }
        }
    }

    /**
     * Writes the same key that init checks, so after this call the next ViewModel starts with
     * isFirstTimeUseCyraRex false.
     */
    private fun removeFirstTimeUseFlag() {
        AiPrefs.putBooleanPref(AiVisionApplication.getContext(),
            CyraRexConstants.SP_KEY_FIRST_USE_CYRAREX,false)
        isFirstTimeUseCyraRex = false
    }

    /**
     * Also creates the first-use key when it is missing, so confirming any language choice ends
     * first use for later sessions.
     */
    private fun doSPSelectedLanguageCache(sourceLanguage: String, targetLanguage: String) {
        // 如果是第一次使用，则写入其SP值
        if (!AiPrefs.containsKey(AiVisionApplication.getContext(),
                CyraRexConstants.SP_KEY_FIRST_USE_CYRAREX)
        ) {
            AiPrefs.putBooleanPref(
                AiVisionApplication.getContext(),
                CyraRexConstants.SP_KEY_FIRST_USE_CYRAREX,
                false
            )
        }
        AiPrefs.putStringPref(
            AiVisionApplication.getContext(),
            CyraRexConstants.SP_KEY_LAST_SOURCE_LANGUAGE,
            sourceLanguage
        )
        AiPrefs.putStringPref(
            AiVisionApplication.getContext(),
            CyraRexConstants.SP_KEY_LAST_TARGET_LANGUAGE,
            targetLanguage
        )
    }

    /**
     * Order matters here. A fully full-screen state is skipped, a frame is captured with no delay,
     * all-black frames are skipped only in meeting mode, and the optional comparison against
     * sourceBitmap drops a frame when it returns false. viewModelScope runs this body on the main
     * thread, so LiveData can be set directly even when the timer triggers it.
     */
    fun refreshScreenShot(context: Context, doPicChangeCheck: Boolean) {
        refreshTranslateResultJob = launch {
            val timeLogId = UUID.randomUUID().toString()
            if (SplitScreenState.FULL_SCREEN_REALLY == currentSplitScreenState.value) {
                return@launch
            }
            val tempBitmap = getHalfScreenShot(context, 0)

            // 全黑图像 跳过
            if (isInMeetingMode() && ImageUtils.isBlackImage(tempBitmap)) {
                return@launch
            }

            if (doPicChangeCheck) {
                val needRefresh = suspendCompareImages(tempBitmap, sourceBitmap)
                if (!needRefresh) {
                    SmartLog.i(TAG, "drop the same image")
                    return@launch
                }
            }
            // Updated before the request so later comparisons and the share image use the frame
            // actually being translated.
            sourceBitmap = tempBitmap
            if (isInNormalMode()) {
                shouldShowLoadingView.value = true
            }
            // The non-null assertion holds because the argument is evaluated before any suspension
            // after the assignment just above.
            handleResponseResult(translatePic(sourceBitmap!!, requestSessionId, timeLogId))
        }
    }

    /**
     * Joins the target text of every region with no separator. It returns false when there are no
     * regions or all targets are empty. The ClipboardManager is looked up once and then reused.
     */
    fun doCopyTranslatedTextIntoClipboard(): Boolean {
        if (targetTranslatedRes.isEmpty()) return false
        val copyText = StringBuilder()
        for (resRegion in targetTranslatedRes) {
            copyText.append(resRegion.target)
        }
        SmartLog.i(TAG, "copy to clipBoard: $copyText")
        if (TextUtils.isEmpty(copyText.toString())) return false
        if (clipboardManager == null) {
            clipboardManager = AiVisionApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        }
        clipboardManager?.setPrimaryClip(
            ClipData.newPlainText(
                AiVisionApplication.getContext()
                    .getString(TransNameHelper.trans(R.string.app_name)), copyText
            )
        )
        return true
    }

    /**
     * In normal mode this only blocks new touch-triggered passes. In meeting mode the timer is
     * cancelled outright.
     */
    fun pauseTranslate() {
        if (isInNormalMode()) {
            translatePaused = true
        } else if (isInMeetingMode()) {
            stopAutoRefreshTranslateTimer()
        }

    }

    /**
     * Normal mode translates right away with no change check. Meeting mode restarts the timer with
     * its 1000 ms first delay. A pending network error flag is cleared in both cases.
     */
    fun continueTranslate(context: Context) {
        if (isInNormalMode()) {
            translatePaused = false
            refreshScreenShot(context, doPicChangeCheck = false)
        } else if (isInMeetingMode()){
            startAutoRefreshScreenShot(context)
        }

        if (networkOccurError.value == true) {
            networkOccurError.value = false
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startAutoRefreshScreenShot always
     * creates a new one.
     */
    private fun stopAutoRefreshTranslateTimer(){
        if (autoRefreshTimerIsRunning) {
            refreshTimer.cancel()
            autoRefreshTimerIsRunning = false
        }
    }

    /**
     * Normal mode only. If a pass is still running it is cancelled and the loading view is hidden,
     * so the new pass starts from a clear state.
     */
    private fun startCheckCaptureStream(context: Context) {
        if (!isInNormalMode()) {
            return
        }
        if (checkCaptureStreamIsStaticAndTranslateJob != null &&
            checkCaptureStreamIsStaticAndTranslateJob!!.isActive
        ) {
            SmartLog.i(TAG, "cancel last job")
            checkCaptureStreamIsStaticAndTranslateJob?.cancel()
            // 若正在显示加载界面，则隐藏
            if (shouldShowLoadingView.value == true) {
                shouldShowLoadingView.value = false
            }
        }
        checkCaptureStreamIsStaticAndTranslateJob = launch {
            val timeLogId = UUID.randomUUID().toString()
            SmartLog.i(TIME_LOG,"log id:$timeLogId : Begin process time ${System.currentTimeMillis()}")
            val bitmap0 = getHalfScreenShot(context, 100)
            var isCaptureBitmapNoChanged = false

            // refreshScreenShot treats a false result from this comparison as the same image, so
            // false against the current source marks bitmap0 as unchanged. On the first pass
            // sourceBitmap is null.
            if (!suspendCompareImages(sourceBitmap,bitmap0)){
                isCaptureBitmapNoChanged = true
            }
            // The first capture is taken after 100 ms and this one 300 ms later. Their comparison
            // decides which branch runs below.
            val bitmap1 = getHalfScreenShot(context, CHECK_CAPTURE_CHANGE_PERIOD)
            val isStatic = suspendCompareImages(bitmap0, bitmap1)
            if (isStatic) {
                // When the two captures compare true, a confirmation block starts from bitmap1 and
                // returns the bitmap that is actually translated.
                val capturedBitmap = confirmImageStreamIsStatic(context, bitmap1)
                // bitmap0 is recycled only on this branch, after both comparisons that use it have
                // finished.
                bitmap0.recycle()
                shouldShowLoadingView.value = true
                refreshSourceBitmap(capturedBitmap)
                handleResponseResult(translatePic(capturedBitmap, requestSessionId, timeLogId))
                // 延时再截一次屏，与源图不同则再次翻译
                val finalBitmap = getHalfScreenShot(context, 500)
                val needRefresh = suspendCompareImages(sourceBitmap, finalBitmap)
                if (!needRefresh) {
                    return@launch
                }
                SmartLog.i(TAG, "do last capture and refresh")
                shouldShowLoadingView.value = true
                refreshSourceBitmap(finalBitmap)
                handleResponseResult(translatePic(finalBitmap, requestSessionId, timeLogId))
                return@launch
            }
            // 截图与源图相同时只累计次数，不再翻译
            if (isCaptureBitmapNoChanged) {
                // When the captures compare false and bitmap0 also matched the source, only the
                // counter grows, for example 0 to 1. If the value were null, plus would give null.
                screenCaptureNoChangeTime.value = screenCaptureNoChangeTime.value?.plus(1)
                return@launch
            }
            // If the captures compare false but bitmap0 differed from the source, bitmap1 is
            // translated directly.
            shouldShowLoadingView.value = true
            refreshSourceBitmap(bitmap1)
            handleResponseResult(translatePic(bitmap1, requestSessionId, timeLogId))
        }
    }

    /**
     * delayMs is passed to CyraRexCaptureBlock, which runs as the withContext body on the IO
     * dispatcher and supplies the bitmap.
     */
    internal suspend fun getHalfScreenShot(context: Context, delayMs: Long): Bitmap {
        return withContext(Dispatchers.IO, CyraRexCaptureBlock(delayMs, this, context))
    }

    private fun refreshSourceBitmap(newBitMap: Bitmap) {
        sourceBitmap = newBitMap
    }

    /**
     * The bitmap returned here, not comparedBitmap, becomes the new source and the one sent for
     * translation.
     */
    private suspend fun confirmImageStreamIsStatic(context: Context, comparedBitmap: Bitmap): Bitmap {
        return withContext(Dispatchers.IO, CyraRexStaticImageBlock(comparedBitmap, this, context))
    }

    /**
     * The current language values are read on the IO thread and passed as they are, which may
     * include null.
     */
    private suspend fun translatePic(srcBitmap: Bitmap, sessionId: String, timeLogId: String): CyraRexBean.CyraRexResultInBitMap {
        return withContext(Dispatchers.IO) {
            repository.getTranslatePic(srcBitmap, srcLanguage.value, tarLanguage.value, sessionId, timeLogId)
        }
    }

    /**
     * Either argument may be null, for example sourceBitmap before the first translation.
     */
    internal suspend fun suspendCompareImages(img1: Bitmap?, img2: Bitmap?): Boolean {
        return withContext(Dispatchers.IO, CyraRexCompareBlock(img1, img2))
    }

    /**
     * The result block runs on Main and gets this ViewModel, so it can update the LiveData and
     * shared fields of this ViewModel.
     */
    private suspend fun handleResponseResult(translateResult: CyraRexBean.CyraRexResultInBitMap) {
        withContext(Dispatchers.Main, CyraRexResultShowBlock(translateResult, this))
    }

    /**
     * Saves whatever translatedPic holds at the moment, including null if no translation has been
     * shown yet.
     */
    fun saveImgIntoGallery() {
        ImageUtils.saveJpeg(translatedPic.value)
    }

    /**
     * Does nothing if either image is missing. Otherwise it writes the composite under the name
     * "share_image" and opens SnsEditActivity.
     */
    fun doShareImage(activity: Context) {
        val generatedImage = generateImage() ?: return
        ImageUtils.saveBitmap2file(generatedImage, "share_image")
        activity.startActivity(Intent(activity, SnsEditActivity::class.java))
    }

    /**
     * Builds the share image from three bands: a 60 dp title strip, the source and translation
     * side by side, and a 51 dp bottom strip with a logo and the app name. Both inputs are copied,
     * so recycling below never touches sourceBitmap or the LiveData bitmap.
     */
    private fun generateImage(): Bitmap? {
        if (sourceBitmap == null || translatedPic.value == null) return null
        val srcBM = sourceBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        var tarBM = translatedPic.value!!.copy(Bitmap.Config.ARGB_8888, true)
        // The translation is scaled to the source size so the two halves line up and the title
        // positions stay correct.
        if (srcBM.width != tarBM.width || srcBM.height != tarBM.height) {
            SmartLog.i(
                TAG,
                "scale tarBM into target size: ${srcBM.width} * ${srcBM.height}"
            )
            tarBM = ImageUtils.scaleBitmap(
                tarBM, srcBM.width, srcBM.height
            )
        }

        // 拼接图像
        val tempBitMapHorizontalCombined = ImageUtils.combineBitmapsHorizontal(srcBM, tarBM)
        // Recorded before recycling because later layout steps are based on these sizes.
        val picHeight = srcBM.height
        val picWidth = srcBM.width
        srcBM.recycle()
        tarBM.recycle()

        // 上半区
        val topBitMap = Bitmap.createBitmap(
            tempBitMapHorizontalCombined.width,
            UiUtils.dp2px(AiVisionApplication.getContext(), 60f),
            Bitmap.Config.ARGB_8888
        )
        topBitMap.eraseColor(
            AiVisionApplication.getContext()
                .getColor(R.color.share_image_title_text_background_color)
        )
        val topBitMapHeight = topBitMap.height

        // 下半区
        var bottomBitMap = BitmapFactory.decodeResource(
            AiVisionApplication.getContext().resources,
            R.drawable.share_image_bottom_bg
        )
        val bottomBitMapHeight = UiUtils.dp2px(AiVisionApplication.getContext(), 51f)
        bottomBitMap =
            ImageUtils.scaleBitmap(
                bottomBitMap,
                tempBitMapHorizontalCombined.width,
                bottomBitMapHeight
            )

        // 合成图像
        val finalBitMap = ImageUtils.combineBitmapsVertical(
            ImageUtils.combineBitmapsVertical(topBitMap, tempBitMapHorizontalCombined),
            bottomBitMap
        )
        topBitMap.recycle()
        tempBitMapHorizontalCombined.recycle()
        bottomBitMap.recycle()
        val canvas = Canvas(finalBitMap)
        canvas.drawBitmap(
            finalBitMap,
            finalBitMap.width.toFloat(),
            finalBitMap.height.toFloat(),
            null
        )

        // 标题
        val titleTextPaint = TextPaint()
        titleTextPaint.textSize = UiUtils.dp2px(AiVisionApplication.getContext(),20f).toFloat()
        titleTextPaint.color =
            AiVisionApplication.getContext().getColor(R.color.share_image_title_text_color)
        val titleTextLength = titleTextPaint.measureText(
            AiVisionApplication.getContext().getString(R.string.share_image_title_text_src)
        )
        val words = titleTextPaint.fontMetrics
        val titleTextHeight = (words.bottom - words.top)
        // Places the text baseline so the text is vertically centred in the top strip. For a 180
        // px strip, 60 px text height and bottom metric 14: (180 - 60/2) - 14 = 106.
        val finalTitleY =
            (topBitMapHeight - (topBitMapHeight - titleTextHeight) / 2) - words.bottom
        // The two titles are centred at picWidth/2 and 3*picWidth/2, over the left and right
        // images. With picWidth 1080 and text length 200, x is 440 and 1520.
        canvas.drawText(
            AiVisionApplication.getContext().getString(R.string.share_image_title_text_src),
            picWidth / 2.0f - titleTextLength / 2,
            finalTitleY,
            titleTextPaint
        )
        canvas.drawText(
            AiVisionApplication.getContext().getString(R.string.share_image_title_text_tra),
            picWidth * 3 / 2.0f - titleTextLength / 2,
            finalTitleY, titleTextPaint
        )

        // logo
        val tempLogo = BitmapFactory.decodeResource(
            AiVisionApplication.getContext().resources,
            R.drawable.ai_translate_logo
        )
        val finalLogoWidth = UiUtils.dp2px(AiVisionApplication.getContext(), 34f)
        val logo = ImageUtils.scaleBitmap(tempLogo, finalLogoWidth, finalLogoWidth)
        // The logo sits 16 dp from the left and is vertically centred in the bottom strip below
        // the title and picture. With top 180, picture 1200, strip 153 and logo 102, y = 1380 +
        // 25.5 = 1405.5.
        canvas.drawBitmap(
            logo,
            UiUtils.dp2px(AiVisionApplication.getContext(), 16f).toFloat(),
            topBitMapHeight + picHeight + (bottomBitMapHeight - finalLogoWidth) / 2f,
            null
        )

        val logoTextPaint = TextPaint()
        logoTextPaint.textSize = UiUtils.dp2px(AiVisionApplication.getContext(), 20f).toFloat()
        logoTextPaint.color = AiVisionApplication.getContext()
            .getColor(R.color.share_image_logo_text_color)
        val logoWords = logoTextPaint.fontMetrics
        val logoTextHeight = (logoWords.bottom - logoWords.top)
        // Uses the same centring as the title, measured within the bottom strip, and is then
        // offset by the title and picture heights.
        val finalLogoTextY =
            (bottomBitMap.height - (bottomBitMap.height - logoTextHeight) / 2) - logoWords.bottom
        canvas.drawText(
            AiVisionApplication.getContext().getString(TransNameHelper.trans(R.string.app_name)),
            logo.width.toFloat() + UiUtils.dp2px(AiVisionApplication.getContext(), 22f),
            topBitMapHeight + picHeight + finalLogoTextY,
            logoTextPaint
        )
        canvas.save()
        canvas.restore()
        logo.recycle()
        return finalBitMap
    }

    /**
     * 判断系统 DOWN 事件是否发生在源语言的区域内
     */
    private fun isPointDownEventInSourceLangWindow(context: Context, event: MotionEvent): Boolean {
        // Coordinates are truncated to Int and every bound is inclusive. With a rect of (0, 0,
        // 1080, 1200), x = 1080.9 becomes 1080 and counts as inside.
        val areaRect = SplitScreenUtils.getAnotherScreenShowArea(context)
        return areaRect.left <= event.x.toInt() && event.x.toInt() <= areaRect.right
                && areaRect.top <= event.y.toInt() && event.y.toInt() <= areaRect.bottom
    }

    /**
     * Every coroutine in this class goes through this wrapper, which hands the block and this
     * ViewModel to CyraRexSafeLaunchBlock. The Job is returned so callers can store it and cancel
     * it.
     */
    private fun launch(block: suspend () -> Unit) : Job {
        return viewModelScope.launch(block = CyraRexSafeLaunchBlock(block, this))
    }
}
