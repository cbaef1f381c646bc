/*
 * A text view that draws one start drawable itself instead of using compound drawables. Setting
 * the drawable stores it and changes the left padding so the text begins after it. onDraw then
 * paints it at the left edge, centred vertically on the first text line.
 */
package com.xiaomi.aiasst.vision.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.xiaomi.aiasst.vision.AiVisionApplication

open class DrawableStartTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {
    
    private var drawableStart: Drawable? = null
    
    fun setDrawableStart(drawable: Drawable?) {
        drawableStart = drawable
        updatePadding()
    }
    
    fun setDrawableStart(resId: Int) {
        // The drawable is loaded through the application context, not this view's context.
        drawableStart = ContextCompat.getDrawable(AiVisionApplication.getAppContext(), resId)
        updatePadding()
    }
    
    private fun updatePadding() {
        val drawable = drawableStart
        if (drawable != null) {
            val drawableWidth = drawable.intrinsicWidth
            val paddingLeft = drawableWidth + compoundDrawablePadding
            // Top, right and bottom padding are set to zero here, which replaces any padding set
            // before.
            setPadding(paddingLeft, 0, 0, 0)
        } else {
            // Without a drawable the text starts at the very left edge.
            setPadding(0, 0, 0, 0)
        }
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        val drawable = drawableStart ?: return
        if (layout != null) {
            val layout = layout
            // With no laid-out line there is no line centre, so nothing is drawn.
            if (layout.lineCount == 0) return
            
            val lineTop = layout.getLineTop(0)
            val lineBottom = layout.getLineBottom(0)
            val lineCenterY = lineTop + (lineBottom - lineTop) / 2f
            
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val left = 0
            val top = (lineCenterY - height / 2f).toInt()
            
            drawable.setBounds(left, top, left + width, top + height)
            drawable.draw(canvas)
        }
    }
}
