/*
 * Shows a translation result screen whose input arrives as a Bundle on the LiveDataBus key
 * "WordsTransResultActivity_Bundle", posted by startWithText or start just before the activity is
 * launched. onCreate wraps that bundle in an Intent for handleIntent, which either puts
 * WordsTransResultFragment in the container at once or, for TYPE 51, requests a translation. The
 * reply flows from onResponse through resultLiveData to applyTranslation and onRequestResponse,
 * which parse it, store the bean on the activity's own intent with TYPE 17 and call handleIntent
 * again to show the fragment. waitingRequest and cancelledRequest carry an unanswered request from
 * onPause to onResume.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.loading.FullScreenPageLoadingView
import com.xiaomi.aiasst.vision.utils.LiveDataBus
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager
import app.request.RequestParameterManager
import app.settings.SettingsNavigator
import app.track2.ButtonClickReporter
import app.util.DeviceUtils
import app.util.NetworkTypeUtil
import com.xiaomi.aiasst.vision.utils.OkHttpUtils
import app.util.WindowUtils
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants
import app.vision.log.Logger
import java.io.IOException

class WordsTransResultActivity : miuix.appcompat.app.AppCompatActivity(), View.OnClickListener,
    OkHttpUtils.ResultCallback {
    private var loadingView: FullScreenPageLoadingView? = null
    private var settingButton: ImageView? = null
    private var titleText: TextView? = null
    private var backButton: ImageView? = null
    private lateinit var mMainLayout: FrameLayout
    private lateinit var mFragmentContainer: FrameLayout
    /**
     * Carries the raw reply text from onResponse, which may run off the main thread, to the
     * observer set up in handleIntent.
     */
    private val resultLiveData = MutableLiveData<String>()
    // The text and languages of the request awaiting its reply, and of the one onPause cancelled.
    private var waitingRequest: Triple<String, String?, String?>? = null
    private var cancelledRequest: Triple<String, String?, String?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initWindow(this)
        setContentView(R.layout.layout_words_trans_result)
        initViews()
        // Each bundle is wrapped in a fresh Intent, so handleIntent reads extras from it rather
        // than from getIntent(); the key is removed from the bus once the bundle has been handled.
        LiveDataBus.getInstance()
            .with("WordsTransResultActivity_Bundle", false, Bundle::class.java)
            .observe(this) { data: Bundle ->
                handleIntent(Intent().putExtras(data))
                LiveDataBus.getInstance().remove("WordsTransResultActivity_Bundle")
            }
    }

    private fun initViews() {
        loadingView = findViewById(R.id.loading_view)
        settingButton = findViewById(R.id.btn_setting)
        titleText = findViewById(R.id.view_txt)
        backButton = findViewById(R.id.btn_back)
        // The !! calls require the layout to contain main_layout and fragment_container; the other
        // views may be missing.
        mMainLayout = findViewById<FrameLayout>(R.id.main_layout)!!
        mFragmentContainer = findViewById<FrameLayout>(R.id.fragment_container)!!
        backButton?.visibility = View.VISIBLE
        settingButton?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        titleText?.text = getString(R.string.app_name)
        // Top padding becomes the status bar height and the container's bottom padding the
        // navigation bar height, keeping content clear of both bars.
        mMainLayout.setPadding(
            mMainLayout.paddingLeft, DeviceUtils.getStatusBarHeight(this),
            mMainLayout.paddingRight, mMainLayout.paddingBottom
        )
        mFragmentContainer.setPadding(
            mFragmentContainer.paddingLeft,
            mFragmentContainer.paddingTop,
            mFragmentContainer.paddingRight,
            DeviceUtils.getNavigationBarHeight(this)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Window setup is redone after every configuration change; onResume repeats it too.
        WindowUtils.initWindow(this)
    }

    // 根据传入的类型发起翻译请求，或直接展示结果页面
    private fun handleIntent(intent: Intent?) {
        // A null intent or a missing TYPE gives -1, which takes the fragment branch; e.g.
        // startWithText sends 51, while start sends 17, 34 or no TYPE.
        val type = intent?.getIntExtra("TYPE", -1) ?: -1
        val srcText = intent?.getStringExtra("TEXT_KEY")
        val fragmentManager = supportFragmentManager
        // TYPE 51 without TEXT_KEY still shows the loading view but sends no request.
        if (type == 51) {
            loadingView?.showLoading()
            val from = intent?.getStringExtra("FROM_KEY")
            val to = intent?.getStringExtra("TO_KEY")
            if (srcText != null) {
                requestTranslationResult(srcText, from, to)
            }
            // resultLiveData belongs to this activity, so only its own request's reply reaches
            // this observer. A null value is ignored.
            resultLiveData.observe(this) { v: String? -> applyTranslation(this, srcText, v) }
        } else {
            val transaction = fragmentManager.beginTransaction()
            // Every other TYPE, including the 17 set after a reply, hands the whole intent to the
            // fragment and replaces any fragment already in the container.
            transaction.replace(R.id.fragment_container, WordsTransResultFragment.newInstance(intent))
            transaction.commit()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Both buttons give a tap haptic before acting; back closes the screen, settings opens the
        // settings page.
        if (id == R.id.btn_back) {
            backButton?.let { HapticCompat.performHapticFeedback(it, HapticFeedbackConstants.MIUI_TAP_NORMAL) }
            finish()
        } else if (id == R.id.btn_setting) {
            settingButton?.let { HapticCompat.performHapticFeedback(it, HapticFeedbackConstants.MIUI_TAP_NORMAL) }
            SettingsNavigator.open(this, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending requests and playback stop when the screen leaves the foreground. A translation
        // cancelled here is sent again when the screen resumes.
        cancelledRequest = waitingRequest
        OkHttpUtils.cancelAllRequest()
        SpeechPlayManager.getInstance().onStopSpeechPlay()
    }

    override fun onResume() {
        super.onResume()
        WindowUtils.initWindow(this)
        // cancelledRequest is cleared before resending, so a later resume does not send it twice;
        // the new request sets waitingRequest again.
        cancelledRequest?.let {
            cancelledRequest = null
            loadingView?.showLoading()
            requestTranslationResult(it.first, it.second, it.third)
        }
    }

    private fun onRequestResponse(s: String, text: String?) {
        // Clearing both markers means a pause after the reply no longer resends an answered
        // request.
        loadingView?.visibility = View.GONE
        waitingRequest = null
        cancelledRequest = null
        // The mode is found by exact substring, so only the compact form "mode":"dictionary" with
        // no spaces selects LookWordResultBean; any other reply is parsed as TranslateResultBean.
        val baseTranslateResultBean: BaseTranslateResultBean<*> = if (s.contains("\"mode\":\"dictionary\"")) {
            OkHttpUtils.getGson().fromJson<BaseTranslateResultBean<LookWordResultBean>>(s, ResultLookWordType().type)
        } else {
            OkHttpUtils.getGson().fromJson<BaseTranslateResultBean<TranslateResultBean>>(s, ResultTranslateType().type)
        }
        // This is the activity's own launch intent, not the bus one; the bean and TYPE 17 go onto
        // it, so handleIntent below takes the fragment branch. Data of neither type adds no result
        // extras.
        val intent = intent
        // The request type is also recorded for click reporting: WORD for dictionary data,
        // SENTENCE for translations.
        when (val result = baseTranslateResultBean.data) {
            is LookWordResultBean -> {
                intent.putExtra("RESULT_BEAN_KEY", result)
                intent.putExtra("TYPE", 17)
                ButtonClickReporter.setRequestType(ButtonClickReporter.RequestType.WORD)
            }
            is TranslateResultBean -> {
                intent.putExtra("RESULT_BEAN_KEY", result)
                // Only the sentence case passes the source text on to the fragment.
                intent.putExtra("RESULT_SRC_TEXT", text)
                intent.putExtra("TYPE", 17)
                ButtonClickReporter.setRequestType(ButtonClickReporter.RequestType.SENTENCE)
            }
        }
        handleIntent(intent)
    }

    private fun requestTranslationResult(text: String, from: String?, to: String?) {
        // Offline, only the no-network state is shown and waitingRequest is not set, so a later
        // resume does not retry.
        if (NetworkTypeUtil.isNetworkAvailable(this)) {
            waitingRequest = Triple(text, from, to)
            // waitingRequest is set before authorization is fetched, so a pause before the reply
            // can still resend it; the request itself goes out only inside the authorization
            // callback.
            EngineWrapper.getInstance()
                .getAuthorization { authorization: String? ->
                    sendTranslationRequest(
                        from,
                        to,
                        text,
                        this,
                        authorization
                    )
                }
        } else {
            loadingView?.showNoNetwork()
        }
    }

    override fun onResponse(result: String?, params: String?) {
        // LiveData.setValue must run on the main thread, so a reply on any other thread goes
        // through postValue instead.
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            resultLiveData.postValue(result)
        } else {
            resultLiveData.setValue(result)
        }
    }

    override fun onFailure(e: IOException?, params: String?) {
        // Clearing waitingRequest after a failure keeps a later pause and resume from resending
        // it; the screen shows the error state instead.
        Logger.error("WordsTransResultActivity", "error: " + e!!.message)
        waitingRequest = null
        loadingView!!.showError()
    }

    companion object {
        private fun applyTranslation(
            activity: WordsTransResultActivity, text: String?, s: String?
        ) {
            // A null reply is ignored, leaving the loading view up.
            if (s == null) {
                return
            }
            activity.onRequestResponse(s, text)
        }

        private fun sendTranslationRequest(
            from: String?,
            to: String?,
            text: String,
            activity: WordsTransResultActivity,
            authorization: String?
        ) {
            // Without authorization nothing is sent; only a debug line is logged, the loading view
            // stays and waitingRequest stays set.
            if (authorization != null) {
                // Missing languages default to English into Simplified Chinese; e.g. startWithText
                // puts no FROM_KEY or TO_KEY, so its text goes "en" to "zh-Hans".
                val fromLang = from ?: "en"
                val toLang = to ?: "zh-Hans"
                val headers = RequestParameterManager.getInstance().getHeaders(authorization)
                val params = RequestParameterManager.getInstance()
                    .getBodyMap(text, fromLang, toLang, false, false, "text-translate")
                // The activity is passed as the callback, so the reply reaches onResponse or
                // onFailure.
                OkHttpUtils.doPost(OkHttpUtils.MACHINE_TRANSLATION_URL, headers as Map<String, String>, params as Map<String, Any>, activity)
                return
            }
            Logger.debug(
                "WordsTransResultActivity",
                " WordsTransResultActivity -> requestTranslationResult() ->  authorizationAction null"
            )
        }

        fun startWithText(context: Context, text: String) {
            // The bundle is posted before the activity starts, and its onCreate observer then
            // picks it up; TYPE 51 selects the request path.
            val data = LiveDataBus.getInstance()
                .with("WordsTransResultActivity_Bundle", false, Bundle::class.java)
            val bundle = Bundle().apply {
                putString("TEXT_KEY", text)
                putInt("TYPE", 51)
            }
            data.postValue(bundle)
            context.startActivity(Intent(context, WordsTransResultActivity::class.java))
        }

        fun start(context: Context, result: Any?, srcText: String) {
            // Any playing speech is stopped before the new screen opens.
            SpeechPlayManager.getInstance().onStopSpeechPlay()
            val bundle = Bundle()
            // No case sets TYPE 51, so all go straight to the fragment: dictionary data as 17,
            // word translation as 34 with zh-Hans to en fixed, sentence data with no TYPE (read as
            // -1), and any other or null result as an empty bundle.
            if (result is LookWordResultBean) {
                bundle.putParcelable("RESULT_BEAN_KEY", result)
                bundle.putInt("TYPE", 17)
                bundle.putString("RESULT_SRC_TEXT", srcText)
            } else if (result is TranslateWordResultBean) {
                bundle.putParcelable("RESULT_BEAN_KEY", result)
                bundle.putInt("TYPE", 34)
                bundle.putString("FROM_KEY", "zh-Hans")
                bundle.putString("TO_KEY", "en")
                bundle.putString("RESULT_SRC_TEXT", srcText)
            } else if (result is TranslateResultBean) {
                bundle.putParcelable("RESULT_BEAN_KEY", result)
                bundle.putString("RESULT_SRC_TEXT", srcText)
            }
            LiveDataBus.getInstance()
                .with("WordsTransResultActivity_Bundle", false, Bundle::class.java)
                .postValue(bundle)
            context.startActivity(Intent(context, WordsTransResultActivity::class.java))
        }
    }
}
