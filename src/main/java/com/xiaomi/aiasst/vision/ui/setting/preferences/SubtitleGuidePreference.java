/*
 * Binds a three-step guide preference. Each step gets an image chosen by
 * FeatureCheck.isFolderDevice() and a summary formatted with its step number. The second summary
 * also goes through applyIconSpans, which turns '*' markers in the formatted text into inline
 * icons or text. All of this runs at bind time, so the views are refreshed each time the list
 * rebinds this row.
 */
package com.xiaomi.aiasst.vision.ui.setting.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.xiaomi.aiasst.vision.R;

import app.device2.FeatureCheck;

import miuix.preference.p_2;

public class SubtitleGuidePreference extends Preference implements p_2 {

    public SubtitleGuidePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SubtitleGuidePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleGuidePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleGuidePreference(Context context) {
        super(context);
    }

    /**
     * Both icons get bounds from the px_66 width and px_55 height dimensions, because ImageSpan
     * sizes itself from the drawable bounds. Only the first and last '*' are handled, and any '*'
     * between them stays as plain text. With a single '*', both steps act on that same character.
     * Text without any '*' is set unchanged.
     */
    static void applyIconSpans(Context context, TextView textView, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Drawable iconEdit = ContextCompat.getDrawable(context, R.drawable.ic_edit);
        iconEdit.setBounds(0, 0,
                context.getResources().getDimensionPixelSize(R.dimen.px_66),
                context.getResources().getDimensionPixelSize(R.dimen.px_55));

        Drawable iconAdd = ContextCompat.getDrawable(context, R.drawable.ic_add);
        iconAdd.setBounds(0, 0,
                context.getResources().getDimensionPixelSize(R.dimen.px_66),
                context.getResources().getDimensionPixelSize(R.dimen.px_55));

        int firstStar = text.indexOf('*');
        int lastStar = text.lastIndexOf('*');

        // The last '*' is spanned before the first one is replaced, because the replacement can
        // change the text length and shift later indices, while a span already set moves with the
        // text. Example: in "Tap * then *" the stars sit at 4 and 11. Replacing index 4 with a
        // longer word first would leave 11 pointing at the wrong character.
        if (firstStar >= 0 && lastStar >= 0) {
            //后一个*替换为加号
            ssb.setSpan(new ImageSpan(iconAdd, ImageSpan.ALIGN_BASELINE), lastStar, lastStar + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 第一个*替换为编辑文字或编辑图标
            if (FeatureCheck.isFolderDevice()) {
                ssb.replace(firstStar, firstStar + 1, context.getString(R.string.hint_text_edit));
            } else {
                ssb.setSpan(new ImageSpan(iconEdit, ImageSpan.ALIGN_BASELINE), firstStar, firstStar + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ssb);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // One flag picks the image set for all three steps, so the three images always come from
        // the same set.
        boolean isFolderDevice = FeatureCheck.isFolderDevice();
        ImageView imageView1 = (ImageView) holder.findViewById(R.id.iv_control_image1);
        imageView1.setImageResource(isFolderDevice ? R.drawable.v15_ai_subtitle_image_1 : R.drawable.ai_subtitle_image_1);
        ImageView imageView2 = (ImageView) holder.findViewById(R.id.iv_control_image2);
        imageView2.setImageResource(isFolderDevice ? R.drawable.v15_ai_subtitle_image_2 : R.drawable.ai_subtitle_image_2);
        ImageView imageView3 = (ImageView) holder.findViewById(R.id.iv_control_image3);
        imageView3.setImageResource(isFolderDevice ? R.drawable.v15_ai_subtitle_image_3 : R.drawable.ai_subtitle_image_3);

        TextView textView1 = (TextView) holder.findViewById(R.id.tv_summary_1);
        textView1.setText(getContext().getString(R.string.add_control_center_hint_text_1, 1));

        TextView textView2 = (TextView) holder.findViewById(R.id.tv_summary_2);
        // The formatted text is flattened to a String before applyIconSpans, so only the '*'
        // markers drive the spans. The arguments are the step number 2 and the ai_translate label
        // twice.
        CharSequence text2 = getContext().getString(R.string.v15_add_control_center_hint_text_2, 2,
                getContext().getString(R.string.ai_translate), getContext().getString(R.string.ai_translate));
        applyIconSpans(getContext(), textView2, String.valueOf(text2));

        TextView textView3 = (TextView) holder.findViewById(R.id.tv_summary_3);
        textView3.setText(getContext().getString(R.string.v15_add_control_center_hint_text_3, 3,
                getContext().getString(R.string.ai_translate)));
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }
}
