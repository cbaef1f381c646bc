/*
 * Popup offering two subtitle backgrounds: a dark one stored as display alpha 70 and a transparent
 * one stored as alpha 0. Each row click saves its alpha to the shared setting record, passes the
 * same number (boxed as an Integer) to the callback, updates the check marks and dismisses.
 */
package app.translate.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.view.AccessibilitySingleConstraintLayout;

import app.vision.log.Logger;

public class SubtitleBackgroundPopWindow extends BasePopWindow {

    private AccessibilitySingleConstraintLayout blackColorLayout;
    private TextView blackColorText;
    private CheckBox blackColorCheck;

    private AccessibilitySingleConstraintLayout transparentColorLayout;
    private TextView transparentColorText;
    private CheckBox transparentColorCheck;

    public SubtitleBackgroundPopWindow(Context context) {
        super(context);

        blackColorLayout = getContentView().findViewById(R.id.black_color);
        blackColorText = getContentView().findViewById(R.id.tv_black_color);
        blackColorCheck = getContentView().findViewById(R.id.cb_black_color);
        blackColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingRecord.setDisplayAlpha(70);
                notifyCallback(70);
                updateCheckState(true);
                // Dismissing also removes the status registration through onDismiss, then fires
                // any dismiss listener.
                dismiss();
            }
        });

        transparentColorLayout = getContentView().findViewById(R.id.transparent_color);
        transparentColorText = getContentView().findViewById(R.id.tv_transparent_color);
        transparentColorCheck = getContentView().findViewById(R.id.cb_transparent_color);
        transparentColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingRecord.setDisplayAlpha(0);
                notifyCallback(0);
                updateCheckState(false);
                dismiss();
            }
        });
        // Any nonzero stored alpha, not only 70, marks the dark option as selected.
        updateCheckState(settingRecord.getDisplayAlpha() != 0);
    }

    /**
     * Exactly one option is checked and tinted blue; the other option gets the dialog content
     * colour and is unchecked.
     */
    private void updateCheckState(boolean isBlackColor) {
        Logger.debug("AiTranslateSubtitlesBackgroundPopWindow", "isBlackColor == " + isBlackColor);
        int blueColor = context.getColor(R.color.blue);
        int darkColor = context.getColor(R.color.dialog_content_color_2);
        blackColorText.setTextColor(isBlackColor ? blueColor : darkColor);
        blackColorCheck.setChecked(isBlackColor);
        transparentColorText.setTextColor(isBlackColor ? darkColor : blueColor);
        transparentColorCheck.setChecked(!isBlackColor);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_translate_setting_subtitle_background_v2;
    }
}
