/*
 * Touch callback for an item; its boolean return tells Android whether the event was consumed.
 */
package com.xiaomi.aiasst.vision.ui.baseview;

import android.view.MotionEvent;
import android.view.View;

/**
 *RecyclerView item touch listener
 */
public interface OnRecyclerItemTouchListener<T> {
    boolean onRecyclerItemTouch(View v, MotionEvent event, T itemData, int position);
}
