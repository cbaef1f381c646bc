/*
 * Binds an outgoing translation record to a chat-bubble row that has a speaking-animation icon.
 * setData shows a guide text or the record's source text, depending on a stored preference, and
 * shows the timestamp only when that preference is set. It also wires the icon's clicks. Those
 * clicks do nothing until updateViewState supplies the MessageContainerView that the handler asks
 * about edit mode. updateViewState also toggles the checkbox, adjusts the bubble margin and stops
 * any running animation. The long-press menu reuses the incoming holder's item ids.
 */
package com.xiaomi.aiasst.vision.picksound.viewholder;

import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.picksound.MessageAdapter;
import com.xiaomi.aiasst.vision.picksound.ThreadUtil;
import com.xiaomi.aiasst.vision.picksound.ui.AnimImageView;
import com.xiaomi.aiasst.vision.picksound.ui.MessageContainerView;
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils;

import java.util.Map;

public class BubbleOutMessageViewHolder extends BaseRecyclerViewHolder<AiTranslateRecord> {
    private static final String TAG = "BubbleOutMessageViewHol";

    private final AnimImageView mAnimImageView;
    private final TextView mTextView;
    private final TextView mTimeView;
    private final ViewGroup mMessageContainer;
    private LinearLayout mMessageItemOutContainer;
    private final View mCheckBoxContainer;
    private final CheckBox mCheckBox;
    private MessageAdapter mMessageAdapter;
    private AiTranslateRecord mData;
    /**
     * Item listener set by the adapter; icon clicks outside edit mode go here with the row
     * position.
     */
    private MessageAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * Set only by updateViewState; while it is null, icon clicks are ignored.
     */
    private MessageContainerView mMessageContainerView;

    public BubbleOutMessageViewHolder(MessageAdapter messageAdapter, View itemView) {
        super(itemView);
        mMessageAdapter = messageAdapter;
        mMessageItemOutContainer = itemView.findViewById(R.id.message_item_out_container);
        mMessageContainer = itemView.findViewById(R.id.message_item_container);
        mAnimImageView = itemView.findViewById(R.id.aiv_speaking);
        itemView.setOnTouchListener(mMessageAdapter.getMessageContainerView());
        mTextView = itemView.findViewById(R.id.message_body);
        mTimeView = itemView.findViewById(R.id.message_separator);
        mCheckBoxContainer = itemView.findViewById(R.id.checkbox_container);
        mCheckBox = itemView.findViewById(R.id.checkbox);
        itemView.setOnCreateContextMenuListener(this);
    }

    public AnimImageView getAnimImageView() {
        return mAnimImageView;
    }

    public void startAnimation() {
        // Guarded because the icon view may be absent from the inflated layout.
        if(mAnimImageView != null)
            mAnimImageView.startAnimation();
    }

    public void stopAnimation() {
        if(mAnimImageView != null)
            mAnimImageView.stopAnimation();
    }

    public void setOnItemClickLitener(MessageAdapter.OnItemClickLitener OnItemClickLitener) {
        this.mOnItemClickLitener = OnItemClickLitener;
    }

    @Override
    public void setData(AiTranslateRecord data, final int position) {
        this.mData = data;

        // The timestamp needs both the preference and the record's own flag; while the preference
        // is false, the row shows the guide text and no time.
        boolean isShowTime = SharedPreferencesUtils.isDeleteHintMessages(itemView.getContext()) && data.isShowTime();

        mTimeView.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        if (isShowTime) {
            mTimeView.setText(DateUtils.formatDateTime(AiVisionApplication.getContext(), data.getRecordTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME).toString());
        }
        if (!SharedPreferencesUtils.isDeleteHintMessages(mTextView.getContext())) {
            // While the preference is false, the guide string replaces the record's text.
            mTextView.setText(mTextView.getResources().getText(R.string.guide_text3));
        } else {
            mTextView.setText(data.getSourceStr());
        }

        // A new listener is set on every bind, so the captured position always matches the current
        // row.
        mAnimImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageContainerView == null) return;
                // Outside edit mode the click goes to the item listener with the bound position,
                // and it is dropped if no listener is set.
                if (!mMessageContainerView.getEditModeListener().isEditMode()) {
                    if (mOnItemClickLitener != null)
                        mOnItemClickLitener.onItemClick(v, position);
                } else {
                    //编辑模式时点击消息触发消息内容点击事件
                    itemView.performClick();
                }
            }
        });
    }

    /** The long-pressed row's menu; MessageContainerView.handleContextItem acts on the chosen item. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Stores the long-pressed record so the container can apply the chosen menu item to it.
        mMessageAdapter.getMessageContainerView().setLongClickMessage(mData);
        // Ids come from the incoming holder, so both bubble kinds share one set of menu ids.
        menu.add(0, BubbleInMessageViewHolder.MENU_COPY, 0, R.string.message_copy);
        menu.add(0, BubbleInMessageViewHolder.MENU_DELETE, 0, R.string.common_delete);
        menu.add(0, BubbleInMessageViewHolder.MENU_SAVE_TO_NOTE, 0, R.string.message_save_to_notes);
        menu.add(0, BubbleInMessageViewHolder.MENU_MULTI_SELECT, 0, R.string.message_multi_select);
    }

    public void updateViewState(boolean isCheckMode, Map<CustomKey, AiTranslateRecord> checkedMessages, MessageContainerView messageContainerView) {
        this.mMessageContainerView = messageContainerView;
        // Unlike the incoming bubble, this row shows the checkbox whenever check mode is on,
        // whatever the record's update flag says.
        mCheckBoxContainer.setVisibility(isCheckMode ? View.VISIBLE : View.GONE);
        if (mMessageItemOutContainer != null) {
            // The cast requires RelativeLayout params on the outgoing bubble container.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageItemOutContainer.getLayoutParams();
            // The margin follows the checkbox visibility just set; the float dimension is
            // truncated to whole pixels.
            int marginEnd = (int) mMessageItemOutContainer.getContext().getResources().getDimension(mCheckBoxContainer.getVisibility() ==
                    View.VISIBLE ? R.dimen.bubble_on_checkbox_visibility_margin_end : R.dimen.bubble_margin_start);
            params.setMarginEnd(marginEnd);
            mMessageItemOutContainer.setLayoutParams(params);
        }
        // This row is checked, and sends a focus event, only when it is among the checked
        // messages.
        if (!checkedMessages.values().contains(mData)) {
            mCheckBox.setChecked(false);
        } else {
            // The focus event is posted to the UI thread, so accessibility services hear about a
            // checked row.
            ThreadUtil.postOnUiThread(() -> {
                itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            });
            mCheckBox.setChecked(true);
        }

        // Each state refresh stops the speaking animation, so a rebound row does not keep
        // animating.
        stopAnimation();
    }


}
