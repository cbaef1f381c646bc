/*
 * Runs a text-entry screen for translation: the user types text or taps a word in the list, and a
 * search key press or item tap opens the details screen with the view model's current source and
 * target languages. onCreate inflates the bindings and hands the intent to the view model. It then
 * wires keyboard handling, the toolbar, the edit box, the word list and the language buttons, and
 * starts collecting while the screen is started. Keyboard height is the shared state: the insets
 * callback stores it, and delayed tasks read it later to pad the content, edit group and list and
 * to show or hide the language bar. Text edits, word picks and deletions all go to the view model.
 */
package com.xiaomi.aiasst.vision.ui.wordstrans

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.room.AssociationalWordData
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.QueryWordEditText
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.details.AITranslateDetailsActivity
import com.xiaomi.aiasst.vision.view.AnimationListenerAdapter
import com.xiaomi.aiasst.vision.view.TextWatcherAdapter
import app.view.styleable.AppContextHolder
import app.databinding.HeaderBackBinding
import app.databinding.TextTranslateEditBinding
import subtitle.dialog.LanguageSwitcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager
import app.util.AiPrefs
import miuix.animation.Folme
import miuix.animation.IHoverStyle
import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.AppCompatActivity
import miuix.core.widget.NestedScrollView
import miuix.recyclerview.widget.MiuiDefaultItemAnimator
import miuix.view.HapticCompat
import miuix.view.HapticFeedbackConstants
import app.track2.InputFailureReporter
import app.util.DeviceUtils
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils

class TextTranslateEditActivity : AppCompatActivity() {

    /**
     * Activity-scoped view model from viewModels(); it keeps its state across configuration
     * changes, while onCreate feeds it the intent again on each creation.
     */
    internal val viewModel by viewModels<TextTranslateEditViewModel>()

    /**
     * Assigned in onCreate before any setup method runs; every setup method and every keyboard
     * callback reaches views through it.
     */
    lateinit var binding: TextTranslateEditBinding

    /**
     * Inflated on its own and installed as the action bar's start view in setupToolbar, where its
     * root acts as the back button.
     */
    lateinit var bindingHeader: HeaderBackBinding

    /**
     * 视图历史对象
     */
    internal val wordAdapter = WordsTransAdapter()

    /**
     * 键盘高度
     */
    var keyboardHeight: Int = 0
        /**
         * Only the keyboard callback writes it, and a value of 0 is treated as hidden. The delayed
         * layout tasks read it when they run, not when they are posted.
         */
        private set

    /**
     * 语言切换弹窗
     */
    lateinit var switchLanguageDialog: LanguageSwitcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingHeader = HeaderBackBinding.inflate(layoutInflater)
        binding = TextTranslateEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.readFromIntent(intent)
        viewModel.openEditArea()

