/*
 * Shows an anchored more-menu popup as soon as it is built, with a source-result checkbox and an
 * auto-play checkbox, each mirrored by an icon checkbox. Toggling either one stores the choice
 * through InterpretationViewModel, pushes it into the matching MutableStateFlow the owner passed
 * in, and reports the click. The auto-play row is usable only while
 * AudioRecordUtils.hasBluetoothDevice() returned true, and updateEnabledState can be called again
 * later to follow that. Checkbox states are restored before their listeners are attached, so
 * building the menu does not write or report anything.
 */
package com.xiaomi.aiasst.vision.ui.interpretation

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupWindow
import app.databinding.MoreMenuBinding
import app.track2.SimulInterpretingReporter
import app.track2.TranslateFeature
import app.util.ToastUtils
import audio.AudioRecordUtils
import com.xiaomi.aiasst.vision.R
import kotlinx.coroutines.flow.MutableStateFlow
import miuix.popupwidget.widget.AnchorPopupWindow

class InterpretationPopupWindow(
    private val view: View,
    context: Context,
    layoutInflater: LayoutInflater,
    private val sourceResultStateFlow: MutableStateFlow<Boolean>,
    private val autoPlayStateFlow: MutableStateFlow<Boolean>,
    private val onDismissListener: PopupWindow.OnDismissListener
) {
    private val binding = MoreMenuBinding.inflate(layoutInflater)

    private val popupWindow = AnchorPopupWindow(context)

    init {
        popupWindow.contentView = binding.root
        popupWindow.show(view)
        popupWindow.setAnchorGravity(Gravity.TOP or Gravity.START)
        popupWindow.setOnDismissListener(onDismissListener)

        initControls()
    }

    fun initControls() {
        binding.iconCheckBox1.isChecked = InterpretationViewModel.isBilingualEnabled()
        binding.textCheckBox1.isChecked = InterpretationViewModel.isBilingualEnabled()
        binding.textCheckBox1.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onSourceResultToggled(
                button,
                isChecked
            )
        }

        updateEnabledState(AudioRecordUtils.hasBluetoothDevice())

        binding.textCheckBox2.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onAutoPlayToggled(
                button,
                isChecked
            )
        }

        binding.buttonLayout.setOnClickListener { view: View? -> onPlayButtonClick(view) }
    }

    fun isShowing() = popupWindow.isShowing

    /** Shows the menu at its anchor again after it was closed; init already shows it once. */
    fun show() {
        if (!popupWindow.isShowing) popupWindow.show(view)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * When enabled is true, both auto-play boxes follow the stored setting. When it is false, they
     * are unchecked and disabled, but the stored setting is left untouched, so a stored true shows
     * as checked again once the row is re-enabled.
     */
    fun updateEnabledState(enabled: Boolean) {
        if (enabled) {
            binding.title.isEnabled = true
            binding.iconCheckBox2.isEnabled = true
            binding.textCheckBox2.isClickable = true
            binding.textCheckBox2.isEnabled = true
            if (InterpretationViewModel.isAutoPlayEnabled()) {
                binding.iconCheckBox2.isChecked = true
                binding.textCheckBox2.isChecked = true
            } else {
                binding.iconCheckBox2.isChecked = false
                binding.textCheckBox2.isChecked = false
            }
        } else {
            binding.iconCheckBox2.isChecked = false
            binding.textCheckBox2.isChecked = false

            binding.title.isEnabled = false
            binding.title.isFocusable = false
            binding.iconCheckBox2.isEnabled = false
            binding.iconCheckBox2.isFocusable = false
            binding.textCheckBox2.isEnabled = false
            binding.textCheckBox2.isClickable = false
        }
    }

    /**
     * Unlike auto-play, this handler has no isPressed guard, so any later programmatic change to
     * textCheckBox1 is also stored, published and reported.
     */
    private fun onSourceResultToggled(button: CompoundButton, isChecked: Boolean) {
        binding.iconCheckBox1.isChecked = isChecked
        InterpretationViewModel.setBilingualEnabled(isChecked)
        sourceResultStateFlow.value = isChecked

        SimulInterpretingReporter.reportClick(TranslateFeature.ONLY_SHOW_TRANSLATION, isChecked)
    }

    private fun onAutoPlayToggled(button: CompoundButton, isChecked: Boolean) {
        // Ignores changes not made by a touch, such as the isChecked writes from a later
        // updateEnabledState call, so those are neither stored nor reported.
        if (!button.isPressed) return

        binding.iconCheckBox2.isChecked = isChecked
        InterpretationViewModel.setAutoPlayEnabled(isChecked)
        autoPlayStateFlow.value = isChecked

        SimulInterpretingReporter.reportClick(TranslateFeature.AUTO_PLAY, isChecked)
    }

    /**
     * title.isEnabled doubles as the auto-play row's enabled flag. A click while that row is
     * disabled only shows a toast; otherwise nothing happens here.
     */
    private fun onPlayButtonClick(view: View?) {
        if (!binding.title.isEnabled) {
            ToastUtils.showToastResId(R.string.not_enable_translate_text_play_toast, 0)
        }
    }

    companion object
}
