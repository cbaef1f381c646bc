/*
 * Binds the sentences of a TranslationRecordRepository to RecyclerView rows, each showing a
 * TranslateTextViewR. onBindViewHolder reads the record at the holder's position and picks
 * destination or source text by show type. It highlights and animates only the last row, and
 * applies text size and stroke from the shared setting record. refresh() is the path for full
 * redraws: it does nothing while the adapter is disabled, and it posts the notification when the
 * attached RecyclerView is mid-layout. The RecyclerView reference it checks is set on attach and
 * cleared on detach or by onDetached().
 */
package com.xiaomi.aiasst.vision.control.translation;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateShowType;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateTextSize;
import com.xiaomi.aiasst.vision.ui.translation.TranslateTextViewR;

import app.translation2.RefreshableAdapter;
import app.translation2.TranslationRecordRepository;

public class TranslationRecordDataAdapter extends RecyclerView.Adapter<TranslationRecordDataAdapter.SentenceViewHolder> implements RefreshableAdapter {
    private static final String TAG = "AiVision_TranslationRecordDataAdapter";

    private Context mContext;
    private AiTranslateSettingRecord mSettingRecord;
    /**
     * Fixed at construction. TRANSLATE_SHOW_TYPE_SINGLE_DEST shows destination text and hides rows
     * without it; any other value shows source text.
     */
    private AiTranslateSettingRecord.TranslateShowType mShowType;
    private TranslationRecordRepository mRepository;
    /**
     * Only read by refresh() to detect a layout pass; null when not attached.
     */
    private RecyclerView mRecyclerView;
    private boolean mAdapterEnabled = true;
    /**
     * When off, rows before the last one use the dimmer sentence_text_color_last colour.
     */
    private boolean mBulletMode = false; // 弹幕模式：所有条目都使用当前颜色，并按此开关描边

    public TranslationRecordDataAdapter(Context context,
                                        TranslationRecordRepository repository,
                                        AiTranslateSettingRecord.TranslateShowType showType) {
        this.mContext = context;
        this.mShowType = showType;
        // The setting record is fetched once here, but its text size is read again on every bind,
        // so size changes appear on the next refresh.
        this.mSettingRecord = AiTranslateHandleControl.getInstance(context).getModule().getSettingRecord();
        this.mRepository = repository;
    }

    public void setBulletMode(boolean bulletMode) {
        mBulletMode = bulletMode;
    }

    public boolean isAdapterEnabled() {
        return mAdapterEnabled;
    }

    /** While disabled (the user reads back through the list) refresh() leaves the rows alone. */
    public void setAdapterEnabled(boolean enabled) {
        // Re-enabling calls refresh() at once so rows skipped while disabled catch up; disabling
        // triggers nothing.
        mAdapterEnabled = enabled;
        if (enabled) {
            refresh();
        }
    }

