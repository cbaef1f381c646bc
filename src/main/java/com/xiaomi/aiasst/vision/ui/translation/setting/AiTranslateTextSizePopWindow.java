/*
 * Pop-up window for choosing subtitle text size among three TranslateTextSize values: small,
 * standard and big. The constructor binds a container, label and check box for each size and wires
 * each click to save that size in mSettingRecord, pass it to notifyDataChanged, repaint the rows
 * and close the window. It then highlights the stored size. Rows are repainted by comparing an
 * ordinal against each constant's ordinal rather than comparing the enums themselves.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

public class AiTranslateTextSizePopWindow extends BasePopWindow<AiTranslateSettingRecord.TranslateTextSize> {

    private static final String TAG = "AiVision_" + AiTranslateTextSizePopWindow.class.getSimpleName();

    private ConstraintLayout small;
    private TextView tv_small;
    private CheckBox cb_small;

    private ConstraintLayout standard;
    private TextView tv_standard;
    private CheckBox cb_standard;

    private ConstraintLayout big;
    private TextView tv_big;
    private CheckBox cb_big;

    public AiTranslateTextSizePopWindow(Context context) {
        super(context);

        small = getContentView().findViewById(R.id.small);
        tv_small = getContentView().findViewById(R.id.tv_small);
        cb_small = getContentView().findViewById(R.id.cb_small);

        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler uses one constant for the record, the notification and the repaint,
                // so the stored size, the reported value and the highlight agree.
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                notifyDataChanged(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
                close();
            }
        });

        standard = getContentView().findViewById(R.id.standard);
        tv_standard = getContentView().findViewById(R.id.tv_standard);
        cb_standard = getContentView().findViewById(R.id.cb_standard);

        standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the other rows: save, notify, repaint, then close.
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                notifyDataChanged(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
                close();
            }
        });

        big = getContentView().findViewById(R.id.big);
        tv_big = getContentView().findViewById(R.id.tv_big);
        cb_big = getContentView().findViewById(R.id.cb_big);

        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                notifyDataChanged(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());
                close();
            }
        });

        // The highlight starts from the stored size; calling ordinal() on a null size would throw
        // NullPointerException, so the record must hold a value here.
        AiTranslateSettingRecord.TranslateTextSize translateTextSize = mSettingRecord.getTranslateTextSize();
        upDateLayoutStyle(translateTextSize.ordinal());
    }

    /**
     * Takes an enum ordinal. Each row is selected only when index equals its own constant's
     * ordinal, and the ordinals are distinct, so at most one row is lit; an index matching none of
     * the three, such as -1, clears all rows. For example, STANDARD's ordinal gives isSmall false,
     * isStandard true and isBig false.
     */
    private void upDateLayoutStyle(int index) {
        SmartLog.d(TAG, "index == " + index);

        Drawable btn_select = mContext.getDrawable(R.color.blue_20_transparent);
        int text_color_blue = mContext.getColor(R.color.blue);
        int text_color_cfcfd2_90 = mContext.getColor(R.color.dialog_content_color_2);

        boolean isSmall = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal();
        boolean isStandard = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal();
        boolean isBig = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal();

        // Logs all three flags, so a stored size outside the three shows up as all false.
        SmartLog.d(TAG, "isSmall == " + isSmall + "; isStandard == " + isStandard + "; isBig == " + isBig);

        // A selected row gets the blue_20_transparent background, blue text and a checked box; an
        // unselected row gets no background, dialog_content_color_2 text and an unchecked box.
        small.setBackground(isSmall ? btn_select : null);
        tv_small.setTextColor(isSmall ? text_color_blue : text_color_cfcfd2_90);
        cb_small.setChecked(isSmall);

        standard.setBackground(isStandard ? btn_select : null);
        tv_standard.setTextColor(isStandard ? text_color_blue : text_color_cfcfd2_90);
        cb_standard.setChecked(isStandard);

        big.setBackground(isBig ? btn_select : null);
        tv_big.setTextColor(isBig ? text_color_blue : text_color_cfcfd2_90);
        cb_big.setChecked(isBig);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_text_size_v2;
    }
}
