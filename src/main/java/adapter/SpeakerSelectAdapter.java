/*
 * Shows speaker records as a selectable RecyclerView list and reports taps to a listener.
 * setRecords swaps in the list and redraws it. bindSpeakerItem compares each row's speak name with
 * the selected record's name to decide the highlight, and stores the row position as the row
 * view's tag. onItemClick reads that tag back to look up the tapped record. setSelectedRecord
 * needs to be called before rows are bound, since binding reads the selected record's name.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

import java.util.concurrent.CopyOnWriteArrayList;

import app.vision.log.Logger;

/**
 * 会话人列表 适配器
 */
public class SpeakerSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private CopyOnWriteArrayList records;
    /**
     * Matched by speak name rather than by identity, so any record carrying the same name marks
     * that row as selected.
     */
    private AiTranslateRecord selectedRecord;
    private OnSpeakerClickListener listener;

    public SpeakerSelectAdapter(Context context) {
        this.context = context;
        // Fetched once and reused by onCreateViewHolder for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void onItemClick(View v) {
        // The position stored by bindSpeakerItem; the range check covers a list that shrank after
        // the row was bound.
        int i = (int)v.getTag();
        if (i >= 0 && i < records.size()) {
            if (null != listener) {
                listener.onSpeakerClick((AiTranslateRecord) records.get(i));
                return;
            }
        }
        // Reached for an out-of-range position and also when no listener is set, so both cases log
        // the position.
        Logger.error("SelectSpeakerAdapter", "position:" + i);
    }

    public void bindSpeakerItem(SpeakerSelectAdapter.SpeakerViewHolder holder, int pos) {
        AiTranslateRecord record = (AiTranslateRecord) records.get(pos);
        // Guards against a null entry; an out-of-range pos would already have thrown in get.
        if (record == null) {
            Logger.error("SelectSpeakerAdapter", "adapter position = " +  pos + ", list size: " + records.size());
            return;
        }
        // TextUtils.equals also treats two null names as equal; e.g. a selected name "A" and a row
        // name "A" give the highlighted background, the selected text colour and a checked box.
        if (TextUtils.equals(selectedRecord.getSpeakName(), record.getSpeakName())) {
            holder.itemView.setBackground(context.getDrawable(R.color.setting_item_background_v2));
            holder.getNameView(holder).setTextColor(context.getColor(R.color.setting_item_selected_textview_color));
            holder.getNameView(holder).setText(record.getSpeakName());
            holder.getCheckBox(holder).setChecked(true);
        } else {
            // Every property set in the highlighted branch is reset here too, because a recycled
            // holder would otherwise keep the previous row's highlight.
            holder.itemView.setBackground(null);
            holder.getNameView(holder).setTextColor(context.getColor(R.color.dialog_content_color_2));
            holder.getNameView(holder).setText(record.getSpeakName());
            holder.getCheckBox(holder).setChecked(false);
        }
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener((view) -> onItemClick(view));
    }

    @Override
    public SpeakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakerViewHolder(inflater.inflate(R.layout.select_speaker_list_item_layout,parent,false));
    }

    public void setSelectedRecord(AiTranslateRecord record) {
        this.selectedRecord = record;
    }

    public void setRecords(CopyOnWriteArrayList records) {
        // Keeps the list by reference and redraws every row.
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until setRecords has been called.
        return records == null ? 0 : records.size();
    }

    public void setOnItemClickListener(OnSpeakerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpeakerItem((SpeakerViewHolder) holder,position);
    }

    protected static class SpeakerViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final CheckBox checkBox;

        public SpeakerViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_speaker_name);
            checkBox = view.findViewById(R.id.cb_speaker);
        }

        static CheckBox getCheckBox(SpeakerViewHolder holder) {
            return holder.checkBox;
        }

        static TextView getNameView(SpeakerViewHolder holder) {
            return holder.nameView;
        }
    }

    public interface OnSpeakerClickListener {
        void onSpeakerClick(AiTranslateRecord record);
    }
}