    @Override
    public TranslationRecordDataAdapter.SentenceViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View sentenceView = inflater.inflate(R.layout.sentence_row, parent, false);
        return new SentenceViewHolder(sentenceView);
    }

    @Override
    public void onBindViewHolder(TranslationRecordDataAdapter.SentenceViewHolder holder, int position) {
        // Uses the holder's live adapter position rather than the position argument. A null record
        // is only logged here and is handled by the null checks below.
        AiTranslateRecord aiTranslateRecord = mRepository.getRecord(holder.getAdapterPosition());
        if (aiTranslateRecord == null) {
            SmartLog.e(TAG, "adapter position = " + holder.getAdapterPosition()
                    + ", list size: " + mRepository.size2());
        }
        // Rows are recycled, so visibility is set both ways. In single-destination mode a missing
        // record or empty destination hides the row and returns early; otherwise the row is shown
        // again.
        if (mShowType == TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            if (aiTranslateRecord == null || TextUtils.isEmpty(aiTranslateRecord.getDestStr())) {
                holder.sentenceView.setVisibility(View.GONE);
                return;
            } else {
                holder.sentenceView.setVisibility(View.VISIBLE);
            }
        }
        if (aiTranslateRecord != null) {
            TranslateTextSize textSize = mSettingRecord.getTranslateTextSize();
            // Stroke follows the bullet switch on every row, with its width taken from the text
            // size tier.
            holder.sentenceView.setDisplayStroke(mBulletMode, getStrokeWidth(textSize));
            // Example: with 5 records only position 4 animates and uses sentence_text_color_now.
            // Positions 0 to 3 lose animation and are dimmed unless bullet mode is on.
            if (holder.getAdapterPosition() == getItemCount() - 1) { // 判断是否是最后条数据，最后一条数据亮色
                holder.sentenceView.setEnableAnimation(true);
                holder.sentenceView.setTextColor(mContext.getResources().getColor(R.color.sentence_text_color_now));
                updateTextSize(textSize, holder.sentenceView);
            } else {
                if (mBulletMode) {
                    holder.sentenceView.setEnableAnimation(false); // 切换动画效果
                    holder.sentenceView.setTextColor(mContext.getResources().getColor(R.color.sentence_text_color_now));
                } else {
                    holder.sentenceView.setEnableAnimation(false);
                    holder.sentenceView.setTextColor(mContext.getResources().getColor(R.color.sentence_text_color_last));
                }
                updateTextSize(textSize, holder.sentenceView);
            }
            // The same show type chooses the text: destination in single-destination mode, source
            // otherwise, passed with the record's new flag and type.
            if (mShowType == TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
                holder.sentenceView.updateText(aiTranslateRecord.getDestStr(),
                        aiTranslateRecord.isNewlyIncreasedRecord(),
                        aiTranslateRecord.getRecordType());
            } else {
                holder.sentenceView.updateText(aiTranslateRecord.getSourceStr(),
                        aiTranslateRecord.isNewlyIncreasedRecord(),
                        aiTranslateRecord.getRecordType());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRepository.size2();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public void updateTextSize(TranslateTextSize textSize, TextView sentenceView) {
        // Sizes are pixels from dimension resources. Small uses font_px_44 with line height
        // font_px_54, standard uses font_px_50 with font_px_65, and any other tier, including
        // null, uses font_px_60 with font_px_75.
        if (textSize == TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_px_44));
            sentenceView.setLineHeight((int) mContext.getResources().getDimension(R.dimen.font_px_54));
        } else if (textSize == TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_px_50));
            sentenceView.setLineHeight((int) mContext.getResources().getDimension(R.dimen.font_px_65));
        } else {
            sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_px_60));
            sentenceView.setLineHeight((int) mContext.getResources().getDimension(R.dimen.font_px_75));
        }
    }

    // 根据字号返回描边宽度
    private float getStrokeWidth(TranslateTextSize textSize) {
        // Widths follow the tiers of updateTextSize: 1.0 for small, 1.2 for standard and 1.4 for
        // any other. A null size throws because the switch dereferences the enum.
        switch (textSize) {
            case TRANSLATE_TEXT_SIZE_DISPLAY_SMALL:
                return 1.0f;
            case TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD:
                return 1.2f;
            default:
                return 1.4f;
        }
    }

    public void reset() {
        SmartLog.d(TAG, "adapter reset");
        // Only logs and delegates, so it has no effect while the adapter is disabled.
        refresh();
    }

    @Override
    public void refresh() {
        if (!mAdapterEnabled) {
            return;
        }
        // RecyclerView throws IllegalStateException when notified while computing a layout, so the
        // full refresh is posted to the view's queue to run afterwards.
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(this::notifyDataSetChanged);
            return;
        }
        notifyDataSetChanged();
    }

    public void onDetached() {
        // Same effect as onDetachedFromRecyclerView: later refreshes notify directly, without the
        // layout check.
        mRecyclerView = null;
    }

    /**
     * Holds the TranslateTextViewR looked up once by R.id.sentence_id, so binding does no view
     * lookups.
     */
    class SentenceViewHolder extends RecyclerView.ViewHolder {
        TranslateTextViewR sentenceView;

        SentenceViewHolder(View itemView) {
            super(itemView);
            sentenceView = itemView.findViewById(R.id.sentence_id);
        }
    }

}
