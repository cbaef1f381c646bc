package com.xiaomi.aiasst.vision.picksound;

/**
 *
 * @Desc selectionMode下的选中的监听
 */

public interface ISelectItemChangeListener {
    /**
     * 选中的数目发生变化
     * @param count 选中的数目
     */
    void onSelectItemCountChanged(int count);
}
