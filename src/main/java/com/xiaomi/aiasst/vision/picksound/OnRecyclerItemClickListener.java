/*
 * Receives a click on an adapter item along with its view, data and position.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.view.View;

public interface OnRecyclerItemClickListener<T> {

    void onRecyclerItemClick(View v, T data, int position);

}