        // 处理布局相关的监听
        setupKeyboardListener()
        setupToolbar()
        initEditText()
        setupResultList()
        // switchLanguageDialog is assigned here, so the language clicks depend on this call having
        // run.
        setupButtons()
        // Started last; collection runs only while the activity is at least STARTED.
        observeTextFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending bottomPanelUpdater so it does not run against this activity's views
        // after destruction, and detaches the insets listener from the decor view.
        binding.selectLanguage.container.removeCallbacks(bottomPanelUpdater)
        InputMethodManagerUtils.removeInsetsListener(window.decorView)
    }

    override fun onResume() {
        super.onResume()
        InputFailureReporter.setFromWidget(false)
    }

    override fun onBackPressed() {
        // Focus is dropped and the keyboard hidden before the activity finishes.
        binding.editText.clearFocus()
        // The 150 ms fades are only started; super.onBackPressed runs right after, without waiting
        // for them to end.
        if (binding.viewHistory.root.visibility == View.VISIBLE) {
            binding.viewHistory.root.apply {
                animate().alpha(0.0f).setDuration(150).start()
            }
        }
        if (binding.selectLanguage.root.visibility == View.VISIBLE) {
            binding.selectLanguage.root.apply {
                animate().alpha(0.0f).setDuration(150).start()
            }
        }
        InputMethodManagerUtils.getInstance(AppContextHolder.getContext())
            .hideSoftInputFromWindow(binding.editText.windowToken, 0)

        super.onBackPressed()
    }

    fun setupButtons() {
        val textColor = getColor(R.color.folme_button_small_icon_tint_color)
        Folme.use(binding.selectLanguage.exchangeLang).touch().setTint(textColor).handleTouchOf(binding.selectLanguage.exchangeLang)
        Folme.use(binding.selectLanguage.sourceLayout).touch().setTint(textColor).handleTouchOf(binding.selectLanguage.sourceLayout)
        Folme.use(binding.selectLanguage.destLayout).touch().setTint(textColor).handleTouchOf(binding.selectLanguage.destLayout)

        // The switcher gets a callback that clears the view model's history; when it fires is
        // decided inside LanguageSwitcher.
        switchLanguageDialog = LanguageSwitcher(this) { viewModel.clearHistory() }
        binding.selectLanguage.sourceLayout.setOnClickListener {
            // The source side passes 1 and the target side passes 2 to the same dialog.
            switchLanguageDialog.showDialog(1)
        }
        binding.selectLanguage.destLayout.setOnClickListener {
            switchLanguageDialog.showDialog(2)
        }

        // The languages are exchanged only after the slide animation ends.
        binding.selectLanguage.exchangeLang.setOnClickListener { startSwapAnimation() }
    }

    private fun startSwapAnimation() {
        // Worked example: sourceLayout at x=40 and destLayout at x=300 give distance -260.
        // destLang then slides 260 px left and sourceLang 260 px right, so the two labels pass
        // each other.
        val distance = binding.selectLanguage.sourceLayout.x - binding.selectLanguage.destLayout.x
        val translateToRight = TranslateAnimation(0f, distance, 0f, 0f).apply {
            duration = 100L
        }
        val translateToLeft = TranslateAnimation(0f, -distance, 0f, 0f).apply {
            duration = 100L
        }

        // 设置左→右动画监听
        translateToRight.setAnimationListener(object : AnimationListenerAdapter() {
            // Only this animation carries a listener. When it ends, the language resources are
            // exchanged and history is cleared in the exchange's callback. Since fillAfter is not
            // set, both labels return to their own places after 100 ms.
            override fun onAnimationEnd(animation: Animation?) {
                LanguageResourcesManager.getInstance(AppContextHolder.getContext()).exchangeLanguageResources {
                    viewModel.clearHistory()
                }
            }
        })

        // Both animations start together with equal 100 ms durations, so they finish at the same
        // time.
        binding.selectLanguage.destLang.startAnimation(translateToRight)
        binding.selectLanguage.sourceLang.startAnimation(translateToLeft)
    }

    fun showClearHistoryDialog() {
        // Cancel has a null listener, so it only dismisses; only the positive button reaches the
        // view model.
        AlertDialog.Builder(this, R.style.AlertDialog_Theme_DayNight_Danger)
            .setTitle(R.string.tx_clear_history_record_dialog_title)
            .setMessage(R.string.tx_clear_history_record_dialog_hint)
            .setNegativeButton(R.string.cancel_text, null)
            .setPositiveButton(R.string.delete_message) { dialog, which -> viewModel.refreshWords() }
            .show()
    }

    /**
     * 打开翻译详情页
     */
    fun openTranslateDetails(text: String, isClickTextView: Boolean) {
        // Languages are read from the view model at call time.
        val intent = Intent(this, AITranslateDetailsActivity::class.java).apply {
            putExtra(AITranslateDetailsActivity.KEY_TEXT, text)
            putExtra(AITranslateDetailsActivity.KEY_REQUEST_TYPE, true)
            putExtra(AITranslateDetailsActivity.KEY_FROM, viewModel.getSourceLanguage())
            putExtra(AITranslateDetailsActivity.KEY_TO, viewModel.getTargetLanguage())
            putExtra(AITranslateDetailsActivity.KEY_TYPE, 3)
            // true when opened from the search key or from an association item, false when opened
            // from a history item.
            putExtra(AITranslateDetailsActivity.KEY_UPDATE_DATABASE, isClickTextView)
            putExtra(AITranslateDetailsActivity.KEY_BACK_FLOATING_WINDOW, false)
        }
        startActivity(intent)
    }

    /**
     * 监听文本变化
     */
    fun observeTextFlow() {
        // repeatOnLifecycle runs the LanguageUiCoroutine block each time the activity reaches
        // STARTED and cancels it when the activity drops below that state. Collection therefore
        // stops while the screen is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, LanguageUiCoroutine(this@TextTranslateEditActivity))
        }
    }

    fun initEditText() {
        // 最大输入字数
        binding.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // The array replaces any filters already on the view, so this length cap is the only
        // filter; typed or pasted text past the cap is cut off at it.
        val maxLength = resources.getInteger(R.integer.text_max_length)
        val lengthFilter = InputFilter.LengthFilter(maxLength)
        binding.editText.filters = arrayOf(lengthFilter)
        // On API 35 and up, elegant text height is turned off. The line-height call sits inside a
        // NoSuchMethodError catch, so a framework that lacks that method skips it instead of
        // crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.editText.isElegantTextHeight = false
            try {
                binding.editText.setLocalePreferredLineHeightForMinimumUsed(false)
            } catch (_: NoSuchMethodError) {
            }
        }
        // 设置编辑框开始回车时的回调监听
        binding.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search action is consumed even when the text is empty, but only non-empty
                // text opens the details screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val editable: Editable? = binding.editText.text
                    editable?.let {
                        if (!TextUtils.isEmpty(it)) {
                            openTranslateDetails(it.toString(), true)
                        }
                    }
                    return true
                }
                return false
            }
        })

        binding.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit reaches the view model here, including clear() from the clear button.
                viewModel.updateInput(editable)
            }
        })

        // 记录菜单点击,文字输入数据总量
        binding.editText.setMenuItemClickListener(object : QueryWordEditText.MenuItemClickListener {
            // Paste and typed input each set the reporter's input type; whichever event came last
            // wins.
            override fun onPaste() {
                InputFailureReporter.setInputType(InputFailureReporter.InputType.PASTE_INPUT)
            }

            override fun onTextInput() {
                InputFailureReporter.setInputType(InputFailureReporter.InputType.TEXT_INPUT)
            }
        })

        //点击文本任意空白处都可以触发输入框
        binding.contentLayout.setOnClickListener {
            // lifecycleScope starts on the main thread at once. The inner launch with
            // Dispatchers.Main is dispatched, so showSoftInput runs on a later main-loop pass,
            // after focus has been requested.
            lifecycleScope.launch {
                binding.editText.requestFocus()
                launch(Dispatchers.Main) {
                    InputMethodManagerUtils.getInstance(AppContextHolder.getContext()).showSoftInput(binding.editText, 0)

                }
            }

        }
        Folme.use(binding.btnClear).touch().setScale(0.9f).handleTouchOf(binding.btnClear)
        Folme.use(binding.btnClear).hover().setFeedbackRadius(60.0f)
        Folme.use(binding.btnClear).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED)
            .handleHoverOf(binding.btnClear)
        binding.btnClear.setOnClickListener {
            // clear() empties the Editable in place, and updateInput then receives that same
            // now-empty Editable.
            binding.editText.text?.clear()
            viewModel.updateInput(binding.editText.text)
        }

        // 默认出现键盘
        binding.editText.post {
            // Posted so focus and the keyboard are requested after onCreate returns, once the view
            // is attached.
            binding.editText.requestFocus()
            InputMethodManagerUtils.getInstance(AppContextHolder.getContext()).showSoftInput(binding.editText, 0)
        }
    }

    fun setupToolbar() {
        // 手动处理底部安全区域
        val rootView = binding.root
        // The navigation bar height overwrites the root's bottom padding. For example, a 60 px bar
        // gives 60 px of bottom padding, whatever value was there before.
        val bottomInset = DeviceUtils.getNavigationBarHeight(this)
        rootView.setPadding(
            rootView.paddingLeft,
            rootView.paddingTop,
            rootView.paddingRight,
            bottomInset
        )

        // 设置Toolbar
        appCompatActionBar?.let {
            // No title and no up arrow, so the header view is the only back control in the bar.
            it.setDisplayHomeAsUpEnabled(false)
            it.startView = bindingHeader.root
            it.setTitle("")
            it.expandState = 0
        }

        bindingHeader.root.setOnClickListener {
            // The header click gives haptic feedback and then runs the same back logic as the
            // system back key.
            HapticCompat.performHapticFeedback(it, 268435462)
            onBackPressed()
        }
    }

    fun setupResultList() {

        Folme.use(binding.viewHistory.btnDelete).touch().setAlpha(0.5f).handleTouchOf(binding.viewHistory.btnDelete)
        // 设置数据适配器
        wordAdapter.setItemClickListener(object : WordItemClickListener {
            override fun onItemClick(
                position: Int,
                data: AssociationalWordData,
                fromAssociation: Boolean
            ) {
                // Only history items, not association suggestions, set the input type to a history
                // record.
                if (!fromAssociation) {
                    InputFailureReporter.setInputType(InputFailureReporter.InputType.HISTORY_RECORD)
                }
                // The word goes to the view model before the details screen opens. fromAssociation
                // becomes the database-update flag, so history taps pass false.
                viewModel.addWord(data)
                openTranslateDetails(data.word, fromAssociation)
            }

            override fun onItemDelete(position: Int, data: AssociationalWordData) {
                // Removal is left to the view model; the 150 ms remove animation set below plays
                // when the list changes.
                viewModel.removeWord(data)
            }
        })


        val customAnimator = MiuiDefaultItemAnimator()
        customAnimator.setRemoveDuration(150)
        binding.viewHistory.recyclerView.itemAnimator = customAnimator

        binding.viewHistory.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.viewHistory.recyclerView.adapter = wordAdapter
        binding.viewHistory.btnDelete.setOnClickListener {
            // Haptic feedback comes first, then the confirmation dialog; nothing is deleted before
            // its positive button is pressed.
            HapticCompat.performHapticFeedback(it, HapticFeedbackConstants.y)
            showClearHistoryDialog()
        }

    }

    /**
     * Shows or hides the language bar after a keyboard change. Each run resets alpha to 0, so a
     * reveal always fades in from transparent over 150 ms, and only when the keyboard height is
     * above 0; otherwise the bar stays INVISIBLE. Nothing happens if the panel is detached.
     */
    private val bottomPanelUpdater = Runnable {
        binding.selectLanguage.container.let { panel ->
            if (panel.isAttachedToWindow) {
                panel.visibility = if (keyboardHeight > 0) View.VISIBLE else View.INVISIBLE
                if (panel.alpha != 0.0f) {
                    panel.alpha = 0.0f
                }
                if (panel.visibility == View.VISIBLE && keyboardHeight > 0) {
                    panel.animate()
                        .alpha(1.0f)
                        .setDuration(150)
                        .start()
                }
            }
        }
    }

    /**
     * Returns 350 ms when the keyboard appears and 0 when it hides, so layout changes on hide run
     * on the next main-loop pass.
     */
    fun getAnimationDuration(keyboardHeight: Int): Long {
        return if (keyboardHeight > 0) ANIMATION_DURATION else 0
    }

    /**
     * Keyboard height less the navigation bar: 900 px with a 60 px bar gives 840. A height of 0 or
     * less is returned unchanged.
     */
    fun calculateBottomMargin(keyboardHeight: Int): Int {
        return if (keyboardHeight > 0) {
            keyboardHeight - DeviceUtils.getNavigationBarHeight(AppContextHolder.getContext())
        } else {
            keyboardHeight
        }
    }

    /**
     * Keyboard height less the card's bottom margin and the navigation bar: 900 - 24 - 60 = 816.
     * Layout params that are not MarginLayoutParams count as a 0 margin, and a height of 0 or less
     * is returned unchanged.
     */
    fun calculateContentPadding(keyboardHeight: Int): Int {
        return if (keyboardHeight > 0) {
            keyboardHeight - ((binding.cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - DeviceUtils.getNavigationBarHeight(
                AppContextHolder.getContext()
            )

        } else {
            keyboardHeight
        }
    }

    /**
     * 设置键盘变化监听
     */
    fun setupKeyboardListener() {
        binding.selectLanguage.root.alpha = 0f
        // The callback acts only when the reported height differs from the stored one, so repeated
        // reports of the same height do nothing.
        InputMethodManagerUtils.listenKeyboardChanges(
            window.decorView,
            binding.contentLayout
        ) { keyboardHeight, animation ->
            if (this.keyboardHeight != keyboardHeight) {
                // Stored first, because the delayed tasks below read this field when they run; a
                // newer height stored before they fire is the one they use.
                this.keyboardHeight = keyboardHeight

                val animationDuration = getAnimationDuration(keyboardHeight)

                // Content padding is applied after the animation delay, 350 ms on show and 0 on
                // hide.
                binding.contentLayout.postDelayed({
                    val paddingBottom = calculateContentPadding(this.keyboardHeight)
                    binding.contentLayout.setPadding(
                        binding.contentLayout.paddingLeft,
                        binding.contentLayout.paddingTop,
                        binding.contentLayout.paddingRight,
                        paddingBottom
                    )
                }, animationDuration)

                // With the keyboard up and the history list INVISIBLE, the edit group's bottom
                // padding is set to the language bar's measured height, but only if the group can
                // scroll. This gives its last lines room above the bar. In every other case the
                // padding is 0.
                binding.editGroup.postDelayed({
                    if (this.keyboardHeight > 0) {
                        if (binding.viewHistory.root.visibility == View.INVISIBLE) {
                            if (!binding.editGroup.canScrollVertically(1) && !binding.editGroup.canScrollVertically(
                                    -1
                                )
                            ) {
                                // 没有滚动发生
                                binding.editGroup.setPadding(
                                    binding.editGroup.paddingLeft,
                                    binding.editGroup.paddingTop,
                                    binding.editGroup.paddingRight,
                                    0
                                )
                            } else {
                                // 检测到滚动
                                binding.editGroup.setPadding(
                                    binding.editGroup.paddingLeft,
                                    binding.editGroup.paddingTop,
                                    binding.editGroup.paddingRight,
                                    binding.selectLanguage.container.measuredHeight
                                )
                            }
                        } else {
                            binding.editGroup.setPadding(
                                binding.editGroup.paddingLeft,
                                binding.editGroup.paddingTop,
                                binding.editGroup.paddingRight,
                                0
                            )
                        }
                    } else {
                        binding.editGroup.setPadding(
                            binding.editGroup.paddingLeft,
                            binding.editGroup.paddingTop,
                            binding.editGroup.paddingRight,
                            0
                        )
                    }
                }, animationDuration)

                // 布局调整
                binding.selectLanguage.container.layoutParams?.let { layoutParams ->
                    if (layoutParams is FrameLayout.LayoutParams) {
                        // The bar's margin follows the keyboard. On hide, bo is 0 and the old
                        // margin is kept, while the bar is made invisible instead.
                        val bo = calculateBottomMargin(this.keyboardHeight)
                        // 只在有实际值时应用
                        if (bo > 0 && layoutParams.bottomMargin != bo) {
                            val newParams = binding.selectLanguage.container.layoutParams as FrameLayout.LayoutParams
                            newParams.bottomMargin = bo
                            binding.selectLanguage.container.layoutParams = newParams
                        }
                    }
                }
                if (keyboardHeight == 0) {
                    // Hidden at once on keyboard hide, without waiting for the updater.
                    binding.selectLanguage.container.visibility = View.INVISIBLE
                }
                // 移除之前的延迟任务，避免任务堆积
                binding.selectLanguage.container.removeCallbacks(bottomPanelUpdater)
                // On show, the 350 ms delay means the fade starts once the keyboard animation time
                // has passed.
                binding.selectLanguage.container.postDelayed(bottomPanelUpdater, animationDuration)
                // 同步调整列表底部padding
                binding.viewHistory.recyclerView.apply {
                    // Reads the field's latest value; the root's measured height is reserved only
                    // while the keyboard is up.
                    if (this@TextTranslateEditActivity.keyboardHeight > 0) {
                        setPadding(
                            paddingLeft, paddingTop, paddingRight,
                            // 预留语言切换栏高度
                            binding.selectLanguage.root.measuredHeight
                        )
                    } else {
                        setPadding(paddingLeft, paddingTop, paddingRight, 0)
                    }
                }
            }
        }
    }


    companion object {
        /**
         * Delay in milliseconds for layout updates after the keyboard appears; hiding uses no
         * delay.
         */
        private const val ANIMATION_DURATION = 350L
    }

}
