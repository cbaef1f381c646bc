/*
 * Base view holder that BaseRecyclerAdapter fills by calling setData, then the click, long-click
 * and touch setters for each listener the adapter holds. Each setter attaches a lambda to itemView
 * that captures the item and position from that bind, so callbacks report values as of the last
 * bind. Context menu creation is forwarded, along with the holder itself, to an optional listener.
 */
package com.xiaomi.aiasst.vision.ui.baseview;

import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

    protected OnViewCreateContextMenuListener mCreateContextMenuListener;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setClickListener(final OnRecyclerItemClickListener<T> listener, final T itemData, final int position) {
        // The click callback receives itemView rather than the lambda's view argument; both are
        // the same view here.
        itemView.setOnClickListener(view -> listener.onRecyclerItemClick(itemView, itemData, position));
    }

    public void setLongClickListener(final OnRecyclerItemLongClickListener<T> listener, final T itemData, final int position) {
        itemView.setOnLongClickListener(view -> listener.onRecyclerItemLongClick(view, itemData, position));
    }

    public void setOnTouchListener(final OnRecyclerItemTouchListener<T> listener, final T itemData, final int position) {
        itemView.setOnTouchListener((view, event) -> listener.onRecyclerItemTouch(itemView, event, itemData, position));
    }

    public void setCreateContextMenuListener(OnViewCreateContextMenuListener listener) {
        this.mCreateContextMenuListener = listener;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (mCreateContextMenuListener != null)
            mCreateContextMenuListener.onCreateContextMenu(menu, v, this);
    }

    public abstract void setData(T t, int position);

    public interface OnViewCreateContextMenuListener {
        void onCreateContextMenu(ContextMenu menu, View v, BaseRecyclerViewHolder holder);
    }
}
