/*
 * Second-level panel for choosing where the audio to transcribe comes from: system sound or
 * microphone. The constructor binds the two rows and highlights the one matching the stored sound
 * type. A row click writes the choice to mSettingRecord, repaints both rows and closes the panel.
 * The exit button instead closes the panel and then calls afterKeyEventBack, which shows a
 * top-level settings panel built from the record.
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

public class AiTranslateSoundSourceSettingWindow extends SettingBaseWindow {
    private static final String TAG = "AiVision_" + AiTranslateSoundSourceSettingWindow.class.getSimpleName();

    /**
     * Top-level panel to return to. It is created on the first back navigation from this window
     * and reused by later ones.
     */
    private AiTranslateSettingWindowNew aiTranslateSettingWindowNew;

    private ConstraintLayout sysSound;

    private TextView tv_sys_sound_title;

    private TextView tv_sys_sound_content;

    private CheckBox cb_sys_sound_checkbox;

    private ConstraintLayout micSound;

    private TextView tv_mic_sound_title;

    private TextView tv_mic_sound_content;

    private CheckBox cb_mic_sound_checkbox;

    @Override
    protected void initLayout(LayoutInflater inflater) {
        settingView = inflater.inflate(R.layout.ai_translate_setting_sound_source, null);
        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(R.id.level_two_sound_source);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateSoundSourceSettingWindow(Context context) {
        super(context);
        //关闭按钮
        ImageView setting_exit = settingView.findViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSettingWindow();
                // Order matters: this panel closes before the top-level one is shown, so the two
                // are not open at the same time.
                afterKeyEventBack();
            }
        });

        TextView setting_title = (TextView) settingView.findViewById(R.id.setting_title);
        setting_title.setText(R.string.sound_path);

        // 系统声音
        sysSound = (ConstraintLayout) settingView.findViewById(R.id.sys_sound);
        tv_sys_sound_title = (TextView) settingView.findViewById(R.id.tv_sys_sound_title);
        tv_sys_sound_content = (TextView) settingView.findViewById(R.id.tv_sys_sound_content);
        cb_sys_sound_checkbox = (CheckBox) settingView.findViewById(R.id.sys_sound_checkbox);
        sysSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored immediately. Unlike the exit button, a row click does not
                // call afterKeyEventBack, so the top-level panel is not reopened after a
                // selection.
                mSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
                upDateLayoutStyle(true);
                closeSettingWindow();
            }
        });

        // 麦克风声音
        micSound = (ConstraintLayout) settingView.findViewById(R.id.mic_sound);
        tv_mic_sound_title = (TextView) settingView.findViewById(R.id.tv_mic_sound_title);
        tv_mic_sound_content = (TextView) settingView.findViewById(R.id.tv_mic_sound_content);
        cb_mic_sound_checkbox = (CheckBox) settingView.findViewById(R.id.mic_sound_checkbox);
        micSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
                upDateLayoutStyle(false);
                closeSettingWindow();
            }
        });
        // 底部外边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) micSound.getLayoutParams();
        lp.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // 默认选项
        upDateLayoutStyle(mSettingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
    }

    /**
     * Paints the two rows as mutually exclusive, so exactly one checkbox is checked. The row
     * matching the argument gets the selected background, the select color on its title and
     * content, and a checked box. The other row gets the normal background, separate title and
     * content colors, and an unchecked box. The Boolean is unboxed, so it must not be null.
     */
    private void upDateLayoutStyle(Boolean isSysSound) {
        SmartLog.d(TAG, "isSysSound == " + isSysSound);

        Drawable drawableSelect = mContext.getDrawable(R.color.blue_20_transparent);
        Drawable drawableUnSelect = mContext.getDrawable(R.color.setting_item_background);
        int textColorSelect = mContext.getColor(R.color.blue);
        int textColorTitle = mContext.getColor(R.color.white_90_transparent);
        int textColorContent = mContext.getColor(R.color.white_50_transparent);

        sysSound.setBackground(isSysSound ? drawableSelect : drawableUnSelect);
        tv_sys_sound_title.setTextColor(isSysSound ? textColorSelect : textColorTitle);
        tv_sys_sound_content.setTextColor(isSysSound ? textColorSelect : textColorContent);
        cb_sys_sound_checkbox.setChecked(isSysSound);

        micSound.setBackground(isSysSound ? drawableUnSelect : drawableSelect);
        tv_mic_sound_title.setTextColor(isSysSound ? textColorTitle : textColorSelect);
        tv_mic_sound_content.setTextColor(isSysSound ? textColorContent : textColorSelect);
        cb_mic_sound_checkbox.setChecked(!isSysSound);
    }

    @Override
    protected void afterKeyEventBack() {
        // The top-level panel reads the record only in its constructor. The first back navigation
        // therefore builds one that shows the current choice, and later back navigations from this
        // same window reuse it with the labels it was built with.
        if (aiTranslateSettingWindowNew == null) {
            aiTranslateSettingWindowNew = new AiTranslateSettingWindowNew(mContext);
        }
        aiTranslateSettingWindowNew.showSettingWindow();
    }
}
