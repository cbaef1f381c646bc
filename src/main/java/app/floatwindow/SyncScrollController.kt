/*
 * Keeps two vertical lists (source and dest) on one shared highlighted row while the user browses,
 * and switches between a browsing mode and a following mode. In browsing mode the down button is
 * shown, adapters are paused and auto-scroll to the bottom is off. In following mode the newest
 * rows are highlighted and the lists track the bottom. Touch listeners record which list the
 * finger went down in and, once a list cannot scroll further, step the highlight one row per drag
 * threshold. Scroll listeners pick the centred row with findTargetPosition and pass it to
 * updateHighlight, which notifies both adapters and lines the other list up to the same offset.
 * showPanel enters browsing mode on the first drag; hideDownButton leaves it when the bottom is
 * reached or on reset, and the fadingIn/fadingOut flags guard the button animations.
 */
package app.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.aiasst.vision.control.translation.TranslationRecordDataAdapter as TranslationAdapter
import app.view.styleable.AppContextHolder
import app.util.BackgroundBlur
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.translation.CustomScrollRecyclerView
import com.xiaomi.aiasst.vision.ui.translation.ScrollSpeedLinearLayoutManger
import device.BlurSupport
import kotlin.math.abs
import app.track2.LiveSubtitleReporter

class SyncScrollController(
    downBtn: View,
    sourceListView: CustomScrollRecyclerView,
    destListView: CustomScrollRecyclerView
) {
    private val downButton: View = downBtn
    private val sourceList: CustomScrollRecyclerView = sourceListView
    private val destList: CustomScrollRecyclerView = destListView

    /**
     * Index of the highlighted row, or -1 for none; the same index is applied to both lists, so
     * row positions in source and dest are treated as matching.
     */
    private var highlight = -1
    /**
     * Which list the current touch started in; each scroll listener ignores its own callbacks
     * while the other list owns the touch, so only the touched list drives the highlight.
     */
    private var scrollState: ActiveList = ActiveList.IDLE_VIEW
    /**
     * True while the fade-in runs, so repeated show calls do not restart it; FadeInListener clears
     * it when the animation ends.
     */
    private var fadingIn = false
    /**
     * True while the fade-out runs; besides blocking a second fade-out, it stops both scroll
     * listeners from changing the highlight during the fade.
     */
    private var fadingOut = false

    /**
     * Both lists must already use ScrollSpeedLinearLayoutManger when the controller is built;
     * these casts run at construction and throw otherwise.
     */
    private val sourceLayout = sourceList.layoutManager as ScrollSpeedLinearLayoutManger
    private val destLayout = destList.layoutManager as ScrollSpeedLinearLayoutManger

    /**
     * Checked once here, so blur support is fixed for the controller's lifetime.
     */
    private val hasFeature = BlurSupport.isSupported()
    private val downButtonMargin = AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.px_43_86)
    private val downButtonSpacing = AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.px_33)

    /**
     * Measured in raw screen pixels of finger travel (rawY), not in list rows.
     */
    private val scrollThreshold = 20 // 滚动阈值

    init {
        // On ACTION_DOWN this marks source as the active list; on moves it only acts while the
        // down button is visible.
        sourceList.setTouchListener(object : View.OnTouchListener {
            // rawY where the last highlight step was taken; 0 means no anchor yet, and up or
            // cancel resets it to 0.
            private var needScrollY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scrollState = ActiveList.SOURCE_VIEW
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (downButton.isVisible) {
                            // The first move after a reset sets the anchor, so the first step
                            // needs a full threshold of travel from there.
                            if (needScrollY == 0f) {
                                needScrollY = event.rawY
                            }

                            // Finger moving down while source is already at its top: each 20 px
                            // moves the highlight one row earlier. Example: anchor 500, rawY 525
                            // gives 25 >= 20, the anchor becomes 525 and highlight 3 becomes 2; at
                            // highlight 0 nothing changes.
                            if ((needScrollY < event.rawY) && !sourceList.canScrollVertically(-1)) {
                                if (event.rawY - needScrollY >= scrollThreshold) {
                                    needScrollY = event.rawY
                                    if (highlight > 0) {
                                        val newPos = highlight - 1
                                        updateHighlight(
                                            sourceList, destList,
                                            sourceLayout, destLayout, newPos
                                        )
                                    }
                                }
                                return true

                            } else if (needScrollY > event.rawY && !sourceList.canScrollVertically(1)) {
                                if (needScrollY - event.rawY >= scrollThreshold) {
                                    needScrollY = event.rawY
                                    // highlight >= 0 means this end-of-list stepping only works
                                    // once some row is already highlighted.
                                    if (highlight >= 0 && highlight < (sourceList.adapter?.itemCount ?: 0) - 1) {
                                        val newPos = highlight + 1
                                        updateHighlight(
                                            sourceList, destList,
                                            sourceLayout, destLayout, newPos
                                        )
                                    }
                                }
                                return true
                            }
                        }
                        return true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        needScrollY = 0f
                        return true
                    }
                }
                return true
            }
        })

        // Mirror of the source listener with roles swapped: dest becomes the driving list and
        // source is aligned to it.
        destList.setTouchListener(object : View.OnTouchListener {
            private var needScrollY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scrollState = ActiveList.DEST_VIEW
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (downButton.isVisible) {
                            if (needScrollY == 0f) {
                                needScrollY = event.rawY
                            }

                            if ((needScrollY < event.rawY) && !destList.canScrollVertically(-1)) {
                                if (event.rawY - needScrollY >= scrollThreshold) {
                                    needScrollY = event.rawY
                                    if (highlight > 0) {
                                        val newPos = highlight - 1
                                        updateHighlight(
                                            destList, sourceList,
                                            destLayout, sourceLayout, newPos
                                        )
                                    }
                                }
                                return true

                            } else if (needScrollY > event.rawY && !destList.canScrollVertically(1)) {
                                if (needScrollY - event.rawY >= scrollThreshold) {
                                    needScrollY = event.rawY
                                    if (highlight >= 0 && highlight < (destList.adapter?.itemCount ?: 0) - 1) {
                                        val newPos = highlight + 1
                                        updateHighlight(
                                            destList, sourceList,
                                            destLayout, sourceLayout, newPos
                                        )
                                    }
                                }
                                return true
                            }
                        }
                        return true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        needScrollY = 0f
                        return true
                    }
                }
                return true
            }
        })

        // Drives the highlight from real scrolling of source. onScrollStateChanged keeps
        // lastScrollState so that onScrolled can tell a drag from a settle.
        sourceList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastScrollState = RecyclerView.SCROLL_STATE_IDLE

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 检测手指离开状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == ActiveList.SOURCE_VIEW) {
                    // Only clears the marker if source owned it, so a source list settling to idle
                    // does not wipe a touch that started in dest.
                    scrollState = ActiveList.IDLE_VIEW
                }
                lastScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll callbacks that arrive while the list reports idle are skipped, as are all
                // callbacks while the touch belongs to dest.
                if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == ActiveList.DEST_VIEW) return

                // Only a drag opens the panel; showPanel returns at once when the button is
                // already visible, so repeated drag callbacks are harmless.
                if (lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    showPanel(destList, downButton)
                }

                if (downButton.isVisible) {
                    if (!fadingOut) {
                        val newHighlight = findTargetPosition(
                            sourceList,
                            highlight,
                            dy
                        )
                        updateHighlight(
                            sourceList, destList,
                            sourceLayout, destLayout, newHighlight
                        )
                    }

                    // 检查滚动到底部
                    if (!fadingOut && dy > 0 && isAtBottom(sourceList)) {
                        clearHighlight()
                        hideDownButton()
                    }
                }
            }
        })

        // Same logic as the source scroll listener, with dest as the driving list and source
        // aligned to it.
        destList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastScrollState = RecyclerView.SCROLL_STATE_IDLE

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 检测手指离开状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == ActiveList.DEST_VIEW) {
                    scrollState = ActiveList.IDLE_VIEW
                }
                lastScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == ActiveList.SOURCE_VIEW) return

                if (lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    showPanel(sourceList, downButton)
                }

                if (downButton.isVisible) {
                    if (!fadingOut) {
                        val newHighlight = findTargetPosition(
                            destList,
                            highlight,
                            dy
                        )
                        updateHighlight(
                            destList, sourceList,
                            destLayout, sourceLayout, newHighlight
                        )
                    }

                    // 检查滚动到底部
                    if (!fadingOut && dy > 0 && isAtBottom(destList)) {
                        clearHighlight()
                        hideDownButton()
                    }
                }
            }
        })
    }

    /**
     * The steps run in order before the button appears: adapters paused, auto-scroll off, last-row
     * highlights removed. whichClick is the other list: if it is visible the button is centred,
     * and if it is hidden the button sits at the bottom with downButtonMargin.
     */
    private fun showPanel(whichClick: CustomScrollRecyclerView, downButton: View) {
        if (downButton.isVisible) return

        // 暂停适配器
        setAdaptersEnabled(false)

        // 关闭自动底部滑动
        setAutoScrollToBottom(false)

        // 清除高亮
        highlightLastItems(false)

        val layoutParams = downButton.layoutParams as FrameLayout.LayoutParams
        if (whichClick.isVisible) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            layoutParams.bottomMargin = 0
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            layoutParams.bottomMargin = downButtonMargin
        }
        downButton.layoutParams = layoutParams
        animateDownButton(View.VISIBLE)

        // Blur is applied on every show, but only when BlurSupport reported support at
        // construction.
        if (hasFeature) {
            BackgroundBlur.applyBlur(this.downButton, downButtonSpacing, 1)
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are handled; any other value does nothing. The show branch makes
     * the view visible before animating alpha to 1 over 300 ms.
     */
    private fun animateDownButton(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                if (!fadingIn) {
                    fadingIn = true
                    val downButton = downButton
                    downButton.visibility = View.VISIBLE
                    downButton.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(FadeInListener(downButton, this))
                        .start()
                    // Reported once per started fade-in, not on repeated show calls while one is
                    // already running.
                    LiveSubtitleReporter.reportDropDown()
                }
            }

            View.INVISIBLE -> {
                if (!fadingOut) {
                    fadingOut = true
                    val downButton = downButton
                    // The fade-out clears the highlight both at its start and at its end, so a
                    // highlight set during the 300 ms is removed too. Visibility becomes INVISIBLE
                    // only at the end.
                    downButton.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : android.animation.AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                clearHighlight()
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                downButton.visibility = View.INVISIBLE
                                downButton.alpha = 0f
                                fadingOut = false

                                clearHighlight()
                            }
                        })
                        .start()
                }
            }
        }
    }

    /**
     * Scrolls destLayout so that the given row has the same top as it has in sourceLayout. A row
     * that is not laid out counts as top 0. Example: source top 120 and dest top 80 gives
     * scrollToPositionWithOffset(position, 120).
     */
    private fun alignScrollOffset(
        sourceLayout: ScrollSpeedLinearLayoutManger,
        destLayout: ScrollSpeedLinearLayoutManger,
        position: Int
    ) {
        val sourceView = sourceLayout.findViewByPosition(position)
        val sourcePadding = sourceView?.top ?: 0
        val destView = destLayout.findViewByPosition(position)
        val destOffset = destView?.top ?: 0

        if (sourcePadding != destOffset) {
            destLayout.scrollToPositionWithOffset(position, sourcePadding)
        }
    }

    /**
     * True only when the last item is completely visible and the list cannot scroll down any
     * further. With zero items, itemCount - 1 is -1, which equals NO_POSITION, so the result
     * depends only on canScrollVertically(1).
     */
    private fun isAtBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false

        val layoutManager = recyclerView.layoutManager as ScrollSpeedLinearLayoutManger
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // 检查是否显示最后一项
        if (layoutManager.itemCount - 1 == lastVisiblePosition) {
            // 确保完全滚动到底部
            return !recyclerView.canScrollVertically(1)
        }
        return false
    }

    // 辅助方法：封装状态检查和通知
    private fun setItemHighlight(list: CustomScrollRecyclerView, position: Int, enabled: Boolean) {
        // Only adapters that implement StateListener are told; any exception they throw is caught
        // and ignored, so callers carry on.
        try {
            (list.adapter as? StateListener)?.onStateChanged(enabled, position)
        } catch (e: Exception) {
        }
    }

    /**
     * whichClick is the list being scrolled. On a change the old row is turned off in both lists,
     * then the new row is stored and turned on. The other list is touched only if it is visible,
     * and it is aligned before it is highlighted.
     */
    private fun updateHighlight(
        whichClick: CustomScrollRecyclerView,
        otherClick: CustomScrollRecyclerView,
        whichLayout: ScrollSpeedLinearLayoutManger,
        otherLayout: ScrollSpeedLinearLayoutManger,
        newPosition: Int
    ) {
        if (highlight != newPosition) {
            // 取消当前高亮
            if (highlight != -1) {
                setItemHighlight(whichClick, highlight, false)
                if (otherClick.isVisible) {
                    setItemHighlight(otherClick, highlight, false)
                }
            }
            // 设置新高亮
            if (newPosition != -1) {
                highlight = newPosition
                setItemHighlight(whichClick, newPosition, true)
                if (otherClick.isVisible) {
                    alignScrollOffset(whichLayout, otherLayout, newPosition)
                    setItemHighlight(otherClick, newPosition, true)
                }
            }
        } else {
            // Same row as before: only the other list's offset is re-aligned, so it keeps
            // following the scrolling list.
            if (otherClick.isVisible) {
                alignScrollOffset(whichLayout, otherLayout, newPosition)
            }
        }
    }

    /** The highlighted row (-1 for none): the full-screen page opens there. */
    fun getPosition(): Int = highlight

    /** Back to following the latest rows, as after a language change. */
    fun reset() {
        // hideDownButton runs only if browsing was on, so adapters and auto-scroll are restored
        // only in that case.
        highlight = -1
        scrollState = ActiveList.IDLE_VIEW
        if (downButton.isVisible) {
            hideDownButton()
        }
    }

    /**
     * Reverses showPanel: starts the fade-out, resumes the adapters, turns auto-scroll back on
     * (which smooth-scrolls to the last row) and re-highlights the last rows.
     */
    fun hideDownButton() {
        animateDownButton(View.INVISIBLE)
        setAdaptersEnabled(true)

        // 自动底部滑动
        setAutoScrollToBottom(true)

        // 重新添加高亮
        highlightLastItems(true)
    }

    // 添加适配器状态控制
    fun setAdaptersEnabled(enabled: Boolean) {
        // 控制主列表适配器
        (sourceList.adapter as? TranslationAdapter)?.let { adapter ->
            if (adapter.isAdapterEnabled() != enabled) {
                // Only TranslationAdapter instances are switched, and only when their state
                // actually differs.
                adapter.setAdapterEnabled(enabled)
            }
        }

        // 控制翻译列表适配器
        (destList.adapter as? TranslationAdapter)?.let { adapter ->
            if (adapter.isAdapterEnabled() != enabled) {
                adapter.setAdapterEnabled(enabled)
            }
        }
    }

    /**
     * Each list is changed only when its flag differs. Enabling also smooth-scrolls that list to
     * its last item if it has any items; disabling only clears the flag.
     */
    fun setAutoScrollToBottom(enabled: Boolean) {
        // 关闭/开启自动底部滑动
        if (sourceList.isNeedAutoScrollToBottom != enabled) {
            sourceList.isNeedAutoScrollToBottom = enabled
            if (enabled) {
                sourceList.adapter?.let {
                    if (it.itemCount > 0) {
                        val scroller = LinearSmoothScroller(sourceList.context)
                        scroller.targetPosition = it.itemCount - 1
                        sourceLayout.startSmoothScroll(scroller)
                    }
                }
            }
        }

        if (destList.isNeedAutoScrollToBottom != enabled) {
            destList.isNeedAutoScrollToBottom = enabled
            if (enabled) {
                destList.adapter?.let {
                    if (it.itemCount > 0) {
                        val scroller = LinearSmoothScroller(destList.context)
                        scroller.targetPosition = it.itemCount - 1
                        destLayout.startSmoothScroll(scroller)
                    }
                }
            }
        }
    }

    /**
     * 在RecyclerView中查找最中心的item位置
     *
     * @param yVelocity 本次滑动的y方向偏移
     * @return 中心item的位置
     */
    fun findTargetPosition(recyclerView: RecyclerView, currentPos: Int, yVelocity: Int): Int {
        // Returns NO_POSITION for a non-vertical or non-linear layout, a missing adapter, zero
        // items, or no visible rows.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager || layoutManager.orientation != RecyclerView.VERTICAL) {
            return RecyclerView.NO_POSITION
        }

        val itemCount =
            recyclerView.adapter?.itemCount ?: return RecyclerView.NO_POSITION
        if (itemCount == 0) return RecyclerView.NO_POSITION

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        val recyclerViewCenter = recyclerView.height / 2f
        // The search starts from the current highlight if it is on screen, and from the first
        // visible row otherwise.
        var centerPos = if (currentPos in firstVisible..lastVisible) {
            currentPos
        } else firstVisible

        // 确定滑动方向（紧凑处理）
        val direction = when {
            yVelocity.isPositive() -> 1
            yVelocity.isNegative() -> -1
            else -> 0
        }

        var minDistance = Float.MAX_VALUE


        // 遍历所有可见项
        for (pos in firstVisible..lastVisible) {
            val view = layoutManager.findViewByPosition(pos) ?: continue

            val itemCenter = (view.top + view.bottom) / 2f
            val distance = abs(itemCenter - recyclerViewCenter)

            // 更新中心位置
            if (distance < minDistance - 1f ||
                (abs(distance - minDistance) <= 1f && when (direction) {
                    -1 -> pos < centerPos
                    1 -> pos > centerPos
                    else -> distance < minDistance
                })
            ) {
                minDistance = distance
                centerPos = pos
            }
        }

        // With no current highlight, dy > 0 gives 0; otherwise it gives itemCount - 2, or
        // itemCount - 1 when there are fewer than 3 items (10 items gives 8, 2 items gives 1).
        // Otherwise a jump of more than one row is limited to one: current 4 and centre 7 gives 5.
        // A centre that lies against the scroll direction keeps the current row: dy < 0 with
        // centre 5 and current 4 gives 4.
        return when {
            // 无高亮时：向下滑动取第一项，否则取倒数第二项（不足时取最后一项）
            currentPos == RecyclerView.NO_POSITION -> if (yVelocity.isPositive()) {
                0
            } else if (itemCount > 2) {
                itemCount - 2
            } else {
                itemCount - 1
            }

            // 跨度超过1且往回移动，则往后移动一位
            centerPos < currentPos && currentPos - centerPos > 1 -> currentPos - 1

            // 跨度超过1且往后移动，则往后移动一位
            centerPos > currentPos && centerPos - currentPos > 1 -> currentPos + 1

            // 向上滑动且中心项在高亮之后时，保持当前高亮
            yVelocity.isNegative() && centerPos > currentPos -> currentPos

            // 向下滑动且中心项在高亮之前时，保持当前高亮
            yVelocity.isPositive() && centerPos < currentPos -> currentPos

            else -> centerPos
        }
    }

    /**
     * Declared as members, so these helpers are only in scope inside this class.
     */
    fun Int.isPositive(): Boolean = this > 0
    fun Int.isNegative(): Boolean = this < 0

    /**
     * Reports the highlight only while browsing (button visible); otherwise -1, even if the field
     * still holds a row.
     */
    fun getVisibleHighlight(): Int {
        return if (downButton.isVisible) {
            highlight
        } else {
            -1
        }
    }

    /**
     * Dest is always told, but source only when it is visible; the field is reset to -1 either
     * way.
     */
    fun clearHighlight() {
        if (highlight != -1) {
            setItemHighlight(destList, highlight, false)
            if (sourceList.isVisible) {
                setItemHighlight(sourceList, highlight, false)
            }
            highlight = -1
        }
    }

    /**
     * Clears the highlight at once instead of waiting for the fade-out to clear it, then restores
     * following mode.
     */
    fun resetHighlight() {
        clearHighlight()
        hideDownButton()
    }

    /**
     * Sets or clears the highlight on the last row of each list that has items. isPret true marks
     * them for following mode, and false removes them on entering browsing.
     */
    fun highlightLastItems(isPret: Boolean) {
        sourceList.adapter?.itemCount?.let {
            if (it > 0) {
                setItemHighlight(sourceList, it - 1, isPret)
            }
        }

        destList.adapter?.itemCount?.let {
            if (it > 0) {
                setItemHighlight(destList, it - 1, isPret)
            }
        }
    }

    /**
     * Keeps a reference to the controller so that, when the fade-in ends, it can reset the private
     * fadingIn flag and leave the button fully opaque, letting a later show run again.
     */
    private class FadeInListener(
        private val view: View,
        private val controller: SyncScrollController
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.alpha = 1f
            controller.fadingIn = false
        }
    }
}
