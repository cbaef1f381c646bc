/*
 * Generic RecyclerView adapter. Subclasses supply the item count and items, and onBindViewHolder
 * hands each item to its holder. It also attaches whichever click, long-click and touch listeners
 * have been set, passing the item and its position.
 */
package com.xiaomi.aiasst.vision.picksound;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.picksound.viewholder.BaseRecyclerViewHolder;

/**
 *
 * @param <T> the type of data
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private static final String TAG = "BaseRecyclerAdapter";
    private OnRecyclerItemClickListener<T> mOnRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener<T> mOnRecyclerItemLongClickListener;
    private OnRecyclerItemTouchListener<T> mOnRecyclerItemTouchListener;

    @Override
    public int getItemCount() {
        // Delegates to getCount, so a subclass can add extra rows by overriding getItemCount
        // alone.
        return getCount();
    }

    protected abstract int getCount();

    /**
     * Takes the holder so an implementation can look the item up by the holder's own position
     * instead of the bind position.
     */
    public abstract T getItem(BaseRecyclerViewHolder<T> holder, int position);

    public abstract void removeAllData();

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<T> listener) {
        this.mOnRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener<T> listener) {
        this.mOnRecyclerItemLongClickListener = listener;
    }

    public void setOnRecyclerItemTouchListener(OnRecyclerItemTouchListener<T> listener) {
        this.mOnRecyclerItemTouchListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int i) {
        T item = (T) getItem(holder, i);
        int total = getItemCount();
        // Uses the possibly overridden getItemCount. For example, with total 5 a bind at i=5 is
        // logged and skipped, and the holder keeps its previous data and listeners.
        if (item == null || i > total - 1) {
            SmartLog.e(TAG, "adapter position = " + holder.getAdapterPosition() + ", i=" + i + ", list size: " + total);
            return;
        }
        holder.setData(item, i);
        // A listener set after a row is bound reaches that row only on its next bind.
        if (mOnRecyclerItemClickListener != null) {
            holder.setClickListener(mOnRecyclerItemClickListener, item, i);
        }
        if (mOnRecyclerItemLongClickListener != null) {
            holder.setLongClickListener(mOnRecyclerItemLongClickListener, item, i);
        }
        if (mOnRecyclerItemTouchListener != null) {
            holder.setOnTouchListener(mOnRecyclerItemTouchListener, item, i);
        }
    }

}
