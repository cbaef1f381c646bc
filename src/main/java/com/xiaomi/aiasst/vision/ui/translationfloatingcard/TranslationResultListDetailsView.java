/*
 * Builds a standalone card for a single word's symbols from the word-card layout. The constructor
 * inflates the layout with no parent, hides the title group and looks up the views; initView then
 * configures them and setViewData fills them. setViewData sets the word name and shows each
 * phonetic row only when its audio URL is non-empty, wiring a click that plays that URL through
 * SpeechPlayManager. It then hands the parts list to the adapter. Callers attach the result
 * through getViewGroup.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.adapter.PartOfSpeechListAdapter;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateWordResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import miuix.animation.Folme;
import miuix.springback.view.SpringBackLayout;

@Deprecated
public class TranslationResultListDetailsView {

    private final Context mContext;
    private final FrameLayout viewGroup;
    private final SpringBackLayout springBackView;
    private final TextView titleText;

    private final View ttsViewGroupEn;
    private final ImageView itemTTsEnImage;
    private final TextView ttsContentTextEn;
    private final View ttsViewGroupAm;
    private final ImageView itemTTsAmImage;
    private final RecyclerView synonymRecyclerView;
    private PartOfSpeechListAdapter synonymWordAdapter;
    private final TextView logoViewTxt;
    private final TextView ttsContentTextAm;
    private final View ttsViewGroup;

    public TranslationResultListDetailsView(Context context, TranslateWordResultBean.Symbols symbols) {
        mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so no container layout params apply until the caller adds
        // the view. The layout root must be a FrameLayout for this cast to succeed.
        viewGroup = (FrameLayout) mLayoutInflater.inflate(R.layout.translation_word_card_layout, null);
        viewGroup.findViewById(R.id.title_text_group).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.title_text);
        springBackView = viewGroup.findViewById(R.id.springBackView);

        titleText = viewGroup.findViewById(R.id.word_text);
        ttsViewGroup = viewGroup.findViewById(R.id.tts_ViewGroup);
        ttsViewGroupEn = viewGroup.findViewById(R.id.tts_item_view_group_en);
        itemTTsEnImage = viewGroup.findViewById(R.id.item_tts_en_image);
        ttsContentTextEn = viewGroup.findViewById(R.id.phonetic_symbol_en_text);
        ttsContentTextAm = viewGroup.findViewById(R.id.phonetic_symbol_am_text);
        ttsViewGroupAm = viewGroup.findViewById(R.id.tts_item_view_group_am);
        itemTTsAmImage = viewGroup.findViewById(R.id.item_tts_am_image);
        synonymRecyclerView = viewGroup.findViewById(R.id.synonym_recycler_view);
        logoViewTxt = viewGroup.findViewById(R.id.logo_view);

        // initView must run first, because setViewData writes to synonymWordAdapter, which
        // initView creates.
        initView();

        setViewData(symbols);
    }

    private void initView() {

        Folme.useAt(ttsViewGroupEn).touch().setScale(1f).handleTouchOf(ttsViewGroupEn);
        Folme.useAt(ttsViewGroupAm).touch().setScale(1f).handleTouchOf(ttsViewGroupAm);


        // The spring-back wrapper is switched off for this card, while the two phonetic rows keep
        // the Folme touch handling set above.
        springBackView.setEnabled(false);
        synonymRecyclerView.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.px_48), 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_80), mContext.getResources().getDimensionPixelSize(R.dimen.px_30));
        synonymRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        synonymWordAdapter = new PartOfSpeechListAdapter(mContext);
        synonymRecyclerView.setAdapter(synonymWordAdapter);

        logoViewTxt.setText(logoViewTxt.getContext().getString(TransNameHelper.trans(R.string.app_name)));
    }


    /**
     * symbols and its name, transcription and mp3 strings must be non-null, because length and
     * contains are called on them directly.
     */
    public void setViewData(TranslateWordResultBean.Symbols symbols) {
        titleText.setText(symbols.getWord_name());
        String phAm = symbols.getPh_am();
        String phEn = symbols.getPh_en();
        /* 音标与音标音频 */
        // 两个音标都为空时隐藏整个ttsViewGroup
        if (phAm.length() == 0 && phEn.length() == 0) {
            // This branch only ever makes rows visible, never hides them, so a row without audio
            // keeps the visibility it has in the inflated layout.
            ttsViewGroup.setVisibility(View.GONE);
        } else {  // 否则显示对应音标
            // 音标音频存在则显示音标并设置播放音频的点击事件
            if (symbols.getPh_am_mp3().length() > 0) {
                ttsViewGroupAm.setVisibility(View.VISIBLE);
                // The lambda captures this symbols object; a later setViewData call replaces the
                // listener instead of changing this one's URL.
                ttsViewGroupAm.setOnClickListener((View view) ->
                        SpeechPlayManager.getInstance().speechPlay(
                                symbols.getPh_am_mp3(), null,
                                itemTTsAmImage.getDrawable(), null, null, null));

                // 设置音标统一显示样式
                if (phAm.contains("/")) {
                    ttsContentTextAm.setText(phAm);
                } else {
                    // Example: "abc" is shown as " /abc/", while a value already containing a
                    // slash is shown as given.
                    ttsContentTextAm.setText(" /" + phAm + "/");
                }

            }
            if (symbols.getPh_en_mp3().length() > 0) {
                ttsViewGroupEn.setVisibility(View.VISIBLE);
                ttsViewGroupEn.setOnClickListener((View view) -> SpeechPlayManager.getInstance().speechPlay(symbols.getPh_en_mp3(), null, itemTTsEnImage.getDrawable(), null, null, null));
                if (phEn.contains("/")) {
                    ttsContentTextEn.setText(phEn);
                } else {
                    ttsContentTextEn.setText(" /" + phEn + "/");
                }
            }
        }

        // The parts list reaches the adapter even when the whole phonetic section is hidden.
        synonymWordAdapter.setListData(symbols.getParts());

    }


    public ViewGroup getViewGroup() {
        return viewGroup;
    }

}
