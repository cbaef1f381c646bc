/*
 * Shows a single-choice dialog for picking the source and target translation languages, which live
 * in the shared LanguageResourcesManager singleton. A custom header shows both current languages.
 * Tapping either one switches which side the list edits, and the swap button exchanges the two.
 * Each list tap writes the choice to the manager at once, so the dialog takes a snapshot of both
 * language IDs when it opens. When it closes, it restores that snapshot on cancel, or runs one of
 * the two supplied actions if anything changed. A light or dark mode change rebuilds and reshows
 * the dialog but keeps the snapshot taken when it first opened.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.AiTranslateFlowWindowView;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LanguageResourcesBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.SwitchLanguageDialogGroupLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.utils.SystemNavigationKeyClickListener;

import java.util.ArrayList;
import java.util.List;

import miuix.androidbasewidget.widget.CheckedTextView;
import miuix.animation.Folme;
import miuix.appcompat.app.AlertDialog;
import miuix.appcompat.internal.util.EasyModeHelper;
import miuix.internal.util.AnimHelper;
import miuix.view.CompatViewMethod;

public class SwitchLanguageDialog implements DialogInterface.OnClickListener, Action, AiTranslateFlowWindowView.OnConfigurationChangedListener {

    private Context mContext;
    private AlertDialog alertDialog;
    private SwitchLanguageDialogGroupLayout inflate;
    private TextView langText;
    private TextView destLangText;
    /**
     * List row to check. It is set from a language ID as well as from a tapped position, so the
     * code relies on each language's ID being equal to its index in getLanguageResourcesList().
     */
    private int checkedItemPosition = 0;
    private View exchangeLangButton;
    private LangArrayAdapter langArrayAdapter;
    /**
     * Which side the list is editing: SOURCE_LANG_TYPE or DEST_LANG_TYPE.
     */
    private int mLangType;
    private Action mUpdateLanguageAction;
    private final Action mUpdateLanguageRequestTranslationResultAction;
    public static final int SOURCE_LANG_TYPE = 1;
    public static final int DEST_LANG_TYPE = 2;
    /**
     * Set just before a rebuild closes the dialog, so the next onDismiss neither restores the
     * snapshot nor runs an action.
     */
    private Boolean isDynamicChangeUiMode = false;
    /**
     * Language IDs read when the dialog opens. Cancel restores them, and a normal close compares
     * against them.
     */
    private int currentFromId;
    private int currentToId;
    /**
     * Static because the static adapter reads it. Holds the row of the language chosen for the
     * other side, which is drawn disabled so both sides cannot pick the same language.
     */
    private static int isDisabledPosition = -1;
    /**
     * Set by the Cancel button so onDismiss restores the snapshot instead of reporting changes.
     */
    private Boolean isClockCancel = false;
    /**
     * Kept in a single field so that unregister passes the same reference that register was given.
     */
    private final Action dismissOnSystemKey = this::dismiss;

    public SwitchLanguageDialog(Context context, Action updateLanguageAction,
                                Action updateLanguageRequestTranslationResultAction) {
        mContext = context;
        mUpdateLanguageAction = updateLanguageAction;
        mUpdateLanguageRequestTranslationResultAction = updateLanguageRequestTranslationResultAction;
    }

    /**
     * Without the second action, every change on close runs updateLanguageAction.
     */
    public SwitchLanguageDialog(Context context, Action updateLanguageAction) {
        this(context, updateLanguageAction, null);
    }

    /**
     * Opening sequence: take the ID snapshot, close any dialog already showing, build a fresh
     * header, adapter and dialog, pick the theme from the current night mode, then show. langType
     * chooses which side is edited first.
     */
    public void setCurrentSwitchLangId(int langType) {
        mLangType = langType;
        currentFromId = LanguageResourcesManager.getInstance(mContext).getCurrentFromLanguage().getLanguageId();
        currentToId = LanguageResourcesManager.getInstance(mContext).getCurrentToLanguage().getLanguageId();
        dismiss();
        initView();
        initDialog();
        if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES) {
            mContext.setTheme(R.style.AlertDialog_Theme_Dark);
        } else {
            mContext.setTheme(R.style.AlertDialog_Theme_Light);
        }
        showDialog();
    }

    /**
     * The header is inflated without a parent because it becomes the dialog's custom title. The
     * adapter is built on the manager's own language list.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = (SwitchLanguageDialogGroupLayout) inflater.inflate(R.layout.switch_lang_dialog_header_layout, null);
        inflate.setOnConfigurationChangedListener(this);
        langText = inflate.findViewById(R.id.lang_text);
        destLangText = inflate.findViewById(R.id.dest_lang_text);
        exchangeLangButton = inflate.findViewById(R.id.interconvert_lang);
        mContext.setTheme(R.style.AlertDialog_Theme_DayNight);
        langArrayAdapter = new LangArrayAdapter(mContext,
            com.xiaomi.aiasst.vision.R.layout.miuix_appcompat_select_dialog_singlechoice,
            android.R.id.text1,
            LanguageResourcesManager.getInstance(mContext).getLanguageResourcesList());
        setHeadText();
        Folme.useAt(exchangeLangButton).touch().setScale(1.0f).handleTouchOf(exchangeLangButton);
        exchangeLangButton.setOnClickListener(v -> {
            LanguageResourcesManager.getInstance(mContext).exchangeLanguageResources(this);
        });
        langText.setOnClickListener(v -> {
            switchLanguageSelection(SOURCE_LANG_TYPE);
        });
        destLangText.setOnClickListener(v -> {
            switchLanguageSelection(DEST_LANG_TYPE);
        });
        // dismiss is registered as the navigation-key callback, and onDismiss unregisters it.
        registerNavigationKeyEventReceiver();
    }

    /**
     * setHeadText recomputes the checked and disabled rows for the new side. Setting the adapter
     * again makes the rows redraw with the new disabled position.
     */
    private void switchLanguageSelection(int langType) {
        mLangType = langType;
        setHeadText();
        alertDialog.getListView().setAdapter(langArrayAdapter);
        alertDialog.getListView().setSelection(checkedItemPosition);
        alertDialog.getListView().setItemChecked(checkedItemPosition, true);
    }

    /**
     * Example: on the source side with from ID 3 and to ID 5, row 3 becomes checked and row 5
     * disabled. On the target side the two are swapped.
     */
    private void setHeadText() {
        LanguageResourcesBean currentFromLanguage = LanguageResourcesManager.getInstance(mContext).getCurrentFromLanguage();
        LanguageResourcesBean currentToLanguage = LanguageResourcesManager.getInstance(mContext).getCurrentToLanguage();
        langText.setText(currentFromLanguage.getLanguageName());
        destLangText.setText(currentToLanguage.getLanguageName());
        if (mLangType == SOURCE_LANG_TYPE) {
            checkedItemPosition = currentFromLanguage.getLanguageId();
            isDisabledPosition = currentToLanguage.getLanguageId();
            langText.setTextColor(ColorStateList.valueOf(-15891201));
            langText.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.blue)));
            destLangText.setTextColor(mContext.getColor(R.color.text_view_default_color));
            destLangText.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.switch_lang_dialog_title_arrow_color)));
        } else if (mLangType == DEST_LANG_TYPE) {
            checkedItemPosition = currentToLanguage.getLanguageId();
            isDisabledPosition = currentFromLanguage.getLanguageId();
            destLangText.setTextColor(ColorStateList.valueOf(-15891201));
            destLangText.setCompoundDrawableTintList(ColorStateList.valueOf(-15891201));
            langText.setTextColor(mContext.getColor(R.color.text_view_default_color));
            langText.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.switch_lang_dialog_title_arrow_color)));
        }
    }

    /**
     * Cancel only sets a flag, and Confirm has no listener because onClick has already applied the
     * choices. Either way the dialog closes and onDismiss decides what happens next.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog_Theme_DayNight);
        builder.setCustomTitle(inflate);
        builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isClockCancel = true;
            }
        });
        builder.setPositiveButton(R.string.confirm_text, null);
        builder.setSingleChoiceItems(langArrayAdapter, checkedItemPosition, this);
        builder.setOnDismissListener(this::onDismiss);
        alertDialog = builder.create();
        // A system-alert window type, so the dialog is not tied to an activity window.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void showDialog() {
        alertDialog.show();
    }

    /**
     * which is the tapped list position. The choice is accepted only if it differs from the
     * language on the other side. Otherwise the previously checked row is checked again, so the
     * list never shows the rejected row as selected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<LanguageResourcesBean> languageResourcesList = LanguageResourcesManager.getInstance(mContext).getLanguageResourcesList();
        LanguageResourcesBean languageResourcesBean = languageResourcesList.get(which);
        if (languageResourcesBean != null) {
            String languageName = languageResourcesBean.getLanguageName();
            if (mLangType == SOURCE_LANG_TYPE && languageResourcesBean.getLanguageId() != LanguageResourcesManager.getInstance(mContext).getCurrentToLanguage().getLanguageId()) {
                langText.setText(languageName);
                LanguageResourcesManager.getInstance(mContext).setCurrentFromLanguage(languageResourcesBean);
                checkedItemPosition = which;
            } else if (mLangType == DEST_LANG_TYPE && languageResourcesBean.getLanguageId() != LanguageResourcesManager.getInstance(mContext).getCurrentFromLanguage().getLanguageId()) {
                destLangText.setText(languageName);
                LanguageResourcesManager.getInstance(mContext).setCurrentToLanguage(languageResourcesBean);
                checkedItemPosition = which;
            } else {
                alertDialog.getListView().setItemChecked(checkedItemPosition, true);
            }
        }
    }

    public boolean isShowDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * This is the Action the dialog passes to exchangeLanguageResources. It re-reads both
     * languages, recomputes the checked and disabled rows, and resets the adapter so the list
     * shows the new state.
     */
    @Override
    public void run() {
        setHeadText();
        alertDialog.getListView().setAdapter(langArrayAdapter);
        alertDialog.getListView().setItemChecked(checkedItemPosition, true);
        alertDialog.getListView().setSelection(checkedItemPosition);
    }

    /**
     * Example: with the source ID unchanged and the target changed from 4 to 6, the
     * request-translation action runs if one was given. If the source changed, or that action is
     * null, mUpdateLanguageAction runs. If nothing changed, no action runs.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        unregisterNavigationKeyEventReceiver();
        if (isDynamicChangeUiMode) {
            isDynamicChangeUiMode = false;
            return;
        }
        LanguageResourcesManager languageResourcesManager = LanguageResourcesManager.getInstance(mContext);
        if (isClockCancel) {
            ArrayList<LanguageResourcesBean> languageResourcesList = languageResourcesManager.getLanguageResourcesList();
            // The snapshot IDs are used directly as list indexes here.
            languageResourcesManager.setCurrentFromLanguage(languageResourcesList.get(currentFromId));
            languageResourcesManager.setCurrentToLanguage(languageResourcesList.get(currentToId));
            isClockCancel = false;
            return;
        }
        boolean isFormatIdNotChanged = currentFromId == languageResourcesManager.getCurrentFromLanguage().getLanguageId();
        boolean isToIdNotChanged = currentToId == languageResourcesManager.getCurrentToLanguage().getLanguageId();
        if (!isFormatIdNotChanged || !isToIdNotChanged) {
            if (isFormatIdNotChanged && mUpdateLanguageRequestTranslationResultAction != null) {
                mUpdateLanguageRequestTranslationResultAction.run();
            } else {
                mUpdateLanguageAction.run();
            }
        }
    }


    /**
     * Sets each row's text from the bean's language name and disables the row at
     * isDisabledPosition.
     */
    private static class LangArrayAdapter extends ArrayAdapter<LanguageResourcesBean> {
        public LangArrayAdapter(Context context, int layoutId, int resourceId, List<LanguageResourcesBean> list) {
            super(context, layoutId, resourceId, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
            CompatViewMethod.setForceDarkAllowed(view, false);
            view.setText(getItem(position).getLanguageName());
            if (position == isDisabledPosition) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
                // The press animation is added only to newly created rows, because recycled views
                // already carry it.
                if (convertView == null) {
                    AnimHelper.addPressAnim(view);
                }
                EasyModeHelper.updateTextViewSize(view.findViewById(android.R.id.text1));
            }
            return view;
        }
    }

    /**
     * For either a dark or light night mode, the dialog is rebuilt. The snapshot is saved and put
     * back because setCurrentSwitchLangId re-reads the IDs from the manager, which already holds
     * the edits made in the open dialog. Without this, a later Cancel would restore the edited
     * languages instead of the original ones.
     */
    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        Configuration configuration = mContext.getResources().getConfiguration();
        int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES || uiMode == Configuration.UI_MODE_NIGHT_NO) {
            int openFromId = currentFromId;
            int openToId = currentToId;
            isDynamicChangeUiMode = true;
            alertDialog.dismiss();
            setCurrentSwitchLangId(mLangType);
            currentFromId = openFromId;
            currentToId = openToId;
        }
        return false;
    }

    public void registerNavigationKeyEventReceiver() {
        SystemNavigationKeyClickListener systemNavigationKeyClickListener = SystemNavigationKeyClickListener.getInstance();
        systemNavigationKeyClickListener.registerHomeKeyEventReceiver(dismissOnSystemKey, dismissOnSystemKey);
    }

    public void unregisterNavigationKeyEventReceiver() {
        SystemNavigationKeyClickListener systemNavigationKeyClickListener = SystemNavigationKeyClickListener.getInstance();
        systemNavigationKeyClickListener.unregisterHomeKeyEventReceiver(dismissOnSystemKey);
    }

}
