/*
 * Stores two debug settings in the default shared preferences, the backend environment name and
 * the speech-recognition supplier, each read back with a fallback default.
 * addDebugPreferenceIfDebugOn adds a category to a settings screen, derives a preference-themed
 * context from the activity and adds an environment list to it. The supplier list is built by
 * addAsrPreference and refreshed by updateAsrPreference. Choosing a value in either list stores
 * it, updates the summary and shows a dialog whose button kills the process.
 * setDialogIdToClipBoard copies a given id to the clipboard as plain text.
 */
package com.xiaomi.aiasst.vision.debug;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;

public class DebugUtil {
    private static final String TAG = "DebugUtil";

    public static final String PREF_KEY_DEV_ENV = "key_dev_env";
    public static final String PREF_KEY_ASR_SUPPLIER = "key_asr_supplier";
    public static final String SP_KEY_ASR_SUPPLIER = "sp_key_asr_supplier";
    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_PREVIEW = "preview";

    public static final String ASR_XunFei = "XunFei";
    public static final String ASR_Microsoft = "Microsoft";
    public static final String ASR_SELF_DEV = "自研";
    public static final String ASR_OFFLINE = "Offline";
    public static final String ASR_Tencent = "Tencent";

    public static final String ENV_PREVIEW4TEST = "preview4test";

    public static String getAsrSupplier(){
        // Returns ASR_XunFei when nothing is stored under SP_KEY_ASR_SUPPLIER.
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getString(SP_KEY_ASR_SUPPLIER, ASR_XunFei);
    }

    private static void setAsrSupplier(String value){
        // commit writes synchronously, so the value is stored before the restart dialog can kill
        // the process.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putString(SP_KEY_ASR_SUPPLIER, value).commit();
    }

    public static String getDevEnvName() {
        // Falls back to ENV_PREVIEW when no environment has been chosen.
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getString(PREF_KEY_DEV_ENV, ENV_PREVIEW);
    }


    public static void setDialogIdToClipBoard(String dialog_id) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(
                Activity.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", dialog_id));

    }

    private static Context generatePreferenceThemeContext(Activity activity) {
        TypedValue outValue = new TypedValue();
        Resources.Theme currentTheme = activity.getTheme();
        // With resolveRefs true, references are followed to the final style resource; resourceId
        // stays 0 when the theme has no preferenceTheme, which triggers the fallback style below.
        currentTheme.resolveAttribute(R.attr.preferenceTheme, outValue, true);
        int preferenceThemeResId = outValue.resourceId;
        if (preferenceThemeResId == 0) {
            preferenceThemeResId = R.style.Theme_PreferenceOverlay_DayNight;
        }
        return new ContextThemeWrapper(activity, preferenceThemeResId);
    }

    private static void showRestartDialog(Context context, String envName) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("重启进程");
        alertBuilder.setMessage("已选择:" + envName);
        // The only button kills this app's own process by its pid.
        alertBuilder.setPositiveButton("确定", (dialog, which) -> Process.killProcess(Process.myPid()));
        alertBuilder.show();
    }

    public static void updateAsrPreference(Context context, PreferenceFragment fragment) {
        // lang and destlang are read only for the log line below.
        AiTranslateSettingRecord record = AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord();
        SubtitleLanguage lang =  record.getRecognitionLanguage();
        SubtitleLanguage destlang =  record.getTranslateLanguage();

        Log.i(TAG, "updateAsrPreference: lang=" + lang + " destlang=" + destlang);
        // findPreference finds the item only once a preference keyed PREF_KEY_ASR_SUPPLIER is on
        // the screen, which is why addAsrPreference adds it to the category before calling this.
        ListPreference preference = fragment.getPreferenceScreen().findPreference(PREF_KEY_ASR_SUPPLIER);
        // Only these three suppliers are offered, and each entry doubles as its stored value, so
        // the shown label matches what getAsrSupplier returns.
        CharSequence[] entries = {ASR_Tencent, ASR_XunFei, ASR_Microsoft};
        preference.setEntries(entries);
        preference.setEntryValues(entries);
        preference.setValue(getAsrSupplier());
        Log.i(TAG, "updateAsrPreference setSummary " + getAsrSupplier());
        preference.setSummary(getAsrSupplier());


    }

    private static void addAsrPreference(Context context, PreferenceCategory category, PreferenceFragment fragment) {
        ListPreference preference = new ListPreference(context);
        preference.setTitle("Asr供应商设置");
        preference.setKey(PREF_KEY_ASR_SUPPLIER);
        category.addPreference(preference);
        updateAsrPreference(context, fragment);
        // The new value becomes the summary, is committed, and then the restart dialog is shown;
        // returning true lets the list keep the new value.
        preference.setOnPreferenceChangeListener((preference1, newValue) -> {
            SubtitleLanguage lang =  AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord().getRecognitionLanguage();
            SubtitleLanguage destlang =  AiTranslateModule.getInstance(AppContextHolder.getContext()).getSettingRecord().getTranslateLanguage();
            Log.i(TAG, "addAsrPreference setSummary " + newValue.toString());
            preference1.setSummary(newValue.toString());
            setAsrSupplier(newValue.toString());
            showRestartDialog(context, newValue.toString());
            return true;
        });
    }

    private static void addDevEnvPreference(Context context, PreferenceCategory category) {
        ListPreference devEnvPreference = new ListPreference(context);
        devEnvPreference.setTitle("开发环境设置");
        devEnvPreference.setKey(PREF_KEY_DEV_ENV);
        // The entries equal ENV_PRODUCTION, ENV_PREVIEW and ENV_PREVIEW4TEST, and each is also its
        // stored value.
        CharSequence[] entries = {"production", "preview", "preview4test"};
        devEnvPreference.setEntries(entries);
        devEnvPreference.setEntryValues(entries);
        // Set from the stored name, which defaults to ENV_PREVIEW, so the summary shows the active
        // environment when the screen opens.
        devEnvPreference.setValue(DebugUtil.getDevEnvName());
        devEnvPreference.setSummary(devEnvPreference.getValue());
        devEnvPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary(newValue.toString());

            // Committed synchronously under the same key so the choice is saved before the restart
            // dialog can kill the process.
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putString(PREF_KEY_DEV_ENV, newValue.toString()).commit();
            showRestartDialog(context, newValue.toString());
            return true;
        });
        category.addPreference(devEnvPreference);
    }

    public static void addDebugPreferenceIfDebugOn(PreferenceFragment fragment) {
        PreferenceCategory category = new PreferenceCategory(fragment.getActivity());
        category.setTitle("调试设置");
        fragment.getPreferenceScreen().addPreference(category);
        // The category is built with the plain activity, but the list item gets the context
        // wrapped with the theme's resolved preferenceTheme.
        Context context = generatePreferenceThemeContext(fragment.getActivity());
        addDevEnvPreference(context, category);
    }
}
