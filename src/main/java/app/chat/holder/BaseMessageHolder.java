/*
 * Abstract RecyclerView holder for chat rows: subclasses fill the row in bind, bindClick routes a
 * tap anywhere on the row to an item listener with the bound data and position, and the empty
 * context-menu callback gives any long-press menu no items.
 */
package app.chat.holder;

import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ItemClickListener;

public abstract class BaseMessageHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public BaseMessageHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据.
     *
     * @param data 数据
     * @param position 位置
     */
    public abstract void bind(Object data, int position);

    /**
     * 点击事件处理.
     *
     * @param listener 消息点击事件监听接口
     * @param data 操作的数据
     * @param position 位置
     */
    public void bindClick(ItemClickListener listener, Object data, int position) {
        itemView.setOnClickListener(view -> {
            dispatchClick(listener, data, position, view);
        });
    }

    /**
     * Reports itemView rather than the tapped view; the listener must not be null by the time a
     * tap happens.
     */
    private void dispatchClick(ItemClickListener listener, Object data, int position, View view) {
        listener.onItemClick(itemView, data, position);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // 不显示长按菜单.
    }
}
