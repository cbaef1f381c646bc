/*
 * Shows word lookup results as rows in one of two layouts chosen by layoutMode at construction:
 * with 1 a row has a title carrying a speaker icon and a content line, otherwise a row has a
 * title, content, and separate play and copy buttons. onCreateViewHolder picks the holder type
 * from layoutMode, and onBindViewHolder branches on that holder type to fill text, attach Folme
 * touch effects and wire clicks. Row clicks go to the OnWordActionListener, play and pronounce
 * clicks go to SpeechPlayManager, copy puts the word on the clipboard, and those three button
 * actions are reported through ButtonClickReporter with the given PageState.
 */
package app.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import app.track2.ButtonClickReporter;
import app.track2.PageState;
import app.track2.TranslateFeature;
import app.util.ToastUtils;
import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.IconLableTextView;

import java.util.ArrayList;
import java.util.List;

import miuix.animation.Folme;

/*
 * 翻译结果适配器, 支持两种布局: 1. 带播放和复制按钮的词典布局; 2. 带发音图标的布局
 */
public abstract class WordResultAdapter extends RecyclerView.Adapter {
    /**
     * Created in the constructor and only cleared and refilled afterwards; getItems hands out this
     * same list.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * getSystemService may return null; onCopyClick checks for that before use.
     */
    private ClipboardManager clipboardManager = null;
    /**
     * Only the value 1 selects the icon layout; any other value selects the dictionary layout.
     */
    private final int layoutMode; // view layout mode. 1: 带发音图标的布局； 其他：词典布局

    /**
     * Called without a null check when a row is clicked, so a null listener makes that click
     * throw.
     */
    private OnWordActionListener listener;
    /**
     * Passed with every button report.
     */
    private PageState reporter;

    /**
     * Looks up the inflater and clipboard once from the given context; the context is kept for the
     * copy label string.
     */
    public WordResultAdapter(Context context, int layoutMode, OnWordActionListener listener, PageState reporter) {
        this.context = context;
        this.items = new ArrayList();
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutMode = layoutMode;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.reporter = reporter;
    }

    private void onWordItemClick(TranslateWordResultBean.Symbols item, View v) {
        listener.onWordSelected(item);
    }

