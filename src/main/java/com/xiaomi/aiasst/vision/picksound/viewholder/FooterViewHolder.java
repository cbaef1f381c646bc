/*
 * Blank footer row at the end of the message list; its height is all it manages, and setData does
 * nothing. Its two heights are fixed in the constructor. hideIfNeed picks between them, or
 * collapses the row to zero height while a stored preference is false.
 */
package com.xiaomi.aiasst.vision.picksound.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils;

public class FooterViewHolder extends BaseRecyclerViewHolder<AiTranslateRecord> {
    private int mComposeViewContainerHeight;
    private int mFooterHeight;

    public FooterViewHolder(View itemView) {
        super(itemView);
        // Needs the inflated view to already have layout params; the height is the layout height
        // plus 8 pixels.
        mFooterHeight = itemView.getLayoutParams().height + 8;
        // Compose-area height plus 20 pixels, used when hideIfNeed gets true.
        mComposeViewContainerHeight = itemView.getResources().getDimensionPixelSize(R.dimen.message_compose_view_container_height) + 20;
    }

    @Override
    public void setData(AiTranslateRecord AiTranslateRecord, int position) {

    }

    public void hideIfNeed(boolean hide) {
        if (!SharedPreferencesUtils.isDeleteHintMessages(itemView.getContext())) {

            // Keeps the width; a height of 0 collapses the footer while the preference is false.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemView.getLayoutParams().width, 0));
        } else {
            // hide true gives the compose-area height, and false gives the enlarged layout height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemView.getLayoutParams().width, hide ? mComposeViewContainerHeight : mFooterHeight));
        }

    }

    public void updateBottomMargin(int margin) {
        if (!SharedPreferencesUtils.isDeleteHintMessages(itemView.getContext())) {
            // While the preference is false the footer is collapsed, so the margin is left alone.
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // The params are changed in place without setLayoutParams, so the new margin shows at the
        // next layout pass.
        layoutParams.bottomMargin = margin;
    }
}
