/*
 * Tracks one gesture at a time to tell whether the finger has stayed within the system touch slop
 * since it went down. ACTION_DOWN stores the down position in shared fields, and each ACTION_MOVE
 * compares against it. Once either axis exceeds the slop, the stored position is zeroed, so later
 * moves in that gesture also return false.
 */
package app.util

import android.view.MotionEvent
import android.view.ViewConfiguration
import app.view.styleable.AppContextHolder

//判断手指移动是否仍在触摸阈值范围内
object TouchMoveGuard {
    private val touchSlop: Int = ViewConfiguration.get(AppContextHolder.getContext()).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    @JvmStatic
    fun isWithinTouchSlop(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // A zero coordinate is treated as no recorded down, which is also the state left
                // after the slop was exceeded.
                if (downX == 0f || downY == 0f) {
                    return false
                }
                val dx = Math.abs(ev.rawX - downX)   //手指移动距离
                val dy = Math.abs(ev.rawY - downY)
                // Each axis is checked on its own: with a slop of 8, a move of 6 by 6 still counts
                // as within.
                if (dx > touchSlop || dy > touchSlop) {
                    downX = 0f
                    downY = 0f
                    return false
                }
                return true
            }
            else -> return false
        }
        // Reached after ACTION_DOWN, so a down event itself returns false; only a move within the
        // slop returns true.
        return false
    }
}
