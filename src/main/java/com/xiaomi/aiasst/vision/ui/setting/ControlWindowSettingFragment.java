/*
 * Builds a settings screen from setting_preference and wires its entries. The about and
 * control-center guide entries open activities of this package, problem feedback opens a
 * bug-report action with app extras, and a button adds a desktop shortcut. The function category
 * is hidden unless AI subtitles are supported and FeatureCheck.isOnline() is false. On every
 * onStart, the shortcut button's text and enabled state are read again from CreateShortcutManager.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.shortcutmanager.CreateShortcutManager;
import app.util.FeatureSwitch;
import com.xiaomi.aiasst.vision.utils.SystemUtils;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;
import com.xiaomi.aiasst.vision.view.ButtonPreference;

import miuix.preference.PreferenceFragment;
import miuix.preference.TextPreference;

/**
 * 暂时作废弃
 */
@Deprecated
public class ControlWindowSettingFragment extends PreferenceFragment {

    private static final String TAG = "ControlWindowSettingFra";

    private static final String KEY_ABOUT_AI_TRANSLATE = "about_ai_translate";
    private static final String KEY_PROBLEM_FEEDBACK = "problem_feedback";
    private static final String KEY_DESKTOP_SHORTCUTS = "desktopShortcuts";
    private static final String KEY_ADD_CONTROL_CENTER = "add_control_center";
    private static final String KEY_AI_SUBTITLES = "ai_subtitles";
    private static final String KEY_FUNCTION = "function";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_PACKAGE_NAME = "packageName";
    private static final String EXTRA_APP_NAME = "appTitle";
    private static final String BUGREPORT_ACTION = "miui.intent.action.BUGREPORT";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.setting_preference, rootKey);
        TextPreference about_ai_translate = findPreference(KEY_ABOUT_AI_TRANSLATE);
        if (about_ai_translate != null) {
            about_ai_translate.setTitle(TransNameHelper.trans(R.string.about_ai_translate));
            about_ai_translate.setIntent(new Intent(getContext(), AboutActivity.class));
        }

        TextPreference add_control_center = findPreference(KEY_ADD_CONTROL_CENTER);
        if (add_control_center != null) {
            add_control_center.setIntent(new Intent(getContext(), GuideActivity.class));
        }

        TextPreference problem_feedback = findPreference(KEY_PROBLEM_FEEDBACK);
        if (problem_feedback != null) {
            exeBugreportActivity(problem_feedback);
        }

        ButtonPreference desktopShortcuts = findPreference(KEY_DESKTOP_SHORTCUTS);
        if (desktopShortcuts != null) {
            desktopShortcuts.setButtonOnClickListener(v -> {
                CreateShortcutManager.getInstance().addDesktopShortcuts(getContext());
                // The label and disabled state change right after the add request, without
                // checking its outcome. refreshState corrects them on the next onStart.
                desktopShortcuts.setBtnString(getString(R.string.have_been_added));
                desktopShortcuts.setEnabled(false);
            });
        }

        PreferenceCategory mFunction = findPreference(KEY_FUNCTION);
        if (mFunction != null) {

            // Example: support true and online false keeps the category, while online true hides
            // it whatever support reports.
            final boolean supportAiSubtitles = FeatureSwitch.isSupportAiSubtitles() && !FeatureCheck.isOnline();
            if (!supportAiSubtitles) {
                mFunction.setVisible(false);
            }

        }
        TextPreference aiSubtitlePreference = findPreference(KEY_AI_SUBTITLES);
        if (aiSubtitlePreference != null) {
            // The summary is picked by SystemUtils.isM82(). The entry opens an implicit action
            // intent, so some installed activity must handle that action.
            aiSubtitlePreference.setSummary(SystemUtils.isM82() ? R.string.subtitles_summary_for_M82 : R.string.subtitles_summary);
            aiSubtitlePreference.setIntent(new Intent("com.xiaomi.aiasst.vision.ACTION_AI_SUBTITLE_SETTING_ACTIVITY"));
        }

    }

    private void refreshState() {
        ButtonPreference desktopShortcuts = findPreference(KEY_DESKTOP_SHORTCUTS);
        if (desktopShortcuts != null) {
            // With a shortcut present, the button is disabled and shows the added label. Without
            // one, it is enabled and shows the add label.
            Boolean hasShortcut = CreateShortcutManager.getInstance().hasShortcut();
            desktopShortcuts.setEnabled(!hasShortcut);
            desktopShortcuts.setBtnString(getString(hasShortcut ? R.string.have_been_added : R.string.add));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so a shortcut added or removed elsewhere shows when the screen
        // returns.
        refreshState();
    }

    /**
     * 为问题反馈设置打开BugreportActivity的Intent
     */
    private void exeBugreportActivity(TextPreference problem_feedback) {

        Intent intent = new Intent(BUGREPORT_ACTION);
        // Extras are index "1", this app's package name and the feedback title.
        // TransNameHelper.trans returns a resource id here, which getString resolves.
        intent.putExtra(EXTRA_INDEX, "1");
        // getContext() is non-null here because this method is only called from
        // onCreatePreferences, while the fragment is attached.
        intent.putExtra(EXTRA_PACKAGE_NAME, getContext().getPackageName());
        intent.putExtra(EXTRA_APP_NAME, getString(TransNameHelper.trans(R.string.ai_translate_feedback)));
        problem_feedback.setIntent(intent);
    }
}
