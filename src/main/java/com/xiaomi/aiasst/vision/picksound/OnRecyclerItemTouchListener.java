package com.xiaomi.aiasst.vision.picksound;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true when the touch event is consumed.
 */
public interface OnRecyclerItemTouchListener<T> {

    /**
     * When item touch.
     *
     * @param view     View.
     * @param event    MotionEvent.
     * @param data     Data
     * @param position position
     */
    boolean onRecyclerItemTouch(View view, MotionEvent event, T data, int position);

}
