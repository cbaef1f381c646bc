/*
 * A RecyclerView adapter for numbered example sentences. Each row shows the source sentence with
 * the search text coloured, its translation, and a speaker button that plays one side. The
 * constructor's mode picks one list: MODE_SENTENCES binds LookWordResultBean sentences from
 * setSentences, and any other mode binds TranslateWordResultBean sentences from
 * setTranslateSentences. When expanded is true, the count is capped at four and the last row
 * becomes a "more" row whose click flips expanded and rebinds. Speech type and language are read
 * when the speaker is tapped, while highlight text is read during bind.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomImageClickMovementMethod;

import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.vision.log.Logger;

public class BilingualSentencesAdapter extends RecyclerView.Adapter {

    public static int MODE_SENTENCES = 1;
    /**
     * Any mode other than MODE_SENTENCES, this one included, uses the translate-sentence list.
     */
    public static int MODE_MORE = 2;
    private View.OnClickListener clickListener;
    private String language;
    /**
     * When true, the list is cut to four rows and the last one is the "more" row. When false,
     * every sentence is shown. It starts false.
     */
    private boolean expanded = false;
    /**
     * Chooses what the speaker reads: SOURCE plays the source sentence, and TARGET plays the
     * translation.
     */
    private SpeechType speechType = SpeechType.SPEECH_TYPE_SOURCE;
    private Context context;
    private final int mode;
    /**
     * Searched for in each source sentence during bind. In MODE_SENTENCES it must be non-null,
     * because Pattern.quote is called on it.
     */
    private String highlightText;
    private LayoutInflater inflater;
    private PageState statsLogger;
    /**
     * Only the list matching the mode is created in the constructor, and the other stays null.
     */
    private List sentences;
    private List translateSentences;

    public BilingualSentencesAdapter(Context context, int listMode, String highlight, PageState pageState) {
        this.context = context;
        mode = listMode;
        highlightText = highlight;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        statsLogger = pageState;
        if (listMode == MODE_SENTENCES) {
            sentences = new ArrayList();
        } else {
            translateSentences = new ArrayList();
        }
    }

    private void onItemClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Passes the speaker view and its current drawable to SpeechPlayManager. Whatever object the
     * callback returns is stored as that view's tag.
     */
    private void playSpeech(String ttsUrl, String text, String ttsLang, ImageView imageView) {
        SpeechPlayManager.getInstance().speechPlay(ttsUrl, text, imageView.getDrawable(), ttsLang, imageView, obj -> {
            if (imageView != null) {
                imageView.setTag(obj);
            }
        });
    }

    /**
     * Removes bold markers, so "a <b>big</b> dog" becomes "a big dog". Null or empty input returns
     * "".
     */
    private String stripBoldTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.contains("<b>")) {
            text = text.replaceAll("<b>", "");
        }
        return text.contains("</b>") ? text.replaceAll("</b>", "") : text;
    }

    // Tall titles let indexView wrap its content; short ones stretch it down to the title's bottom.
    private void adjustHeight(View titleView, View indexView) {
        // Posted so that it runs after the title has been laid out, when getHeight gives its
        // measured height in pixels.
        titleView.post(() -> {
            int height = titleView.getHeight();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) indexView.getLayoutParams();
            if (height > 100) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.height = 0;
                layoutParams.bottomToBottom = titleView.getId();
            }
            indexView.setLayoutParams(layoutParams);
        });
    }

    /**
     * Makes screen readers announce the title as a clickable button, using the broadcast string as
     * its description.
     */
    private void setAccessibility(final SentenceViewHolder sentenceViewHolder) {
        SentenceViewHolder.getTitleView(sentenceViewHolder).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setContentDescription(AiVisionApplication.getContext().getResources().getString(R.string.content_broadcast));
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                accessibilityNodeInfo.setClassName(Button.class.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // With expanded true and 10 sentences this returns 4, three sentences plus the "more" row.
        // With expanded false it returns all 10.
        if (mode == MODE_SENTENCES) {
            if (expanded) {
                return Math.min(4, sentences.size());
            }
            return sentences.size();
        } else if (expanded) {
            return Math.min(4, translateSentences.size());
        } else {
            return translateSentences.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of a capped list is type 1, the "more" row; position 3 of 4 is one
        // example. Every other row is type 0, a sentence.
        return (expanded && position == getItemCount() - 1) ? 1 : 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The "more" row carries no sentence. It only flips expanded and rebinds, so tapping it
        // while capped shows all sentences.
        if (viewHolder instanceof MoreViewHolder) {
            MoreViewHolder.getMoreButton((MoreViewHolder) viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
            return;
        }
        final SentenceViewHolder sentenceViewHolder = (SentenceViewHolder) viewHolder;
        // Colours and the index are reset on every bind because holders are reused. The index
        // shown is position plus one, so the first row reads "1".
        SentenceViewHolder.getIndexView(sentenceViewHolder).setTextColor(AppContextHolder.getContext().getColor(R.color.list_item_index_text_color));
        SentenceViewHolder.getTitleView(sentenceViewHolder).setTextColor(AppContextHolder.getContext().getColor(R.color.text_view_default_color));
        SentenceViewHolder.getContentView(sentenceViewHolder).setTextColor(AppContextHolder.getContext().getColor(R.color.sentences_list_item_content_text_color));
        SentenceViewHolder.getIndexView(sentenceViewHolder).setText(String.valueOf(position + 1));
        if (mode == MODE_SENTENCES) {
            final LookWordResultBean.Sentence sentence = (LookWordResultBean.Sentence) sentences.get(position);
            final String stripBoldTags = stripBoldTags(sentence.getTarget());
            SentenceViewHolder.getContentView(sentenceViewHolder).setText(stripBoldTags);
            final String stripBoldTags2 = stripBoldTags(sentence.getSource());
            // The span is set on this builder. Its leading characters are exactly the stripped
            // source text, so indexes found in that text line up.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stripBoldTags2 + "  ");
            SentenceViewHolder.getSpeakerButton(sentenceViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // speechType and language are read at tap time, so changing them later also
                    // affects rows that are already bound.
                    playSpeech(sentence.getTtsUrl(), speechType == SpeechType.SPEECH_TYPE_SOURCE ? stripBoldTags2 : stripBoldTags, LanguageResourcesManager.getInstance(context).getMatchingLang(language).getTextToSpeechLang(), SentenceViewHolder.getSpeakerButton(sentenceViewHolder));
                    ButtonClickReporter.INSTANCE.reportButtonClick(speechType == SpeechType.SPEECH_TYPE_SOURCE ? TranslateFeature.PLAY_ORIGIN_SENTENCE : TranslateFeature.PLAY_SENTENCE, statsLogger);
                }
            });
            // Quoting makes highlightText match literally, so characters such as "." or "(" match
            // only themselves.
            if (Pattern.compile(Pattern.quote(highlightText), 2).matcher(stripBoldTags2).find()) {
                Locale locale = Locale.ROOT;
                // The start index comes from a lower-cased search rather than the matcher. If that
                // search gives -1, setSpan throws IndexOutOfBoundsException, which is caught and
                // logged, and the title stays uncoloured.
                int indexOf = stripBoldTags2.toLowerCase(locale).indexOf(highlightText.toLowerCase(locale));
                try {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0D84FF")), indexOf, highlightText.length() + indexOf, 17);
                } catch (IndexOutOfBoundsException unused) {
                    Logger.log("BilingualSentencesListAdapter", "index out of bound");
                }
            }
            SentenceViewHolder.getTitleView(sentenceViewHolder).setText(spannableStringBuilder);
            setAccessibility(sentenceViewHolder);
            // Row clicks reach clickListener through onItemClick; nothing happens if no listener
            // was set.
            sentenceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        } else {
            // Any mode other than MODE_SENTENCES reads translate sentences, which have their own
            // bean type.
            final TranslateWordResultBean.Sentence.Sentences sentences2 = (TranslateWordResultBean.Sentence.Sentences) translateSentences.get(position);
            final String stripBoldTags3 = stripBoldTags(sentences2.getTarget());
            SentenceViewHolder.getContentView(sentenceViewHolder).setText(stripBoldTags3);
            final String stripBoldTags4 = stripBoldTags(sentences2.getSource());
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(stripBoldTags4 + "  ");
            SentenceViewHolder.getSpeakerButton(sentenceViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playSpeech(sentences2.getTtsUrl(), speechType == SpeechType.SPEECH_TYPE_SOURCE ? stripBoldTags4 : stripBoldTags3, LanguageResourcesManager.getInstance(context).getMatchingLang(language).getTextToSpeechLang(), SentenceViewHolder.getSpeakerButton(sentenceViewHolder));
                    ButtonClickReporter.INSTANCE.reportButtonClick(speechType == SpeechType.SPEECH_TYPE_SOURCE ? TranslateFeature.PLAY_ORIGIN_SENTENCE : TranslateFeature.PLAY_SENTENCE, statsLogger);
                }
            });
            // This branch matches case-sensitively with contains, so "Big" is not coloured for
            // "big". The index comes from the same exact search, so highlighting "big" in "a big
            // dog" colours characters 2 to 5.
            if (!TextUtils.isEmpty(stripBoldTags4) && stripBoldTags4.contains(highlightText)) {
                int indexOf2 = stripBoldTags4.indexOf(highlightText);
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#0D84FF")), indexOf2, highlightText.length() + indexOf2, 17);
            }
            SentenceViewHolder.getTitleView(sentenceViewHolder).setText(spannableStringBuilder2);
            setAccessibility(sentenceViewHolder);
        }
        // Called after the title text is set, so the posted height check measures this row's
        // content.
        adjustHeight(SentenceViewHolder.getTitleView(sentenceViewHolder), SentenceViewHolder.getIndexView(sentenceViewHolder));
        SentenceViewHolder.getTitleView(sentenceViewHolder).setMovementMethod(CustomImageClickMovementMethod.getInstance());
        // The whole row is announced as index, title and content joined by commas, for example
        // "1,a big dog  ,...".
        SentenceViewHolder.getRootView(sentenceViewHolder).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setContentDescription(SentenceViewHolder.getIndexView(sentenceViewHolder).getText().toString() + "," + SentenceViewHolder.getTitleView(sentenceViewHolder).getText().toString() + "," + SentenceViewHolder.getContentView(sentenceViewHolder).getText().toString());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 is produced only by getItemViewType for the "more" row.
        if (viewType == 1) {
            return new MoreViewHolder(this.inflater.inflate(R.layout.bilingual_sentences_more_item_layout, viewGroup, false));
        }
        return new SentenceViewHolder(this.inflater.inflate(R.layout.bilingual_sentences_item_layout, viewGroup, false));
    }

    /**
     * Clears and refills the sentence list. If expanded was on, it stays on only when the new list
     * has more than three items, so a short list is never cut to a "more" row; if it was off, it
     * stays off.
     */
    public void setSentences(List list) {
        if (sentences.size() > 0) {
            sentences.clear();
        }
        if (expanded) {
            boolean keepExpanded = false;
            if (list.size() > 3) {
                keepExpanded = true;
            }
            expanded = keepExpanded;
        }
        sentences.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Follows the same rule as setSentences for the translate list, which exists only when the
     * mode is not MODE_SENTENCES.
     */
    public void setTranslateSentences(List sentences3) {
        if (translateSentences.size() > 0) {
            translateSentences.clear();
        }
        if (expanded) {
            expanded = sentences3.size() > 3;
        }
        translateSentences.addAll(sentences3);
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * Does not notify the view, so call refresh afterwards to apply the change.
     */
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
    }

    public void setLanguage(String lang) {
        language = lang;
    }

    public void setSpeechType(SpeechType speechType2) {
        speechType = speechType2;
    }

    /**
     * Takes effect at the next bind. Call refresh to recolour rows that are already shown.
     */
    public void setHighlightText(String text) {
        highlightText = text;
    }

    public enum SpeechType {
        SPEECH_TYPE_TARGET, SPEECH_TYPE_SOURCE,
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView moreButton;

        public MoreViewHolder(View view) {
            super(view);
            moreButton = (TextView) view.findViewById(R.id.bilingual_sentences_more_butn);
        }

        static TextView getMoreButton(MoreViewHolder moreViewHolder) {
            return moreViewHolder.moreButton;
        }
    }

    /**
     * If the inflated root is a LinearLayout, no child views are looked up and every accessor
     * except getRootView returns null. Otherwise the speaker button is forced visible.
     */
    public static class SentenceViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private TextView indexView;
        private TextView titleView;
        private TextView contentView;
        private ImageView speakerButton;

        public SentenceViewHolder(View view) {
            super(view);
            rootView = view;
            if (!(view instanceof LinearLayout)) {
                indexView = (TextView) view.findViewById(R.id.item_index_text);
                titleView = (TextView) view.findViewById(R.id.title_text);
                contentView = (TextView) view.findViewById(R.id.content_text);
                speakerButton = (ImageView) view.findViewById(R.id.loudspeaker_image_button);
                speakerButton.setVisibility(View.VISIBLE);
            }
        }

        static TextView getContentView(SentenceViewHolder sentenceViewHolder) {
            return sentenceViewHolder.contentView;
        }

        static TextView getIndexView(SentenceViewHolder sentenceViewHolder) {
            return sentenceViewHolder.indexView;
        }

        static ImageView getSpeakerButton(SentenceViewHolder sentenceViewHolder) {
            return sentenceViewHolder.speakerButton;
        }

        static TextView getTitleView(SentenceViewHolder sentenceViewHolder) {
            return sentenceViewHolder.titleView;
        }

        static View getRootView(SentenceViewHolder sentenceViewHolder) {
            return sentenceViewHolder.rootView;
        }
    }
}
