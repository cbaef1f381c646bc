/*
 * Pop-up window for choosing the subtitle background: black, saved as a display alpha of 70, or
 * transparent, saved as 0, in mSettingRecord. The constructor binds both rows, wires their clicks
 * and highlights the row that matches the stored alpha. Each click saves the alpha, passes the
 * same number to notifyDataChanged as this window's Integer value, repaints both rows and closes
 * the window.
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

public class AiTranslateSubtitlesBackgroundPopWindow extends BasePopWindow<Integer> {

    private static final String TAG = "AiVision_" + AiTranslateSubtitlesBackgroundPopWindow.class.getSimpleName();

    private ConstraintLayout black_color;
    private TextView tv_black_color;
    private CheckBox cb_black_color;

    private ConstraintLayout transparent_color;
    private TextView tv_transparent_color;
    private CheckBox cb_transparent_color;

    public AiTranslateSubtitlesBackgroundPopWindow(Context context) {
        super(context);

        black_color = getContentView().findViewById(R.id.black_color);
        tv_black_color = getContentView().findViewById(R.id.tv_black_color);
        cb_black_color = getContentView().findViewById(R.id.cb_black_color);

        black_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 70 is saved and then passed on, so the record and the notified value
                // match; the repaint and close follow.
                mSettingRecord.setDisplayAlpha(70);
                notifyDataChanged(70);
                upDateLayoutStyle(true);
                close();
            }
        });

        transparent_color = getContentView().findViewById(R.id.transparent_color);
        tv_transparent_color = getContentView().findViewById(R.id.tv_transparent_color);
        cb_transparent_color = getContentView().findViewById(R.id.cb_transparent_color);

        transparent_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is the only value this window writes for the transparent choice.
                mSettingRecord.setDisplayAlpha(0);
                notifyDataChanged(0);
                upDateLayoutStyle(false);
                close();
            }
        });
        // Any nonzero stored alpha counts as black, not just 70; only exactly 0 shows as
        // transparent. For example, a stored 40 highlights the black row.
        boolean isBlack = mSettingRecord.getDisplayAlpha() != 0;
        upDateLayoutStyle(isBlack);
    }

    /**
     * Lights exactly one of the two rows: the chosen one gets the blue_20_transparent background,
     * blue text and a check, and the other is cleared. The Boolean must not be null because each
     * ternary unboxes it.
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
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_subtitle_background_v2;
    }
}
