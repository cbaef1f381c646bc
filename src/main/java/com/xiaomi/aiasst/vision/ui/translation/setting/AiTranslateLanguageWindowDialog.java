/*
 * Builds a deprecated language settings window whose rows are kept in two groups of parallel
 * layout, text and checkbox lists: recognition-only rows and translation rows. initContentView
 * wires each row so that a tap clears the highlight from every row in both groups, highlights the
 * tapped row, closes the window and starts AiTranslateService for subtitles. Back navigation
 * reopens AiTranslateWindowDialogNew when that is the recorded caller name. A feature switch can
 * hide all Japanese and Korean rows.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import app.util.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AiTranslateLanguageWindowDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_AiTranslateLanguageWindowDialog";
    /**
     * Name of the dialog that opened this one. afterKeyEventBack compares it to decide whether to
     * reopen AiTranslateWindowDialogNew.
     */
    private String callTheSource;
    /**
     * Created on the first back press and reused on later ones.
     */
    private AiTranslateWindowDialogNew aiTranslateSettingWindowNew;
    private ConstraintLayout japanese, korean, cn_to_en, cn_to_ja, cn_to_ko, ja_to_cn, ko_to_cn;
    private CheckBox cb_english, cb_chinese, cb_en_to_cn, cb_cn_to_en;
    private Button english_button, chinese_button, en_to_cn_button;

    /**
     * The six lists start empty in initContentView, which the base constructor calls before any
     * field initializer here runs; initContentView and clearSelectStyle call size() and addAll on
     * them, so only rows added to them get padding and click handling.
     */
    private List<ConstraintLayout> onlyLayoutList;
    private List<TextView> onlyTextList;
    private List<CheckBox> onlyCheckList;
    private List<ConstraintLayout> translationLayoutList;
    private List<TextView> translationTextList;
    private List<CheckBox> translationCheckList;

    /**
     * Extra left padding added to the status bar height outside portrait. Nothing here changes it
     * from 0, so the left padding equals the status bar height.
     */
    private int dimensionPixelSize = 0;

    public AiTranslateLanguageWindowDialog(Context context, String callTheSource) {
        super(context);
        this.callTheSource = callTheSource;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        onlyLayoutList = new ArrayList<>();
        onlyTextList = new ArrayList<>();
        onlyCheckList = new ArrayList<>();
        translationLayoutList = new ArrayList<>();
        translationTextList = new ArrayList<>();
        translationCheckList = new ArrayList<>();
        // Index i of the layout, text and check lists describes the same row, and the click
        // handler relies on that pairing.
        for (int i = 0; i < onlyLayoutList.size(); i++) {
            ConstraintLayout layout = onlyLayoutList.get(i);
            // Outside portrait, e.g. with a status bar of 80 px and dimensionPixelSize 0, the row
            // gets 80 px left padding. The right padding is the px_99_38 dimension.
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.px_99_38);
                layout.setPadding(DeviceUtil.getStatusBarHeight(mContext) + dimensionPixelSize, 0, rightPadding, 0);
            }

            // Copies the loop counter into an effectively final local so the anonymous listener
            // can capture it.
            int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing first leaves at most one highlighted row across both groups.
                    clearSelectStyle();
                    setSelectStyle(layout, onlyTextList.get(index), onlyCheckList.get(index));

                    closeDialog();
                    startAiSubtitle();
                }
            });
        }

        // Same padding and click wiring as the loop above, applied to the translation group.
        for (int i = 0; i < translationLayoutList.size(); i++) {
            ConstraintLayout layout = translationLayoutList.get(i);
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.px_99_38);
                layout.setPadding(DeviceUtil.getStatusBarHeight(mContext) + dimensionPixelSize, 0, rightPadding, 0);
            }

            int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelectStyle();
                    setSelectStyle(layout, translationTextList.get(index), translationCheckList.get(index));

                    closeDialog();
                    startAiSubtitle();
                }
            });
        }
    }

    /**
     * start the AI subtitle service
     */
    private void startAiSubtitle() {
        // The extras tell AiTranslateService which screen started it and which floating window to
        // open.
        Intent intent = new Intent(mContext, AiTranslateService.class);
        intent.putExtra("from", "InternalAiSubtitlesSettingActivity");
        intent.putExtra("floatingWindowType", "startAiSubtitlesWindow");
        mContext.startService(intent);
    }

    /**
     * Merges each pair of group lists so that one loop per view type restores the unselected
     * background, text colour and unchecked state.
     */
    private void clearSelectStyle() {
        List<ConstraintLayout> unionLayout = new ArrayList<>();
        unionLayout.addAll(onlyLayoutList);
        unionLayout.addAll(translationLayoutList);
        for (ConstraintLayout layout : unionLayout) {
            layout.setBackground(mContext.getDrawable(R.color.setting_item_background));
        }

        List<TextView> unionText = new ArrayList<>();
        unionText.addAll(onlyTextList);
        unionText.addAll(translationTextList);
        for (TextView textView : unionText) {
            textView.setTextColor(mContext.getColor(R.color.white_90_transparent));
        }

        List<CheckBox> unionCheckBox = new ArrayList<>();
        unionCheckBox.addAll(onlyCheckList);
        unionCheckBox.addAll(translationCheckList);
        for (CheckBox checkBox : unionCheckBox) {
            checkBox.setChecked(false);
        }

    }

    /**
     * Applies the highlighted background, blue text and checked state to one row. Callers run
     * clearSelectStyle first.
     */
    private void setSelectStyle(ConstraintLayout layout, TextView textView, CheckBox checkBox) {
        layout.setBackground(mContext.getDrawable(R.color.blue_20_transparent));
        textView.setTextColor(mContext.getColor(R.color.blue));
        checkBox.setChecked(true);
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // Height follows the current configuration of mContext. Unlike the other setting dialogs
        // here, it does not call setWindowBottom.
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
    }

    @Override
    protected void afterKeyEventBack() {
        // Any other caller name reopens nothing, and back simply leaves this window.
        if (callTheSource.equals("AiTranslateWindowDialogNew")) {
            if (aiTranslateSettingWindowNew == null) {
                aiTranslateSettingWindowNew = new AiTranslateWindowDialogNew(mContext);
            }
            aiTranslateSettingWindowNew.showDialog();
        }
    }

    private void isSupportJapanKoreaTranslation() {
        // When the switch is off, all six Japanese and Korean rows are hidden. When it is on,
        // their visibility is left as the layout defines it.
        boolean supportJapanKoreaTranslation = FeatureSwitch.isSupportJapanKoreaTranslation(mContext);
        if (!supportJapanKoreaTranslation) {
            japanese.setVisibility(View.GONE);
            korean.setVisibility(View.GONE);
            ja_to_cn.setVisibility(View.GONE);
            ko_to_cn.setVisibility(View.GONE);
            cn_to_ja.setVisibility(View.GONE);
            cn_to_ko.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the model download buttons and the Chinese to English row; no model is looked for.
     */
    private void hideModelDownloadButtons() {
        chinese_button.setVisibility(View.GONE);
        english_button.setVisibility(View.GONE);
        en_to_cn_button.setVisibility(View.GONE);
        cn_to_en.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_language_setting;
    }
}
