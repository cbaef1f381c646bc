/*
 * Full-window dialog for the subtitle background: black, saved as display alpha 70, or
 * transparent, saved as 0, in mSettingRecord. A click only saves the alpha, repaints both rows and
 * closes the dialog; no notifyDataChanged call is made here. The exit icon closes the dialog and
 * calls afterKeyEventBack, which shows an AiTranslateWindowDialogNew kept in a field and created
 * on first use.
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

@Deprecated
public class AiTranslateSubtitlesBackgroundWindowDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_" + AiTranslateSubtitlesBackgroundWindowDialog.class.getSimpleName();

    private ConstraintLayout black_color;
    private TextView tv_black_color;
    private CheckBox cb_black_color;

    private ConstraintLayout transparent_color;
    private TextView tv_transparent_color;
    private CheckBox cb_transparent_color;

    /**
     * Parent settings dialog, created lazily in afterKeyEventBack and then reused, so repeated
     * returns show the same instance.
     */
    private AiTranslateWindowDialogNew aiTranslateSettingWindowNew;

    @Override
    protected void initContentView() {
        super.initContentView();
        touchLinearLayout = getContentView().findViewById(R.id.level_two_subtitle_background);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateSubtitlesBackgroundWindowDialog(Context context) {
        super(context);

        ImageView setting_exit = getContentView().findViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog before opening the parent settings dialog through
                // afterKeyEventBack.
                closeDialog();
                afterKeyEventBack();
            }
        });

        TextView setting_title = getContentView().findViewById(R.id.setting_title);
        setting_title.setText(R.string.subtitles_background_color);

        black_color = getContentView().findViewById(R.id.black_color);
        tv_black_color = getContentView().findViewById(R.id.tv_black_color);
        cb_black_color = getContentView().findViewById(R.id.cb_black_color);

        black_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves alpha 70 for black; unlike the pop-up window, nothing is notified, only
                // the repaint and close follow.
                mSettingRecord.setDisplayAlpha(70);
                upDateLayoutStyle(true);
                closeDialog();
            }
        });

        transparent_color = getContentView().findViewById(R.id.transparent_color);
        tv_transparent_color = getContentView().findViewById(R.id.tv_transparent_color);
        cb_transparent_color = getContentView().findViewById(R.id.cb_transparent_color);

        transparent_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setDisplayAlpha(0);
                upDateLayoutStyle(false);
                closeDialog();
            }
        });

        // Adds a bottom margin of R.dimen.px_77 under the last row by editing the existing params;
        // the cast throws ClassCastException unless transparent_color sits directly inside a
        // LinearLayout.
        LinearLayout.LayoutParams transparentLayoutParams = (LinearLayout.LayoutParams) transparent_color.getLayoutParams();
        transparentLayoutParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // Any nonzero stored alpha highlights black; only exactly 0 highlights transparent, so a
        // stored 40 shows as black.
        boolean isBlack = mSettingRecord.getDisplayAlpha() != 0;
        upDateLayoutStyle(isBlack);
    }

    /**
     * The chosen row gets the blue_20_transparent background, blue text and a check, and the other
     * row is cleared; a null Boolean would throw when unboxed.
     */
    private void upDateLayoutStyle(Boolean isBlackColor) {
        SmartLog.d(TAG, "isBlackColor == " + isBlackColor);
        Drawable btn_select = mContext.getDrawable(R.color.blue_20_transparent);
        int text_color_blue = mContext.getColor(R.color.blue);
        int text_color_cfcfd2_90 = mContext.getColor(R.color.dialog_content_color_2);

        black_color.setBackground(isBlackColor ? btn_select : null);
        tv_black_color.setTextColor(isBlackColor ? text_color_blue : text_color_cfcfd2_90);
        cb_black_color.setChecked(isBlackColor);

        transparent_color.setBackground(isBlackColor ? null : btn_select);
        tv_transparent_color.setTextColor(isBlackColor ? text_color_cfcfd2_90 : text_color_blue);
        cb_transparent_color.setChecked(!isBlackColor);
    }

    @Override
    protected void afterKeyEventBack() {
        // The first return creates the parent dialog; later returns show the same object again.
        if (aiTranslateSettingWindowNew == null) {
            aiTranslateSettingWindowNew = new AiTranslateWindowDialogNew(mContext);
        }
        aiTranslateSettingWindowNew.showDialog();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_subtitle_background;
    }
}
