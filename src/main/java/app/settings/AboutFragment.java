/*
 * Builds the About settings screen from the about_preference XML and wires its entries: links to
 * the agreement and privacy pages, a revoke-privacy flow, and a switch for an experience
 * improvement plan with an entry to erase its records. The switch state is mirrored into AiPrefs
 * and decides whether the remove-record entry is visible. Removing records runs from the remove
 * dialog through onClick, which fetches authorization from EngineWrapper, then
 * requestRemoveImprovementPlan, which POSTs the request. A success is posted to
 * removeRecordResult, and the observer registered in onViewCreated applies it to the preferences
 * on the main thread. Revoking privacy hands its result to the main looper, then either clears app
 * data or shows a no-network dialog.
 */
package app.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import app.device2.FeatureCheck;
import app.privacy.PrivacyManager;
import app.request.RequestParameterManager;
import app.track.TrackEvents;
import app.util.AiPrefs;
import app.util.FileUtils;
import app.util.NetworkTypeUtil;
import app.view.styleable.AppContextHolder;
import app.view.styleable.UrlConstants;
import app.vision.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;
import miuix.preference.TextPreference;

public class AboutFragment extends PreferenceFragment implements
        DialogInterface.OnClickListener {
    /**
     * Built on first use and then reused, so repeated taps on the revoke entry never stack several
     * copies of the dialog.
     */
    private AlertDialog revokePrivacyDialog;

    private TextPreference userAgreementPref;
    private TextPreference privacyPolicyPref;
    private TextPreference undoPrivacyPref;
    private TextPreference improvementPlanDetailsPref;
    private TextPreference removeImprovementPlanRecordPref;
    private TextPreference servicePhonePref;
    private SwitchPreference joinImprovementPlanSwitch;

    private final int statusPending = 1;
    /**
     * The observer turns the plan off only when the posted value equals this 2; any other value
     * only shows the completion toast.
     */
    private final int statusCleared = 2;
    /**
     * Carries the which code of a successful removal request; postValue lets the network callback
     * hand it to the main-thread observer set up in onViewCreated.
     */
    private final MutableLiveData<Integer> removeRecordResult = new MutableLiveData<>();

    /**
     * Reads from the application context rather than the fragment's, so it still works while the
     * fragment is detached; any exception is printed and turned into an empty string.
     */
    private String getStringSafe(int stringId) {
        try {
            return AppContextHolder.getAppContext().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Like getStringSafe but fills format arguments, for example the app name into a title; a
     * missing resource or a format error yields an empty string.
     */
    private String getFormattedStringSafe(int stringId, Object... args) {
        try {
            return AppContextHolder.getAppContext().getString(stringId, args);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.about_preference, rootKey);

        // Only servicePhone and removeImprovementPlanRecord are null-checked below; the other keys
        // must exist in about_preference, since their preferences are used directly.
        userAgreementPref = (TextPreference) findPreference("userAgreement");
        privacyPolicyPref = (TextPreference) findPreference("privacyPolicy");
        undoPrivacyPref = (TextPreference) findPreference("undoPrivacyPolicy");
        joinImprovementPlanSwitch = (SwitchPreference) findPreference("joinImprovementPlan");
        improvementPlanDetailsPref = (TextPreference) findPreference("improvementPlanDetails");
        removeImprovementPlanRecordPref = (TextPreference) findPreference("removeImprovementPlanRecord");
        servicePhonePref = (TextPreference) findPreference("servicePhone");

        if (servicePhonePref != null) {
            // The service phone entry is always hidden on this screen.
            servicePhonePref.setVisible(false);
        }

        if (removeImprovementPlanRecordPref != null) {
            removeImprovementPlanRecordPref.setTitle(getFormattedStringSafe(R.string.remove_improvement_record, getStringSafe(R.string.app_name)));
        }

        Intent introduceIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/doc/eula/zh_CN.html"));
        userAgreementPref.setIntent(introduceIntent);

        privacyPolicyPref.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.privacyPolicyUrl)));

        // The revoke entry opens a confirmation dialog instead of acting at once.
        undoPrivacyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showRevokePrivacyDialog();
                // Returning false leaves the click unconsumed, so any default preference handling
                // still runs after the dialog is shown.
                return false;
            }
        });

        joinImprovementPlanSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    // Turning the plan off is vetoed by returning false, so the switch stays on
                    // until the user confirms in the exit dialog, whose handler unchecks it
                    // itself. Turning it on is accepted, shows the remove-record entry and stores
                    // true in AiPrefs.
                    if (!((boolean) newValue)) {
                        TrackEvents.setIntConfig(7);
                        showExitImprovementPlanDialog();
                        return false;
                    } else {
                        TrackEvents.setIntConfig(4);
                        removeImprovementPlanRecordPref.setVisible(true);
                        AiPrefs.setExperienceImprovementPlan(getContext(), true);
                    }
                }
                // Values that are not Boolean are accepted unchanged.
                return true;
            }
        });

        improvementPlanDetailsPref.setOnPreferenceClickListener(this::openImprovementPlanDetails);
        if (removeImprovementPlanRecordPref != null) {
            removeImprovementPlanRecordPref.setOnPreferenceClickListener(this::onRemoveRecordClick);
        }

        // The initial state comes from AiPrefs, and the remove-record entry is shown only while
        // the plan is on.
        joinImprovementPlanSwitch.setChecked(AiPrefs.isExperienceImprovementPlanOn(getContext()));
        if (removeImprovementPlanRecordPref != null) {
            removeImprovementPlanRecordPref.setVisible(joinImprovementPlanSwitch.isChecked());
        }
    }

    private void showRevokePrivacyDialog() {
        Context context = getContext();
        // Returns silently when the fragment is detached, because the dialog needs an activity
        // context.
        if (context == null) return;

        if (revokePrivacyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight_Danger)
                    .setTitle(getFormattedStringSafe(R.string.revoke_privacy_title_text, getStringSafe(R.string.app_name)))
                    .setMessage(getFormattedStringSafe(
                            R.string.revoke_privacy_content_text,
                            getStringSafe(R.string.app_name),
                            getStringSafe(R.string.ai_translate),
                            getStringSafe(R.string.app_name),
                            getStringSafe(R.string.app_name)));

            builder.setNegativeButton(R.string.cancel_text, null)
                    .setPositiveButton(R.string.withdraw_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PrivacyManager.revokePrivacy(context, new PrivacyManager.RevokeCallback() {
                                @Override
                                public void onResult(int resultCode) {
                                    // Posting to the main looper lets the toast and dialog below
                                    // run on the UI thread, whatever thread the callback arrives
                                    // on.
                                    HandlerCompat.createAsync(Looper.getMainLooper()).post(
                                            () -> {
                                                // Result code 1 counts as success. The toast is
                                                // queued before clearApplicationUserData, which
                                                // wipes the app's data and ends its process.
                                                if (resultCode == 1) {
                                                    Toast.makeText(
                                                            AppContextHolder.getAppContext(),
                                                            getFormattedStringSafe(R.string.revoke_privacy_toast_text, getStringSafe(R.string.app_name)),
                                                            Toast.LENGTH_SHORT
                                                    ).show();
                                                    ((ActivityManager)
                                                            AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE))
                                                            .clearApplicationUserData();
                                                } else {
                                                    // Any other result code shows the no-network dialog,
                                                    // which itself does nothing if the fragment has been
                                                    // detached by then.
                                                    showNoNetworkRevokeDialog();
                                                }
                                            }
                                    );
                                }
                            });
                        }
                    });

            revokePrivacyDialog = builder.create();
        }

        // Prevents a second show() call on the cached dialog while it is already on screen.
        if (!revokePrivacyDialog.isShowing()) {
            revokePrivacyDialog.show();
        }
    }

    /**
     * Cancel does nothing, so the switch stays checked, because the change listener vetoed the
     * uncheck.
     */
    private void showExitImprovementPlanDialog() {
        Context context = getContext();
        if (context == null) return;

        new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight)
                .setTitle(R.string.exit_improvement_plan_dialog_title)
                .setMessage(getStringSafe(R.string.exit_improvement_plan_dialog_content))
                .setNegativeButton(R.string.cancel_text, null)
                .setPositiveButton(R.string.confirm_quit, (dialog, which) -> confirmExitImprovementPlan(context, dialog, which))
                .show();
    }

    /**
     * Returns true to mark the click as handled, so the preference's own intent handling does not
     * also run.
     */
    private boolean openImprovementPlanDetails(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.improvementPlanDetailsUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        TrackEvents.setIntConfig(6);
        return true;
    }

    private boolean onRemoveRecordClick(Preference preference) {
        showRemoveRecordDialog();
        return true;
    }

    /**
     * Hides the remove-record entry, unchecks the switch and stores false, so the UI matches
     * AiPrefs. The local cache is deleted only when FeatureCheck.isNotOnline() reports true.
     */
    private void confirmExitImprovementPlan(Context context, DialogInterface dialog, int which) {
        if (removeImprovementPlanRecordPref != null) {
            removeImprovementPlanRecordPref.setVisible(false);
        }
        if (joinImprovementPlanSwitch != null) {
            joinImprovementPlanSwitch.setChecked(false);
        }
        AiPrefs.setExperienceImprovementPlan(context, false);
        if (FeatureCheck.isNotOnline()) {
            deleteImprovementPlanCache(context);
        }
    }

    private void deleteImprovementPlanCache(Context context) {
        // Builds a path such as <filesDir>/offline/improvement-plan and deletes that whole
        // subtree.
        String cacheDir = context.getFilesDir().getAbsolutePath() + File.separator +
                "offline" + File.separator + "improvement-plan";
        FileUtils.deletePath(cacheDir);
        Logger.info("AboutFragment",
                "deleteImprovementPlanCacheFiles, cacheDir: " + cacheDir);
    }

    /**
     * Does nothing when the fragment is detached, because the toast uses the fragment's context.
     */
    private void showToast(int messageResId) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Danger-styled confirmation dialog. Cancel re-checks the switch, and delete sends the request
     * through this fragment's onClick.
     */
    private void showRemoveRecordDialog() {
        Context context = getContext();
        if (context == null) return;

        new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight_Danger)
                .setTitle(getFormattedStringSafe(R.string.remove_improvement_record, getStringSafe(R.string.app_name)))
                .setMessage(getStringSafe(R.string.remove_improvement_record_hint))
                .setNegativeButton(R.string.cancel_text, (dialog, which) -> restoreSwitchChecked(dialog, which))
                .setPositiveButton(R.string.delete_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fixes which at 1; this value is carried through the request and is what
                        // the removeRecordResult observer receives on success.
                        AboutFragment.this.onClick(dialog, 1);
                        TrackEvents.setIntConfig(5);
                    }
                })
                .show();
    }

    /**
     * Puts the switch back to checked when the user cancels the removal; the dialog and which
     * arguments are ignored.
     */
    private void restoreSwitchChecked(DialogInterface dialog, int which) {
        if (joinImprovementPlanSwitch != null) {
            joinImprovementPlanSwitch.setChecked(true);
        }
    }

    /**
     * Implements DialogInterface.OnClickListener. It captures the context first, because the
     * authorization arrives asynchronously and the fragment may detach in the meantime.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = getContext();
        if (context == null) return;

        EngineWrapper.getInstance().getAuthorization(authorizationAction ->
                requestRemoveImprovementPlan(context, which, authorizationAction));
    }

    private void requestRemoveImprovementPlan(Context context, int which, String authorizationAction) {
        // Without a network, the request ends with a toast and is never sent.
        if (!NetworkTypeUtil.isNetworkAvailable(context)) {
            showToast(R.string.loading_not_network_text);
            return;
        }

        // A null authorization means no request is sent; the user sees the same error toast as for
        // a failed request.
        if (authorizationAction != null) {
            // Headers are derived from the authorization value, and the body carries a fresh
            // request id and the device id.
            Map<String, String> headerMap = RequestParameterManager.getInstance().getHeaders(authorizationAction);
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("requestId", RequestParameterManager.getInstance().generateRequestId());
            bodyMap.put("deviceId", RequestParameterManager.getInstance().getDeviceId(AiVisionApplication.getAppContext()));

            OkHttpUtils.doPost(OkHttpUtils.EXPERIENCE_IMPROVEMENT_PLAN_URL, headerMap, bodyMap, new OkHttpUtils.ResultCallback() {
                @Override
                public void onResponse(String res, String url) {
                    BaseTranslateResultBean transResult = OkHttpUtils.getGson().fromJson(res, BaseTranslateResultBean.class);
                    // Only status code 200 in the body counts as success. A missing status or any
                    // other code goes to onFailure with no exception.
                    if (transResult.getStatus() != null && transResult.getStatus().getCode() == 200) {
                        // postValue may be called from any thread and delivers the value on the
                        // main thread.
                        removeRecordResult.postValue(which);
                    } else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(IOException e, String prompt) {
                    showToast(R.string.remove_improvement_plan_error);
                    // e is null when onResponse reports a bad status, so only real I/O failures
                    // are logged.
                    if (e != null) {
                        Logger.info("AboutFragment", " onFailure : " + e.getMessage());
                    }
                }
            });
        } else {
            showToast(R.string.remove_improvement_plan_error);
            Logger.info("AboutFragment", " AssociationalWordResultView -> requestTranslationResult(2) ->  authorizationAction null");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle stops delivery once the view is destroyed. LiveData
        // gives the latest value to a new active observer, so a recreated view receives the last
        // posted result again.
        removeRecordResult.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The boxed Integer is unboxed for this comparison; only a value of 2
                // (statusCleared) resets the plan state and the UI.
                if (integer == statusCleared) {
                    AiPrefs.setExperienceImprovementPlan(AppContextHolder.getAppContext(), false);
                    if (removeImprovementPlanRecordPref != null) {
                        removeImprovementPlanRecordPref.setVisible(false);
                    }
                    if (joinImprovementPlanSwitch != null) {
                        joinImprovementPlanSwitch.setChecked(false);
                    }
                }
                // The completion toast appears for every posted value, not only for the cleared
                // status.
                Toast.makeText(AppContextHolder.getAppContext(),
                        getStringSafe(R.string.remove_improvement_plan_complete), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shown when revoking fails, with a single button that just dismisses the dialog.
     */
    private void showNoNetworkRevokeDialog() {
        Context context = getContext();
        if (context == null) return;

        new AlertDialog.Builder(context)
                .setTitle(getFormattedStringSafe(R.string.revoke_privacy_title_text, getStringSafe(R.string.app_name)))
                .setMessage(getFormattedStringSafe(
                        R.string.revoke_privacy_no_network_content_text,
                        getStringSafe(R.string.app_name)))
                .setNegativeButton(R.string.revoke_privacy_no_network_good_text, null)
                .show();
    }

}
