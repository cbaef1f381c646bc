/*
 * Shows an editable list of message phrases as a preference screen and stores them in default
 * SharedPreferences, under keys built from the current locale's language and country.
 * onCreatePreferences loads the list, seeding three default phrases on first use, and adds one
 * category with one row for each phrase. Tapping a row opens an edit/delete menu, and each dialog
 * updates the in-memory list, the rows and storage together. After changes, notifyEmptyState tells
 * the attached EmptyStateListener whether the list is empty. In desktop mode, the edit dialog
 * moves toward the top of the screen while the keyboard is shown in landscape.
 */
package com.xiaomi.aiasst.vision.ui.phrase;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import miuix.androidbasewidget.widget.EditText;
import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;

import app.vision.log.Logger;

import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import app.util.ManualSwitchUtils;
import app.util.ViewUtils;
import app.util.WindowUtils;

import app.view.styleable.AppContextHolder;

public class PhraseListFragment extends PreferenceFragment {
    /**
     * The tab character joins all phrases into one stored string, and parsePhrases splits that
     * string on it again.
     */
    private final String separator = "\t";
    /**
     * Phrase strings in display order; savePhrases writes this list to storage.
     */
    private ArrayList phrases;
    private SharedPreferences preferences;

    /**
     * Both keys are suffixed with language and country; for en-US they are
     * sms_phrase_data_count_en_US and sms_phrase_data_en_US. loadPhrases sets them before any
     * save.
     */
    private String countKey;
    private String dataKey;

    public interface EmptyStateListener {
        void setEmptyVisible(boolean visible);
    }

    private EmptyStateListener listener;
    /**
     * The most recently created edit dialog, kept so that a rotation can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Each phrase gets its own PreferenceCategory holding a single row, so a delete removes the
     * whole category. The phrase text is also the row key.
     */
    private void addPreferenceItem(String phrase) {
        PreferenceCategory category = new PreferenceCategory(getActivity());
        getPreferenceScreen().addPreference(category);
        Preference item = new NoneArrowRightTextPreference(getActivity());
        item.setTitle(phrase);
        item.setKey(phrase);
        item.setIconSpaceReserved(false);
        // The click listener captures the category, so the menu actions can remove or edit this
        // exact row.
        item.setOnPreferenceClickListener((preference) -> onPhraseClicked(category, preference));
        category.addPreference(item);
    }

