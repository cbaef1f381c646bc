/*
 * Lets the user pick one of three subtitle text sizes (small, standard, big) and returns to the
 * main settings window on exit. Each row click saves its size into the shared setting record, then
 * restyles the rows and closes the window. The constructor wires the rows and then highlights the
 * row for the stored size by passing its enum ordinal to upDateLayoutStyle. The exit button closes
 * this window and calls afterKeyEventBack, which shows an AiTranslateWindowDialogNew that it
 * creates once and keeps.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

@Deprecated
public class AiTranslateTextSizeWindowDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_" + AiTranslateTextSizeWindowDialog.class.getSimpleName();
    private ConstraintLayout small;
    private CheckBox cb_small;
    private TextView tv_small;

    private ConstraintLayout standard;
    private CheckBox cb_standard;
    private TextView tv_standard;

    private ConstraintLayout big;
    private CheckBox cb_big;
    private TextView tv_big;

    /**
     * Main settings window shown by afterKeyEventBack; it stays null until the first exit or back,
     * and is then reused.
     */
    private AiTranslateWindowDialogNew aiTranslateSettingWindowNew;

    public AiTranslateTextSizeWindowDialog(Context context) {
        super(context);
        ImageView settingExit = (ImageView) getContentView().findViewById(R.id.setting_exit);
        settingExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close first, then show the parent, so the two windows are not on screen
                // together.
                closeDialog();
                afterKeyEventBack();
            }
        });

        TextView settingTitle = (TextView) getContentView().findViewById(R.id.setting_title);
        settingTitle.setText(R.string.text_size);

        small = (ConstraintLayout) getContentView().findViewById(R.id.small);
        tv_small = (TextView) getContentView().findViewById(R.id.tv_small);
        cb_small = (CheckBox) getContentView().findViewById(R.id.cb_small);

        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is written before restyling, but upDateLayoutStyle uses the ordinal
                // passed here, not the record. A row click closes only this window and does not
                // reopen the main settings window, unlike the exit button.
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
                closeDialog();
            }
        });

        standard = (ConstraintLayout) getContentView().findViewById(R.id.standard);
        tv_standard = (TextView) getContentView().findViewById(R.id.tv_standard);
        cb_standard = (CheckBox) getContentView().findViewById(R.id.cb_standard);

        standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
                closeDialog();
            }
        });

        big = (ConstraintLayout) getContentView().findViewById(R.id.big);
        tv_big = (TextView) getContentView().findViewById(R.id.tv_big);
        cb_big = (CheckBox) getContentView().findViewById(R.id.cb_big);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());
                closeDialog();
            }
        });
        ((LinearLayout.LayoutParams)big.getLayoutParams()).setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // Initial highlight comes from the stored setting, so reopening the window shows the last
        // saved choice.
        int textSize = mSettingRecord.getTranslateTextSize().ordinal();
        upDateLayoutStyle(textSize);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_text_size;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The root layout forwards key events to this dialog through the key callback.
        touchLinearLayout = (OnTouchLinearLayout)getContentView().findViewById(R.id.level_two_text_size);
        touchLinearLayout.setKeyCallback(this);
    }

    /**
     * Highlights the row whose enum ordinal equals index and resets the other two. For example,
     * index equal to STANDARD's ordinal gives the standard row the translucent blue background,
     * blue text and a checked box. The small and big rows get no background,
     * dialog_content_color_2 text and an unchecked box. An index matching none of the three leaves
     * every row unselected.
     */
    private void upDateLayoutStyle(int index) {
        SmartLog.d(TAG, "index == " + index);

        Drawable backgroundDrawable = mContext.getDrawable(R.color.blue_20_transparent);
        int selectColor = mContext.getColor(R.color.blue);
        int unselectColor = mContext.getColor(R.color.dialog_content_color_2);

        boolean smallSelect = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
        boolean standardSelect = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
        boolean bigSelect = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());
        SmartLog.d(TAG, "isSmall == " + smallSelect + "; isStandard == " + standardSelect + "; isBig == " + bigSelect);

        small.setBackground(smallSelect ?backgroundDrawable : null);
        tv_small.setTextColor(smallSelect ? selectColor : unselectColor);
        cb_small.setChecked(smallSelect);

        standard.setBackground(standardSelect ?backgroundDrawable : null);
        tv_standard.setTextColor(standardSelect?selectColor:unselectColor);
        cb_standard.setChecked(standardSelect);

        big.setBackground(bigSelect ?backgroundDrawable : null);
        tv_big.setTextColor(bigSelect?selectColor:unselectColor);
        cb_big.setChecked(bigSelect);
    }

    @Override
    protected void afterKeyEventBack() {
        // Created lazily so repeated exits reuse one main window instead of building a new one
        // each time.
        if (aiTranslateSettingWindowNew == null) {
            aiTranslateSettingWindowNew = new AiTranslateWindowDialogNew(mContext);
        }
        aiTranslateSettingWindowNew.showDialog();
    }

}
