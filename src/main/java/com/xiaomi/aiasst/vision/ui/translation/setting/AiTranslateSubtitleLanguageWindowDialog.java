/*
 * Shows a two-choice setting for subtitle language display: double display or translation only.
 * The constructor looks up each row's container, label and check box, wires a click handler per
 * row, and then highlights the row that matches the show type already stored in mSettingRecord. A
 * click saves the new show type to mSettingRecord, repaints both rows through upDateLayoutStyle
 * and closes the dialog. The exit icon closes this dialog and then opens a top-level translation
 * settings dialog, chosen by SystemUtils.isSupportAiPickSound().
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
import com.xiaomi.aiasst.vision.utils.SystemUtils;

@Deprecated
public class AiTranslateSubtitleLanguageWindowDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_" + AiTranslateSubtitleLanguageWindowDialog.class.getSimpleName();

    private ConstraintLayout double_display;
    private TextView tv_double_display;
    private CheckBox cb_double_display;

    private ConstraintLayout only_translate;
    private TextView tv_only_translate;
    private CheckBox cb_only_translate;

    /**
     * Runs the base setup first, then binds touchLinearLayout to this layout's
     * level_two_subtitle_language view and registers this dialog as its key callback, so key
     * events from that view are delivered here.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        touchLinearLayout = getContentView().findViewById(R.id.level_two_subtitle_language);
        touchLinearLayout.setKeyCallback(this);
    }

    public AiTranslateSubtitleLanguageWindowDialog(Context context) {
        super(context);

        ImageView setting_exit = getContentView().findViewById(R.id.setting_exit);
        setting_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                afterKeyEventBack();
            }
        });

        TextView setting_title = getContentView().findViewById(R.id.setting_title);
        setting_title.setText(R.string.subtitle_language);

        double_display = getContentView().findViewById(R.id.double_display);
        tv_double_display = getContentView().findViewById(R.id.tv_double_display);
        cb_double_display = getContentView().findViewById(R.id.cb_double_display);

        double_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
                upDateLayoutStyle(true);
                closeDialog();
            }
        });

        only_translate = getContentView().findViewById(R.id.only_translate);
        tv_only_translate = getContentView().findViewById(R.id.tv_only_translate);
        cb_only_translate = getContentView().findViewById(R.id.cb_only_translate);

        only_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
                upDateLayoutStyle(false);
                closeDialog();
            }
        });

        // Edits the existing params in place to add a bottom margin of R.dimen.px_77 under this
        // last row; the cast requires only_translate to sit directly inside a LinearLayout, or it
        // throws ClassCastException.
        LinearLayout.LayoutParams onlyTranslateLayoutParams = (LinearLayout.LayoutParams) only_translate.getLayoutParams();
        onlyTranslateLayoutParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.px_77));

        // Only TRANSLATE_SHOW_TYPE_SINGLE_DEST selects the translation-only row; every other
        // value, null included, falls to the double row.
        if (mSettingRecord.getTranslateShowType() == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            upDateLayoutStyle(false);
        } else {
            upDateLayoutStyle(true);
        }
    }

    /**
     * Treats the two rows as a mutually exclusive pair: the selected row gets the
     * blue_20_transparent background, blue text and a checked box, and the other gets no
     * background, dialog_content_color_2 text and an unchecked box. For example, false unchecks
     * cb_double_display and checks cb_only_translate. The Boolean must not be null because each
     * ternary unboxes it.
     */
    private void upDateLayoutStyle(Boolean isDoubleDisplay) {
        SmartLog.d(TAG, "isDoubleDisplay == " + isDoubleDisplay);
        Drawable btn_select = mContext.getDrawable(R.color.blue_20_transparent);
        int text_color_blue = mContext.getColor(R.color.blue);
        int text_color_cfcfd2_90 = mContext.getColor(R.color.dialog_content_color_2);

        double_display.setBackground(isDoubleDisplay ? btn_select : null);
        tv_double_display.setTextColor(isDoubleDisplay ? text_color_blue : text_color_cfcfd2_90);
        cb_double_display.setChecked(isDoubleDisplay);

        only_translate.setBackground(isDoubleDisplay ? null : btn_select);
        tv_only_translate.setTextColor(isDoubleDisplay ? text_color_cfcfd2_90 : text_color_blue);
        cb_only_translate.setChecked(!isDoubleDisplay);
    }

    @Override
    protected void afterKeyEventBack() {
        if (SystemUtils.isSupportAiPickSound()) {
            new AiTranslateWindowDialogV2(mContext).showDialog();
        } else {
            new AiTranslateWindowDialogNew(mContext).showDialog();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_subtitle_language;
    }
}
