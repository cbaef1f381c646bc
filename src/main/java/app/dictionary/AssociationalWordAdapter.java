/*
 * A RecyclerView adapter that lists at most three suggestion words, each with its explanation, and
 * colours the part of each word that matches the current keyword. setItems replaces the data and
 * keyword together, while setKeyword only swaps the keyword and rebinds the rows. bindItem builds
 * the highlight and routes row clicks to the listener given to the constructor. getItemCount and
 * getTopThreeItems both cap at three, so further stored items are kept but not displayed. A null
 * keyword turns off highlighting and marks clicks as history-record input.
 */
package app.dictionary;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.room.AssociationalWordData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import miuix.animation.Folme;

import app.track2.InputFailureReporter;

import app.view.styleable.AppContextHolder;

public class AssociationalWordAdapter extends RecyclerView.Adapter {

    /**
     * Text to highlight in each word. When null, no highlighting happens and clicks are reported
     * as history-record input.
     */
    private String keyword;
    private View.OnClickListener clickListener;
    /**
     * Holds AssociationalWordData items, possibly more than three, though only the first three are
     * bound.
     */
    private final ArrayList items;
    private final LayoutInflater inflater;


    public AssociationalWordAdapter(Context context, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        items = new ArrayList();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Forwards the click first, then records the input type. The clicked view carries the word as
     * its tag, set in bindItem.
     */
    private void notifyItemClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }

        if (keyword == null) {
            InputFailureReporter.INSTANCE.setInputType(InputFailureReporter.InputType.HISTORY_RECORD);
        }
    }

    /**
     * Only notifies when something was actually removed, so clearing an already empty list causes
     * no rebind.
     */
    public void clearItems() {
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Copies up to three items into a new list, so later setItems or clearItems calls leave it
     * unchanged. Five items give indexes 0 to 2, and an empty list gives an empty result.
     */
    public List getTopThreeItems() {
        List speakItems = new ArrayList();
        speakItems.addAll(items.subList(0, Math.min(items.size(), 3)));
        return speakItems;
    }

    /**
     * Keeps the data and rebinds the stored rows so their highlighting follows the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyItemRangeChanged(0, items.size());
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Math.min(items.size(), 3);
    }

    public void bindItem(AssociationalWordViewHolder associationalWordViewHolder, int i) {
        // Touch tint feedback is attached on every bind because holders are recycled between rows.
        Folme.useAt(associationalWordViewHolder.itemView).touch().setTint(AppContextHolder.getContext().getColor(R.color.folme_recycle_item_tint_color)).handleTouchOf(associationalWordViewHolder.itemView);
        AssociationalWordData associationalWordData = (AssociationalWordData) items.get(i);
        String word = associationalWordData.getWord();
        // The title colour is reset on each bind so a recycled row never keeps a colour set
        // elsewhere.
        associationalWordViewHolder.getTitleView(associationalWordViewHolder).setTextColor(associationalWordViewHolder.getTitleView(associationalWordViewHolder).getContext().getColor(R.color.lenovo_word_list_item_title_text_color));
        if (this.keyword != null) {
            try {
                // The match ignores case, and quote makes the keyword match literally, so
                // characters like "." or "(" match themselves. For keyword "Ap" and word "apple"
                // this finds a match.
                if (Pattern.compile(Pattern.quote(this.keyword), Pattern.CASE_INSENSITIVE).matcher(word).find()) {
                    Locale locale = Locale.ROOT;
                    // Lower-casing both strings with Locale.ROOT finds the start of the match. For
                    // keyword "Ap" and word "apple" this gives index 0.
                    int indexOf = word.toLowerCase(locale).indexOf(this.keyword.toLowerCase(locale));
                    // This covers the case where the lower-cased search misses even though the
                    // regex matched; the word is then shown without colour.
                    if (indexOf == -1) {
                        associationalWordViewHolder.getTitleView(associationalWordViewHolder).setText(word);
                    } else {
                        SpannableString spannableString = new SpannableString(word);
                        //用ForegroundColorSpan则设置单个字符串的颜色
                        ForegroundColorSpan colorSpan=new
                                ForegroundColorSpan(associationalWordViewHolder.getTitleView(associationalWordViewHolder).getResources().getColor(R.color.blue, associationalWordViewHolder.getTitleView(associationalWordViewHolder).getContext().getTheme()));
                        // The span runs from indexOf to indexOf plus the keyword length, so "Ap"
                        // in "apple" colours characters 0 to 2. Exclusive edges keep text inserted
                        // at either end uncoloured.
                        spannableString.setSpan(colorSpan,indexOf,indexOf + this.keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        associationalWordViewHolder.getTitleView(associationalWordViewHolder).setText(spannableString);
                    }
                } else {
                    associationalWordViewHolder.getTitleView(associationalWordViewHolder).setText(word);
                }
            }catch (Exception e){
                associationalWordViewHolder.getTitleView(associationalWordViewHolder).setText(word);
            }
        } else {
            associationalWordViewHolder.getTitleView(associationalWordViewHolder).setText(word);
        }
        associationalWordViewHolder.getContentView(associationalWordViewHolder).setTextColor(associationalWordViewHolder.getContentView(associationalWordViewHolder).getContext().getColor(R.color.lenovo_word_list_item_content_text_color));
        associationalWordViewHolder.getContentView(associationalWordViewHolder).setText(associationalWordData.getExp());
        // The tag is how the click listener learns which word was tapped.
        associationalWordViewHolder.itemView.setTag(word);
        associationalWordViewHolder.itemView.setOnClickListener(view -> {
            AssociationalWordAdapter.this.notifyItemClick(view);
        });
    }

    @Override
    public AssociationalWordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AssociationalWordViewHolder(this.inflater.inflate(R.layout.associational_word_result_list_item_layout, viewGroup, false));
    }

    /**
     * Sets the keyword before rebinding so the new rows are highlighted against it. The given
     * list's items are copied in, so later changes to that list are not seen.
     */
    public void setItems(ArrayList arrayList, String str) {
        keyword = str;
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AssociationalWordViewHolder) viewHolder, i);
    }

    /**
     * Looks up the title and explanation views once when the row is inflated. The static accessors
     * take the holder as a parameter.
     */
    public static class AssociationalWordViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView contentView;

        public AssociationalWordViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.associational_word_text);
            contentView = (TextView) view.findViewById(R.id.associational_word_text_content);
        }

        static TextView getTitleView(AssociationalWordViewHolder associationalWordViewHolder) {
            return associationalWordViewHolder.titleView;
        }

        static TextView getContentView(AssociationalWordViewHolder associationalWordViewHolder) {
            return associationalWordViewHolder.contentView;
        }
    }
}
