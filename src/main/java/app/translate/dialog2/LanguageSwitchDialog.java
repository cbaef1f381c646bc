/*
 * Single-choice dialog for picking the interpretation source or target language, with a header
 * showing both and a button to swap them. show records the stored indexes, builds the header and
 * adapter, registers with the system dialog monitor and opens the dialog; mode 1 edits the source
 * and mode 2 the target. Each list tap writes the choice to LanguageSettings at once, and the
 * dismiss listener then restores the recorded indexes after cancel, ignores a dismissal caused by
 * a theme change, or runs completion or fallbackAction when something changed.
 */
package app.translate.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import callback.Callback;
import miuix.appcompat.internal.util.EasyModeHelper;
import app.util.SystemDialogMonitor;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.SwitchLanguageDialogGroupLayout;

import java.util.ArrayList;
import java.util.List;

import miuix.androidbasewidget.widget.CheckedTextView;
import miuix.animation.Folme;
import miuix.appcompat.app.AlertDialog;

public class LanguageSwitchDialog
        implements DialogInterface.OnClickListener,
                Callback,
                AiTranslateFlowWindowView.OnConfigurationChangedListener {
    private Context context;
    private Callback completion;
    /**
     * Runs instead of completion when only the target changed; may be null.
     */
    private final Callback fallbackAction;
    /**
     * Kept in a field so the same instance is passed to addCallbacks and removeCallbacks; a fresh
     * method reference would be a different object.
     */
    private final Callback dismissOnSystemKey = this::dismissDialog;
    private LanguageAdapter adapter;
    private AlertDialog dialog;
    /**
     * 1 means the source side is being edited, 2 the target side.
     */
    private int mode;
    /**
     * Indexes stored when show ran, used to restore on cancel and to detect changes on dismiss.
     */
    private int initialSource;
    private int initialDest;
    /**
     * Position of the current language in the list; indexOf gives -1 when it is absent.
     */
    private int selectedIndex = 0;
    /**
     * Set just before a theme-driven dismissal so onDialogDismiss neither restores nor reports.
     */
    private Boolean dismissedByConfig = false;
    private Boolean cancelled = false;
    private SwitchLanguageDialogGroupLayout headerLayout;
    private android.widget.TextView sourceText;
    private TextView destText;
    private android.view.View swapButton;

    private static final List languageCache = new ArrayList();

    public LanguageSwitchDialog(Context context, Callback completion) {
        this(context, completion, null);
    }

    public LanguageSwitchDialog(Context context, Callback completion, Callback fallbackAction) {
        this.context = context;
        this.completion = completion;
        this.fallbackAction = fallbackAction;
    }

    private List getLanguages(int mode) {
        return LanguageSettings.getLanguagesExcept(mode);
    }

    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCustomTitle(headerLayout);
        builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // On dismiss this flag restores the languages saved when the dialog opened.
                LanguageSwitchDialog.this.cancelled = true;
            }
        });
        // No listener: choices are already saved by onClick, and the dismiss listener decides what
        // to report.
        builder.setPositiveButton(R.string.confirm_txt, null);
        builder.setSingleChoiceItems(adapter, selectedIndex, this);
        builder.setOnDismissListener(this::onDialogDismiss);
        // Once shown, the list view gets a fixed height from a dimension resource.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                View button = LanguageSwitchDialog.this.dialog.getListView();
                if (button != null) {
                    ViewGroup.LayoutParams layoutParams2 = button.getLayoutParams();
                    layoutParams2.height = button.getResources().getDimensionPixelSize(R.dimen.px_856);
                    button.setLayoutParams(layoutParams2);
                }
            }
        });

        dialog = builder.create();
    }

    private void initViews() {
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        headerLayout = (SwitchLanguageDialogGroupLayout) inflater.inflate(R.layout.switch_lang_dialog_header_layout, null);
        headerLayout.setOnConfigurationChangedListener(this);

        sourceText = headerLayout.findViewById(R.id.lang_text);
        sourceText.setSelected(true);

        destText = headerLayout.findViewById(R.id.dest_lang_text);
        destText.setSelected(true);

        swapButton = headerLayout.findViewById(R.id.interconvert_lang);

        // Sets the context's theme before the adapter is created with that context.
        context.setTheme(R.style.AlertDialog_Theme_DayNight);

        adapter = new LanguageAdapter(context,
                R.layout.miuix_appcompat_select_dialog_singlechoice,
                android.R.id.text1,
                getLanguages(mode));

        updateLabels();

        // Touch feedback on the swap button with the scale kept at 1.0.
        Folme.useAt(swapButton)
                .touch()
                .setScale(1.0f)
                .handleTouchOf(swapButton);

        swapButton.setOnClickListener(v -> onSwapClick(v));
        sourceText.setOnClickListener(v -> onSourceClick(v));
        destText.setOnClickListener(v -> onDestClick(v));

        observe();
    }

    /**
     * Swaps the stored languages, then run flips the edited side so the highlighted language stays
     * the same while moving to the other slot; e.g. editing source A with target B becomes editing
     * target A with source B.
     */
    private void onSwapClick(View v) {
        LanguageSettings.syncLanguages();
        run();
    }

    private void onSourceClick(View v) {
        selectMode(1);
    }

    private void onDestClick(View v) {
        selectMode(2);
    }

    /**
     * Refreshes both header texts, highlights the side being edited and sets selectedIndex to that
     * side's language in the current list; for modes other than 1 and 2 only the texts change.
     */
    private void updateLabels() {
        List langs = LanguageSettings.getLanguagesExcept(mode);
        SubtitleLanguage source = LanguageSettings.getSourceLanguage();
        SubtitleLanguage dest = LanguageSettings.getDestLanguage();

        sourceText.setText(source.getDisplayText());
        destText.setText(dest.getDisplayText());

        if (mode == 1) {
            selectedIndex = langs.indexOf(source);
            sourceText.setTextColor(ColorStateList.valueOf(-15891201));
            sourceText.setCompoundDrawableTintList(ColorStateList.valueOf(context.getColor(R.color.blue)));
            destText.setTextColor(context.getColor(R.color.text_view_default_color));
            destText.setCompoundDrawableTintList(ColorStateList.valueOf(
                    context.getColor(R.color.switch_lang_dialog_title_arrow_color)));
        } else if (mode == 2) {
            selectedIndex = langs.indexOf(dest);
            destText.setTextColor(ColorStateList.valueOf(-15891201));
            destText.setCompoundDrawableTintList(ColorStateList.valueOf(-15891201));
            sourceText.setTextColor(context.getColor(R.color.text_view_default_color));
            sourceText.setCompoundDrawableTintList(ColorStateList.valueOf(
                    context.getColor(R.color.switch_lang_dialog_title_arrow_color)));
        }
    }

    /**
     * Refills the shared adapter with the new mode's list and reattaches it, so the checked row
     * matches the selectedIndex computed by updateLabels.
     */
    private void selectMode(int newMode) {
        mode = newMode;
        updateLabels();

        adapter.clear();
        adapter.addAll(LanguageSettings.getLanguagesExcept(mode));

        dialog.getListView().setAdapter(adapter);
        dialog.getListView().setSelection(selectedIndex);
        dialog.getListView().setItemChecked(selectedIndex, true);
        adapter.notifyDataSetChanged();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onDialogDismiss(DialogInterface dialogInterface) {
        unobserve();

        // Branch order matters: a config-driven dismissal is consumed first, so it neither
        // restores nor fires callbacks.
        if (dismissedByConfig) {
            dismissedByConfig = false;
        } else if (cancelled) {
            LanguageSettings.setSourceIndex(initialSource);
            LanguageSettings.setDestIndex(initialDest);
            cancelled = false;
        } else {
            // With no change nothing runs; if only the target changed and a fallback exists it
            // runs, otherwise completion runs.
            boolean sourceMatch = initialSource == LanguageSettings.getSourceIndex();
            boolean destMatch = initialDest == LanguageSettings.getDestIndex();

            if (sourceMatch && destMatch) return;

            if (sourceMatch && fallbackAction != null) {
                fallbackAction.run();
            } else {
                completion.run();
            }
        }
    }

    public void observe() {
        SystemDialogMonitor.getInstance().addCallbacks(dismissOnSystemKey, dismissOnSystemKey);
    }

    /**
     * Mode is set first because initViews builds the adapter and labels from it.
     */
    public void show(int mode) {
        this.mode = mode;
        initialSource = LanguageSettings.getSourceIndex();
        initialDest = LanguageSettings.getDestIndex();

        dismissDialog();

        initViews();
        buildDialog();

        // 48 masks the night bits of uiMode; 32 means night, so the dark theme applies, otherwise
        // the light one.
        int nightMode = context.getResources().getConfiguration().uiMode & 48;
        if (nightMode == 32) {
            context.setTheme(R.style.AlertDialog_Theme_Dark);
        } else {
            context.setTheme(R.style.AlertDialog_Theme_Light);
        }

        showDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped position is looked up in a freshly built list for the current mode.
        List langs = getLanguages(mode);
        SubtitleLanguage selected = (SubtitleLanguage) langs.get(which);

        if (selected != null) {
            String displayText = selected.getDisplayText();

            // A choice equal to the other side's language is refused by re-checking the previous
            // row; e.g. with target B, picking B as source leaves the source unchanged.
            if (mode == 1 && selected.getIntIndex() != LanguageSettings.getDestIndex()) {
                sourceText.setText(displayText);
                LanguageSettings.setSourceIndex(selected.getIntIndex());
                selectedIndex = which;
            } else if (mode == 2 && selected.getIntIndex() != LanguageSettings.getSourceIndex()) {
                destText.setText(displayText);
                LanguageSettings.setDestIndex(selected.getIntIndex());
                selectedIndex = which;
            } else {
                this.dialog.getListView().setItemChecked(selectedIndex, true);
            }
        }
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        // Only explicit day (16) or night (32) rebuilds the dialog; show overwrites the recorded
        // indexes, so the originals are saved around it and put back, keeping cancel and change
        // detection relative to the first opening.
        int nightMode = context.getResources().getConfiguration().uiMode & 48;
        if (nightMode == 32 || nightMode == 16) {
            dismissedByConfig = true;
            dialog.dismiss();
            int savedSource = initialSource;
            int savedDest = initialDest;
            show(mode);
            initialSource = savedSource;
            initialDest = savedDest;
        }
        return false;
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Flips the edited side between 1 and 2 and refreshes the header and list to match.
     */
    public void run() {
        if (mode == 1) {
            mode = 2;
        } else if (mode == 2) {
            mode = 1;
        }

        updateLabels();
        adapter.clear();
        adapter.addAll(getLanguages(mode));
        dialog.getListView().setAdapter(adapter);
        dialog.getListView().setItemChecked(selectedIndex, true);
        dialog.getListView().setSelection(selectedIndex);
    }

    public void unobserve() {
        SystemDialogMonitor.getInstance().removeCallbacks(dismissOnSystemKey);
    }

    /**
     * Shows each language's display text instead of relying on its toString; the row layout's root
     * must be a CheckedTextView for the cast.
     */
    private static class LanguageAdapter extends ArrayAdapter {
        public LanguageAdapter(Context context, int resId, int textViewId, List items) {
            super(context, resId, textViewId, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
            miuix.view.CompatViewMethod.setForceDarkAllowed(view, true);

            SubtitleLanguage lang = (SubtitleLanguage) getItem(position);
            view.setText(lang.getDisplayText());

            TextView textView = view.findViewById(android.R.id.text1);
            EasyModeHelper.updateTextViewSize(textView);

            return view;
        }
    }
}