    private void loadPhrases() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        countKey = "sms_phrase_data_count_" + language + "_" + country;
        dataKey = "sms_phrase_data_" + language + "_" + country;
        String dataStr = preferences.getString(dataKey, "");
        int count = preferences.getInt(countKey, -1);
        // A count of -1 means nothing is stored for this locale. The three defaults are seeded and
        // saved, which writes a count of 3, so later loads parse the stored string instead. Any
        // other count is not compared with the parsed list.
        if (count == -1) {
            phrases = new ArrayList();
            phrases.add(getResources().getString(R.string.common_expressions_text1));
            phrases.add(getResources().getString(R.string.common_expressions_text2));
            phrases.add(getResources().getString(R.string.common_expressions_text3));
            savePhrases();
        } else {
            parsePhrases(dataStr);
        }
        notifyEmptyState();
    }

    private boolean isBlank(String phrase) {
        // Whitespace-only text counts as blank; for example, "  " trims to empty.
        return phrase == null || TextUtils.isEmpty(phrase.trim());
    }

    private boolean onPhraseClicked(PreferenceCategory category, Preference preference) {
        showItemMenu(preference.getTitle(), category, preference);
        return true;
    }

    private void onMenuClicked(CharSequence phrase, PreferenceCategory category, Preference preference, DialogInterface dialog, int which) {
        handleMenuAction(which, phrase, category, preference);
    }

    // 横屏且输入法弹出时，将对话框移到屏幕上方
    private void adjustDialogWindow(final AlertDialog dialog) {
        // Only desktop mode gets the repositioning behaviour.
        if (!ManualSwitchUtils.isDktModeEnabled()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A snapshot of the dialog's attributes at this point, restored whenever the keyboard
        // hides or the screen is not in landscape.
        final WindowManager.LayoutParams originalParams = new WindowManager.LayoutParams();
        originalParams.copyFrom(window.getAttributes());
        View decorView = window.getDecorView();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Cached keyboard state. onGlobalLayout repositions the dialog only when a fresh check
            // differs from this value.
            private boolean imeVisible = checkImeVisible();
            private final Point size = new Point();

            private boolean checkImeVisible() {
                return InputMethodManagerUtils.getInstance(AppContextHolder.getAppContext()).isInputMethodWindowVisible();
            }

            private boolean isScreenLandscape(int rotation) {
                Logger.d("AiVision_PhraseFragment", "  isScreenLandscape  rotation :" + rotation);
                return Surface.ROTATION_90 == rotation
                        || Surface.ROTATION_270 == rotation;
            }

            private void refreshWindowPosition(boolean imeVisible) {
                Logger.d("AiVision_PhraseFragment", "  refreshWindowPosition  isInputMethodWindowVisible :" + imeVisible);
                Window window = dialog.getWindow();
                View decorView = window.getDecorView();
                WindowManager wm = window.getWindowManager();
                Display display = wm.getDefaultDisplay();
                int rotation = display.getRotation();
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, in landscape with a real display height of 1080, the dialog is
                // centred horizontally with y = 270 from the top.
                if (imeVisible && isScreenLandscape(rotation)) {
                    display.getRealSize(size);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    params.y = size.y / 4;
                } else {
                    params.copyFrom(originalParams);
                }
                // Pushes the changed parameters to the dialog window that is already showing.
                wm.updateViewLayout(decorView, params);
            }

            @Override
            public void onGlobalLayout() {
                // Exceptions from the keyboard query or the window update are logged and
                // swallowed, so the layout passes continue.
                try {
                    boolean currentImeShowStatue = checkImeVisible();
                    if (imeVisible != currentImeShowStatue) {
                        imeVisible = currentImeShowStatue;
                        refreshWindowPosition(currentImeShowStatue);

                    }
                } catch (Exception e) {
                    Logger.d("AiVision_PhraseFragment", " onDesktopModeSpecialTreatment :" + Log.getStackTraceString(e));
                }
            }
        };
        // From now on, every layout pass of the dialog rechecks keyboard visibility.
        observer.addOnGlobalLayoutListener(listener);
    }

    private void parsePhrases(String content) {
        phrases = new ArrayList();
        // StringTokenizer skips empty tokens, so an empty string gives an empty list and
        // consecutive tabs give no blank entries.
        for (StringTokenizer tok = new StringTokenizer(content, separator);
             tok.hasMoreTokens(); ) {
            phrases.add(tok.nextToken());
        }
    }

    private void savePhrases() {
        StringBuilder buff = new StringBuilder();
        for (String item : (ArrayList<String>) phrases) {
            buff.append(item);
            buff.append(separator);
        }
        // For example, ["a","b"] builds "a\tb\t", which is trimmed to "a\tb". An empty list stores
        // an empty string with a count of 0.
        if (buff.length() != 0) {
            //去掉最后一个分隔符
            buff.delete(buff.lastIndexOf(separator), buff.length());
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(dataKey, buff.toString());
        editor.putInt(countKey, phrases.size());
        // The count is always at least 0 here, so deleting every phrase does not bring the
        // defaults back on the next load.
        editor.apply();
    }

    private void showItemMenu(CharSequence phrase, PreferenceCategory category, Preference preference) {
        // The item order fixes the indices that handleMenuAction dispatches on: 0 is edit and 1 is
        // delete.
        new AlertDialog.Builder(getContext())
                .setTitle(phrase)
                .setItems(new String[]{getResources().getString(R.string.common_edit), getResources().getString(R.string.delete_phrase)},
                        (dialog, which) -> onMenuClicked(phrase, category, preference, dialog, which))
                .create()
                .show();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Phrases are loaded after the XML screen is set, so their rows are appended to it.
        setPreferencesFromResource(R.xml.phrase_preference, rootKey);
        loadPhrases();
        for (String item : (ArrayList<String>) phrases) {
            addPreferenceItem(item);
        }
    }

    public boolean isPhraseLimitReached() {
        if (phrases == null) {
            return false;
        }
        // The check is strictly greater than 50. At exactly 50 entries adding is still allowed, so
        // the list can reach 51.
        return phrases.size() > 50;
    }

    public void handleMenuAction(int which, CharSequence phrase, PreferenceCategory category, Preference preference) {
        // Indices other than 0 and 1 do nothing.
        switch (which) {
            case 0:
                showEditDialog(category, preference, phrase);
                break;
            case 1:
                showDeleteConfirm(category, phrase);
                break;
        }
    }

    public void notifyEmptyState() {
        if (listener != null) {
            // For example, after the last phrase is deleted this passes true and the activity
            // shows its placeholder.
            listener.setEmptyVisible(phrases.isEmpty());
        }
    }

    public void setListener(EmptyStateListener listener) {
        this.listener = listener;
    }

    public void showDeleteConfirm(PreferenceCategory category, CharSequence phrase) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog_Theme_DayNight_Danger);
        builder.setTitle(R.string.delete_phrase);
        builder.setMessage(R.string.phrase_confirm_delete_message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the first phrase equal to the title, then removes the row's category,
                // refreshes the placeholder and saves.
                phrases.remove(phrase);
                getPreferenceScreen().removePreference(category);
                notifyEmptyState();
                savePhrases();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    public void showEditDialog(final PreferenceCategory category, final Preference preference, final CharSequence oldText) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.phrase_edit_text, null);
        final EditText editText = view.findViewById(R.id.new_phrase_content);
        ViewUtils.applyTextLayout(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.setView(view);
        // Requests the soft keyboard for the field 100 ms after the dialog is shown.
        builder.setOnShowListener(dialog -> editText.postDelayed(() -> InputMethodManagerUtils.getInstance(editText.getContext()).showSoftInput(editText, 0), 100));
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString();
                // A null category means add mode, where blank text is ignored. A non-null
                // preference means edit mode: empty text deletes the phrase, changed text replaces
                // it, and identical text does nothing. Because edit mode checks only isEmpty,
                // whitespace-only text is stored as the new value.
                if (category == null && !isBlank(text)) {//add
                    phrases.add(text);
                    addPreferenceItem(text);
                    savePhrases();
                } else if (preference != null) {//edit
                    if (TextUtils.isEmpty(text)) {
                        //if empty, delete it
                        phrases.remove(oldText);
                        savePhrases();
                        if (category != null)
                            getPreferenceScreen().removePreference(category);
                    } else if (!TextUtils.equals(oldText, text)) {
                        // Replacing the phrase at indexOf(oldText) keeps its position in the list;
                        // with duplicates, the first match is the one replaced.
                        phrases.set(phrases.indexOf(oldText), text);
                        preference.setTitle(text);
                        savePhrases();
                    }
                }
                // Runs on every confirm, including when nothing changed.
                notifyEmptyState();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.create();
        // A null oldText shows an empty field.
        editText.setText(oldText == null ? "" : oldText);
        dialog.setTitle(getResources().getString(category == null ? R.string.new_phrase : R.string.edit_phrase));
        dialog.show();
        // Attaches the repositioning after show, so the shown dialog's attributes become the ones
        // that get restored.
        adjustDialogWindow(dialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the rotation changes, an open edit dialog is dismissed and dropped, and any typed
        // text is lost.
        if (WindowUtils.checkRotationChanged() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
