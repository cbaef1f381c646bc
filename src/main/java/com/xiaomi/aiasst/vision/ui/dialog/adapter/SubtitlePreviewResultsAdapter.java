/*
 * Shows subtitle records as rows, each with an optional time, speaker name, source text and
 * translation. Rows are looked up by adapter position in a map of keys to records through
 * TranslationRecordRepository.findRecord. The item count is the map size, and setRepository swaps
 * in a new map and rebinds everything. Tapping a speaker name passes that row's record to an
 * ItemClickListener, and the name is disabled for records with a negative speaker id. In online
 * mode the name is hidden for speaker id -1, while offline it is always shown.
 */
package com.xiaomi.aiasst.vision.ui.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.ai.capability.log.SmartLog;
import app.translation2.TranslationRecordRepository;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 字幕界面
 *
 */
public class SubtitlePreviewResultsAdapter extends RecyclerView.Adapter<SubtitlePreviewResultsAdapter.SubtitlePreviewResultsViewHolder> {
    private static final String TAG = "AiVision_" + SubtitlePreviewResultsAdapter.class.getSimpleName();

    /**
     * Starts empty, so the adapter shows zero rows until setRepository replaces it with the
     * caller's map.
     */
    private HashMap<CustomKey, AiTranslateRecord> mKey2RecordMap;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private SimpleDateFormat mDateFormat;
    private ItemClickListener listener;

    public SubtitlePreviewResultsAdapter(Context context) {
        // A 24-hour clock in the default locale: a record stamped at 2:05 pm shows as "14:05".
        mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mContext = context;
        mKey2RecordMap = new HashMap<>();
        //获取LayoutInflater对象
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SubtitlePreviewResultsAdapter.SubtitlePreviewResultsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.preview_results_list_item_layout, parent, false);
        return new SubtitlePreviewResultsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubtitlePreviewResultsAdapter.SubtitlePreviewResultsViewHolder holder, int position) {
        // The record is looked up by the holder's adapter position rather than the position
        // argument. A null result is logged and leaves the row unbound.
        AiTranslateRecord item = TranslationRecordRepository.findRecord(mKey2RecordMap, holder.getAdapterPosition());
        if (item == null) {
            SmartLog.e(TAG, "adapter position = " + holder.getAdapterPosition() + ", list size: " + mKey2RecordMap.size());
            return;
        }
        // When the time is hidden its text is also cleared, so a recycled row cannot show an
        // earlier row's time.
        if (item.isShowTime()) {
            holder.mSpeakerTime.setVisibility(View.VISIBLE);
            holder.mSpeakerTime.setText(mDateFormat.format(new Date(item.getRecordTime())));
        } else {
            holder.mSpeakerTime.setVisibility(View.GONE);
            holder.mSpeakerTime.setText("");
        }
        // Online, a speaker id of -1 hides the name entirely. Offline, the name is always shown,
        // whatever the id.
        if (FeatureCheck.isOnline()) {
            if (item.getSpeakId() == -1) {
                holder.mSpeakerName.setVisibility(View.GONE);
            } else {
                holder.mSpeakerName.setVisibility(View.VISIBLE);
                holder.mSpeakerName.setText(item.getSpeakName());
            }
        } else {
            holder.mSpeakerName.setVisibility(View.VISIBLE);
            holder.mSpeakerName.setText(item.getSpeakName());
        }

        holder.mSpeakerContent.setText(item.getSourceStr());
        // A null or empty translation hides the whole translation container. Otherwise the
        // container is shown again, since a recycled row may have hidden it.
        if (item.getDestStr() == null || TextUtils.isEmpty(item.getDestStr())) {
            holder.mSpeakerTranslateContentContainer.setVisibility(View.GONE);
        } else {
            holder.mSpeakerTranslateContentContainer.setVisibility(View.VISIBLE);
            // Six leading spaces indent the translated text inside its container.
            holder.mSpeakerTranslateContent.setText("      " + item.getDestStr());
        }
        // The position is stored on the name view so that the click handler can find the record
        // later.
        holder.mSpeakerName.setTag(position);
        // A negative speaker id makes the name neither clickable nor enabled. Any id of zero or
        // more turns both back on for recycled rows.
        if (item.getSpeakId() < 0) {
            holder.mSpeakerName.setClickable(false);
            holder.mSpeakerName.setEnabled(false);
        } else {
            holder.mSpeakerName.setClickable(true);
            holder.mSpeakerName.setEnabled(true);
        }
        //设置item点击监听
        holder.mSpeakerName.setOnClickListener(v -> {
            int pos = (Integer) v.getTag();
            // The tag is checked against the map size before the lookup, and taps outside that
            // range or with no listener are ignored.
            if (pos >= 0 && pos < mKey2RecordMap.size() && listener != null) {
                listener.onItemClick(TranslationRecordRepository.findRecord(mKey2RecordMap, pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKey2RecordMap == null ? 0 : mKey2RecordMap.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setRepository(HashMap<CustomKey, AiTranslateRecord> map) {
        // Logs the size of the incoming map, then rebinds all rows against it.
        SmartLog.i(TAG, "repository:" + map.size());
        this.mKey2RecordMap = map;
        notifyDataSetChanged();
    }


    protected static class SubtitlePreviewResultsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mSpeakerTime;
        private final TextView mSpeakerName;
        private final TextView mSpeakerContent;
        private final TextView mSpeakerTranslateContent;
        private final FrameLayout mSpeakerTranslateContentContainer;

        public SubtitlePreviewResultsViewHolder(View view) {
            super(view);
            mSpeakerTime = view.findViewById(R.id.tv_speaker_time);
            mSpeakerName = view.findViewById(R.id.tv_speaker_name);
            mSpeakerContent = view.findViewById(R.id.tv_speaker_content);
            mSpeakerTranslateContent = view.findViewById(R.id.tv_speaker_translate_content);
            mSpeakerTranslateContentContainer = view.findViewById(R.id.fl_speaker_translate_content);
        }
    }

    public interface ItemClickListener {
        void onItemClick(AiTranslateRecord item);
    }
}