    /**
     * Hands SpeechPlayManager the item's audio field, the word, the play button's drawable, the
     * text-to-speech language of the current target language and the title view; the callback
     * stores the returned result on the play button as its tag.
     */
    private void onPlayClick(TranslateWordResultBean.Symbols item, DictionaryWordViewHolder holder, View v) {
        SpeechPlayManager.getInstance().speechPlay(item.getPh_en_mp3(), item.getWord_name(), getPlayButton(holder).getDrawable()
                , LanguageResourcesManager.getInstance(getPlayButton(holder).getContext()).getCurrentToLanguage().getTextToSpeechLang(),
                getTitleText(holder), new SpeechPlayManager.TextToSpeechResultListener() {
                    @Override
                    public void setTag(TextToSpeechResultBean resultBean) {
                        getPlayButton(holder).setTag(resultBean);
                    }
                });
        // Reported on every play click, after speechPlay returns.
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PLAY_SENTENCE, reporter);
    }

    private void onCopyClick(TranslateWordResultBean.Symbols item, View v) {
        if (clipboardManager != null) {
            // The clip is labelled with the app name and holds only the word name.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), item.getWord_name()));
            ToastUtils.show(R.string.copy_complete, 0);
        }
        // Reported even when no clipboard is available and nothing was copied.
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.COPY, reporter);
    }

    /**
     * Same forwarding as onWordItemClick, used for the icon layout's rows.
     */
    private void onEntryClick(TranslateWordResultBean.Symbols item, View v) {
        listener.onWordSelected(item);
    }

    /**
     * Like onPlayClick, but the drawable is the title's icon and the result is stored as the
     * title's tag.
     */
    private void onPronounceClick(TranslateWordResultBean.Symbols item, WordViewHolder holder, View v) {
        SpeechPlayManager.getInstance().speechPlay(item.getPh_en_mp3(), item.getWord_name(), getTitleText(holder).getIcon()
                , LanguageResourcesManager.getInstance(getTitleText(holder).getContext()).getCurrentToLanguage().getTextToSpeechLang(),
                getTitleText(holder), new SpeechPlayManager.TextToSpeechResultListener() {
                    @Override
                    public void setTag(TextToSpeechResultBean resultBean) {
                        getTitleText(holder).setTag(resultBean);
                    }
                });
        ButtonClickReporter.INSTANCE.reportButtonClick(TranslateFeature.PRONUNCIATION, reporter);
    }

    /**
     * Returns the live list, so changes made through it appear only after refresh or another
     * notify call.
     */
    public List getItems() {
        return this.items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the same list object, so callers holding getItems see the new contents.
     */
    public void setItems(List items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 词典布局使用该ViewHolder
     */
    protected static class DictionaryWordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once here; the static accessors below read them during binding.
         */
        private final View rootView;
        private final TextView titleText;
        private final ImageView playButton;
        private final ImageView copyButton;
        private final TextView contentText;

        public DictionaryWordViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.playButton = (ImageView) itemView.findViewById(R.id.play_image_button);
            this.copyButton = (ImageView) itemView.findViewById(R.id.copy_image_button);
            this.titleText = (TextView) itemView.findViewById(R.id.title_text);
            this.contentText = (TextView) itemView.findViewById(R.id.content_text);
        }
    }

    /**
     * 带发音图标的布局使用该ViewHolder
     */
    protected static class WordViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final IconLableTextView titleText;
        private final TextView contentText;

        public WordViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.titleText = (IconLableTextView) itemView.findViewById(R.id.title_text);

            this.contentText = (TextView) itemView.findViewById(R.id.content_text);

            // Each title gets the speaker icon, with both size arguments read from the same px_55
            // dimension.
            Context context = AppContextHolder.getContext();
            titleText.setIconAndPadding(
                    context.getDrawable(R.drawable.ic_bg_loudspeaker_image),
                    context.getResources().getDimensionPixelSize(R.dimen.px_55),
                    context.getResources().getDimensionPixelSize(R.dimen.px_55)
            );
        }
    }

    private static ImageView getCopyButton(DictionaryWordViewHolder holder) {
        return holder.copyButton;
    }

    private static TextView getContentText(DictionaryWordViewHolder holder) {
        return holder.contentText;
    }

    private static TextView getTitleText(DictionaryWordViewHolder holder) {
        return holder.titleText;
    }

    private static View getRootView(DictionaryWordViewHolder holder) {
        return holder.rootView;
    }

    private static ImageView getPlayButton(DictionaryWordViewHolder holder) {
        return holder.playButton;
    }

    private static TextView getContentText(WordViewHolder holder) {
        return holder.contentText;
    }

    private static IconLableTextView getTitleText(WordViewHolder holder) {
        return holder.titleText;
    }

    private static View getRootView(WordViewHolder holder) {
        return holder.view;
    }

    // bind data
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Items must be TranslateWordResultBean.Symbols; the cast throws otherwise.
        TranslateWordResultBean.Symbols item = (TranslateWordResultBean.Symbols) items.get(position);
        // The holder type, fixed by layoutMode in onCreateViewHolder, selects which branch runs.
        if (holder instanceof DictionaryWordViewHolder) {
            DictionaryWordViewHolder holder2 = (DictionaryWordViewHolder) holder;
            // 给词典列表项的点击事件添加Folme效果
            Folme.useAt(getRootView(holder2)).touch().setTint(AppContextHolder.getContext().getColor(R.color.folme_recycle_item_tint_color)).handleTouchOf(getRootView(holder2));
            // These effects are attached on each bind, including for reused holders.
            Folme.useAt(getPlayButton(holder2)).touch().setTint(AppContextHolder.getContext().getColor(R.color.folme_button_small_icon_tint_color)).handleTouchOf(getPlayButton(holder2));
            Folme.useAt(getCopyButton(holder2)).touch().setTint(AppContextHolder.getContext().getColor(R.color.folme_button_small_icon_tint_color)).handleTouchOf(getCopyButton(holder2));

            getTitleText(holder2).setTextColor(getTitleText(holder2).getContext().getColor(R.color.text_view_default_color));
            // 词条名
            getTitleText(holder2).setText(item.getWord_name());
            getContentText(holder2).setTextColor(getContentText(holder2).getContext().getColor(R.color.translation_result_list_item_content_color));
            // 释义内容
            // 如果第一个词性（parts）存在释义，同时第一条释义不为空
            if (item.getParts() != null && !item.getParts().isEmpty() && item.getParts().get(0).getMeans() != null && !item.getParts().get(0).getMeans().isEmpty() && !TextUtils.isEmpty(item.getParts().get(0).getMeans().get(0))) {
                // The checks run left to right, so getParts().get(0) is reached only when parts is
                // non-null and non-empty; a null or empty first meaning hides the line.
                getContentText(holder2).setText(item.getParts().get(0).getMeans().get(0));
                getContentText(holder2).setVisibility(View.VISIBLE);
            } else {
                // Cleared as well as hidden so a reused row does not keep the old meaning.
                getContentText(holder2).setText("");
                getContentText(holder2).setVisibility(View.GONE);
            }

            // 点击word_name / word_mean的监听器
            holder.itemView.setOnClickListener(v -> {
                onWordItemClick(item, v);
            });

            getPlayButton(holder2).setOnClickListener(v -> {
                onPlayClick(item, holder2, v);
            });
            getCopyButton(holder2).setOnClickListener(v -> {
                onCopyClick(item, v);
            });
            // setScale(1) is applied after the tint set up above for the same two buttons.
            Folme.useAt(getCopyButton(holder2)).touch().setScale(1).handleTouchOf(getCopyButton(holder2));
            Folme.useAt(getPlayButton(holder2)).touch().setScale(1).handleTouchOf(getPlayButton(holder2));
        } else {
            WordViewHolder holder2 = (WordViewHolder) holder;
            Folme.useAt(getRootView(holder2)).touch().setTint(AppContextHolder.getContext().getColor(R.color.folme_recycle_item_tint_color)).handleTouchOf(getRootView(holder2));
            // 词条名
            getTitleText(holder2).setTextColor(getTitleText(holder2).getContext().getColor(R.color.text_view_default_color));
            getTitleText(holder2).setText(item.getWord_name());
            // 释义内容
            getContentText(holder2).setTextColor(getContentText(holder2).getContext().getColor(R.color.translation_result_list_item_content_color));
            // Unlike the dictionary branch, an empty first meaning string still passes and leaves
            // the content visible with empty text.
            if (item.getParts() != null && item.getParts().size() > 0 && item.getParts().get(0).getMeans() != null && item.getParts().get(0).getMeans().size() > 0) {
                getContentText(holder2).setText(item.getParts().get(0).getMeans().get(0));
                getContentText(holder2).setVisibility(View.VISIBLE);
            } else {
                getContentText(holder2).setText("");
                getContentText(holder2).setVisibility(View.GONE);
            }

            // 点击word_name / word_mean的监听器
            holder.itemView.setOnClickListener(v -> {
                onEntryClick(item, v);
            });

            // setOnClick belongs to IconLableTextView; the pronounce handler gets this holder so
            // it can use the title's icon and store the speech result on the title.
            getTitleText(holder2).setOnClick(v -> {
                onPronounceClick(item, holder2, v);
            });
            Folme.useAt(getTitleText(holder2)).touch().setScale(1).handleTouchOf(getTitleText(holder2));
        }
    }

    // create view holder for the layout mode
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: layoutMode alone picks the layout, so every row in one adapter uses
        // the same holder type.
        if (layoutMode == 1) {
            View view = inflater.inflate(R.layout.new_dictionaries_word_item_layout, parent, false);
            return new WordViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.dictionaries_word_item_layout, parent, false);
            return new DictionaryWordViewHolder(view);
        }
    }

    /**
     * Receives the item of a clicked row in either layout.
     */
    public interface OnWordActionListener {
        void onWordSelected(TranslateWordResultBean.Symbols result);
    }
}
