/*
 * RecyclerView that keeps the newest item in view. While it is VISIBLE, an adapter observer turns
 * item changes and insertions into a throttled smooth scroll to the last position. setVisibility
 * drives the observer's registration, and setAdapter re-attaches an existing observer to a new
 * adapter. Every touch is intercepted and reported to an optional listener before normal handling.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.vision.log.Logger;

public class CustomScrollRecyclerView extends RecyclerView {

    private AdapterDataObserver adapterDataObserver;

    /**
     * Wall-clock time of the last accepted auto scroll, used for the one-second throttle. It
     * starts at 0, so the first scroll passes.
     */
    private long lastScrollTime;
    /**
     * Starts true; while false, scrollToBottomIfNeeded does nothing, whatever data changes arrive.
     */
    private boolean needAutoScrollToBottom = true;
    private OnTouchListener touchListener;

    public CustomScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void registerDataObserver() {
        Logger.debug("AiTranslateFloatWindow", "init");
        // Only changes and insertions trigger the scroll; removals and moves fall through to the
        // default empty handlers.
        adapterDataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                scrollToBottomIfNeeded();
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
        // If no adapter is set yet, the observer is kept and setAdapter registers it later.
        if (getAdapter() != null) {
            getAdapter().registerAdapterDataObserver(adapterDataObserver);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void unregisterDataObserver() {
        Logger.verbose("AiTranslateFloatWindow", "reset");
        // Both the observer and the adapter must exist to unregister; with no adapter, the
        // observer field is left as is.
        if (adapterDataObserver != null && getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
            adapterDataObserver = null;
        }
    }

    public boolean isNeedAutoScrollToBottom() {
        return needAutoScrollToBottom;
    }

    public void scrollToBottomIfNeeded() {
        // isShown needs this view and all its ancestors to be visible and attached, so a hidden
        // window does not auto scroll. Example: with 5 items the target is 4. A call 800 ms after
        // the last accepted scroll is dropped, while one 1001 ms after goes through.
        if (isShown() && getAdapter() != null && needAutoScrollToBottom) {
            int position = getAdapter().getItemCount() - 1;
            long now = System.currentTimeMillis();
            // 自动滚动最多每秒触发一次
            if (position >= 0 && now - lastScrollTime > 1000) {
                lastScrollTime = now;
                try {
                    smoothScrollToPosition(position);
                } catch (Exception e) {
                    Logger.error("AiTranslateFloatWindow", "Exception when scrolling to position: " + position + ", stackTrace: " + Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every touch is intercepted, so children never receive touch events and all of them reach
        // onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // The listener's return value is ignored, and the event always continues to
            // RecyclerView's own handling.
            touchListener.onTouch(this, ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapterDataObserver != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    public void setNeedAutoScrollToBottom(boolean needAutoScrollToBottom) {
        this.needAutoScrollToBottom = needAutoScrollToBottom;
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger.verbose("AiTranslateFloatWindow", "setVisibility: " + visibility);
        // GONE drops the observer and VISIBLE creates and registers a fresh one; INVISIBLE leaves
        // the current registration untouched.
        if (visibility == GONE) {
            unregisterDataObserver();
        } else if (visibility == VISIBLE) {
            registerDataObserver();
        }
    }
}
