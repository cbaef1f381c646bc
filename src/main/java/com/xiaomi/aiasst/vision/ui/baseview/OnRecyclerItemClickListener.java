/*
 * Click callback receiving the clicked view, its bound item and position.
 */
package com.xiaomi.aiasst.vision.ui.baseview;

import android.view.View;

/**
 *RecyclerView item click listener
 */
public interface OnRecyclerItemClickListener<T> {
    void onRecyclerItemClick(View v, T itemData, int position);
}
