/*
 * Shows a pop-up with two subtitle display choices, both languages or translation only, and keeps
 * exactly one of them highlighted to match the show type in mSettingRecord. The constructor finds
 * both rows, wires their clicks and styles them from the stored type. A click writes the choice to
 * the record, passes it to notifyDataChanged, restyles both rows and closes the pop-up.
 * upDateLayoutStyle sets both rows together from a single flag, so they can never be selected at
 * the same time through it.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

public class AiTranslateSubtitleLanguagePopWindow extends BasePopWindow<AiTranslateSettingRecord.TranslateShowType> {
    private static final String TAG = "AiVision_" + AiTranslateSubtitleLanguagePopWindow.class.getSimpleName();
    private ConstraintLayout double_display, only_translate;
    private CheckBox cb_double_display, cb_only_translate;
    private TextView tv_double_display, tv_only_translate;

    public AiTranslateSubtitleLanguagePopWindow(Context context) {
        super(context);
        // getContentView() must already return the layout here, since the rows are looked up
        // directly after super(context) returns.
        double_display = (ConstraintLayout) getContentView().findViewById(R.id.double_display);
        tv_double_display = (TextView) getContentView().findViewById(R.id.tv_double_display);
        cb_double_display = (CheckBox) getContentView().findViewById(R.id.cb_double_display);
        double_display.setOnClickListener(view -> {
            mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
            notifyDataChanged(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
            // The record is written before notifyDataChanged, so it already holds
            // TRANSLATE_SHOW_TYPE_DOUBLE when that call runs.
            upDateLayoutStyle(true);
            close();
        });

        only_translate = (ConstraintLayout) getContentView().findViewById(R.id.only_translate);
        tv_only_translate = (TextView) getContentView().findViewById(R.id.tv_only_translate);
        cb_only_translate = (CheckBox) getContentView().findViewById(R.id.cb_only_translate);
        only_translate.setOnClickListener(view -> {
            mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
            notifyDataChanged(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
            upDateLayoutStyle(false);
            close();
        });

        // Only TRANSLATE_SHOW_TYPE_SINGLE_DEST selects translation only; any other stored value,
        // null included, shows double display as selected.
        if (mSettingRecord.getTranslateShowType() == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            upDateLayoutStyle(false);
        } else {
            upDateLayoutStyle(true);
        }
    }

    /**
     * true highlights double display and unchecks translation only; false does the reverse. The
     * drawable and colors are fetched again on every call. A null argument would throw when it is
     * unboxed in the conditionals below the log line.
     */
    private void upDateLayoutStyle(Boolean isDoubleDisplay) {
        SmartLog.d(TAG, "isDoubleDisplay == " + isDoubleDisplay);
        Drawable selectDrawable = mContext.getDrawable(R.color.blue_20_transparent);
        int textSelectColor = mContext.getColor(R.color.blue);
        int textContentColor = mContext.getColor(R.color.dialog_content_color_2);

        double_display.setBackground(isDoubleDisplay ? selectDrawable : null);
        tv_double_display.setTextColor(isDoubleDisplay ? textSelectColor : textContentColor);
        cb_double_display.setChecked(isDoubleDisplay);

        only_translate.setBackground(isDoubleDisplay ? null : selectDrawable);
        tv_only_translate.setTextColor(isDoubleDisplay ? textContentColor : textSelectColor);
        cb_only_translate.setChecked(!isDoubleDisplay);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_subtitle_language_v2;
    }
}
