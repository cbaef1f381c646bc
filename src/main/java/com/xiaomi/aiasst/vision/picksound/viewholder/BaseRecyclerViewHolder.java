/*
 * Base view holder for rows bound to data of type T: subclasses fill the row in setData. The three
 * setters attach click, long-click and touch listeners to the whole row view, and each listener
 * forwards the bound data and position to the given callback. The holder is also its own
 * context-menu listener, with an empty default that subclasses override to fill the menu.
 */
package com.xiaomi.aiasst.vision.picksound.viewholder;

import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.picksound.OnRecyclerItemClickListener;
import com.xiaomi.aiasst.vision.picksound.OnRecyclerItemLongClickListener;
import com.xiaomi.aiasst.vision.picksound.OnRecyclerItemTouchListener;

/**
 * RecyclerView ViewHolder基础类
 *
 */

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * The lambda captures data and Position when it is set, so it must be set again whenever the
     * holder is rebound to another row, or clicks report the old values.
     */
    public void setClickListener(final OnRecyclerItemClickListener<T> listener, final T data, final int Position) {
        itemView.setOnClickListener(v -> listener.onRecyclerItemClick(itemView, data, Position));
    }

    /**
     * The listener's return value is passed back, so the listener decides whether the long click
     * is consumed.
     */
    public void setLongClickListener(final OnRecyclerItemLongClickListener<T> listener, final T data, final int Position) {
        itemView.setOnLongClickListener(v -> listener.onRecyclerItemLongClick(v, data, Position));

    }

    public void setOnTouchListener(final OnRecyclerItemTouchListener<T> listener, final T Data, final int Position) {
        // The row view is handed on, not the touched view given to the lambda, and the listener's
        // result decides whether the touch is consumed.
        itemView.setOnTouchListener((view, motionEvent) -> listener.onRecyclerItemTouch(itemView, motionEvent, Data, Position));
    }

    public abstract void setData(T data, int position);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * Callback shape for code that builds a context menu from the pressed view and the holder that
     * owns it.
     */
    public interface OnViewCreateContextMenuListener {
        void onCreateContextMenu(ContextMenu menu, View view, BaseRecyclerViewHolder holder);
    }
}
