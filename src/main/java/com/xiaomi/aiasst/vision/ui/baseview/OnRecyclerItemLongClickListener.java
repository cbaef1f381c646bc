/*
 * Long-click callback; returning true consumes the long press.
 */
package com.xiaomi.aiasst.vision.ui.baseview;

import android.view.View;

public interface OnRecyclerItemLongClickListener<T> {
    boolean onRecyclerItemLongClick(View view, T objectValue, int position);
}
