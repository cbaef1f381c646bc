/*
 * Binds one dictionary lookup result to the word-card layout. setLookWordResultBean stores the
 * bean, scrolls to the top and fills the title, word name, phonetic rows, meaning list and exam
 * tags, and each helper hides its section when its data is empty. Click handlers registered in the
 * constructor read the stored bean and the title text when tapped, so they act on the most
 * recently bound result. The constructor dereferences the view fields, so findViewById must have
 * filled them before it runs. refreshLayoutIfNightModeChanged re-reads colours and drawables from
 * the context after a theme change.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.DifferentPartOkSpeechListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.MaxHeightNestedScrollView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationFrameLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.StartAnimationEvent;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseAiTranslateChildEvent;
import com.xiaomi.aiasst.vision.utils.CollectionUtils;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.Folme;
import miuix.recyclerview.widget.RecyclerView;

public class TranslationResultDetailsView extends BaseAiTranslateChildEvent {

    private TextView titleText;
    private ImageView ttsTitleImage;
    private View copyTitleImage;
    private TextView titleTranslationText;
    private RecyclerView synonymRecyclerView;
    private View ttsLayout;
    private ConstraintLayout ttsItemViewGroupAm;
    private ImageView itemTTSAmImage;
    private TextView ttsLabelTextAm;
    private TextView ttsContentTextAm;
    private ConstraintLayout ttsItemViewGroupEn;
    private ImageView itemTTSEnImage;
    private TextView ttsLabelTextEn;
    private TextView ttsContentTextEn;

    private DifferentPartOkSpeechListAdapter partOfSpeechBaseAdapter;


    private TextView buttonMoreTranslate;
    private MaxHeightNestedScrollView nestedScrollView;
    /**
     * Last bean passed to setLookWordResultBean, and null until then; the phonetic rows, the
     * more-translate button and getOriginalText all read it.
     */
    private LookWordResultBean mLookWordBesultBean;
    /**
     * Maps exam tag codes 0 to 6 to display labels and is filled once in initWordTagMap;
     * setWordTag treats any other code as an empty label.
     */
    private Map<Integer, String> mWordTagMap = new HashMap<>(8);
    /**
     * Tag line created lazily by setWordTag and added to translateViewGroup; it is null whenever
     * it is not attached.
     */
    private TextView textView;
    private final ClipboardManager clipboardManager;
    private final AiTranslateCardViewShowControlWindow mAiTranslateCardViewShowControlWindow;
    private LinearLayout translateViewGroup;
    private TextView logoViewTxt;
    private String lastViewName;

    public TranslationResultDetailsView(Context context, AiTranslateCardViewShowControlWindow aiTranslateCardViewShowControlWindow) {
        super(context);
        mAiTranslateCardViewShowControlWindow = aiTranslateCardViewShowControlWindow;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // initClickListener dereferences the view fields, so findViewById must already have
        // assigned them. initRecyclerView must run before any setParts call, because setParts uses
        // the adapter it creates.
        initClickListener();
        initRecyclerView();
        initWordTagMap(context);

    }

    /**
     * 初始化点击监听器。
     * <p>
     * 该方法设置了标题朗读、复制标题、AM和EN音标的点击事件，
     * 以及更多翻译按钮的点击事件，同时为这些视图设置了触摸事件和缩放动画。
     */
    private void initClickListener() {

        // 设置标题朗读按钮的点击事件
        ttsTitleImage.setOnClickListener((View view) -> {
            // 调用 TTS 服务朗读标题文本
            speakText(titleText.getText(), ttsTitleImage.getDrawable(), LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTextToSpeechLang(), ttsTitleImage, bean -> {
                // The result handed to the callback is kept as the image's tag. The spoken text is
                // read from titleText at tap time, so it is whatever setWordResult last set, in
                // the current target language.
                ttsTitleImage.setTag(bean);

            });
            OneTrackHelper.recordClick("613.3.11.1.19648");
        });

        // 设置复制标题的点击事件
        copyTitleImage.setOnClickListener((View view) -> {
            // 将标题文本复制到剪贴板
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getContext().getString(TransNameHelper.trans(R.string.app_name)), titleText.getText()));
            // 显示复制完成提示
            Toast.makeText(getContext(), R.string.copy_complete, Toast.LENGTH_SHORT).show();
        });

        // 设置AM音频的点击事件
        ttsItemViewGroupAm.setOnClickListener((View view) -> {
            // 检查单词详细信息和音标信息是否有效，然后播放音频
            if (mLookWordBesultBean != null && mLookWordBesultBean.getSymbols() != null) {
                // The URL comes from the bean stored at tap time, not when the listener was set
                // up. Binding a new word changes what this row plays without registering the
                // listener again; with no bean or no symbols the tap does nothing.
                playMp3(mLookWordBesultBean.getSymbols().getPh_am_mp3(), itemTTSAmImage.getDrawable());
                OneTrackHelper.recordClick("613.3.11.1.19650");
            }
        });
        // 设置EN音频的点击事件
        ttsItemViewGroupEn.setOnClickListener((View view) -> {
            // 检查单词详细信息和音标信息是否有效，然后播放音频
            if (mLookWordBesultBean != null && mLookWordBesultBean.getSymbols() != null) {
                playMp3(mLookWordBesultBean.getSymbols().getPh_en_mp3(), itemTTSEnImage.getDrawable());
                OneTrackHelper.recordClick("613.3.11.1.19649");
            }
        });

        // 设置更多翻译按钮的点击事件
        buttonMoreTranslate.setOnClickListener(v -> {
            // 通知控制器启动翻译详情Activity，并传递当前单词的详细信息
            mAiTranslateCardViewShowControlWindow.onStarTranslationDetailsActivity(mLookWordBesultBean);
        });

        // 为EN音频视图组设置缩放动画和触摸事件
        Folme.useAt(ttsItemViewGroupEn).touch().setScale(1f).handleTouchOf(ttsItemViewGroupEn);
        // 为AM音频视图组设置缩放动画和触摸事件
        Folme.useAt(ttsItemViewGroupAm).touch().setScale(1f).handleTouchOf(ttsItemViewGroupAm);
        // 为标题朗读按钮设置缩放动画和触摸事件
        Folme.useAt(ttsTitleImage).touch().setScale(1f).handleTouchOf(ttsTitleImage);
        // 为复制标题设置缩放动画和触摸事件
        Folme.useAt(copyTitleImage).touch().setScale(1f).handleTouchOf(copyTitleImage);


    }

    /**
     * 初始化RecyclerView。
     */
    private void initRecyclerView() {
        synonymRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created once and reused. setParts only swaps its list, and
        // getMeanListSize and the night-mode refresh both rely on it existing.
        partOfSpeechBaseAdapter = new DifferentPartOkSpeechListAdapter(getContext());
        synonymRecyclerView.setAdapter(partOfSpeechBaseAdapter);
    }

    /**
     * 初始化单词标签Map。
     *
     * @param context 上下文
     */
    private void initWordTagMap(Context context) {
        // Keys are the tag codes carried in the bean's word_tag list; two labels are localized
        // strings and the rest are fixed exam names.
        mWordTagMap.put(0, context.getString(R.string.postgraduate_entrance_examination));
        mWordTagMap.put(1, "CET6");
        mWordTagMap.put(2, "CET4");
        mWordTagMap.put(3, "GRE");
        mWordTagMap.put(4, "TOEFL");
        mWordTagMap.put(5, "IELTS");
        mWordTagMap.put(6, context.getString(R.string.college_entrance_examination));
    }

    @Override
    protected void findViewById() {

        // Every lookup goes through the inflated root from getInflate, so the layout from
        // getLayoutId must contain each id or the field is left null.
        titleText = getInflate().findViewById(R.id.title_text);
        ttsTitleImage = getInflate().findViewById(R.id.tts_title_image);
        copyTitleImage = getInflate().findViewById(R.id.copy_title_image);
        titleTranslationText = getInflate().findViewById(R.id.word_text);
        synonymRecyclerView = getInflate().findViewById(R.id.synonym_recycler_view);

        ttsLayout = getInflate().findViewById(R.id.tts_ViewGroup);
        ttsItemViewGroupAm = getInflate().findViewById(R.id.tts_item_view_group_am);
        itemTTSAmImage = getInflate().findViewById(R.id.item_tts_am_image);
        ttsLabelTextAm = getInflate().findViewById(R.id.phonetic_symbol_am_label);
        ttsContentTextAm = getInflate().findViewById(R.id.phonetic_symbol_am_text);
        ttsItemViewGroupEn = getInflate().findViewById(R.id.tts_item_view_group_en);
        itemTTSEnImage = getInflate().findViewById(R.id.item_tts_en_image);
        ttsLabelTextEn = getInflate().findViewById(R.id.phonetic_symbol_en_label);
        ttsContentTextEn = getInflate().findViewById(R.id.phonetic_symbol_en_text);
        translateViewGroup = getInflate().findViewById(R.id.translate_viewGroup);
        buttonMoreTranslate = getInflate().findViewById(R.id.button_more_translate);
        nestedScrollView = getInflate().findViewById(R.id.nestedScrollView);

        //赋值app name
        logoViewTxt = getInflate().findViewById(R.id.logo_view);
        // The app name resource id is first mapped through TransNameHelper.trans, the same lookup
        // used for the clipboard label when copying.
        logoViewTxt.setText(getContext().getString(TransNameHelper.trans(R.string.app_name)));

    }


    @Override
    public void setLastViewName(String lastViewName) {
        this.lastViewName = lastViewName;
    }

    @Override
    public String getLastViewName() {
        return lastViewName;
    }


    /**
     * 设置音标视图的状态和内容。
     *
     * @param symbolViewGroup 音标视图组，用于控制音标视图的可见性。
     * @param phView          显示音标文本的视图。
     * @param ph              音标字符串，用于设置音标的文本内容。
     * @param mp3             音标音频文件路径，用于判断是否显示音标视图。
     */
    private void setSymbolView(View symbolViewGroup, TextView phView, String ph, String mp3) {
        // 检查音频文件路径是否为空，如果为空则隐藏音标视图组
        if (TextUtils.isEmpty(mp3)) {
            // Visibility depends on the audio URL, not on the transcription. A row with text but
            // no mp3 is hidden, and a row with an mp3 but empty text is shown blank.
            symbolViewGroup.setVisibility(View.GONE);
        } else {
            // 如果音频文件路径不为空，则显示音标视图组
            symbolViewGroup.setVisibility(View.VISIBLE);
            // 检查音标字符串是否为空，如果为空则清空音标文本
            if (TextUtils.isEmpty(ph)) {
                phView.setText("");
            } else if (ph.contains("/")) {
                // 如果音标字符串已经包含斜杠，则直接使用
                phView.setText(ph);
            } else { // 否则，为音标字符串添加斜杠
                // Example: "abc" becomes " /abc/" with a leading space, while "/abc/" is left as
                // given by the branch above. A slash anywhere in the string skips the wrapping.
                phView.setText(String.format(" /%s/", ph));
            }
        }

    }

    /**
     * 设置音标信息
     *
     * @param symbols 音标对象，包含音标的详细信息。
     */
    private void setSymbols(LookWordResultBean.Symbols symbols) {
        // 检查音标是否为null，若为null则隐藏音标布局
        if (symbols == null) {
            // With no symbols, only the parent layout is hidden; each row's own visibility and
            // text stay as the previous word left them.
            ttsLayout.setVisibility(View.GONE);
            return;
        }
        // 显示音标布局
        ttsLayout.setVisibility(View.VISIBLE);
        // 分别设置美式和英式音标视图，需要提供音标组、文本框、音标文本和音标MP3链接
        setSymbolView(ttsItemViewGroupAm, ttsContentTextAm, symbols.getPh_am(), symbols.getPh_am_mp3());
        setSymbolView(ttsItemViewGroupEn, ttsContentTextEn, symbols.getPh_en(), symbols.getPh_en_mp3());

    }

    /**
     * Joins the labels of the given tag codes into one line under the translation, reusing a
     * single TextView across calls.
     */
    private void setWordTag(List<Integer> wordTag) {
        if (!CollectionUtils.isEmpty(wordTag)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < wordTag.size(); i++) {
                // Unknown codes add no label, but once the builder is non-empty they still add a
                // separator. For [2, 9, 3] the text is "CET4", two spaces, two more spaces for 9,
                // then "GRE" and two spaces, so the result always ends in a separator.
                stringBuilder.append(mWordTagMap.getOrDefault(wordTag.get(i), ""));
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("  ");
                }
            }
            if (textView == null) {
                textView = new TextView(getContext());
                // Padding, pixel text size and colour are read from resources once, at creation;
                // refreshLayoutIfNightModeChanged re-applies only the colour.
                textView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.px_48), 0, getContext().getResources().getDimensionPixelSize(R.dimen.px_48), 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_px_36));
                textView.setTextColor(getContext().getResources().getColor(R.color.phonetic_symbol_type_text_color, getContext().getTheme()));

                // Added as the last child of translateViewGroup, so the tag line follows whatever
                // the layout already holds there.
                translateViewGroup.addView(textView);
            }
            textView.setText(stringBuilder.toString());
        } else {
            //需要隐藏
            if (textView != null) {
                translateViewGroup.removeView(textView);
                // 移除后置空，以便下次有标签时重新创建并添加
                textView = null;
            }
            // With no tags the group's bottom padding is set to zero; the branch that shows tags
            // leaves the padding unchanged.
            translateViewGroup.setPaddingRelative(translateViewGroup.getPaddingStart(), translateViewGroup.getPaddingTop(), translateViewGroup.getPaddingEnd(), 0);
        }
    }


    /**
     * 设置多义词详情布局。
     * <p>
     * 此方法用于更新界面中显示多义词解释的部分。它根据传入的 Parts 对象中的数据来决定是否显示 RecyclerView，
     * 并通过适配器将多义词的解释显示在 RecyclerView 中。
     *
     * @param parts 包含多义词结构信息的对象，包括词性和对应的解释列表。
     */
    private void setParts(LookWordResultBean.Parts parts) {
        // 检查parts对象是否为空，如果为空或者解释列表为空，则隐藏RecyclerView并返回
        if (parts == null || CollectionUtils.isEmpty(parts.getMean())) {
            // Returning before setListData leaves the adapter holding the previous word's
            // meanings, and getMeanListSize still reports that count.
            synonymRecyclerView.setVisibility(View.GONE);
            return;
        }
        // 显示RecyclerView
        synonymRecyclerView.setVisibility(View.VISIBLE);

        List<String> means = parts.getMean(); // 获取解释列表
        partOfSpeechBaseAdapter.setListData(means); // 设置适配器的数据源为解释列表
    }


    /**
     * 设置翻译结果的标题文本。
     *
     * @param wordResult 翻译结果文本，将在UI中的TextView中显示。
     */
    private void setWordResult(String wordResult) {
        titleText.setText(wordResult);
    }

    /**
     * 设置单词名称并控制其在UI上的显示状态。
     *
     * @param name 要显示的单词名称。如果为空或null，则隐藏相关视图；否则，显示并设置文本。
     */
    private void setWordName(String name) {
        // 检查单词名称是否为空
        if (TextUtils.isEmpty(name)) {
            titleTranslationText.setVisibility(View.GONE);
            return;
        }
        titleTranslationText.setVisibility(View.VISIBLE);
        titleTranslationText.setText(name);
    }

    /**
     * 设置词语查询结果的Bean对象，并更新界面显示。
     *
     * @param lookWordResultBean 包含词语查询结果的Bean对象
     */
    public void setLookWordResultBean(LookWordResultBean lookWordResultBean) {
        // 重置滚动视图位置到顶部，以便完全显示新的内容
        nestedScrollView.scrollTo(0, 0);
        // 更新词语查询结果Bean对象
        mLookWordBesultBean = lookWordResultBean;
        // 设置翻译结果文本
        setWordResult(lookWordResultBean.getMtResult());
        // 设置词语名称
        setWordName(lookWordResultBean.getWord_name());
        // 设置符号和部分信息，包括发音、单词标签等
        setSymbols(lookWordResultBean.getSymbols());
        // lookWordResultBean must be non-null because its getters are called directly. The bean is
        // stored before the views are filled, so the listeners already see the new word once it is
        // shown.
        setParts(lookWordResultBean.getParts());
        setWordTag(lookWordResultBean.getWord_tag());

    }

    public int getMeanListSize() {
        // Counts what the adapter holds, which is the last non-empty meaning list bound, even
        // while the list view is hidden.
        return partOfSpeechBaseAdapter.getItemCount();
    }


    public void setStartAnimation(StartAnimationEvent startAnimationEvent) {

        // The layout root must be an AnimationFrameLayout, or this cast throws ClassCastException.
        AnimationFrameLayout viewGroup = (AnimationFrameLayout) getInflate();
        viewGroup.setStartAnimation(startAnimationEvent);
    }

    @Override
    public void refreshLayoutIfNightModeChanged() {
        // Colours and drawables are fetched again from the context so that theme-qualified
        // resources resolve for the current night mode.
        titleText.setTextColor(getContext().getColor(R.color.text_view_default_color));
        ttsTitleImage.setImageDrawable(getContext().getDrawable(R.drawable.ic_bg_loudspeaker_image));
        titleTranslationText.setTextColor(getContext().getColor(R.color.text_view_default_color));

        ttsItemViewGroupEn.setBackground(getContext().getDrawable(R.drawable.translation_result_tts_item_bg));
        ttsContentTextEn.setTextColor(getContext().getColor(R.color.phonetic_symbol_text_color));
        ttsLabelTextEn.setTextColor(getContext().getColor(R.color.text_view_default_color));

        ttsItemViewGroupAm.setBackground(getContext().getDrawable(R.drawable.translation_result_tts_item_bg));
        ttsLabelTextAm.setTextColor(getContext().getColor(R.color.text_view_default_color));
        ttsContentTextAm.setTextColor(getContext().getColor(R.color.phonetic_symbol_text_color));

        buttonMoreTranslate.setTextColor(getContext().getColor(R.color.more_translate_text_color));

        Drawable logoImageDrawable = getContext().getDrawable(R.drawable.ic_more_translation);
        // setCompoundDrawablesRelative draws with the drawable's existing bounds rather than
        // measuring it, so without setBounds the icon would have zero size.
        logoImageDrawable.setBounds(0, 0, logoImageDrawable.getIntrinsicWidth(), logoImageDrawable.getIntrinsicHeight());// 设置边界，必须要有
        buttonMoreTranslate.setCompoundDrawablesRelative(null, null, logoImageDrawable, null);

        if (textView != null) {
            textView.setTextColor(getContext().getColor(R.color.phonetic_symbol_type_text_color));
        }
        if (partOfSpeechBaseAdapter != null) {
            partOfSpeechBaseAdapter.notifyListDataSetChanged();
        }
    }

    @Override
    public String getOriginalText() {
        // A null or empty machine translation both yield null, so callers never receive an empty
        // string.
        if (mLookWordBesultBean != null && mLookWordBesultBean.getMtResult() != null && mLookWordBesultBean.getMtResult().length() > 0) {
            return mLookWordBesultBean.getMtResult();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        // TranslationResultListDetailsView inflates this same layout, so ids used by both classes
        // must stay in it.
        return R.layout.translation_word_card_layout;
    }


}
