/*
 * Shows translation records as rows in a speaker picker, highlighting and checking each row whose
 * speaker name matches the current record, and passes a tapped row's record to an
 * ItemSelectSpeakerListener. Callers hand in the current record, the listener and the list.
 * setList triggers a full rebind, and binding reads the current record's speaker name, so that
 * record needs to be set before the list. Each row keeps its position as a view tag, and the click
 * handler checks that tag against the list size before it looks up the record.
 */
package com.xiaomi.aiasst.vision.ui.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下拉列表
 *
 */
public class SelectSpeakerAdapter extends RecyclerView.Adapter<SelectSpeakerAdapter.SelectSpeakerViewHolder> {
    private static final String TAG = "AiVision_" + SelectSpeakerAdapter.class.getSimpleName();

    /**
     * Holds the caller's list by reference and stays null until setList is called. Until then
     * getItemCount reports zero rows.
     */
    private CopyOnWriteArrayList<AiTranslateRecord> mList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private AiTranslateRecord mCurrentTranslateRecord;
    private ItemSelectSpeakerListener mListener;

    public SelectSpeakerAdapter(Context context) {
        this.mContext = context;
        //获取LayoutInflater对象
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SelectSpeakerAdapter.SelectSpeakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.select_speaker_list_item_layout, parent, false);
        return new SelectSpeakerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSpeakerAdapter.SelectSpeakerViewHolder holder, int position) {
        // A null entry is logged with the position and list size, and the row is left unbound.
        AiTranslateRecord item = mList.get(position);
        if (item == null) {
            SmartLog.e(TAG, "adapter position = " + position + ", list size: " + mList.size());
            return;
        }
        // TextUtils.equals also treats two null names as equal. A record with no speaker name
        // therefore shows as selected when the current record has none either.
        if(TextUtils.equals(mCurrentTranslateRecord.getSpeakName(),item.getSpeakName())){
            holder.itemView.setBackground(mContext.getDrawable(R.color.setting_item_background_v2));
            holder.mSpeakerName.setTextColor(mContext.getColor(R.color.setting_item_selected_textview_color));
            holder.mSpeakerName.setText(item.getSpeakName());
            holder.mCbSpeaker.setChecked(true);
        }else {
            holder.itemView.setBackground(null);
            holder.mSpeakerName.setTextColor(mContext.getColor(R.color.dialog_content_color_2));
            holder.mSpeakerName.setText(item.getSpeakName());
            holder.mCbSpeaker.setChecked(false);
        }
        // The position is stored on the row so that the shared click handler can read it back when
        // the row is tapped.
        holder.itemView.setTag(position);
        //设置item点击监听
        holder.itemView.setOnClickListener(v -> {
            int position1 = (Integer) v.getTag();
            // The bounds check guards against the list having shrunk since this row was bound. An
            // out-of-range or listener-less tap is only logged.
            if (position1 >= 0 && position1 < mList.size() && mListener != null) {
                mListener.onItemSelect(mList.get(position1));
            } else {
                SmartLog.e(TAG, "position:" + position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing binds before setList.
        return mList == null ? 0 : mList.size();
    }

    public void setListener(ItemSelectSpeakerListener listener) {
        this.mListener = listener;
    }

    public void setCurrentTranslateRecord(AiTranslateRecord mCurrentTranslateRecord) {
        this.mCurrentTranslateRecord = mCurrentTranslateRecord;
    }

    /**
     * Swaps in the new list reference and rebinds every row through notifyDataSetChanged.
     */
    public void setList(CopyOnWriteArrayList<AiTranslateRecord> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    protected static class SelectSpeakerViewHolder extends RecyclerView.ViewHolder {
        private final TextView mSpeakerName;
        private final CheckBox mCbSpeaker;


        public SelectSpeakerViewHolder(View view) {
            super(view);
            mSpeakerName = view.findViewById(R.id.tv_speaker_name);
            mCbSpeaker = view.findViewById(R.id.cb_speaker);
        }
    }

    public interface ItemSelectSpeakerListener {
        void onItemSelect(AiTranslateRecord item);
    }
}
