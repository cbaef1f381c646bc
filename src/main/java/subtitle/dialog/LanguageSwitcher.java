/*
 * Shows a single-choice list dialog that edits the current source and target translation languages
 * held by LanguageResourcesManager. Tapping a header label picks which side the list edits, and a
 * swap control exchanges the two. showDialog records the pair at opening, builds header, adapter
 * and dialog, then shows it; list taps write straight to the manager. On dismissal, cancel
 * restores the recorded pair, otherwise a callback runs if anything changed. Static fields, read
 * by the adapter to disable rows, hold the other side's language and an optional allow list;
 * language ids double as list positions throughout.
 */
package subtitle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import miuix.appcompat.internal.util.EasyModeHelper;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.SwitchLanguageDialogGroupLayout;

import callback.Callback;


import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;

import java.util.ArrayList;
import java.util.List;

import miuix.androidbasewidget.widget.CheckedTextView;
import miuix.animation.Folme;
import miuix.appcompat.app.AlertDialog;
import miuix.view.CompatViewMethod;

import app.util.SystemDialogMonitor;

/**
 * Language switcher dialog with swap between source and target languages.
 */
public class LanguageSwitcher implements DialogInterface.OnClickListener,
        Callback,
        AiTranslateFlowWindowView.OnConfigurationChangedListener {

    /**
     * Runs on dismissal instead of the back callback when only the target language changed and
     * this is non-null.
     */
    private final Callback cancelCallback;
    private Context context;
    private LanguageAdapter adapter;
    private TextView sourceText;
    private TextView targetText;
    private View swapView;
    /**
     * Checked list row; set from a language id in refreshLanguageLabels and from a tapped position
     * in onClick, so ids must equal positions.
     */
    private int selectedIndex = 0;
    /**
     * 1 edits the source, 2 the target; any other value makes list taps only re-check the previous
     * row.
     */
    private int selectedSide;
    private AlertDialog dialog;
    private Callback dismissCallback;
    /**
     * Stored once so the same reference is handed to addCallbacks and later to removeCallbacks.
     */
    private final Callback dismissOnSystemKey = this::dismiss;
    /**
     * Set while the dialog is rebuilt on a theme change, so that rebuild's dismissal neither
     * reverts nor notifies.
     */
    private Boolean recreating = Boolean.FALSE;
    /**
     * Language ids at opening, compared and restored in onDialogDismissed.
     */
    private int originalSourceId;
    private int originalTargetId;
    /**
     * Set by the Cancel button and consumed by the next dismissal, which reverts the languages.
     */
    private Boolean revertPending = Boolean.FALSE;
    /**
     * -1 disables no row; shared by every instance and kept after the dialog closes.
     */
    private static int excludedLanguageId = -1;
    /**
     * Empty means every row is allowed; also shared by every instance.
     */
    private static final List allowedLanguageIds = new ArrayList();
    private SwitchLanguageDialogGroupLayout headerLayout;

    public LanguageSwitcher(Context context, Callback backCallback) {
        this(context, backCallback, (Callback) null);
    }

    public LanguageSwitcher(Context context, Callback backCallback, Callback cancelCallback) {
        this.context = context;
        this.dismissCallback = backCallback;
        this.cancelCallback = cancelCallback;
    }

    /**
     * Static setter the anonymous Cancel listener uses to reach the private flag.
     */
    static void setRevertPending(LanguageSwitcher switcher, Boolean value) {
        switcher.revertPending = value;
    }

    static int getExcludedLanguageId() {
        return excludedLanguageId;
    }

    static List getAllowedLanguageIds() {
        return allowedLanguageIds;
    }

    /**
     * initViews must run first, because the header and adapter used here are built there.
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setCustomTitle((View) this.headerLayout);
        builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LanguageSwitcher.setRevertPending(LanguageSwitcher.this, Boolean.TRUE);
            }
        });
        // Confirm has no listener: choices are already applied, so it only dismisses. Cancel just
        // raises the flag, and onDialogDismissed does the revert.
        builder.setPositiveButton(R.string.confirm_text, (DialogInterface.OnClickListener) null);
        // The initially checked row is selectedIndex as computed by refreshLanguageLabels during
        // initViews.
        builder.setSingleChoiceItems(this.adapter, this.selectedIndex, this);
        builder.setOnDismissListener(this::onDialogDismissed);
        this.dialog = builder.create();
    }

    private void initViews() {
        // A new header, labels and adapter are made on every call, replacing those of any earlier
        // dialog.
        SwitchLanguageDialogGroupLayout switchLanguageDialogGroupLayout = (SwitchLanguageDialogGroupLayout) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.switch_lang_dialog_header_layout, (ViewGroup) null);
        this.headerLayout = switchLanguageDialogGroupLayout;
        switchLanguageDialogGroupLayout.setOnConfigurationChangedListener(this);
        TextView textView = (TextView) this.headerLayout.findViewById(R.id.lang_text);
        this.sourceText = textView;
        textView.setSelected(true);
        TextView textView2 = (TextView) this.headerLayout.findViewById(R.id.dest_lang_text);
        this.targetText = textView2;
        textView2.setSelected(true);
        View swap = this.headerLayout.findViewById(R.id.interconvert_lang);
        this.swapView = swap;
        this.context.setTheme(R.style.AlertDialog_Theme_DayNight);
        Context context = this.context;
        this.adapter = new LanguageAdapter(context, R.layout.miuix_appcompat_select_dialog_singlechoice, android.R.id.text1, LanguageResourcesManager.getInstance(context).getLanguageResourcesList());
        // Needs both labels assigned above; also sets selectedIndex and the excluded id that
        // createDialog and the adapter use.
        refreshLanguageLabels();
        Folme.useAt(this.swapView).touch().setScale(1.0f).handleTouchOf(this.swapView);
        swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageSwitcher.this.onSwapClicked(view);
            }
        });
        this.sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageSwitcher.this.onSourceClicked(view);
            }
        });
        this.targetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageSwitcher.this.onTargetClicked(view);
            }
        });
        registerConfigListener();
    }

    private void onSwapClicked(View v) {
        // Passes this switcher's run as the completion, so labels and list follow the exchanged
        // pair.
        LanguageResourcesManager.getInstance(this.context).exchangeLanguageResources(this::run);
    }

    private void onSourceClicked(View v) {
        selectSide(1);
    }

    private void onTargetClicked(View v) {
        selectSide(2);
    }

    /**
     * Example: side 1, source id 3, target id 5 gives selectedIndex 3 and excluded 5, so the
     * target's row is disabled. Any other side only updates the label texts.
     */
    private void refreshLanguageLabels() {
        LanguageResourcesBean sourceBean = LanguageResourcesManager.getInstance(this.context).getCurrentFromLanguage();
        LanguageResourcesBean destBean = LanguageResourcesManager.getInstance(this.context).getCurrentToLanguage();
        this.sourceText.setText(sourceBean.getLanguageName());
        this.targetText.setText(destBean.getLanguageName());
        int i = this.selectedSide;
        if (i == 1) {
            this.selectedIndex = sourceBean.getLanguageId();
            excludedLanguageId = destBean.getLanguageId();
            // The chosen side gets a fixed colour literal for its text, and the other side goes
            // back to theme colours.
            this.sourceText.setTextColor(ColorStateList.valueOf(-15891201));
            this.sourceText.setCompoundDrawableTintList(ColorStateList.valueOf(this.context.getColor(R.color.blue)));
            this.targetText.setTextColor(this.context.getColor(R.color.text_view_default_color));
            this.targetText.setCompoundDrawableTintList(ColorStateList.valueOf(this.context.getColor(R.color.switch_lang_dialog_title_arrow_color)));
            return;
        }
        if (i == 2) {
            this.selectedIndex = destBean.getLanguageId();
            excludedLanguageId = sourceBean.getLanguageId();
            this.targetText.setTextColor(ColorStateList.valueOf(-15891201));
            // On side 2 the arrow tint also uses the literal, whereas side 1 uses R.color.blue.
            this.targetText.setCompoundDrawableTintList(ColorStateList.valueOf(-15891201));
            this.sourceText.setTextColor(this.context.getColor(R.color.text_view_default_color));
            this.sourceText.setCompoundDrawableTintList(ColorStateList.valueOf(this.context.getColor(R.color.switch_lang_dialog_title_arrow_color)));
        }
    }

    private void selectSide(int side) {
        this.selectedSide = side;
        refreshLanguageLabels();
        // Setting the adapter again makes the list rebuild rows and query isEnabled with the new
        // excluded id before the row is scrolled to and checked.
        this.dialog.getListView().setAdapter(this.adapter);
        this.dialog.getListView().setSelection(this.selectedIndex);
        this.dialog.getListView().setItemChecked(this.selectedIndex, true);
        this.adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        AlertDialog current = this.dialog;
        // Does nothing when no dialog was built yet or it is hidden.
        if (current != null && current.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        AlertDialog current = this.dialog;
        return current != null && current.isShowing();
    }

    // On cancel the languages from before the dialog are restored; otherwise the
    // callbacks are notified, the optional one when only the target language changed.
    public void onDialogDismissed(DialogInterface dialog) {
        // Removed before either early return, so every close drops the registration that initViews
        // added.
        unregisterConfigListener();
        if (this.recreating.booleanValue()) {
            this.recreating = Boolean.FALSE;
            return;
        }
        LanguageResourcesManager settings = LanguageResourcesManager.getInstance(this.context);
        if (this.revertPending.booleanValue()) {
            List list = settings.getLanguageResourcesList();
            // The list is indexed by the recorded ids, which assumes each id equals its position.
            settings.setCurrentFromLanguage((LanguageResourcesBean) list.get(this.originalSourceId));
            settings.setCurrentToLanguage((LanguageResourcesBean) list.get(this.originalTargetId));
            this.revertPending = Boolean.FALSE;
            return;
        }
        // Example: opened with 3→5, user picks target 7: only destChanged is true, so
        // cancelCallback runs if set, else dismissCallback. A source change runs dismissCallback;
        // no change runs neither.
        boolean sourceChanged = this.originalSourceId != settings.getCurrentFromLanguage().getLanguageId();
        boolean destChanged = this.originalTargetId != settings.getCurrentToLanguage().getLanguageId();
        if (sourceChanged || destChanged) {
            if (!sourceChanged) {
                Callback callback = this.cancelCallback;
                if (callback != null) {
                    callback.run();
                    return;
                }
            }
            this.dismissCallback.run();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position in the manager's list.
        List list = LanguageResourcesManager.getInstance(this.context).getLanguageResourcesList();
        LanguageResourcesBean selected = (LanguageResourcesBean) list.get(which);
        if (selected == null) {
            return;
        }
        String languageName = selected.getLanguageName();
        // A source equal to the current target is refused; that tap falls to the last branch and
        // re-checks the old row.
        if (this.selectedSide == 1 && (selected.getLanguageId() != LanguageResourcesManager.getInstance(this.context).getCurrentToLanguage().getLanguageId())) {
            this.sourceText.setText(languageName);
            LanguageResourcesManager.getInstance(this.context).setCurrentFromLanguage(selected);
            this.selectedIndex = which;
        } else if (this.selectedSide == 2) {
            if (selected.getLanguageId() != LanguageResourcesManager.getInstance(this.context).getCurrentFromLanguage().getLanguageId()) {
                this.targetText.setText(languageName);
                LanguageResourcesManager.getInstance(this.context).setCurrentToLanguage(selected);
                this.selectedIndex = which;
                return;
            }
            // Refused target equal to the source: the check mark returns to the previous row.
            this.dialog.getListView().setItemChecked(this.selectedIndex, true);
        } else {
            this.dialog.getListView().setItemChecked(this.selectedIndex, true);
        }
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        // uiMode & 48 is the night-mode field of Configuration; 32 means night on and 16 night
        // off.
        int uiMode = this.context.getResources().getConfiguration().uiMode & 48;
        if (uiMode == 32 || uiMode == 16) {
            // showDialog overwrites the originals with the possibly edited pair, so they are saved
            // and put back to keep comparing against the first opening.
            int sourceId = this.originalSourceId;
            int targetId = this.originalTargetId;
            this.recreating = Boolean.TRUE;
            this.dialog.dismiss();
            showDialog(this.selectedSide);
            this.originalSourceId = sourceId;
            this.originalTargetId = targetId;
            return false;
        }
        return false;
    }

    public void showDialog(int side) {
        this.selectedSide = side;
        this.originalSourceId = LanguageResourcesManager.getInstance(this.context).getCurrentFromLanguage().getLanguageId();
        this.originalTargetId = LanguageResourcesManager.getInstance(this.context).getCurrentToLanguage().getLanguageId();
        // Closes any dialog this instance already shows before replacing views and dialog.
        dismiss();
        initViews();
        createDialog();
        int uiMode = this.context.getResources().getConfiguration().uiMode & 48;
        if (uiMode == 32) {
            this.context.setTheme(R.style.AlertDialog_Theme_Dark);
        } else {
            this.context.setTheme(R.style.AlertDialog_Theme_Light);
        }
        show();
    }

    /**
     * false empties the shared list, which isEnabled treats as no limit; true adds every id the
     * manager lists.
     */
    public void refreshAllowedLanguages(boolean currentMode) {
        allowedLanguageIds.clear();
        if (currentMode) {
            for (LanguageResourcesBean lang : (List<LanguageResourcesBean>) LanguageResourcesManager.getInstance(this.context).getLanguageResourcesList()) {
                allowedLanguageIds.add(Integer.valueOf(lang.getLanguageId()));
            }
        }
        LanguageAdapter languageAdapter = this.adapter;
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void run() {
        refreshLanguageLabels();
        this.adapter.notifyDataSetChanged();
        this.dialog.getListView().setItemChecked(this.selectedIndex, true);
        this.dialog.getListView().setSelection(this.selectedIndex);
    }

    public void show() {
        this.dialog.show();
    }

    public void unregisterConfigListener() {
        SystemDialogMonitor.getInstance().removeCallbacks(dismissOnSystemKey);
    }

    public void registerConfigListener() {
        SystemDialogMonitor.getInstance().addCallbacks(dismissOnSystemKey, dismissOnSystemKey);
    }

    /**
     * Static, so it reads the switcher's static excluded id and allow list rather than any
     * instance state.
     */
    private static class LanguageAdapter extends ArrayAdapter {
        public LanguageAdapter(Context context, int resource, int textViewResourceId, List objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            CheckedTextView checkedTextView = (CheckedTextView) v;
            CompatViewMethod.setForceDarkAllowed(checkedTextView, false);
            checkedTextView.setText(((LanguageResourcesBean) getItem(position)).getLanguageName());
            // Disabled rows skip the easy-mode text sizing applied to enabled ones.
            if (!isEnabled(position)) {
                checkedTextView.setEnabled(false);
            } else {
                checkedTextView.setEnabled(true);
                EasyModeHelper.updateTextViewSize((TextView) checkedTextView.findViewById(android.R.id.text1));
            }
            return v;
        }

        @Override
        public boolean isEnabled(int position) {
            // Compares positions with language ids. Example: excluded 5 and allow list empty
            // enables every row but 5; allow list {0,1,2} enables only 0 to 2, minus 5.
            return position != LanguageSwitcher.getExcludedLanguageId() && (LanguageSwitcher.getAllowedLanguageIds().isEmpty() || LanguageSwitcher.getAllowedLanguageIds().contains(Integer.valueOf(position)));
        }
    }
}
