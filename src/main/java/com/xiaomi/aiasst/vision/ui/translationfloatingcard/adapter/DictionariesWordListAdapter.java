/*
 * Binds dictionary word entries into list rows. Each row shows the word, the first meaning of its
 * first part, a speaker button and an arrow icon. setListData copies a new list in and redraws.
 * onBindViewHolder wires each row to the click listener given at construction and to
 * SpeechPlayManager for playback, and each speaker tap also records a tracking click whose id
 * depends on the fromType chosen at construction. The class is abstract and implements no item
 * count, so a concrete subclass supplies getItemCount over the list returned by getList.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import miuix.animation.Folme;

public abstract class DictionariesWordListAdapter extends RecyclerView.Adapter<DictionariesWordListAdapter.DictionariesWordItemViewHolder> {
    /**
     * Backing rows, replaced in place by setListData and exposed live through getList.
     */
    private List<TranslateWordResultBean.Symbols> list = new ArrayList<>();
    private DictionariesWordAdapterItemClickListener itemClickListener;
    private LayoutInflater layoutInflater;

    /**
     * Chooses the tracking id in recordClick and is fixed at construction.
     */
    private final int fromType;

    /**
     * Values for fromType. recordClick compares only against FROM_TRANSLATION_FLOAT_WINDOW, so
     * FROM_FULL_SCREEN and any other value share the second tracking id.
     */
    public static final int FROM_TRANSLATION_FLOAT_WINDOW = 0;
    public static final int FROM_FULL_SCREEN = 1;

    public DictionariesWordListAdapter(Context context, int fromType, DictionariesWordAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fromType = fromType;
    }

    @NonNull
    @Override
    public DictionariesWordItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.dictionaries_word_item_layout, viewGroup, false);
        return new DictionariesWordItemViewHolder(view);
    }

    /**
     * Every view property is set again on each bind because rows are recycled, so a row whose data
     * has no meaning must not keep the text or visibility left by an earlier row.
     */
    @Override
    public void onBindViewHolder(@NonNull DictionariesWordItemViewHolder viewHolder, int i) {
        TranslateWordResultBean.Symbols data = list.get(i);
        viewHolder.itemTitleText.setTextColor(viewHolder.itemTitleText.getContext().getColor(R.color.text_view_default_color));
        viewHolder.itemTitleText.setText(data.getWord_name());
        viewHolder.itemContentText.setTextColor(viewHolder.itemContentText.getContext().getColor(R.color.translation_result_list_item_content_color));
        // The meaning is the first entry of the first part's means. For example, parts [{means
        // ["book", "volume"]}] shows "book", while null or empty parts or means clear and hide the
        // line.
        if (Objects.nonNull(data.getParts()) && data.getParts().size() > 0
                && Objects.nonNull(data.getParts().get(0).getMeans()) && data.getParts().get(0).getMeans().size() > 0) {
            viewHolder.itemContentText.setText(data.getParts().get(0).getMeans().get(0));
            viewHolder.itemContentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemContentText.setText("");
            viewHolder.itemContentText.setVisibility(View.GONE);
        }
        // The lambda captures this bind's data, so a recycled row reports the item it shows now.
        viewHolder.itemView.setOnClickListener(v -> itemClickListener.onDictionariesWordAdapterItemClick(data));
        // A fresh drawable is loaded on each bind with bounds set to its intrinsic size, and the
        // image's current drawable is what speechPlay receives.
        Drawable itemTTSImageDrawable = viewHolder.itemTTSImage.getContext().getDrawable(R.drawable.ic_bg_loudspeaker_image);
        itemTTSImageDrawable.setBounds(0, 0, itemTTSImageDrawable.getIntrinsicWidth(), itemTTSImageDrawable.getIntrinsicHeight());
        viewHolder.itemTTSImage.setImageDrawable(itemTTSImageDrawable);
        // Plays the entry's mp3 link and word in the speech language of the current target
        // language from LanguageResourcesManager. The listener stores the returned result bean as
        // the image's tag, which keeps playback state on the view itself.
        viewHolder.itemTTSImage.setOnClickListener(v -> {
            SpeechPlayManager.getInstance().speechPlay(data.getPh_en_mp3(),
                    data.getWord_name(),
                    viewHolder.itemTTSImage.getDrawable(),
                    LanguageResourcesManager.getInstance(viewHolder.itemTTSImage.getContext()).getCurrentToLanguage().getTextToSpeechLang(),
                    viewHolder.itemTTSImage,
                    new SpeechPlayManager.TextToSpeechResultListener() {
                        @Override
                        public void setTag(TextToSpeechResultBean textToSpeechResultBean) {
                            viewHolder.itemTTSImage.setTag(textToSpeechResultBean);
                        }
                    });
            recordClick();
        });
        Drawable item_right_image = viewHolder.item_right_image.getContext().getDrawable(R.drawable.ic_right_back);
        item_right_image.setBounds(0, 0, item_right_image.getIntrinsicWidth(), item_right_image.getIntrinsicHeight());
        viewHolder.item_right_image.setImageDrawable(item_right_image);
        // Adds Folme touch feedback with scale 1 to the speaker image.
        Folme.useAt(viewHolder.itemTTSImage).touch().setScale(1).handleTouchOf(viewHolder.itemTTSImage);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter, then redraws all rows.
     */
    public void setListData(List<TranslateWordResultBean.Symbols> mean) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(mean);
        this.notifyDataSetChanged();
    }


    /**
     * Returns the live list, so callers that change it must call notifyListDataSetChanged for the
     * rows to update.
     */
    public List<TranslateWordResultBean.Symbols> getList() {
        return list;
    }

    public void notifyListDataSetChanged() {
        this.notifyDataSetChanged();
    }

    /**
     * Receives the Symbols bound to a row when the whole row is tapped.
     */
    public interface DictionariesWordAdapterItemClickListener {
        void onDictionariesWordAdapterItemClick(TranslateWordResultBean.Symbols symbols);
    }

    /**
     * Runs after speechPlay on every speaker tap.
     */
    private void recordClick() {
        if (fromType == FROM_TRANSLATION_FLOAT_WINDOW) {
            OneTrackHelper.recordClick("613.3.11.1.19652");
        } else {
            OneTrackHelper.recordClick("613.5.0.1.19926");
        }
    }

    /**
     * Caches the row's views, which are looked up once when the holder is created.
     */
    protected static class DictionariesWordItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemTTSImage;
        private final TextView itemTitleText;
        private final TextView itemContentText;

        private final View itemView;

        private final ImageView item_right_image;

        public DictionariesWordItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemTTSImage = itemView.findViewById(R.id.item_tts_en_image);
            this.itemTitleText = itemView.findViewById(R.id.title_text);
            this.itemContentText = itemView.findViewById(R.id.content_text);
            item_right_image = itemView.findViewById(R.id.ic_image);

        }
    }
}
