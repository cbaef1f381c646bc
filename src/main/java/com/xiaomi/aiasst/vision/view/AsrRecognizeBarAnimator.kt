/*
 * Turns a single audio level into heights for a row of bars. Each CenterRect is wrapped in an
 * AsrRecognizeBar, and start, stop and cancel are passed on to every bar. On each updateLevel call
 * one of two height formulas is chosen: a centre-out pattern for the LARGE style with exactly 29
 * bars, and a travelling sine wave otherwise. The centre-out path posts most updates to the main
 * looper with a delay, so heights for outer bars can arrive after later level updates have already
 * run.
 */
package com.xiaomi.aiasst.vision.view

import android.os.Handler
import android.os.Looper
import animation.AsrRecognizeAnimateSpeed
import kotlin.math.sin

class AsrRecognizeBarAnimator(
    asrRecognizeBars: List<CenterRect>,
    private val style: AsrRecognizeView.Style
) : Controller {

    private val bars = mutableListOf<AsrRecognizeBar>()

    init {
        for (i in asrRecognizeBars.indices) {
            bars.add(AsrRecognizeBar(asrRecognizeBars[i]))
        }
    }

    override fun start() {
        bars.forEach { it.start() }
    }

    override fun stop() {
        bars.forEach { it.stop() }
    }

    override fun cancel() {
        bars.forEach { it.cancel() }
    }

    fun updateLevel(level: Float) {
        if (style == AsrRecognizeView.Style.LARGE && bars.size == 29) {
            animateCenterOut(level)
        } else {
            animateWave(level)
        }
    }

    private fun animateWave(level: Float) {
        val currentTime = System.currentTimeMillis()
        // The sine part of f ranges from 0.55 to 0.85. Its phase shifts by 150 ms per index, so
        // neighbouring bars peak one after another and the wave moves across the row.
        bars.forEachIndexed { index, recognizeBar ->
            val f = (0.7f + sin((index * 150L + currentTime) * 0.008) * 0.15f) * (0.9f + AsrRecognizeAnimateSpeed.nextFactor() * 0.2f)
            val finalSin = level * f
            val finalSizeSin = finalSin * 0.9
            recognizeBar.updateHeight(finalSizeSin.toFloat())
        }
    }

    private fun animateCenterOut(level: Float) {
        // With 29 bars the centre index is 14, so distances run from 0 to 14.
        val center = (bars.size - 1) / 2

        val currentTime = System.currentTimeMillis()
        bars.forEachIndexed { index, recognizeBar ->
            val dis = kotlin.math.abs(index - center)
            // Each step away from the centre adds 50 ms, so bar 0 or bar 28 (distance 14) updates
            // 700 ms later and only the centre bar updates at once.
            val delay = (dis * 50).toLong()

            // Bars at distance 12 to 14 fall into the else band and get at most about half the
            // height of the centre bars.
            val distanceFactor = when {
                dis <= 2 -> 0.9f
                dis <= 5 -> 0.8f
                dis <= 8 -> 0.7f
                dis <= 11 -> 0.6f
                else -> 0.5f
            }
            val randomFactor = 0.8f + AsrRecognizeAnimateSpeed.nextFactor() * 0.4f
            val sinVal = sin((index * 100L + currentTime) * 0.01) * 0.2f + 0.8f
            val height = level * (distanceFactor * randomFactor * sinVal)

            if (delay > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    applyDelayedHeight(index, this, height)
                }, delay)
            } else {
                recognizeBar.updateHeight(height.toFloat())
            }
        }
    }

    companion object {
        /**
         * Checks the index against the bar list before the delayed height is applied.
         */
        private fun applyDelayedHeight(index: Int, animator: AsrRecognizeBarAnimator, height: Double) {
            if (index < animator.bars.size) {
                animator.bars[index].updateHeight(height.toFloat())
            }
        }
    }
}
