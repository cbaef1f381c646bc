/*
 * A LinearLayout that the user can drag up and down by touch, kept between a 30dp top margin and
 * the screen bottom minus that margin. onInterceptTouchEvent takes the gesture away from child
 * views once the finger has moved more than the margin. onTouchEvent then shifts top and bottom by
 * each raw-Y step, clamps them and saves the new top in mSavedTop. onLayout puts the saved top
 * back after every layout pass, and a configuration change recomputes the limits and clears the
 * saved position.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view

import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.abs
import com.xiaomi.aiasst.vision.utils.UiUtils
import app.util.ScreenUtils

class DraggableLinearLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, def: Int = 0) :
    LinearLayout(context, attrs, def) {

    /**
     * Raw screen Y of the previous touch. It is reset on DOWN and after every MOVE, so each drag
     * step uses only the newest delta.
     */
    private var lastTouchY = 0
    private var dragDeltaY = 0
    /**
     * 30dp in pixels. It serves both as the intercept threshold and as the smallest allowed top.
     */
    private val dragBorderHeight = UiUtils.dp2px(context, 30f)
    /**
     * Top after the last drag; 0 means no drag is recorded, and onLayout then keeps the normal
     * position.
     */
    private var mSavedTop = 0
    private var restored = true
    private var bottomLimitHeight = ScreenUtils.getScreenBounds(context).bottom - dragBorderHeight
    private var topLimitHeight = ScreenUtils.getScreenBounds(context).top

    init {
        // Being clickable makes LinearLayout's onTouchEvent consume DOWN, so MOVE events keep
        // reaching this view.
        isClickable = true
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The screen bounds may change on rotation, so the limits are read again and the saved
        // position is dropped.
        lastTouchY = 0
        bottomLimitHeight = ScreenUtils.getScreenBounds(context).bottom - dragBorderHeight
        topLimitHeight = ScreenUtils.getScreenBounds(context).top
        mSavedTop = 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = ev.rawY.toInt()
            MotionEvent.ACTION_MOVE -> {
                val deltaY = abs(ev.rawY.toInt() - lastTouchY)
                // lastTouchY is not updated here, so the distance is measured from DOWN. With
                // density 3 the border is 90px: a 100px move intercepts, while a 50px move still
                // lets children handle it.
                if (deltaY > dragBorderHeight) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = event.rawY.toInt()
            MotionEvent.ACTION_MOVE -> {
                dragDeltaY = event.rawY.toInt() - lastTouchY

                // ✅ 计算预计的新位置
                var newTop = top + dragDeltaY
                var newBottom = bottom + dragDeltaY

                // ✅ 限制拖动范围
                if (newTop < dragBorderHeight) {
                    newTop = dragBorderHeight
                    newBottom = newTop + height
                }
                // Example: border 90, screen top 0, bottom 2400 gives bottomLimitHeight 2310. For
                // a 500px view, a newBottom of 2400 is clamped to 2310 and newTop becomes 1810.
                if (newBottom + topLimitHeight > bottomLimitHeight) {
                    newBottom = bottomLimitHeight - topLimitHeight
                    newTop = newBottom - height
                }

                // ✅ 设置限制后的位置
                top = newTop
                bottom = newBottom

                mSavedTop = newTop
                lastTouchY = event.rawY.toInt()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 重新布局时恢复拖动后的位置
        if (restored && mSavedTop != 0) {
            top = mSavedTop
            bottom = top + (b - t)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }
}
