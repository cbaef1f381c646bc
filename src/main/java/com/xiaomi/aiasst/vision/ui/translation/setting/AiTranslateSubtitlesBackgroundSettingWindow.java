/*
 * Shows a second-level settings panel for the translation subtitle background, with a black choice
 * and a transparent choice. The inherited base constructor builds the overlay and calls initLayout
 * to inflate this panel. The constructor here then wires the rows, and upDateLayoutStyle
 * highlights the row that matches the display alpha held in the shared setting record. Picking a
 * row writes the alpha and closes the panel, while the exit button and the back key close it and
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
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

public class AiTranslateSubtitlesBackgroundSettingWindow extends SettingBaseWindow {

    private static final String TAG = "AiVision_" + AiTranslateSubtitlesBackgroundSettingWindow.class.getSimpleName();

    /**
     * Parent settings window, created on the first back navigation and reused after that.
     */
    private AiTranslateSettingWindowNew aiTranslateSettingWindowNew;
    private ConstraintLayout black_color;
    private TextView tv_black_color;
    private CheckBox cb_black_color;
    private ConstraintLayout transparent_color;
    private TextView tv_transparent_color;
    private CheckBox cb_transparent_color;

    /**
     * Runs inside the base constructor, before this constructor's body, so it may set only the
     * inherited settingView and touchLinearLayout; the fields declared in this class are not yet
     * assigned at that point.
     */
    @Override
    protected void initLayout(LayoutInflater inflater) {
        settingView = inflater.inflate(R.layout.ai_translate_setting_subtitle_background, null);

        touchLinearLayout = (OnTouchLinearLayout) settingView.findViewById(R.id.level_two_subtitle_background);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateSubtitlesBackgroundSettingWindow(Context context) {
        super(context);

        ImageView setting_exit = (ImageView) settingView.findViewById(R.id.setting_exit);
        // Closes this panel first, then shows the parent menu, the same order the back key takes
        // through onKeyEvent.
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSettingWindow();
                afterKeyEventBack();
            }
        });

        TextView setting_title = (TextView) settingView.findViewById(R.id.setting_title);
        setting_title.setText(R.string.subtitles_background_color);

        black_color = (ConstraintLayout) settingView.findViewById(R.id.black_color);
        tv_black_color = (TextView) settingView.findViewById(R.id.tv_black_color);
        cb_black_color = (CheckBox) settingView.findViewById(R.id.cb_black_color);
        black_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores alpha 70 for the black choice; any non-zero alpha is later read back as
                // black.
                mSettingRecord.setDisplayAlpha(70);
                upDateLayoutStyle(true);
                closeSettingWindow();
            }
        });

        transparent_color = (ConstraintLayout) settingView.findViewById(R.id.transparent_color);
        tv_transparent_color = (TextView) settingView.findViewById(R.id.tv_transparent_color);
        cb_transparent_color = (CheckBox) settingView.findViewById(R.id.cb_transparent_color);
        transparent_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettingRecord.setDisplayAlpha(0);
                upDateLayoutStyle(false);
                closeSettingWindow();
            }
        });

        // Puts a bottom margin of the px_77 dimension under the last row, the transparent one.
        LinearLayout.LayoutParams transparent_color_layout = (LinearLayout.LayoutParams) transparent_color.getLayoutParams();
        transparent_color_layout.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // The first highlight comes from the stored alpha: 70 gives true and marks black, and 0
        // gives false and marks transparent.
        int setting_subtitles_background_alpha = mSettingRecord.getDisplayAlpha();
        upDateLayoutStyle(setting_subtitles_background_alpha != 0);
    }

    /**
     * Exactly one of the two rows ends up highlighted, with the blue tint background, blue text
     * and a checked box. The other row gets the default background, the white text colour and an
     * unchecked box.
     */
    private void upDateLayoutStyle(Boolean isBlackColor) {
        SmartLog.d(TAG, "isBlackColor == " + isBlackColor);
        Drawable isChecked = mContext.getDrawable(R.color.blue_20_transparent);
        Drawable initBackground = mContext.getDrawable(R.color.setting_item_background);
        int onPrimaryColor = mContext.getColor(R.color.blue);
        int primaryColor = mContext.getColor(R.color.white_90_transparent);

        black_color.setBackground(isBlackColor ? isChecked : initBackground);
        tv_black_color.setTextColor(isBlackColor ? onPrimaryColor : primaryColor);
        cb_black_color.setChecked(isBlackColor);

        transparent_color.setBackground(isBlackColor ? initBackground : isChecked);
        tv_transparent_color.setTextColor(isBlackColor ? primaryColor : onPrimaryColor);
        cb_transparent_color.setChecked(!isBlackColor);
    }

    @Override
    protected void afterKeyEventBack() {
        // Because the parent is created only once, repeated back presses reuse one parent window
        // instead of building a new overlay each time.
        if(aiTranslateSettingWindowNew == null) aiTranslateSettingWindowNew = new AiTranslateSettingWindowNew(mContext);
        aiTranslateSettingWindowNew.showSettingWindow();
    }
}
