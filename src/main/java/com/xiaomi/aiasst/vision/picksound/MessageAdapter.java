/*
 * Backs a chat-style list of translation records kept in TranslationRecordRepository, and
 * registers itself with that repository on construction. Each record becomes an outgoing or
 * incoming bubble depending on its sender id, and one footer row follows the last record. Check
 * mode keeps selected records in a concurrent map keyed by CustomKey, and entering or leaving it
 * switches the item animator for TalkBack. Footer margin and visibility are stored in fields,
 * applied on bind, and every change to them rebinds all rows.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;
import com.xiaomi.aiasst.vision.picksound.ui.MessageContainerView;
import com.xiaomi.aiasst.vision.picksound.viewholder.BaseRecyclerViewHolder;
import com.xiaomi.aiasst.vision.picksound.viewholder.BubbleInMessageViewHolder;
import com.xiaomi.aiasst.vision.picksound.viewholder.BubbleOutMessageViewHolder;
import com.xiaomi.aiasst.vision.picksound.viewholder.FooterViewHolder;
import app.translation2.TranslationRecordRepository;
import app.util.AccessibilityUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import miuix.recyclerview.widget.MiuiDefaultItemAnimator;

public class MessageAdapter extends BaseRecyclerAdapter<AiTranslateRecord> {
    private static final String TAG = "MessageAdapter";
    private static final int VIEW_TYPE_OUT = 0;
    private static final int VIEW_TYPE_IN = 1;
    private static final int FOOTER_VIEW = 2;
    private OnItemClickLitener mOnItemClickLitener;
    private boolean mIsCheckMode = false;
    /**
     * The map is handed by reference to bubble holders on every bind. It is emptied by
     * exitCheckMode.
     */
    ConcurrentHashMap<CustomKey, AiTranslateRecord> mCheckedMessages;
    private MessageContainerView mMessageContainerView;
    private boolean mIsHideFooter = false;
    private int mPreferredHeight = 0;
    protected TranslationRecordRepository mRepository;

    public MessageAdapter(MessageContainerView messageContainerView) {
        mRepository = TranslationRecordRepository.getInstance();
        mRepository.registerAdapter(this);
        mCheckedMessages = new ConcurrentHashMap<>();
        mMessageContainerView = messageContainerView;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected int getCount() {
        return mRepository.size2();
    }

    @Override
    public AiTranslateRecord getItem(BaseRecyclerViewHolder holder, int position) {
        // Looks the record up by the holder's adapter position and ignores the position argument.
        return mRepository.getRecord(holder.getAdapterPosition());
    }

    public AiTranslateRecord getItemByPos(int position) {
        return mRepository.getRecord(position);
    }

    @Override
    public void removeAllData() {
        mRepository.deleteAllRecords();
    }

    public Map<CustomKey, AiTranslateRecord> getSentences() {
        return mRepository.getRecords();
    }

    public void deleteRecords(Collection<AiTranslateRecord> deleteList) {
        mRepository.deleteRecords(deleteList);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder<AiTranslateRecord> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_OUT) {
            // Only outgoing holders receive the item click listener, and only at creation, so a
            // listener set later never reaches existing holders.
            BubbleOutMessageViewHolder holder = new BubbleOutMessageViewHolder(this, inflater.inflate(R.layout.message_list_item_bubble_out, parent, false));
            holder.setOnItemClickLitener(mOnItemClickLitener);
            return holder;
        } else if (viewType == VIEW_TYPE_IN) {
            return new BubbleInMessageViewHolder(this, inflater.inflate(R.layout.message_list_item_bubble_in, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.message_list_fragment_recyclerview_footer, parent, false));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, final int position) {
        // The base bind runs first. Its early return does not stop this method, so the footer row
        // still gets its visibility and margin below.
        super.onBindViewHolder(viewHolder, position);
        // Tags the row view with the position it was bound at.
        viewHolder.itemView.setTag(position);
        SmartLog.i(TAG, "onBindViewHolder: " + mCheckedMessages.values() + "-----");
        if (viewHolder instanceof BubbleOutMessageViewHolder) {
            ((BubbleOutMessageViewHolder) viewHolder).updateViewState(mIsCheckMode, this.mCheckedMessages, this.mMessageContainerView);
        } else if (viewHolder instanceof BubbleInMessageViewHolder) {
            ((BubbleInMessageViewHolder) viewHolder).updateViewState(mIsCheckMode, this.mCheckedMessages);
        } else {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.hideIfNeed(mIsHideFooter);
            holder.updateBottomMargin(mPreferredHeight);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer. For example, 3 records give 4 rows: positions 0 to 2 are
        // records and position 3 is the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the raw record count, which is the same count getItemCount adds one to.
        if (position == mRepository.size2()) {
            return FOOTER_VIEW;
        }
        AiTranslateRecord record = mRepository.getRecord(position);
        if (record == null) {
            // A missing record is laid out as an outgoing bubble.
            return VIEW_TYPE_OUT;
        }
        // Sender id "0" gives an outgoing bubble. Any other id, including null, gives an incoming
        // one.
        return "0".equals(record.getSenderId()) ? VIEW_TYPE_OUT : VIEW_TYPE_IN;
    }

    public void updateFootViewBottomMargin(int preferredHeight) {
        this.mPreferredHeight = preferredHeight;
        // Rebinds every row, since the footer's position is not tracked on its own.
        this.notifyDataSetChanged();
    }

    public void hideFooter(boolean isHide) {
        this.mIsHideFooter = isHide;
        this.notifyDataSetChanged();
    }

    public void enterCheckMode() {
        this.mIsCheckMode = true;
        this.adaptAnimatorInTalkBackMode();
    }

    public void exitCheckMode() {
        this.mIsCheckMode = false;
        // The selection is cleared on exit, so check mode starts empty the next time it is
        // entered.
        this.mCheckedMessages.clear();
        this.adaptAnimatorInTalkBackMode();
    }

    public MessageContainerView getMessageContainerView() {
        return this.mMessageContainerView;
    }

    public boolean isCheckMode() {
        return mIsCheckMode;
    }

    public Map<CustomKey, AiTranslateRecord> getCheckedMessages() {
        return this.mCheckedMessages;
    }

    public boolean isCheckedAll() {
        // The footer is not counted. For example, 4 records with 4 selected is all checked, and so
        // is 0 records with an empty selection.
        return this.mCheckedMessages != null && this.mCheckedMessages.size() == mRepository.size2();
    }

    private void adaptAnimatorInTalkBackMode() {
        // When touch exploration is active, item animation is turned off. Otherwise a new
        // MiuiDefaultItemAnimator is installed on each mode change.
        if (AccessibilityUtils.isTouchExplorationActive(mMessageContainerView.getContext())) {
            getMessageContainerView().getRecyclerView().setItemAnimator(null);
        } else {
            getMessageContainerView().getRecyclerView().setItemAnimator(new MiuiDefaultItemAnimator());
        }
    }

    public void onItemTouch() {
        // Does nothing if there is no container or it has no touch listener.
        if (getMessageContainerView() == null || getMessageContainerView().getMessageItemTouchListener() == null) {
            return;
        }
        getMessageContainerView().getMessageItemTouchListener().onMessageTouched();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }
}
