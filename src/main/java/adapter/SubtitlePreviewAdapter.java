/*
 * Lists translation records as preview rows, each showing an optional time, the speaker name, the
 * source text and an optional translation. Records live in a HashMap, and every lookup, both when
 * binding and on click, goes through TranslationRecordRepository.findRecord with a row index. The
 * name view carries the bound position as its tag, and a tap on it resolves the record again and
 * hands it to the listener. setRecords replaces the map and redraws all rows.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.device2.FeatureCheck;
import app.translation2.TranslationRecordRepository;
import app.vision.log.Logger;

public class SubtitlePreviewAdapter extends RecyclerView.Adapter  {
    private Context context;
    private LayoutInflater inflater;
    private HashMap records;
    /**
     * Hours and minutes with the device locale; e.g. a record time at 14:05 shows as "14:05".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private OnPreviewClickListener listener;

    public SubtitlePreviewAdapter(Context context) {
        this.context = context;
        // Starts empty so counting and click checks work before setRecords is called.
        records = new HashMap();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void onItemClick(View v) {
        int i = (int)v.getTag();
        // The map size is the row count, so valid tags run from 0 to size minus one.
        if (i >= 0 && i < records.size()) {
            if (null != listener) {
                listener.onPreviewClick(TranslationRecordRepository.findRecord(records, i));
            }
        }
    }

    public void bindPreviewItem(SubtitlePreviewAdapter.PreviewViewHolder holder, int pos) {
        // Looks up by the holder's adapter position rather than by pos, and the error log reports
        // that same position.
        AiTranslateRecord record = TranslationRecordRepository.findRecord(records, holder.getAdapterPosition());
        if (record == null) {
            Logger.error("SubtitlePreviewResultsAdapter", "adapter position = " +  holder.getAdapterPosition() + ", list size: " + records.size());
            return;
        }
        // Only flagged records show a time; the text is cleared when hidden so a recycled row
        // shows no stale time.
        if (record.isShowTime()) {
            holder.getTimeView(holder).setVisibility(View.VISIBLE);
            holder.getTimeView(holder).setText(timeFormat.format(new Date(record.getRecordTime())));
        } else {
            holder.getTimeView(holder).setVisibility(View.GONE);
            holder.getTimeView(holder).setText("");
        }
        // The name is hidden only when online and the speak id is exactly -1; offline, a -1
        // speaker still shows its name.
        if (FeatureCheck.isOnline() && record.getSpeakId() == -1) {
            holder.getNameView(holder).setVisibility(View.GONE);
        } else {
            holder.getNameView(holder).setVisibility(View.VISIBLE);
            holder.getNameView(holder).setText(record.getSpeakName());
        }
        holder.getContentView(holder).setText(record.getSourceStr());
        // A null or empty translation hides the whole translation container.
        if (record.getDestStr() != null && !TextUtils.isEmpty(record.getDestStr())) {
            holder.getTranslateContainer(holder).setVisibility(View.VISIBLE);
            // Six leading spaces go before the translated text.
            holder.getTranslateView(holder).setText("      " + record.getDestStr());
        } else {
            holder.getTranslateContainer(holder).setVisibility(View.GONE);
        }
        // Tagged with the bind parameter, which onItemClick then uses as the index for findRecord.
        holder.getNameView(holder).setTag(pos);
        // Negative ids disable the name view. The enabled state is what stops clicks, since
        // setOnClickListener below makes the view clickable again.
        if (record.getSpeakId() < 0) {
            holder.getNameView(holder).setClickable(false);
            holder.getNameView(holder).setEnabled(false);
        } else {
            holder.getNameView(holder).setClickable(true);
            holder.getNameView(holder).setEnabled(true);
        }
        holder.getNameView(holder).setOnClickListener((view) -> onItemClick(view));
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(inflater.inflate(R.layout.preview_results_list_item_layout,parent,false));
    }

    public void setOnItemClickListener(OnPreviewClickListener listener) {
        this.listener = listener;
    }

    public void setRecords(HashMap records) {
        // Logs the incoming size, then keeps the map by reference rather than copying it.
        Logger.info("SubtitlePreviewResultsAdapter", "repository:" + records.size());
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPreviewItem((SubtitlePreviewAdapter.PreviewViewHolder) holder,position);
    }

    /**
     * Finds its five child views once at creation, so binding does not search the layout again.
     */
    protected static class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView translateView;
        private final FrameLayout translateContainer;

        public PreviewViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_speaker_time);
            nameView = view.findViewById(R.id.tv_speaker_name);
            contentView = view.findViewById(R.id.tv_speaker_content);
            translateView = view.findViewById(R.id.tv_speaker_translate_content);
            translateContainer = view.findViewById(R.id.fl_speaker_translate_content);
        }

        static TextView getContentView(PreviewViewHolder holder) {
            return holder.contentView;
        }

        static TextView getNameView(PreviewViewHolder holder) {
            return holder.nameView;
        }

        static TextView getTimeView(PreviewViewHolder holder) {
            return holder.timeView;
        }

        static TextView getTranslateView(PreviewViewHolder holder) {
            return holder.translateView;
        }

        static FrameLayout getTranslateContainer(PreviewViewHolder holder) {
            return holder.translateContainer;
        }
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(AiTranslateRecord record);
    }
}
