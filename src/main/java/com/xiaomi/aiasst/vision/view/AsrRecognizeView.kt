package com.xiaomi.aiasst.vision.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The row of bars shown while speech is recognised: their heights follow the microphone's
 * loudness (setAmplitude). SMALL is the compact row under the recognised text, LARGE the full one.
 */
class AsrRecognizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Style(val barCount: Int) { SMALL(15), LARGE(29) }

    enum class Size(val style: Style) { SMALL(Style.SMALL), LARGE(Style.LARGE) }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BAR_COLOR }
    private var size = Size.LARGE
    private var rects: List<CenterRect> = emptyList()
    private var animator: AsrRecognizeBarAnimator? = null
    private var recognizing = false

    fun setSize(size: Size, animate: Boolean = true) {
        if (this.size == size && rects.isNotEmpty()) {
            return
        }
        this.size = size
        buildBars()
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(200L).start()
        }
    }

    fun startRecognizing() {
        recognizing = true
        animator?.start()
        postInvalidateOnAnimation()
    }

    fun stopRecognizing() {
        recognizing = false
        animator?.stop()
        postInvalidateOnAnimation()
    }

    fun reset() {
        recognizing = false
        animator?.cancel()
        invalidate()
    }

    /** [amplitude] is the loudness in [0, 1]. */
    fun setAmplitude(amplitude: Float) {
        if (!recognizing) {
            return
        }
        animator?.updateLevel(amplitude)
        postInvalidateOnAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildBars()
    }

    private fun buildBars() {
        animator?.cancel()
        val count = size.style.barCount
        if (width == 0 || height == 0) {
            rects = emptyList()
            animator = null
            return
        }
        val barWidth = resources.displayMetrics.density * 3f
        val gap = barWidth * 2f
        val total = count * barWidth + (count - 1) * gap
        val startX = (width - total) / 2f + barWidth / 2f
        val restHeight = height / 8f
        rects = List(count) { i ->
            CenterRect(startX + i * (barWidth + gap), height / 2f, restHeight, barWidth, barWidth / 2f)
        }
        animator = AsrRecognizeBarAnimator(rects, size.style).also {
            if (recognizing) it.start()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (rect in rects) {
            canvas.drawRoundRect(rect.bounds, rect.halfWidth, rect.halfWidth, paint)
        }
        if (recognizing) {
            postInvalidateOnAnimation()
        }
    }

    private companion object {
        val BAR_COLOR = Color.parseColor("#FF3482FF")
    }
}
