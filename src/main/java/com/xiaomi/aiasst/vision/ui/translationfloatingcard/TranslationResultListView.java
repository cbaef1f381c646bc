/*
 * Shows a word translation card: the machine translation result as a title with copy and
 * read-aloud buttons, up to two dictionary entries below a divider, and a button that opens the
 * full details. setTranslateWordResultBean stores the result bean and fills the title and the
 * list. The more button and getOriginalText later read that stored bean. Taps on list rows and on
 * the more button are forwarded to the AiTranslateCardViewShowControlWindow passed to the
 * constructor. refreshLayoutIfNightModeChanged re-reads every themed resource and rebinds the
 * list.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.DictionariesWordListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationLinearLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.StartAnimationEvent;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.AiTranslateCardViewShowControlWindow;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseAiTranslateChildEvent;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import java.util.List;

import miuix.animation.Folme;

/**
 * 翻译结果单词卡片的view
 */

public class TranslationResultListView extends BaseAiTranslateChildEvent implements DictionariesWordListAdapter.DictionariesWordAdapterItemClickListener,
        View.OnClickListener {
    private TextView titleText;
    private ImageView ttsTitleImage;
    private View copyTitleImage;
    private TextView buttonMoreTranslate;
    private RecyclerView dictionariesWordList;
    private DictionariesWordListAdapter dictionariesWordListAdapter;
    private View horizontalLineView;
    private AiTranslateCardViewShowControlWindow translationCardWindow;
    /**
     * Last bean passed to setTranslateWordResultBean; it stays null until then, and
     * getOriginalText treats that as no text.
     */
    private TranslateWordResultBean mTranslateWordResultBean;
    private final ClipboardManager clipboardManager;
    private TextView logoNameTxt;

    /**
     * @param context 上下文
     */
    public TranslationResultListView(Context context, AiTranslateCardViewShowControlWindow translationCardWindow) {
        // The view fields are dereferenced right after this call, so findViewById must already
        // have assigned them by the time super returns.
        super(context);
        this.translationCardWindow = translationCardWindow;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Folme.useAt(ttsTitleImage).touch().setScale(1f).handleTouchOf(ttsTitleImage);
        Folme.useAt(copyTitleImage).touch().setScale(1f).handleTouchOf(copyTitleImage);
        copyTitleImage.setOnClickListener(this);
        ttsTitleImage.setOnClickListener(this);
        buttonMoreTranslate.setOnClickListener(this);
        Folme.useAt(ttsTitleImage).touch().setScale(1f).handleTouchOf(ttsTitleImage);
        Folme.useAt(copyTitleImage).touch().setScale(1f).handleTouchOf(copyTitleImage);
        dictionariesWordList.setLayoutManager(new LinearLayoutManager(getContext()));
        //词典列表的适配器，最多显示两项
        dictionariesWordListAdapter = new DictionariesWordListAdapter(getContext(),
                0,
                this) {
            @Override
            public int getItemCount() {
                if (getList().size() == 0) {
                    return 0;
                }
                // Caps the rows at two whatever the list holds: 5 symbols give 2 rows, 1 symbol
                // gives 1 row.
                return getList().size() >= 2 ? 2 : getList().size();
            }
        };
        dictionariesWordList.setAdapter(dictionariesWordListAdapter);
    }

    @Override
    protected void findViewById() {
        titleText = getInflate().findViewById(R.id.title_text);
        ttsTitleImage = getInflate().findViewById(R.id.tts_title_image);
        copyTitleImage = getInflate().findViewById(R.id.copy_title_image);
        buttonMoreTranslate = getInflate().findViewById(R.id.button_more_translate);
        dictionariesWordList = getInflate().findViewById(R.id.dictionaries_word_list);
        horizontalLineView = getInflate().findViewById(R.id.view1);
        logoNameTxt = getInflate().findViewById(R.id.logo_name_txt);
        logoNameTxt.setText(TransNameHelper.trans(R.string.app_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dictionaries_word_card_view_layout;
    }


    /**
     * 复制、朗读和查看更多按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_title_image:
                // Copies the current title text under a label taken from the app name string;
                // setTranslateWordResultBean fills that title with the machine translation result.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(
                        getContext().getString(TransNameHelper.trans(R.string.app_name)), titleText.getText()));
                Toast.makeText(getContext(), R.string.copy_complete, Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_more_translate:
                // Passes the stored bean as it is, which is null if no result has been set yet.
                translationCardWindow.onStarTranslationDetailsActivity(mTranslateWordResultBean);
                break;
            case R.id.tts_title_image: {
                // Reads the title aloud in the text-to-speech locale of the current target
                // language; the callback stores the bean it receives as the speaker image's tag.
                speakText(titleText.getText(), ttsTitleImage.getDrawable(),
                        LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTextToSpeechLang(), ttsTitleImage, bean -> {
                            ttsTitleImage.setTag(bean);
                        });
            }
            // Only the read-aloud case reaches this record call, because the copy and more cases
            // break before it.
            OneTrackHelper.recordClick("613.3.11.1.19651");
        }
    }

    /**
     * 词典的每个单词item点击事件
     *
     * @param symbol 要进行词典查询的词
     */
    @Override
    public void onDictionariesWordAdapterItemClick(TranslateWordResultBean.Symbols symbol) {
        // The tapped symbol goes straight to the card window; this view keeps no state for it.
        translationCardWindow.onStartDictionariesWordResultView(symbol);
    }

    /**
     * 设置词义全局字类结果
     *
     * @param translateWordResultBean 全局词义字结果
     */

    public void setTranslateWordResultBean(TranslateWordResultBean translateWordResultBean) {
        mTranslateWordResultBean = translateWordResultBean;
        List<TranslateWordResultBean.Symbols> symbols = translateWordResultBean.getSymbols();

        // A null or empty symbol list hides both the divider and the list; in that case the
        // adapter keeps its previous data.
        if (symbols != null && symbols.size() > 0) {
            horizontalLineView.setVisibility(View.VISIBLE);
            dictionariesWordList.setVisibility(View.VISIBLE);
            dictionariesWordListAdapter.setListData(symbols);

        } else {
            horizontalLineView.setVisibility(View.GONE);
            dictionariesWordList.setVisibility(View.GONE);
        }
        // The title shows the machine result whether or not any symbols exist.
        titleText.setText(translateWordResultBean.getMtResult());
    }

    public int getAdapterListSize() {
        // Returns the capped count from the adapter override, so the value is 0, 1 or 2.
        return dictionariesWordListAdapter != null ? dictionariesWordListAdapter.getItemCount() : 0;
    }


    /**
     * 判断夜间模式是否变化，调整资源
     */
    @Override
    public void refreshLayoutIfNightModeChanged() {
        // Each color and drawable is fetched again from the context so that it resolves against
        // the current night mode.
        titleText.setTextColor((getContext().getColor(R.color.text_view_default_color)));
        ttsTitleImage.setImageDrawable((getContext().getDrawable(R.drawable.ic_bg_loudspeaker_image)));
        horizontalLineView.setBackgroundColor(getContext().getColor(R.color.horizontal_line_view_color));
        buttonMoreTranslate.setTextColor((getContext().getColor(R.color.more_translate_text_color)));

        Drawable rightDrawable = getContext().getDrawable(R.drawable.ic_more_translation);
        // setCompoundDrawablesRelative draws at the drawable's own bounds, so without this call
        // the icon would have zero size.
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        buttonMoreTranslate.setCompoundDrawablesRelative(null, null, rightDrawable, null);
        // Rebinds the dictionary rows so they pick up the new resources as well.
        dictionariesWordListAdapter.notifyListDataSetChanged();
    }

    /**
     * 设置动画
     *
     * @param startAnimationEvent 通知父类开始动画的事件
     */
    public void setStartAnimation(StartAnimationEvent startAnimationEvent) {
        // The layout's root view must be an AnimationLinearLayout, or this cast throws
        // ClassCastException.
        AnimationLinearLayout animationLinearLayout = (AnimationLinearLayout) getInflate();
        animationLinearLayout.setStartAnimation(startAnimationEvent);
    }


    @Override
    public String getOriginalText() {
        // Returns null for a missing bean, a null result or an empty result, so callers never
        // receive an empty string.
        if ((mTranslateWordResultBean != null && mTranslateWordResultBean.getMtResult() != null && mTranslateWordResultBean.getMtResult().length() > 0)) {
            return mTranslateWordResultBean.getMtResult();
        }
        return null;
    }
}
