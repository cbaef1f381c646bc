/*
 * Empty holder that reserves space in the chat list; it binds no data and only changes its own
 * height. The constructor fixes two heights in pixels, and setExpanded picks one of them, or zero
 * while the guide is not completed.
 */
package app.chat.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AudioInputRoute;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

/**
 * 占位Holder.
 */
public class PlaceholderHolder extends BaseMessageHolder {
    private int collapsedHeight;
    private int expandedHeight;

    public PlaceholderHolder(@NonNull View itemView) {
        super(itemView);

        int paddingDpPlus2 = 8;
        // Needs layout params at construction; e.g. a 100 px row yields 108 px collapsed.
        collapsedHeight = itemView.getLayoutParams().height + paddingDpPlus2;
        int paddingDpPlus4 = 20;
        expandedHeight =
                itemView.getResources().getDimensionPixelSize(
                                R.dimen.message_compose_view_container_height)
                        + paddingDpPlus4;
    }

    @Override
    public void bind(Object data, int position) {
        bindRecord((AiTranslateRecord) data, position);
    }

    /**
     * 设置占位高度.
     *
     * @param hasListData 是否有数据
     */
    public void setExpanded(boolean hasListData) {

        // Before the guide is completed the row has zero height regardless of hasListData; either
        // way the params are replaced with new RecyclerView params that keep only the width.
        if (!AudioInputRoute.isGuideCompleted(itemView.getContext())) {
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            itemView.getLayoutParams().width, 0));
        } else {
            itemView.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            itemView.getLayoutParams().width,
                            hasListData ? expandedHeight : collapsedHeight));
        }
    }

    /**
     * 绑定显示内容(占位类不需要).
     *
     * @param item 显示的record
     * @param position 当前序列
     */
    public void bindRecord(AiTranslateRecord item, int position) {}
}
