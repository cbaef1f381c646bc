/*
 * Shows a user's short phrases as a preference screen, with each phrase in its own category
 * holding one preference whose title and key are the phrase text. The phrases are stored in the
 * default SharedPreferences under locale-specific keys, as a single tab-joined string plus a
 * count; when no count is stored yet, three default phrases are seeded and saved. Clicking a
 * phrase opens an edit/delete menu. The edit dialog also adds a phrase when no category is passed,
 * and deletes when the text is cleared. Every change updates the in-memory list, the screen and
 * storage, and reports emptiness through the onEvent listener.
 */
package com.xiaomi.aiasst.vision.ui.phrase;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import miuix.androidbasewidget.widget.EditText;
import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;

public class PhraseFragment extends PreferenceFragment {

    /**
     * Menu indices match the item order in showMenuDialog, where edit comes first and delete
     * second.
     */
    public static final int MENU_EDIT = 0;
    public static final int MENU_DELETE = 1;

    /**
     * isFull compares with greater-than, so 50 phrases report false and 51 report true.
     */
    private static final int PHRASE_MAX_NUMBER = 50;

    /**
     * Built in initSmsPhraseList from the default locale. For example, language "en" and country
     * "US" give "sms_phrase_data_en_US".
     */
    private String PREF_SMS_PHRASE_DATA;
    private String PREF_SMS_PHRASE_DATA_COUNT;
    /**
     * StringTokenizer treats runs of tabs as one delimiter, so empty phrases never come back from
     * storage.
     */
    private final String separator = "\t";
    private ArrayList<String> mSmsPhrases;
    private SharedPreferences mPref;
    /**
     * Must be set before onCreatePreferences for the first empty-state report to reach it.
     */
    private onEvent onEvent;

    public PhraseFragment() {

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.phrase_preference, rootKey);
        initSmsPhraseList();

