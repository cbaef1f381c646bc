/*
 * Shows a dialog listing subtitle languages for one role, either the speech source or the
 * translation target, and writes the picked language into settingRecord when the confirm button is
 * pressed. The constructor reads the stored language for the role into selectedLanguage and then
 * builds the list in initViews. Row taps update selectedLanguage and the adapter's highlighted
 * position. Confirming runs saveSelection, which may also change the other language to keep the
 * pair consistent, then reports both languages to the SelectionListener. Either button closes the
 * dialog and drops the listener.
 */
package app.translate.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import app.language.LanguageListAdapter;
import app.util.AccessibilityUtils;
import app.util.SubtitleLanguageUtils;
import app.view.styleable.AppContextHolder;
import app.device2.FeatureCheck;

import java.util.List;

/**
 * 选字幕语种的弹框
 */
public class LanguageSettingPopup extends BaseWindowDialog implements View.OnClickListener {
    /**
     * Chooses which setting the list edits: SOURCE_LANGUAGE reads and writes the recognition
     * language, TARGET_LANGUAGE the translate language.
     */
    private LanguageRole roleType;
    /**
     * Language currently ticked in the list; it starts from settingRecord and is stored back only
     * by saveSelection.
     */
    private SubtitleLanguage selectedLanguage;
    private ListView languageList;
    private Button sureButton;
    private Button cancelButton;
    private ImageView closeIcon;
    private LanguageListAdapter adapter;
    private SelectionListener listener;

    /**
     * Upper bound on the list height, taken from the px_824 dimension.
     */
    private int getMaxListHeight() {
        Resources res = getContentView().getResources();
        return res.getDimensionPixelSize(R.dimen.px_824);
    }

    protected void initViews() {
        TextView setting_title = (TextView) getContentView().findViewById(R.id.setting_title);
        sureButton = (Button) getContentView().findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (Button) getContentView().findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        closeIcon = (ImageView) getContentView().findViewById(R.id.setting_exit);
        closeIcon.setVisibility(View.GONE);

        languageList = (ListView) getContentView().findViewById(R.id.lv_language);
        languageList.setDivider(null);
        languageList.setSelector(new ColorDrawable(0));
        List languageItems;
        if (roleType == LanguageRole.SOURCE_LANGUAGE) {
            setting_title.setText(R.string.sound_from_language);
            setting_title.setContentDescription(AppContextHolder.getContext().getString(R.string.sound_from_language));
            languageItems = SubtitleLanguageUtils.getRecognitionLanguages();
            adapter = new LanguageListAdapter(context, R.layout.ai_translate_select_language_item, languageItems);
            languageList.getLayoutParams().height = getContentView().getResources().getDimensionPixelSize(R.dimen.px_824);
        } else {
            setting_title.setText(R.string.sound_target_language);
            setting_title.setContentDescription(AppContextHolder.getContext().getString(R.string.sound_target_language));
            languageItems = SubtitleLanguageUtils.copyTranslateLanguages();
            adapter = new LanguageListAdapter(context, R.layout.ai_translate_select_language_item, languageItems);
            // The target list leaves out the current recognition language, so source and target
            // cannot be picked as the same entry here.
            if (settingRecord.getRecognitionLanguage() != null) {
                adapter.removeLanguage(settingRecord.getRecognitionLanguage());
            }
        }

        // List height is the row count times the px_151 row height, capped by getMaxListHeight.
        // With 3 rows and a cap of 6 rows' height the list is exactly 3 rows tall; with 10 rows it
        // is held at the cap and scrolls.
        int itemHeight = languageItems.size() *
                getContentView().getResources().getDimensionPixelSize(R.dimen.px_151);
        languageList.getLayoutParams().height = Math.min(getMaxListHeight(), itemHeight);

        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener((adapterView, v, i, l) -> onLanguageItemClick(adapterView, v, i, l));
        // Highlights and scrolls to the preselected language, so the dialog opens on the current
        // value.
        adapter.setSelectedPosition(adapter.getPosition(selectedLanguage));
        languageList.setSelection(adapter.getPosition(selectedLanguage));
    }

    private void onLanguageItemClick(AdapterView adapterView, View view, int position, long id) {
        // When the adapter refuses the position, selectedLanguage and accessibility focus stay as
        // they were.
        if (!adapter.setSelectedPosition(position)) {
            return;
        }
        selectedLanguage = (SubtitleLanguage) adapter.getItem(position);
        // Moves accessibility focus to the tapped row so a screen reader announces the new choice.
        AccessibilityUtils.sendAccessibilityEvent(view, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    private void saveSelection() {
        if (roleType == LanguageRole.SOURCE_LANGUAGE) {
            settingRecord.setRecognitionLanguage(selectedLanguage);
            SubtitleLanguage translateLanguage = settingRecord.getTranslateLanguage();
            // The comparison is by identity. If the new source is the same object as the target,
            // the target resets to the default recognition language. Otherwise, when FeatureCheck
            // is off, any target other than auto-detect is forced to Chinese.
            if (selectedLanguage == translateLanguage) {
                settingRecord.setTranslateLanguage(SubtitleLanguageUtils.getDefaultRecognitionLanguage());
            } else if (!FeatureCheck.isEnabled() && translateLanguage != SubtitleLanguageUtils.autoDetectLanguage) {
                settingRecord.setTranslateLanguage(SubtitleLanguageUtils.chineseLanguage);
            }
        } else {
            settingRecord.setTranslateLanguage(selectedLanguage);
        }

        // Reports the final pair after the adjustments above, not just the language picked in this
        // dialog.
        if (listener != null) {
            listener.onSelectionChanged(settingRecord.getRecognitionLanguage(), settingRecord.getTranslateLanguage());
        }
    }


    public void clearListener() {
        listener = null;
    }

    public interface SelectionListener {
        void onSelectionChanged(SubtitleLanguage recognitionLanguage, SubtitleLanguage translateLanguage);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public LanguageSettingPopup(Context context, LanguageRole roleType) {
        super(context);
        this.roleType = roleType;
        // roleType and selectedLanguage must be set before initViews, which reads both. A missing
        // target falls back to the default recognition language.
        if (roleType == LanguageRole.SOURCE_LANGUAGE) {
            selectedLanguage = settingRecord.getRecognitionLanguage();
        } else {
            selectedLanguage = settingRecord.getTranslateLanguage();
            if (selectedLanguage == null) {
                selectedLanguage = SubtitleLanguageUtils.getDefaultRecognitionLanguage();
            }
        }
        initViews();
    }

    public LanguageSettingPopup(Context context, LanguageRole type, int showType) {
        this(context, type);
        setShowType(showType);
    }

    public enum LanguageRole {
        // 源语言  语音来源语言
        SOURCE_LANGUAGE,
        // 目标语言
        TARGET_LANGUAGE
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_translate_language_setting;
    }

    @Override
    protected void adjustHeight() {
        super.adjustHeight();
        layoutParams.height = getPopupHeight(AppContextHolder.getContext().getResources().getConfiguration());
        applyBottomLayout();
    }

    @Override
    public void onClick(View view) {
        // Either button closes the dialog; only the confirm button saves. The listener is dropped
        // afterwards, so it is called at most once.
        dismiss();
        if (view == sureButton) {
            saveSelection();
        }
        clearListener();
    }
}
