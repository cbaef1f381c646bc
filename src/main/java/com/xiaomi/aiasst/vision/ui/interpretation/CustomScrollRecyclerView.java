/*
 * A RecyclerView that smoothly scrolls to its last item whenever adapter items change, insert or
 * the whole data set changes, and that can save and restore its scroll position. The data observer
 * is created when the view is set VISIBLE and unregistered when it is set GONE; its callbacks post
 * one shared runnable, which scrolls only while the view is shown and auto-scroll is on. Position
 * is saved only while the button callback reports its button visible; restoring notifies the
 * callback, jumps to the saved item and offset, and turns auto-scroll off. All touches are taken
 * from the children, passed to an optional listener and then handled as ordinary scrolling.
 */
package com.xiaomi.aiasst.vision.ui.interpretation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vision.log.Logger;

public class CustomScrollRecyclerView extends RecyclerView {

    /**
     * Starts on; restoreScrollPosition turns it off, and setNeedAutoScrollToBottom sets it either
     * way.
     */
    private boolean autoScrollToBottom = true;
    private AdapterDataObserver dataObserver;
    private ScrollButtonCallback buttonCallback;
    private OnTouchListener touchListener;
    /**
     * One runnable instance is posted, so the scroll runs after the current frame's layout of new
     * items.
     */
    private final Runnable scrollToBottomRunnable = this::scrollToBottom;


    public CustomScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initObserver() {
        Logger.d("CustomScrollRecyclerView", "init");
        // Only changes and inserts lead to a scroll; removals and moves fall through to the base
        // observer and scroll nothing.
        dataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                //数据变化时 滚动到底部
                scheduleScrollToBottom();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                onChanged();
            }
        };
        // With no adapter yet, setAdapter registers this observer later, as long as dataObserver
        // is non-null.
        if (getAdapter() != null) {
            getAdapter().registerAdapterDataObserver(dataObserver);
        }

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void resetObserver() {
        Logger.info("CustomScrollRecyclerView", "reset");
        // The observer reference is cleared only when an adapter was there to unregister it from.
        if (dataObserver != null && getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
        }
    }


    /**
     * Returns the item view's top edge relative to this RecyclerView, or 0 when there is no layout
     * manager, the position is -1, the manager is not linear, or the item is not laid out.
     */
    public int getFirstVisibleOffset(int firstVisiblePos) {
        Logger.d("CustomScrollRecyclerView", "  getFirstVisibleOffset  ");
        LayoutManager lm = getLayoutManager();
        if (lm == null || firstVisiblePos == -1) {
            return 0;
        }
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            View divider = llm.findViewByPosition(firstVisiblePos);
            if (divider != null) {
                return divider.getTop();
            }
        }
        return 0;
    }

    //恢复recyclerView滑动位置

    public void restoreScrollPosition(int firstVisiblePos, int firstVisibleOffset) {
        Logger.d("CustomScrollRecyclerView", "  onRestoreRecyclerViewPos  ");
        // With an empty or missing adapter nothing happens, and auto-scroll stays as it was.
        if (getAdapter() != null && getAdapter().getItemCount() != 0) {
            setNeedAutoScrollToBottom(false); //恢复位置后不再自动滚动到底部
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstVisiblePos, firstVisibleOffset);
            }
        }
    }

    public void scrollToBottom() {
        // isShown also requires every ancestor to be visible, so a hidden parent stops the scroll.
        if (!isShown()) {
            return;
        }
        if (getAdapter() != null && autoScrollToBottom) {
            // An empty adapter gives a target of -1; any exception from the scroll is logged
            // rather than thrown.
            int targetPosition = getAdapter().getItemCount() - 1;
            try {
                smoothScrollToPosition(targetPosition);
            } catch (Exception e) {
                Logger.error("CustomScrollRecyclerView", "Exception when scrolling to position: " + targetPosition + ", stackTrace: " + Log.getStackTraceString(e));
            }
        }
    }

    //异步滚动
    public void scheduleScrollToBottom() {
        post(scrollToBottomRunnable);
    }

    public int getFirstVisiblePos() {
        Logger.d("CustomScrollRecyclerView", "  getFirstVisiblePos  ");
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return RecyclerView.NO_POSITION;
        }
        if (lm instanceof LinearLayoutManager) {
            // The offset is then measured from this item.
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        // Non-linear layout managers always report position 0.
        return 0;

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Children get no touch events; every gesture goes to onTouchEvent below.
        return true;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Logger.d("CustomScrollRecyclerView", "  onSaveInstanceState ");
        Parcelable superState = super.onSaveInstanceState();
        //按钮显示时才保存滚动位置
        if (buttonCallback == null || !buttonCallback.isVisible()) {
            return superState;
        }
        Bundle state = new Bundle();
        state.putParcelable("super_state", superState);
        int firstVisiblePos = getFirstVisiblePos();
        // With no visible item the Bundle built above is dropped and only the super state is kept.
        if (firstVisiblePos == NO_POSITION) {
            return superState;
        }
        // Example: item top 120, top padding 16 and button height 40 give an offset of 64.
        int offset = getFirstVisibleOffset(firstVisiblePos) - getPaddingTop() - buttonCallback.getButtonHeight();//减去按钮高度
        state.putInt("lastVisiblePos", firstVisiblePos);
        state.putInt("lastVisibleOffset", offset);

        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Logger.d("CustomScrollRecyclerView", "  onRestoreInstanceState ");
        // Only the Bundle built in onSaveInstanceState takes this branch.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("super_state");
            if (superState != null) {
                super.onRestoreInstanceState(superState);
            }
            if (buttonCallback != null) {
                buttonCallback.onScrollRestored();
            }
            // Missing keys read as 0, which restores to the first item at offset 0.
            int firstVisiblePos = bundle.getInt("lastVisiblePos");
            int firstVisibleOffset = bundle.getInt("lastVisibleOffset");
            restoreScrollPosition(firstVisiblePos, firstVisibleOffset);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The listener's return value is ignored; RecyclerView scrolling still runs.
        if (touchListener != null) {
            touchListener.onTouch(this, e);
        }
        return super.onTouchEvent(e); // 继续让RecyclerView自身处理滑动逻辑
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            if (dataObserver != null) {
                // Registers the observer only if the view has already been made VISIBLE at least
                // once.
                adapter.registerAdapterDataObserver(dataObserver);
            }
        }
    }

    //设置按钮回调
    public void setBtnDownEvent(ScrollButtonCallback frontBtnCallback) {
        this.buttonCallback = frontBtnCallback;
    }

    //设置自动滚动到底部
    public void setNeedAutoScrollToBottom(boolean need) {
        autoScrollToBottom = need;
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger.info("CustomScrollRecyclerView", "setVisibility: " + visibility);
        // INVISIBLE neither registers nor unregisters the observer.
        if (visibility == GONE) {
            resetObserver();
        } else if (visibility == VISIBLE) {
            initObserver();
        }
    }

    /**
     * Supplied by the owner of the button whose visibility and height decide whether and how the
     * position is saved.
     */
    interface ScrollButtonCallback {
        boolean isVisible();

        int getButtonHeight();

        void onScrollRestored();
    }
}