        // One category per phrase, in stored order.
        for (String _key : mSmsPhrases) {
            addPreference(_key);
        }
    }

    private void addPreference(final String title) {

        // Each phrase gets its own category so delete and clear-on-edit can remove it by removing
        // the category alone.
        final PreferenceCategory _preferences = new PreferenceCategory(getActivity());
        getPreferenceScreen().addPreference(_preferences);

        final NoneArrowRightTextPreference _pPreference = new NoneArrowRightTextPreference(getActivity());
        _pPreference.setTitle(title);
        _pPreference.setKey(title);
        _pPreference.setIconSpaceReserved(false);
        _pPreference.setOnPreferenceClickListener(preference -> {
            // Passes the preference's current title, so after an edit the menu and the list lookup
            // use the new text.
            showMenuDialog(preference.getTitle(), _preferences, preference);
            return true;
        });
        _preferences.addPreference(_pPreference);
    }

    private void showMenuDialog(CharSequence key, PreferenceCategory pc, Preference preference) {

        AlertDialog.Builder _builder = new AlertDialog.Builder(getContext())
                .setTitle(key)
                .setItems(new String[]{getResources().getString(R.string.common_edit), getResources().getString(R.string.delete_phrase)}, (dialog, which) -> onItemSelected(which, key, pc, preference));
        AlertDialog dialog = _builder.create();
        dialog.show();
    }

    public void onItemSelected(int which, CharSequence key, PreferenceCategory pc, Preference preference) {
        switch (which) {
            case MENU_DELETE:
                showDeleteDialog(pc, key);
                break;
            case MENU_EDIT:
                showEditDialog(pc, preference, key);
                break;
        }
    }

    public boolean isFull() {
        if (mSmsPhrases == null) {
            return false;
        }
        return mSmsPhrases.size() > PHRASE_MAX_NUMBER;
    }

    private void initSmsPhraseList() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        PREF_SMS_PHRASE_DATA_COUNT = "sms_phrase_data_count_" + language + "_" + country;
        PREF_SMS_PHRASE_DATA = "sms_phrase_data_" + language + "_" + country;
        String data = mPref.getString(PREF_SMS_PHRASE_DATA, "");
        // -1 means nothing has been saved for this locale yet. Deleting every phrase saves count
        // 0, which parses to an empty list, so the defaults are not seeded again.
        int size = mPref.getInt(PREF_SMS_PHRASE_DATA_COUNT, -1);
        if (size == -1) {
            mSmsPhrases = new ArrayList<>();
            mSmsPhrases.add(getResources().getString(R.string.common_expressions_text1));
            mSmsPhrases.add(getResources().getString(R.string.common_expressions_text2));
            mSmsPhrases.add(getResources().getString(R.string.common_expressions_text3));
            saveSmsPhraseDate();
        } else {
            parseSmsPhraseData(data);
        }
        // Reports the initial state; with no listener set yet this does nothing.
        onShowEmptyView();
    }

    private void parseSmsPhraseData(String data) {
        mSmsPhrases = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(data, separator);
        while (tokenizer.hasMoreTokens()) {
            mSmsPhrases.add(tokenizer.nextToken());
        }
    }

    /**
     * Joins the phrases with tabs and strips the trailing one: ["a","b"] becomes "a\tb", and an
     * empty list writes "" with count 0. apply writes asynchronously.
     */
    private void saveSmsPhraseDate() {

        StringBuilder _builder = new StringBuilder();
        for (String _key : mSmsPhrases) {
            _builder.append(_key);
            _builder.append(separator);
        }
        if (_builder.length() != 0) {
            _builder.delete(_builder.lastIndexOf(separator), _builder.length());
        }

        SharedPreferences.Editor _editor = mPref.edit();
        _editor.putString(PREF_SMS_PHRASE_DATA, _builder.toString());
        _editor.putInt(PREF_SMS_PHRASE_DATA_COUNT, mSmsPhrases.size());
        _editor.apply();
    }

    public void showEditDialog(final PreferenceCategory preferenceCategory, final Preference preference, final CharSequence text) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.phrase_edit_text, null);
        EditText mEditNewPhraseView = contentView.findViewById(R.id.new_phrase_content);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setEnableDialogImmersive(false);
        builder.setCancelable(true);
        builder.setView(contentView);
        // The keyboard is requested 100ms after the dialog shows.
        builder.setOnShowListener(dialog -> mEditNewPhraseView.postDelayed(() -> InputMethodManagerUtils.getInstance(getActivity()).showSoftInput(mEditNewPhraseView, 0), 100));

        final CharSequence key = text;

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String inputValue = mEditNewPhraseView.getText().toString();

                // A null category means add mode; input that is null or only whitespace is ignored
                // there.
                if (null == preferenceCategory && !isEmpty(inputValue)) {
                    // 如果是添加操作
                    mSmsPhrases.add(inputValue);
                    addPreference(inputValue);
                    saveSmsPhraseDate();
                } else if (null != preference) {
                    // 如果不是添加，就是编辑操作, 并且preference不能为Null
                    if (TextUtils.isEmpty(inputValue)) {
                        // 如果编辑的内容为空, 那么就是删除该常用语

                        mSmsPhrases.remove(key);
                        saveSmsPhraseDate();
                        if (null != preferenceCategory) {
                            getPreferenceScreen().removePreference(preferenceCategory);
                        }

                    } else if (!TextUtils.equals(key, inputValue)) {
                        // 如果有修改，就修改相应项
                        mSmsPhrases.set(mSmsPhrases.indexOf(key), inputValue);
                        // Only the title is updated; the preference key keeps the old text.
                        preference.setTitle(inputValue);
                        saveSmsPhraseDate();
                    }
                }
                // Runs after every confirm, even when nothing changed.
                onShowEmptyView();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();

        // Prefills the field with the phrase being edited, or leaves it empty when adding.
        mEditNewPhraseView.setText(null == text ? "" : text);
        // Uses the same null-category test as the confirm handler to choose the new or edit title.
        dialog.setTitle(getResources().getString(null == preferenceCategory ? R.string.new_phrase : R.string.edit_phrase));
        dialog.show();
    }

    /**
     * Treats null and whitespace-only text as empty.
     */
    private boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        return TextUtils.isEmpty(s.trim());
    }

    public void showDeleteDialog(final PreferenceCategory preferenceCategory, final CharSequence text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_phrase);
        builder.setMessage(R.string.phrase_confirm_delete_message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Removes the phrase from the list and the screen first, so the empty-state report
                // and the saved data both reflect the deletion.
                mSmsPhrases.remove(text);
                getPreferenceScreen().removePreference(preferenceCategory);
                onShowEmptyView();
                saveSmsPhraseDate();

            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();

    }


    /**
     * Does nothing without a listener; otherwise it reports whether the phrase list is now empty.
     */
    public void onShowEmptyView() {
        if (onEvent != null) {
            onEvent.onIsShowEmptyView(mSmsPhrases.isEmpty());
        }
    }

    public void setOnEvent(PhraseFragment.onEvent onEvent) {
        this.onEvent = onEvent;
    }

    /**
     * Receives true when no phrases remain and false otherwise.
     */
    public interface onEvent {
        void onIsShowEmptyView(boolean isEmpty);
    }
}
