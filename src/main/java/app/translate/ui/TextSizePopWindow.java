/*
 * Popup with three text-size options: small, standard and big. Selection is tracked by the
 * TranslateTextSize ordinal. The constructor passes the stored size's ordinal to updateCheckState.
 * Each row click writes its constant to the setting record, passes that constant to the callback,
 * marks its ordinal and dismisses.
 */
package app.translate.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.view.AccessibilitySingleConstraintLayout;

import app.vision.log.Logger;

public class TextSizePopWindow extends BasePopWindow {

    private AccessibilitySingleConstraintLayout smallLayout;
    private TextView smallText;
    private CheckBox smallCheck;

    private AccessibilitySingleConstraintLayout standardLayout;
    private TextView standardText;
    private CheckBox standardCheck;

    private AccessibilitySingleConstraintLayout bigLayout;
    private TextView bigText;
    private CheckBox bigCheck;

    public TextSizePopWindow(Context context) {
        super(context);

        smallLayout = getContentView().findViewById(R.id.small);
        smallText = getContentView().findViewById(R.id.tv_small);
        smallCheck = getContentView().findViewById(R.id.cb_small);
        smallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingRecord.setTranslateTextSize(
                        AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                notifyCallback(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                // updateCheckState takes the ordinal rather than the constant, so the same method
                // serves both the stored value and the clicks.
                updateCheckState(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal());
                // Dismissing closes the PopupWindow, which removes the status registration through
                // onDismiss, then fires any dismiss listener.
                dismiss();
            }
        });

        standardLayout = getContentView().findViewById(R.id.standard);
        standardText = getContentView().findViewById(R.id.tv_standard);
        standardCheck = getContentView().findViewById(R.id.cb_standard);
        standardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingRecord.setTranslateTextSize(
                        AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                notifyCallback(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                updateCheckState(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal());
                dismiss();
            }
        });

        bigLayout = getContentView().findViewById(R.id.big);
        bigText = getContentView().findViewById(R.id.tv_big);
        bigCheck = getContentView().findViewById(R.id.cb_big);
        bigLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingRecord.setTranslateTextSize(
                        AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                notifyCallback(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                updateCheckState(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal());
                dismiss();
            }
        });
        // The stored size sets the initial marks; a stored size whose ordinal matches none of the
        // three options leaves every row unchecked and dark.
        updateCheckState(settingRecord.getTranslateTextSize().ordinal());
    }

    /**
     * Compares index with each option's ordinal, so at most one row is blue and checked. Example:
     * passing STANDARD's ordinal makes only isStandard true, leaving the small and big rows dark
     * and unchecked.
     */
    private void updateCheckState(int index) {
        Logger.debug("AiTranslateTextSizePopWindow", "index == " + index);
        int blueColor = context.getColor(R.color.blue);
        int darkColor = context.getColor(R.color.dialog_content_color_2);

        boolean isSmall = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL.ordinal();
        boolean isStandard = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal();
        boolean isBig = index == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG.ordinal();

        Logger.debug("AiTranslateTextSizePopWindow", "isSmall == " + isSmall + "; isStandard == " + isStandard + "; isBig == " + isBig);

        smallText.setTextColor(isSmall ? blueColor : darkColor);
        smallCheck.setChecked(isSmall);

        standardText.setTextColor(isStandard ? blueColor : darkColor);
        standardCheck.setChecked(isStandard);

        bigText.setTextColor(isBig ? blueColor : darkColor);
        bigCheck.setChecked(isBig);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_translate_setting_text_size_v2;
    }
}
