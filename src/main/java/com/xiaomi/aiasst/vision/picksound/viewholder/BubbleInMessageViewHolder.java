/*
 * Binds an incoming translation record to a chat-bubble row: setData fills the optional timestamp,
 * source text, speaker label and translated text, and hides parts with nothing to show.
 * Long-pressing the row reports the record to the adapter's MessageContainerView and builds a
 * four-item menu. The item ids are shared with the outgoing bubble holder. updateViewState reads
 * the record stored by setData, so it must run after it. It toggles the checkbox for multi-select
 * mode, moves the bubble's end margin to make room, and ticks the box when the record is among the
 * checked messages.
 */
package com.xiaomi.aiasst.vision.picksound.viewholder;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.picksound.MessageAdapter;
import com.xiaomi.aiasst.vision.picksound.ThreadUtil;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import java.util.Map;

public class BubbleInMessageViewHolder extends BaseRecyclerViewHolder<AiTranslateRecord> {
    private static final String TAG = "BubbleInMessageViewHold";

    /**
     * Menu item ids; the outgoing bubble holder adds its menu items with these same ids, so both
     * kinds of row produce identical item ids.
     */
    public static final int MENU_COPY = 0;
    public static final int MENU_DELETE = 1;
    public static final int MENU_SAVE_TO_NOTE = 2;
    public static final int MENU_MULTI_SELECT = 3;

    private final TextView mTimeview;
    private final TextView mTextview;
    private final TextView mTvDestMessage;
    private final View mSplitLine;
    private final ViewGroup mMessageContainer;
    private final TextView mTvTimeAndSpeaker;
    private final View mCheckBoxContainer;
    private final CheckBox mCheckBox;
    private ViewGroup mMessageItemInContainer;
    /**
     * Record from the last setData call; the context menu and updateViewState both read it.
     */
    private AiTranslateRecord mData;

    private MessageAdapter mMessageAdapter;

    public BubbleInMessageViewHolder(MessageAdapter messageAdapter, View itemView) {
        super(itemView);
        mMessageAdapter = messageAdapter;
        mMessageItemInContainer = itemView.findViewById(R.id.message_item_in_container);
        mMessageContainer = itemView.findViewById(R.id.message_item_in_container);
        // The adapter's MessageContainerView is the touch listener for every row.
        itemView.setOnTouchListener(mMessageAdapter.getMessageContainerView());
        mTvTimeAndSpeaker = itemView.findViewById(R.id.tv_time_and_speaker);
        mTextview = itemView.findViewById(R.id.message_body);
        mTvDestMessage = itemView.findViewById(R.id.tv_dest_message);
        mSplitLine = itemView.findViewById(R.id.content_split_line);
        mTimeview = itemView.findViewById(R.id.message_separator);
        mCheckBoxContainer = itemView.findViewById(R.id.checkbox_container);
        mCheckBox = itemView.findViewById(R.id.checkbox);
        // Makes a long press on the row build its menu through this holder's onCreateContextMenu.
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void setData(AiTranslateRecord data, int position) {
        this.mData = data;
        boolean isShowTime = data.isShowTime();
        mTimeview.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        // The timestamp is formatted with both date and time, using the application context.
        if (isShowTime) {
            mTimeview.setText(DateUtils.formatDateTime(AiVisionApplication.getContext(), data.getRecordTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME).toString());
        }
        String text = data.getSourceStr();
        // Text containing "#" shows only the part before the first "#"; speaker, translation and
        // split line are hidden.
        if (text.contains("#")) {
            mTvTimeAndSpeaker.setVisibility(View.GONE);
            mTvDestMessage.setVisibility(View.GONE);
            mSplitLine.setVisibility(View.GONE);
            // "hello#x" splits to ["hello", "x"] and shows "hello". "#abc" gives an empty first
            // part, so the body keeps its earlier text. "###" splits to an empty array, which the
            // length check covers.
            String[] split = text.split("#");
            if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                     if (TextUtils.isEmpty(split[0])) {
                    return;
                }
                mTextview.setText(split[0]);
            }
        } else {
             // Empty text returns early after clearing the body and hiding speaker, translation
             // and split line.
             if (TextUtils.isEmpty(text)) {
                mTextview.setText("");
                mTvTimeAndSpeaker.setVisibility(View.GONE);
                mTvDestMessage.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                return;
            }

            String speakerName = "";
            // A negative speak id leaves the speaker name empty.
            if (mData.getSpeakId() >= 0) {
                speakerName = mData.getSpeakName();
            }
            UiUtils.setTextOrGone("", speakerName, mTvTimeAndSpeaker);
            mTextview.setText(text);
            String destStr = mData.getDestStr();
            UiUtils.setTextOrGone(destStr, mTvDestMessage);
            // The split line shows only when there is translated text below it.
            mSplitLine.setVisibility(TextUtils.isEmpty(destStr) ? View.GONE : View.VISIBLE);
        }
    }

    /** The long-pressed row's menu; MessageContainerView.handleContextItem acts on the chosen item. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Stores which record was long-pressed before the menu appears, so the chosen item can be
        // applied to that record.
        mMessageAdapter.getMessageContainerView().setLongClickMessage(mData);
        menu.add(0, MENU_COPY, 0, R.string.message_copy);
        menu.add(0, MENU_DELETE, 0, R.string.common_delete);
        menu.add(0, MENU_SAVE_TO_NOTE, 0, R.string.message_save_to_notes);
        menu.add(0, MENU_MULTI_SELECT, 0, R.string.message_multi_select);
    }

    public void updateViewState(boolean isCheckMode, Map<CustomKey, AiTranslateRecord> checkedMessages) {
        // Records that still need an update never show a checkbox, even in check mode.
        boolean isCheckboxVisible = !mData.getIsNeedUpdate() && isCheckMode;
        mCheckBoxContainer.setVisibility(isCheckboxVisible ? View.VISIBLE : View.GONE);
        if (mMessageItemInContainer != null) {
            // The cast requires the bubble container's parent to use LinearLayout params; any
            // other type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMessageItemInContainer.getLayoutParams();
            // The dimension follows the checkbox visibility set just above, and the cast to int
            // drops the fraction of the pixel size.
            int marginEnd = (int) mMessageItemInContainer.getContext().getResources()
                    .getDimension(mCheckBoxContainer.getVisibility() ==
                            View.VISIBLE ? R.dimen.bubble_on_checkbox_visibility_margin_end
                            : R.dimen.bubble_margin_start);
            params.setMarginEnd(marginEnd);
            mMessageItemInContainer.setLayoutParams(params);
        }
        // Compares the bound record with each checked record by equals.
        if (checkedMessages.values().contains(mData)) {
            // Posted to the UI thread so accessibility services receive a focus event for a
            // checked row.
            ThreadUtil.postOnUiThread(() -> {
                itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            });
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
    }
}
