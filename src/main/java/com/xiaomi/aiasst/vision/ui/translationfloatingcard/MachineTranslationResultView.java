/*
 * A card for a machine-translated sentence: the source text on top and the translation below. Each
 * text gets a speaker image span that CenterImageSpan handles, and the translation also gets a
 * copy span. Both are made clickable through CustomImageClickMovementMethod.
 * setTranslateResultBean keeps the bean so refreshLayoutIfNightModeChanged can rebuild the same
 * content after resetting text colors. getOriginalText returns the bean's machine-translation
 * result, if any.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CenterImageSpan;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomImageClickMovementMethod;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.AnimationLinearLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.extendview.StartAnimationEvent;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol.BaseAiTranslateChildEvent;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import miuix.animation.Folme;

public class MachineTranslationResultView extends BaseAiTranslateChildEvent {

    private TranslateResultBean translateResultBean;
    private TextView sentenceTitleText;
    private TextView sentenceResultTitleText;
    private TextView appNameTxt;
    private View lineView;

    public MachineTranslationResultView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.translation_sentence_layout;
    }

    @Override
    protected void findViewById() {
        sentenceTitleText = (TextView) getInflate().findViewById(R.id.sentence_title_text);
        lineView = getInflate().findViewById(R.id.view1);
        sentenceResultTitleText = (TextView) getInflate().findViewById(R.id.sentence_result_title_text);
        appNameTxt = (TextView) getInflate().findViewById(R.id.app_name_txt);
        // The label text comes from whatever string resource id TransNameHelper.trans returns for
        // app_name.
        appNameTxt.setText(getContext().getString(TransNameHelper.trans(R.string.app_name)));
        // Folme touch feedback with scale 1, so pressing either text does not resize it.
        Folme.useAt(sentenceTitleText).touch().setScale(1).handleTouchOf(sentenceTitleText);
        Folme.useAt(sentenceResultTitleText).touch().setScale(1).handleTouchOf(sentenceResultTitleText);
    }

    public void setTranslateResultBean(TranslateResultBean bean) {
        this.translateResultBean = bean;
        String mode = bean.getMode();
        String result = bean.getResult();
        String from = bean.getFrom();

        // bean.getMode() must be non-null, since equals is called on it. When the source text
        // equals the result, no speaker or copy icons are added.
        boolean same = mode.equals(result);

        LanguageResourcesBean matchingLang = LanguageResourcesManager.getInstance(getContext()).getMatchingLang(from);
        // The source speaker icon appears only when the texts differ, a source language is given,
        // and LanguageResourcesManager knows that language.
        if (!same && from != null && matchingLang != null) {
            SpannableString spannableString = new SpannableString(mode + "  ");
            CenterImageSpan centerImageSpan = new CenterImageSpan(sentenceTitleText, R.drawable.ic_bg_loudspeaker_image, null, bean.getMode(), from);
            centerImageSpan.setTrackActionEvent("613.3.11.1.19653");
            // The image replaces the last of the two trailing spaces, so one space separates it
            // from the text.
            spannableString.setSpan(centerImageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            sentenceTitleText.setText(spannableString);
            sentenceTitleText.setMovementMethod(CustomImageClickMovementMethod.getInstance());
        } else {
            sentenceTitleText.setText(mode);
        }

        // An empty or null result hides both the divider and the result text, leaving only the
        // source line.
        if (TextUtils.isEmpty(result)) {
            lineView.setVisibility(View.GONE);
            sentenceResultTitleText.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            sentenceResultTitleText.setVisibility(View.VISIBLE);

            if (same) {
                sentenceResultTitleText.setText(result);
            } else {
                // Five spaces are added. For "Hi", the string "Hi     " has length 7, so the
                // speaker covers index 4 and the copy icon covers index 6, with plain spaces at 2,
                // 3 and 5 as padding. The speaker reads the result in the current target
                // language's text-to-speech language.
                SpannableString spannableString = new SpannableString(result + "     ");
                CenterImageSpan speakCenterImageSpan = new CenterImageSpan(sentenceResultTitleText, R.drawable.ic_bg_loudspeaker_image, null, result, LanguageResourcesManager.getInstance(getContext()).getCurrentToLanguage().getTextToSpeechLang());
                speakCenterImageSpan.setTrackActionEvent("613.3.11.1.19654");
                spannableString.setSpan(speakCenterImageSpan, spannableString.length() - 3, spannableString.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(sentenceResultTitleText, R.drawable.ic_copy_image, result), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sentenceResultTitleText.setText(spannableString);
                sentenceResultTitleText.setMovementMethod(CustomImageClickMovementMethod.getInstance());
            }
        }
    }

    /**
     * The inflated root must be an AnimationLinearLayout, or the cast throws.
     */
    public void setStartAnimation(StartAnimationEvent startAnimationEvent) {
        ((AnimationLinearLayout) getInflate()).setStartAnimation(startAnimationEvent);
    }

    @Override
    public void refreshLayoutIfNightModeChanged() {
        sentenceTitleText.setTextColor(getContext().getColor(R.color.text_view_default_color));
        sentenceResultTitleText.setTextColor(getContext().getColor(R.color.text_view_default_color));
        if (translateResultBean != null)
            setTranslateResultBean(translateResultBean);
    }

    @Override
    public String getOriginalText() {
        if (translateResultBean != null && translateResultBean.getMtResult() != null && translateResultBean.getMtResult().length() > 0)
            return translateResultBean.getMtResult();
        return null;
    }
}
