/*
 * Shows a second-level settings panel for translated text size, with three rows: small, standard
 * and big. The base constructor builds the overlay and calls initLayout to inflate this layout.
 * The constructor here then finds each row, wires its click and highlights the row that matches
 * the size stored in the shared setting record. Each row click saves the chosen TranslateTextSize,
 * repaints the rows and closes the panel, while the exit button and the back key close it and
 * reopen the parent settings window.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

public class AiTranslateTextSizeSettingWindow extends SettingBaseWindow {

    private static final String TAG = "AiVision_" + AiTranslateTextSizeSettingWindow.class.getSimpleName();

    /**
     * Parent settings window, created on the first back navigation and reused after that.
     */
    private AiTranslateSettingWindowNew aiTranslateSettingWindowNew;
    private ConstraintLayout small;
    private TextView tv_small;
    private CheckBox cb_small;
    private ConstraintLayout standard;
    private TextView tv_standard;
    private CheckBox cb_standard;
    private ConstraintLayout big;
    private TextView tv_big;
    private CheckBox cb_big;

    /**
     * Called from the base constructor before this class's constructor body runs, so it assigns
     * only the inherited settingView and touchLinearLayout; the row fields declared here are still
     * null at that point.
     */
    @Override
    protected void initLayout(LayoutInflater inflater) {
        settingView = inflater.inflate(R.layout.ai_translate_setting_text_size, null);

        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(R.id.level_two_text_size);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateTextSizeSettingWindow(Context context) {
        super(context);

        ImageView setting_exit = (ImageView) settingView.findViewById(R.id.setting_exit);
        // Closes first and then opens the parent menu, matching the back-key path in the base
        // class.
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSettingWindow();
                afterKeyEventBack();
            }
        });

        TextView setting_title = (TextView) settingView.findViewById(R.id.setting_title);
        setting_title.setText(R.string.text_size);

        small = (ConstraintLayout) settingView.findViewById(R.id.small);
        tv_small = (TextView) settingView.findViewById(R.id.tv_small);
        cb_small = (CheckBox) settingView.findViewById(R.id.cb_small);
        // Every row listener follows the same order: store the size in the record, repaint using
        // that enum constant's ordinal, then close without going back to the parent window.
        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
                closeSettingWindow();
            }
        });

        standard = (ConstraintLayout) settingView.findViewById(R.id.standard);
        tv_standard = (TextView) settingView.findViewById(R.id.tv_standard);
        cb_standard = (CheckBox) settingView.findViewById(R.id.cb_standard);
        standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
                closeSettingWindow();
            }
        });

        big = (ConstraintLayout) settingView.findViewById(R.id.big);
        tv_big = (TextView) settingView.findViewById(R.id.tv_big);
        cb_big = (CheckBox) settingView.findViewById(R.id.cb_big);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                upDateLayoutStyle(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());
                closeSettingWindow();
            }
        });

        // Puts a bottom margin of the px_77 dimension under big, the last row.
        LinearLayout.LayoutParams textView_supported_language_layout = (LinearLayout.LayoutParams) big.getLayoutParams();
        textView_supported_language_layout.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // The stored enum is turned into its ordinal, so the first paint and the click handlers
        // share one int-based path.
        int setting_text_size = mSettingRecord.getTranslateTextSize().ordinal();
        upDateLayoutStyle(setting_text_size);
    }

    /**
     * Compares index with each constant's ordinal, so at most one of the three flags is true. For
     * example, the ordinal of TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD marks only the standard row,
     * while a value that matches none of them leaves all three rows unhighlighted and unchecked.
     */
    private void upDateLayoutStyle(int index) {
        SmartLog.d(TAG, "index == " + index);
        Drawable isChecked = mContext.getDrawable(R.color.blue_20_transparent);
        Drawable initBackground = mContext.getDrawable(R.color.setting_item_background);
        int onPrimaryColor = mContext.getColor(R.color.blue);
        int primaryColor = mContext.getColor(R.color.white_90_transparent);

        boolean isSmall = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
        boolean isStandard = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
        boolean isBig = (index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());

        SmartLog.d(TAG, "isSmall == " + isSmall + "; isStandard == " + isStandard + "; isBig == " + isBig);

        // A highlighted row gets the blue tint background, blue text and a checked box; the other
        // rows get the default background, white text and an unchecked box.
        small.setBackground(isSmall ? isChecked : initBackground);
        tv_small.setTextColor(isSmall ? onPrimaryColor : primaryColor);
        cb_small.setChecked(isSmall);

        standard.setBackground(isStandard ? isChecked : initBackground);
        tv_standard.setTextColor(isStandard ? onPrimaryColor : primaryColor);
        cb_standard.setChecked(isStandard);

        big.setBackground(isBig ? isChecked : initBackground);
        tv_big.setTextColor(isBig ? onPrimaryColor : primaryColor);
        cb_big.setChecked(isBig);
    }

    @Override
    protected void afterKeyEventBack() {
        // Built only once and then reused, so repeated back presses don't create several parent
        // overlays.
        if(aiTranslateSettingWindowNew == null) aiTranslateSettingWindowNew = new AiTranslateSettingWindowNew(mContext);
        aiTranslateSettingWindowNew.showSettingWindow();
    }
}
