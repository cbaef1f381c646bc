package com.xiaomi.aiasst.vision.ui.baseview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView common base adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * The adapter owns this list; getDataList hands out the same instance, so changes made through
     * it skip notification.
     */
    protected ArrayList<T> mDataList = new ArrayList<>();

    private OnRecyclerItemClickListener<T> mOnRecyclerItemClickListener;

    private OnRecyclerItemLongClickListener<T> mOnRecyclerItemLongClickListener;

    private OnRecyclerItemTouchListener<T> mOnRecyclerItemTouchListener;

    @Override
    public int getItemCount() {
        // Reports zero when the list is null so RecyclerView never indexes into a missing list.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<T> listener) {
        this.mOnRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener<T> listener) {
        this.mOnRecyclerItemLongClickListener = listener;
    }

    public void setOnRecyclerItemTouchListener(OnRecyclerItemTouchListener<T> listener) {
        this.mOnRecyclerItemTouchListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Positions past the end are ignored rather than throwing, e.g. position 3 with a size of
        // 3.
        if (mDataList == null || position > mDataList.size() - 1) {
            return;
        }
        // setData runs before the listeners are attached, and each listener captures this item and
        // position at bind time.
        holder.setData(mDataList.get(position), position);
        if (mOnRecyclerItemClickListener != null)
            holder.setClickListener(mOnRecyclerItemClickListener, mDataList.get(position), position);

        if (mOnRecyclerItemLongClickListener != null)
            holder.setLongClickListener(mOnRecyclerItemLongClickListener, mDataList.get(position), position);

        if (mOnRecyclerItemTouchListener != null)
            holder.setOnTouchListener(mOnRecyclerItemTouchListener, mDataList.get(position), position);

    }


    /**
     * Replace the whole data source with the new data
     *
     * @param list
     */
    public synchronized void setDataList(ArrayList<T> list) {
        // The incoming list is copied into the existing one, so callers may reuse or change their
        // list afterwards.
        if (mDataList != null) {
            mDataList.clear();
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Append a group of data to the head or the tail of the data source
     *
     * @param list
     */
    public synchronized void addDataList(ArrayList<T> list, boolean isAddHeader) {
        if (mDataList != null) {
            if (isAddHeader) {
                // Inserting at index 0 keeps the new group's own order ahead of the old items.
                mDataList.addAll(0, list);
            } else {
                mDataList.addAll(list);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Update the data at the given position, or append it when the position is the end of the list
     *
     * @param position
     * @param data
     */
    public synchronized void updateData(int position, T data) {
        if (mDataList == null) {
            if (position == 0) {
                addData(data);
            }
            return;
        }
        // A position equal to size is allowed and means append; anything beyond it is silently
        // dropped.
        if (position < 0 || position > mDataList.size()) {
            return;
        }
        if (position == mDataList.size()) {
            addData(data);
            notifyItemInserted(position);
        } else {
            mDataList.set(position, data);
            notifyItemChanged(position);
        }
    }


    /**
     * Update the data at the last position
     *
     * @param data
     */
    public synchronized void updateLastPositionData(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        int lastPosition = mDataList.size() - 1;
        if (lastPosition < 0) {
            return;
        }
        mDataList.set(lastPosition, data);
        notifyItemChanged(lastPosition);
    }

    /**
     * Add data operation
     *
     * @param data
     * @return the position the data was added at
     */
    public synchronized int addData(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        // The returned index is the size before adding, e.g. 0 for the first item; no notify call
        // follows, so the caller must refresh the view.
        int position = mDataList.size();
        mDataList.add(data);
        return position;
    }


    /**
     * Insert data at the given position
     * @param data
     */
    public synchronized void addData(T data, int position) {
        if (mDataList == null) {
            return;
        }
        // Only the upper bound is checked here; a negative position reaches ArrayList.add.
        if(position > mDataList.size()) {
            return;
        }
        mDataList.add(position,data);
        notifyItemInserted(position);
    }

    /**
     * Remove the data at the given position
     *
     * @param position
     */
    public synchronized void removeData(int position) {
        if (mDataList == null) {
            return;
        }
        if (position < 0 || position > mDataList.size() - 1) {
            return;
        }
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Remove the given data
     *
     * @param object
     */
    public synchronized void removeData(T object) {
        if (mDataList == null) {
            return;
        }
        // Only the first occurrence of a duplicate item is removed.
        if (mDataList.indexOf(object) < 0) {
            return;
        }
        int position = mDataList.indexOf(object);
        mDataList.remove(object);
        notifyItemRemoved(position);
        // The following rows are rebound so their captured positions move down by one.
        notifyItemRangeChanged(position, getItemCount());
    }

    public synchronized void removeData(List<T> list) {
        // Removes every matching element with no notify call.
        mDataList.removeAll(list);
    }

    /**
     * Remove all data
     */
    public synchronized void removeAllData() {
        // Unlike the other mutators this has no null check on the list.
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    public synchronized ArrayList<T> getDataList() {
        return mDataList;
    }

}
