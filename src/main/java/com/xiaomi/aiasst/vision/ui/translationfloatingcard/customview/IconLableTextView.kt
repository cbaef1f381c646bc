/*
 * A TextView that draws an icon right after the end of its last line, cutting that line short with
 * "..." when the icon would not fit. onDraw first draws the text through super, then walks the
 * layout's lines, and only the last line can get an icon. When text must be cut, onDraw replaces
 * the text and returns, leaving the icon to the next draw pass. The bounds of the icon drawn after
 * a fitting last line are stored, and onTouchEvent turns an ACTION_UP inside them into a call to
 * onClick. The icon and its padding come from XML attributes in the init block or from
 * setIconAndPadding, which redraws.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.xiaomi.aiasst.vision.R

class IconLableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    // 自定义图标
    var icon: Drawable? = null
    private var iconPaddingStart: Int = 0
    private var iconPaddingTop: Int = 0
    /**
     * Null until an icon has been drawn after a fitting last line; while null, onTouchEvent leaves
     * every event to super.
     */
    private var iconBounds: Rect? = null

    // 图标点击事件
    var onClick: View.OnClickListener? = null


    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.IconLableTextView)

        // Get the icon drawable from XML
        icon = typedArray.getDrawable(1)

        // Get the padding attributes from XML
        iconPaddingStart =
            typedArray.getDimensionPixelSize(2, 0)
        iconPaddingTop =
            typedArray.getDimensionPixelSize(0, 0)

        // Don't forget to recycle the TypedArray when done
        typedArray.recycle()
    }


    // Set the icon along with custom padding (start and top) dynamically
    fun setIconAndPadding(
        icon: Drawable?,
        iconPaddingStart: Int,
        iconPaddingTop: Int
    ) {
        this.icon = icon
        this.iconPaddingStart = paddingStart
        this.iconPaddingTop = paddingTop
        invalidate() // Redraw the view with new values
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 获取文本的高度
        val textPaint = paint
        val lineHeight = textPaint.descent() - textPaint.ascent()

        // 获取所有文本行数
        val lineCount = layout.lineCount
        val availableWidth = width - paddingLeft - paddingRight

        val layout = layout ?: return // 如果布局为空，直接返回

        for (lineIndex in 0 until lineCount) {
            // 通过 Layout 对象获取行的开始和结束
            val lineStart = layout.getLineStart(lineIndex)
            val lineEnd = layout.getLineEnd(lineIndex)
            val lineText = text.subSequence(lineStart, lineEnd).toString()

            // 当前行的文本宽度
            // 判断是否是最后一行文本，并且是否超出可用宽度
            if (lineIndex == this.lineCount - 1 && layout.getLineWidth(lineIndex) >= availableWidth) {
                var truncatedText = lineText
                var textWidth = textPaint.measureText(truncatedText)

                // 如果文本宽度超出可用宽度，逐步截断
                while (truncatedText.isNotEmpty() && textWidth + (icon?.intrinsicWidth ?: 0) > availableWidth) {
                    truncatedText = truncatedText.substring(0, truncatedText.length - 1)
                    textWidth = textPaint.measureText(truncatedText)
                }

                // The cut point is found with indexOf, the first place the trimmed text occurs in
                // the full text, and everything up to that point is kept before "..." is added.
                if (truncatedText != null && !truncatedText.isBlank() && lineText != truncatedText) {
                    val originalText = text
                    val indexOfText = originalText.indexOf(truncatedText)
                    val removeText = text?.subSequence(0, indexOfText + truncatedText.length)
                        ?.toString()
                    if (removeText != null) {
                        // setText inside onDraw requests a new layout, and the next onDraw
                        // measures the shortened text again.
                        setText(removeText + "...")
                    }
                    // 设置新的截断后的文本

                    return // 完成截断操作，直接返回
                }
                // 截断后的文本不为空时，在行尾绘制图标
                if (truncatedText.isNotEmpty()) {
                    // 用截断后的文本创建布局
                    val staticLayout = StaticLayout(
                        truncatedText,
                        textPaint,
                        availableWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f, // lineSpacingMultiplier
                        0f, // lineSpacingExtra
                        false
                    )

                    // 计算该行绘制的 Y 坐标
                    val yPosition =
                        paddingTop + lineIndex * lineHeight

                    // 计算 Icon 的垂直居中位置
                    val iconOffsetY = yPosition + (lineHeight - (icon?.intrinsicHeight ?: 0)) / 2

                    // 计算 Icon 绘制的 X 坐标
                    val lineWidth =
                        staticLayout.width
                    val offsetX = paddingLeft + lineWidth
                    icon?.setBounds(
                        offsetX,
                        iconOffsetY.toInt(),
                        offsetX + (icon?.intrinsicWidth ?: 0),
                        (iconOffsetY + (icon?.intrinsicHeight ?: 0)).toInt()
                    )
                    icon?.draw(canvas)
                }
            } else {
                // 如果不是最后一行或宽度没有超出，只在最后一行文本之后绘制图标

                if (lineIndex == this.lineCount - 1 && lineEnd <= text.length) { // 是最后一行
                    icon?.let {
                        val textWidth = textPaint.measureText(lineText)

                        // 计算 Icon 的垂直居中位置
                        val iconOffsetY =
                            paddingTop + lineIndex * lineHeight + (lineHeight - it.intrinsicHeight) / 2

                        // 计算 Icon 绘制的 X 坐标
                        val offsetX = paddingLeft + textWidth
                        it.setBounds(
                            offsetX.toInt(),
                            iconOffsetY.toInt(),
                            (offsetX + it.intrinsicWidth).toInt(),
                            (iconOffsetY + it.intrinsicHeight).toInt()
                        )
                        // Only this branch records bounds, so taps are tested against the position
                        // last drawn here.
                        iconBounds = it.bounds // store the bounds for touch checking
                        it.draw(canvas)
                    }
                }
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Calls super for pressed-state handling, then returns true so the gesture
                // continues to UP.
                if (iconBounds?.contains(event.x.toInt(), event.y.toInt()) == true) {
                    super.onTouchEvent(event)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // 检查点击位置是否在图标区域内
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Returning true without calling super means the TextView's own click handling
                // does not run for this UP.
                if (iconBounds?.contains(x, y) == true) {
                    // 如果点击在图标区域内，触发点击事件
                    onClick?.onClick(this)
                    // 返回 true 表示已处理事件
                    return true
                }
            }
        }
        // 对于其他事件，交给默认处理
        return super.onTouchEvent(event)
    }

}
