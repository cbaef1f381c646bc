/*
 * Second-level panel for choosing how translated subtitles are shown: both languages or the
 * translation only. It binds the two rows and highlights the one matching the stored show type. A
 * row click stores the new TranslateShowType in mSettingRecord, repaints both rows and closes the
 * panel. The exit button closes it and then, through afterKeyEventBack, shows a top-level settings
 * panel built from the current record.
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

public class AiTranslateSubtitleLanguageSettingWindow extends SettingBaseWindow {
    private static final String TAG = "AiVision_" + AiTranslateSubtitleLanguageSettingWindow.class.getSimpleName();

    /**
     * Top-level panel to return to. It is built on the first back navigation from this window and
     * reused after that.
     */
    private AiTranslateSettingWindowNew aiTranslateSettingWindowNew;

    private ConstraintLayout double_display;
    private TextView tv_double_display;
    private CheckBox cb_double_display;
    private ConstraintLayout only_translate;
    private TextView tv_only_translate;
    private CheckBox cb_only_translate;

    @Override
    protected void initLayout(LayoutInflater inflater) {
        settingView = inflater.inflate(R.layout.ai_translate_setting_subtitle_language, null);
        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(R.id.level_two_subtitle_language);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateSubtitleLanguageSettingWindow(Context context) {
        super(context);
        //关闭按钮
        ImageView setting_exit = settingView.findViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSettingWindow();
                // Runs after the close, so this panel is gone before the top-level panel is shown.
                afterKeyEventBack();
            }
        });

        TextView setting_title = (TextView) settingView.findViewById(R.id.setting_title);
        setting_title.setText(R.string.subtitle_language);

        // 双语显示
        double_display = (ConstraintLayout) settingView.findViewById(R.id.double_display);
        tv_double_display = (TextView) settingView.findViewById(R.id.tv_double_display);
        cb_double_display = (CheckBox) settingView.findViewById(R.id.cb_double_display);
        double_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is written at once. The panel then closes without reopening the
                // top-level one, unlike the exit button.
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
                upDateLayoutStyle(true);
                closeSettingWindow();
            }
        });

        // 只显示译文
        only_translate = (ConstraintLayout) settingView.findViewById(R.id.only_translate);
        tv_only_translate = (TextView) settingView.findViewById(R.id.tv_only_translate);
        cb_only_translate = (CheckBox) settingView.findViewById(R.id.cb_only_translate);
        only_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
                upDateLayoutStyle(false);
                closeSettingWindow();
            }
        });
        // 底部外边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) only_translate.getLayoutParams();
        lp.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // 初始化数据
        if (mSettingRecord.getTranslateShowType() == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            upDateLayoutStyle(false);
        } else {
            upDateLayoutStyle(true);
        }
    }

    /**
     * The selected row gets the highlight background, the select text color and a checked box. The
     * other row gets the normal background and text color and is unchecked, so exactly one box is
     * checked. The argument is unboxed and must not be null.
     */
    private void upDateLayoutStyle(Boolean isDoubleDisplay) {
        SmartLog.d(TAG, "isDoubleDisplay == " + isDoubleDisplay);

        Drawable drawableSelect = mContext.getDrawable(R.color.blue_20_transparent);
        Drawable drawableUnSelect = mContext.getDrawable(R.color.setting_item_background);
        int textColorSelect = mContext.getColor(R.color.blue);
        int textColorUnSelect = mContext.getColor(R.color.white_90_transparent);

        double_display.setBackground(isDoubleDisplay ? drawableSelect : drawableUnSelect);
        tv_double_display.setTextColor(isDoubleDisplay ? textColorSelect : textColorUnSelect);
        cb_double_display.setChecked(isDoubleDisplay);

        only_translate.setBackground(isDoubleDisplay ? drawableUnSelect : drawableSelect);
        tv_only_translate.setTextColor(isDoubleDisplay ? textColorUnSelect : textColorSelect);
        cb_only_translate.setChecked(!isDoubleDisplay);
    }

    @Override
    protected void afterKeyEventBack() {
        // The top-level panel fills its labels only when constructed. The first back navigation
        // therefore builds one that reflects the display mode just chosen, and later ones from
        // this window reuse that instance.
        if (aiTranslateSettingWindowNew == null) {
            aiTranslateSettingWindowNew = new AiTranslateSettingWindowNew(mContext);
        }
        aiTranslateSettingWindowNew.showSettingWindow();
    }
}
