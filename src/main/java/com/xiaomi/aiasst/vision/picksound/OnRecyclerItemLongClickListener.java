/*
 * Long-click callback for an adapter item, given its view, data and position.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.view.View;

public interface OnRecyclerItemLongClickListener<T> {

    boolean onRecyclerItemLongClick(View v, T data, int position);

}
