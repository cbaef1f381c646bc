/*
 * Screen for spoken input to translation. It inflates the layout, hands the launch intent to the
 * view model, wires the language pickers, swap and start/stop controls, and starts recognition at
 * once. User actions go to TextTranslateMicViewModel, whose flows are watched by lifecycle-bound
 * collectors that update the views. When recognition stops, openDetails passes the recognized text
 * and the language pair to AITranslateDetailsActivity.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.view.styleable.AppContextHolder
import callback.Callback
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.details.AITranslateDetailsActivity
import com.xiaomi.aiasst.vision.view.AnimationListenerAdapter
import com.xiaomi.aiasst.vision.view.AsrRecognizeView
import app.databinding.HeaderBackBinding
import app.databinding.TextTranslateMicBinding
import subtitle.dialog.LanguageSwitcher
import kotlinx.coroutines.launch
import miuix.animation.Folme
import miuix.view.HapticCompat
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import app.track2.InputFailureReporter
import app.util.DeviceUtils

class TextTranslateMicActivity : miuix.appcompat.app.AppCompatActivity() {
    /**
     * Set in onCreate; the collectors and listeners read these bindings, so reading them before
     * onCreate throws.
     */
    lateinit var binding: TextTranslateMicBinding
    lateinit var bindingHeader: HeaderBackBinding
    lateinit var switchLanguageDialog: LanguageSwitcher

    /**
     * Resolved lazily from the given store, factory and extras producers the first time it is
     * read, which is handleIntent in onCreate.
     */
    internal val viewModel: TextTranslateMicViewModel by ViewModelLazy(
        TextTranslateMicViewModel::class,
        ActivityStoreProducer(this),
        ActivityFactoryProducer(this),
        ActivityExtrasProducer(null, this)
    )

    companion object

    fun setupFolmeAndListeners() {
        // The dialog's callback tells the view model that the language changed, so it can reload
        // the selected source and target languages.
        switchLanguageDialog = LanguageSwitcher(
            this,
            object : Callback {
                override fun run() {
                    viewModel.onLanguageChange()
                }
            }
        )
        // All three language controls share one tint for touch feedback.
        val folmeColor = getColor(R.color.folme_button_small_icon_tint_color)
        Folme.use(binding.selectLanguage.exchangeLang).touch()
            .setTint(folmeColor)
            .handleTouchOf(binding.selectLanguage.exchangeLang)
        Folme.use(binding.selectLanguage.sourceLayout).touch()
            .setTint(folmeColor)
            .handleTouchOf(binding.selectLanguage.sourceLayout)
        Folme.use(binding.selectLanguage.destLayout).touch()
            .setTint(folmeColor)
            .handleTouchOf(binding.selectLanguage.destLayout)
        binding.selectLanguage.sourceLayout.setOnClickListener { view: View -> onFromLanguageClick(view) }
        binding.selectLanguage.destLayout.setOnClickListener { view: View -> onToLanguageClick(view) }
        binding.selectLanguage.exchangeLang.setOnClickListener { view: View -> onSwapClick(view) }
    }

    fun setupToolbar() {
        val actionBar = appCompatActionBar
        // With no action bar the header is not installed, but its back click listener below is
        // still set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.startView = bindingHeader.root
            actionBar.setTitle("")
            actionBar.expandState = 0
        }
        // The parent layout must be a FrameLayout or the cast throws. Reassigning layoutParams
        // makes the new bottom margin take effect, lifting the buttons above the navigation bar.
        binding.buttonGroup.apply {
            (layoutParams as FrameLayout.LayoutParams).let {
                it.bottomMargin = DeviceUtils.getNavigationBarHeight(this@TextTranslateMicActivity)
                layoutParams = it
            }
        }
        bindingHeader.root.setOnClickListener { view: View -> onBackClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bindings must exist before setupToolbar and the listeners use them.
        bindingHeader = HeaderBackBinding.inflate(layoutInflater)
        binding = TextTranslateMicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent is handled before any setup that depends on what the view model reads from
        // it.
        viewModel.handleIntent(intent)
        viewModel.launchVoiceAssistant()
        setupToolbar()
        // This creates switchLanguageDialog before any language click can reach it.
        setupFolmeAndListeners()
        initMicViews()
        observeState()
    }

    fun initMicViews() {
        binding.recognizeView.setSize(AsrRecognizeView.Size.SMALL)
        binding.selectLanguage.container.setBackground(null)
        binding.startView.setOnClickListener { view: View -> onSpeakClick(view) }
        binding.stopView.setOnClickListener { view: View -> onStopClick(view) }
        // Recognition starts as soon as the screen opens, without a tap on the start button.
        viewModel.startRecognition()
    }

    fun performHapticFeedback(view: View) {
        // Shared by the start and stop handlers; the back handler calls the same feedback
        // directly.
        HapticCompat.performHapticFeedback(view, 268435462)
    }

    private fun onBackClick(view: View) {
        HapticCompat.performHapticFeedback(view, 268435462)
        onBackPressed()
    }

    private fun onSpeakClick(view: View) {
        performHapticFeedback(view)
        viewModel.startRecognition()
    }

    private fun onStopClick(view: View) {
        performHapticFeedback(view)
        viewModel.stopRecognition()
    }

    private fun onFromLanguageClick(view: View) {
        // Opens the picker with 1 for the source-language row; the target row passes 2.
        switchLanguageDialog.showDialog(1)
    }

    private fun onToLanguageClick(view: View) {
        switchLanguageDialog.showDialog(2)
    }

    private fun onSwapClick(view: View) {
        animateTextSwap()
    }

    // Slides the two language labels past each other, then swaps the languages.
    private fun animateTextSwap() {
        // The horizontal distance between the two language layouts. The source label moves by it
        // and the target label by its negation, each over 100 ms.
        val enterLocation = binding.selectLanguage.sourceLayout.x - binding.selectLanguage.destLayout.x
        val enterAnimation = TranslateAnimation(
            0f,
            enterLocation,
            0f,
            0f
        ).apply {
            duration = 100
        }
        val exitAnimation = TranslateAnimation(
            0f,
            -enterLocation,
            0f,
            0f
        ).apply {
            duration = 100
        }
        // Only the source label's animation has a listener; both animations last the same time, so
        // they finish together.
        enterAnimation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                // The swap is queued on the main looper rather than run inside the animation
                // callback. Once the stored languages are exchanged, onLanguageChange refreshes
                // the labels through the language flows.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    LanguageResourcesManager.getInstance(AppContextHolder.getContext())
                        .exchangeLanguageResources { viewModel.onLanguageChange() }
                }
            }
        })
        binding.selectLanguage.sourceLang.startAnimation(enterAnimation)
        binding.selectLanguage.destLang.startAnimation(exitAnimation)
    }

    fun observeState() {
        lifecycleScope.launch {
            // The block runs once the lifecycle reaches CREATED and is cancelled when the activity
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED, StartTasksCoroutine(this@TextTranslateMicActivity))
        }
    }

    override fun onBackPressed() {
        // Both fades last 150 ms and are not awaited: super.onBackPressed runs right after they
        // start.
        binding.selectLanguage.root.animate()
            .alpha(0.0f)
            .setDuration(150)
            .start()
        binding.textView.animate()
            .alpha(0.0f)
            .setDuration(150)
            .start()
        super.onBackPressed()
    }

    fun openDetails() {
        // When the recognized text is empty, openDetails returns here and no details screen is
        // launched.
        val source = viewModel.currentText.textResult.toString().ifEmpty { return }
        // The input type is set before the details screen starts, marking this request as speech
        // input.
        InputFailureReporter.setInputType(InputFailureReporter.InputType.SPEECH_INPUT)
        Intent(this, AITranslateDetailsActivity::class.java).apply {
            putExtra(AITranslateDetailsActivity.KEY_TEXT, source)
            // The details screen receives the language pair from the view model and is told to
            // update its database and not return to a floating window.
            putExtra(AITranslateDetailsActivity.KEY_REQUEST_TYPE, true)
            putExtra(AITranslateDetailsActivity.KEY_FROM, viewModel.getSourceTranslationLang())
            putExtra(AITranslateDetailsActivity.KEY_TO, viewModel.getTargetTranslationLang())
            putExtra(AITranslateDetailsActivity.KEY_TYPE, 3)
            putExtra(AITranslateDetailsActivity.KEY_UPDATE_DATABASE, true)
            putExtra(AITranslateDetailsActivity.KEY_BACK_FLOATING_WINDOW, false)
        }.also { startActivity(it) }
    }
}
