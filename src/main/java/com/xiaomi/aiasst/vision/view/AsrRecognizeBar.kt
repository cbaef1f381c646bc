package com.xiaomi.aiasst.vision.view

import android.animation.ValueAnimator

/**
 * One bar of the listening view: its height follows the loudness, eased over a short animation,
 * and falls back to the resting height when stopped.
 */
class AsrRecognizeBar(private val rect: CenterRect) : Controller {

    private val restingHeight = rect.height
    private var running = false
    private var animator: ValueAnimator? = null

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
        animateTo(restingHeight)
    }

    override fun cancel() {
        running = false
        animator?.cancel()
        rect.height = restingHeight
        rect.updateBounds()
    }

    /** [level] is the loudness in [0, 1]; the bar grows up to four times its resting height. */
    fun updateHeight(level: Float) {
        if (!running) {
            return
        }
        val clamped = level.coerceIn(0f, 1f)
        animateTo(restingHeight + restingHeight * 3f * clamped)
    }

    private fun animateTo(target: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(rect.height, target).apply {
            duration = ANIMATION_MS
            addUpdateListener {
                rect.height = it.animatedValue as Float
                rect.updateBounds()
            }
            start()
        }
    }

    private companion object {
        const val ANIMATION_MS = 120L
    }
}
