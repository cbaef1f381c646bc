/*
 * Popup for choosing between showing the source and translation together or the translation alone.
 * The constructor binds both rows and then reflects the stored show type. Each click writes its
 * type to the setting record, hands the same enum constant to the callback, restyles the rows and
 * dismisses.
 */
package app.translate.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import app.vision.log.Logger;

public class SubtitleLanguagePopWindow extends BasePopWindow {

    private ConstraintLayout doubleDisplayLayout;
    private TextView doubleDisplayText;
    private CheckBox doubleDisplayCheck;

    private ConstraintLayout onlyTranslateLayout;
    private TextView onlyTranslateText;
    private CheckBox onlyTranslateCheck;

    public SubtitleLanguagePopWindow(Context context) {
        super(context);

        doubleDisplayLayout = getContentView().findViewById(R.id.double_display);
        doubleDisplayText = getContentView().findViewById(R.id.tv_double_display);
        doubleDisplayCheck = getContentView().findViewById(R.id.cb_double_display);
        doubleDisplayLayout.setOnClickListener(view -> onDoubleDisplayClick(view));

        onlyTranslateLayout = getContentView().findViewById(R.id.only_translate);
        onlyTranslateText = getContentView().findViewById(R.id.tv_only_translate);
        onlyTranslateCheck = getContentView().findViewById(R.id.cb_only_translate);
        onlyTranslateLayout.setOnClickListener(view -> onOnlyTranslateClick(view));
        // Only SINGLE_DEST selects the translation-only row; any other stored value shows the
        // double-display row as selected.
        if (settingRecord.getTranslateShowType() ==
                AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            updateCheckState(false);
        } else {
            updateCheckState(true);
        }
    }

    private void onDoubleDisplayClick(View view) {
        settingRecord.setTranslateShowType(
                AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        notifyCallback(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
        updateCheckState(true);
        // Both handlers follow the same order: record, callback, row state, dismiss. The popup is
        // already closing when the callback returns control.
        dismiss();
    }

    private void onOnlyTranslateClick(View view) {
        settingRecord.setTranslateShowType(
                AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
        notifyCallback(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
        updateCheckState(false);
        dismiss();
    }

    /**
     * Unlike the other two popups, this one also fills the selected row's background, in addition
     * to changing the text colour and check mark.
     */
    private void updateCheckState(boolean isDoubleDisplay) {
        Logger.debug("AiTranslateSubtitleLanguagePopWindow", "isDoubleDisplay == " + isDoubleDisplay);

        Drawable itemBgDrawable = context.getDrawable(R.color.blue_20_transparent);

        int blueColor = context.getColor(R.color.blue);
        int darkColor = context.getColor(R.color.dialog_content_color_2);

        // One drawable instance is set on the selected row only; the other row's background is
        // cleared to null, so the drawable is never attached to both rows at once.
        doubleDisplayLayout.setBackground(isDoubleDisplay ? itemBgDrawable : null);
        doubleDisplayText.setTextColor(isDoubleDisplay ? blueColor : darkColor);
        doubleDisplayCheck.setChecked(isDoubleDisplay);

        onlyTranslateLayout.setBackground(isDoubleDisplay ? null : itemBgDrawable);
        onlyTranslateText.setTextColor(isDoubleDisplay ? darkColor : blueColor);
        onlyTranslateCheck.setChecked(!isDoubleDisplay);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_translate_setting_subtitle_language_v2;
    }
}
