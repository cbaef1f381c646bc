/*
 * Shows numbered example sentences, each with a title line that ends in a speaker image span and a
 * second line with its counterpart text. The type given to the constructor picks the data source
 * for the adapter's whole life. LIST_TYPE_ONE binds LookWordResultBean sentences with English
 * titles and an en-US speaker. Any other value binds TranslateWordResultBean sentences with
 * Chinese titles and a zh-CN speaker. In both cases the first occurrence of the word name in the
 * title is colored blue, and each row's index label is resized once the title has been laid out.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CenterImageSpan;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomImageClickMovementMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import miuix.animation.Folme;

/**
 * 双语句子列表适配器
 */

public class BilingualSentencesListAdapter extends RecyclerView.Adapter<BilingualSentencesListAdapter.SentencesItemViewHolder> {
    public static int LIST_TYPE_TWO = 2;
    public static int LIST_TYPE_ONE = 1;
    /**
     * Fixed at construction; only the list for this type is allocated, and the other stays null.
     */
    private final int currentType;
    private List<LookWordResultBean.Sentence> lookWordSentences;
    private List<TranslateWordResultBean.Sentence.Sentences> bilingualSentences;
    private static final String TAG = "AiVision_BilingualSentencesListAdapter";
    private LayoutInflater layoutInflater;
    /**
     * Word to highlight in each title; it must not be null, because both binding paths call
     * methods on it.
     */
    private final String wordName;
    /**
     * View type that builds the more-sentences button row instead of a sentence row.
     */
    private final static int MORE_SENTENCES_BUTTON_TYPE = 6;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
            }
        }
    };

    public BilingualSentencesListAdapter(Context context, int type, String word_name) {
        currentType = type;
        wordName = word_name;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (type == LIST_TYPE_ONE) {
            lookWordSentences = new ArrayList<>();
        } else {
            bilingualSentences = new ArrayList<>();
        }
    }

    @Override
    public BilingualSentencesListAdapter.SentencesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the button row in code: a fixed-size, centered button at the bottom of a
        // full-width horizontal row. Its holder therefore has no text views.
        if (viewType == MORE_SENTENCES_BUTTON_TYPE) {
            TextView moreSentencesButton = new TextView(parent.getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    parent.getResources().getDimensionPixelSize(R.dimen.px_224),
                    parent.getResources().getDimensionPixelSize(R.dimen.px_88)
            );
            moreSentencesButton.setLayoutParams(layoutParams);
            moreSentencesButton.setBackgroundResource(R.drawable.more_sentences_button_bg);
            moreSentencesButton.setText(R.string.more_button_text);
            moreSentencesButton.setTextColor(parent.getResources().getColor(R.color.more_sentences_button_text_color));
            moreSentencesButton.setGravity(Gravity.CENTER);
            moreSentencesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.font_px_36));
            Folme.useAt(moreSentencesButton).touch().setScale(1f).handleTouchOf(moreSentencesButton);

            LinearLayout layout = new LinearLayout(parent.getContext());
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.px_112)
            );
            layout.setLayoutParams(layoutParams1);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            layout.addView(moreSentencesButton);

            return new SentencesItemViewHolder(layout);
        } else {
            // Sentence rows are inflated with a ConstraintLayout root, because
            // resetItemIndexTextHeight later casts the index label's params to ConstraintLayout
            // params.
            ConstraintLayout itemView = (ConstraintLayout) layoutInflater.inflate(R.layout.bilingual_sentences_item_layout, parent, false);
            return new SentencesItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(BilingualSentencesListAdapter.SentencesItemViewHolder holder, int position) {
        // A LinearLayout holder is the button row; its text fields are null, so the sentence
        // branch must not run for it.
        if (holder.itemViewGroup instanceof LinearLayout) {
            // 查看更多按钮暂不处理点击
            holder.itemViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // Positions are 0-based and labels 1-based, so position 0 shows 1.
            holder.itemIndexText.setText(String.valueOf(position + 1));
            if (currentType == LIST_TYPE_ONE) {
                LookWordResultBean.Sentence sentence = lookWordSentences.get(position);
                holder.itemContentText.setText(sentence.getCn());
                String text = sentence.getEn();
                // Two spaces are appended and the image span covers only the last one, leaving a
                // single space between the sentence and the speaker icon. Example: "Hi" becomes
                // "Hi  " of length 4, with the span on 3 to 4.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text + "  ");
                CenterImageSpan imageSpan = new CenterImageSpan(holder.itemTitleText,
                        R.drawable.ic_bg_loudspeaker_image, sentence.getTtsUrl(), text, "en-US");
                imageSpan.setTrackActionEvent("613.5.0.1.19927");
                // 设置ImageSpan到字符串中
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // wordName is matched as a quoted literal here and then found with indexOf. If the two
                // disagree, the index is -1, setSpan throws, and the catch below only logs it.
                if (Pattern.compile(Pattern.quote(wordName), Pattern.CASE_INSENSITIVE).matcher(text).find()) {
                    // Example: word "run" in "I Run fast" matches ignoring case, the lowercase
                    // indexOf gives 2, and characters 2 to 5 turn blue.
                    int index = text.toLowerCase(Locale.ROOT).indexOf(wordName.toLowerCase(Locale.ROOT));
                    try {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0D84FF")), index,
                                index + wordName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (IndexOutOfBoundsException e) {
                        SmartLog.e(TAG, "index out of bound");
                    }

                }

                holder.itemTitleText.setText(spannableString);
            } else {
                // In this type the Chinese sentence is the title and the English one is the
                // content line, the reverse of the other type.
                TranslateWordResultBean.Sentence.Sentences sentences = bilingualSentences.get(position);
                holder.itemContentText.setText(sentences.getEn());
                String sentenceTitleText = sentences.getCn();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(sentenceTitleText +
                        "  ");
                CenterImageSpan imageSpan = new CenterImageSpan(holder.itemTitleText,
                        R.drawable.ic_bg_loudspeaker_image,
                        sentences.getTtsUrl(), sentenceTitleText, "zh-CN");
                imageSpan.setTrackActionEvent("613.5.0.1.19927");

                // 设置ImageSpan到字符串中
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Unlike the other type, matching here is a case-sensitive contains, so only an
                // exact-case occurrence is highlighted and startIndex cannot be -1.
                if (sentenceTitleText.contains(wordName)) {
                    int startIndex = sentenceTitleText.indexOf(wordName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0D84FF")), startIndex,
                            startIndex + wordName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.itemTitleText.setText(spannableString);
            }
            // Runs for both types after the title text is set, because the height check depends on
            // how the title wraps.
            resetItemIndexTextHeight(holder.itemTitleText, holder.itemIndexText);
            // The title gets the shared instance from CustomImageClickMovementMethod, so touches
            // on the title's spans are passed through that method.
            holder.itemTitleText.setMovementMethod(CustomImageClickMovementMethod.getInstance());
            Folme.useAt(holder.itemTitleText).touch().setScale(1f).handleTouchOf(holder.itemTitleText);
        }
    }

    /**
     * 重置每个item的序号高度，如果单个item显示的内容多行，那么序号独占一行，同时序号的高度也应该设置和item的高度一样，
     * 如果只有一行，那么位置放到与句子文本居中显示
     */
    private void resetItemIndexTextHeight(View itemTitleText, View itemIndexText) {
        // Posting defers the read until after layout; read directly, getHeight would return 0 for
        // a freshly bound row.
        itemTitleText.post(() -> {
            int height = itemTitleText.getHeight();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemIndexText.getLayoutParams();
            // 100 is in raw pixels. Example: a 150 px title leaves the index at its natural
            // height, unattached at the bottom; a 60 px title stretches the index down to the
            // title's bottom so it sits beside the single line.
            if (height > 100) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                // Height 0 means match-constraints in ConstraintLayout. Both branches rewrite the
                // params, so a recycled row never keeps the other layout.
                layoutParams.height = 0;
                layoutParams.bottomToBottom = itemTitleText.getId();
            }
            itemIndexText.setLayoutParams(layoutParams);
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the list that belongs to the constructor type.
        return currentType == LIST_TYPE_ONE ? lookWordSentences.size() : bilingualSentences.size();
    }

    public void setListData(List<LookWordResultBean.Sentence> data) {
        // Valid only on a LIST_TYPE_ONE adapter; on the other type this list is null and the call
        // throws. data must not be null.
        if (lookWordSentences.size() > 0) {
            lookWordSentences.clear();
        }
        lookWordSentences.addAll(data);
        notifyDataSetChanged();
    }

    public void setListData2(List<TranslateWordResultBean.Sentence.Sentences> data) {
        // Counterpart of setListData for the bilingual type; on a LIST_TYPE_ONE adapter this list
        // is null and the call throws.
        if (bilingualSentences.size() > 0) {
            bilingualSentences.clear();
        }
        bilingualSentences.addAll(data);
        notifyDataSetChanged();
    }

    public static class SentencesItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemViewGroup;
        private TextView itemIndexText;
        private TextView itemTitleText;
        private TextView itemContentText;


        public SentencesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemViewGroup = itemView;
            // Text views are looked up only for sentence rows; for the button row they stay null.
            if (!(itemView instanceof LinearLayout)) {
                itemIndexText = itemView.findViewById(R.id.item_index_text);
                itemTitleText = itemView.findViewById(R.id.title_text);
                itemContentText = itemView.findViewById(R.id.content_text);
            }


        }

    }
}
