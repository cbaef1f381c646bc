/*
 * Drives an about screen of preferences: links to the user agreement, privacy policy and
 * improvement-plan details, a privacy-revoke action, and a switch for the experience improvement
 * plan. onCreatePreferences looks up each preference, attaches intents and listeners, then syncs
 * the switch with AiPrefs and shows the remove-record entry only while the switch is on. Turning
 * the switch off is vetoed and routed through a confirm dialog that clears the flag locally.
 * Removing records goes through a second dialog that calls this fragment's own onClick, which
 * fetches an authorization and posts a delete request. A successful privacy revoke wipes the app's
 * user data.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.os.HandlerCompat;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.engine.online.aivs.EngineWrapper;
import com.xiaomi.aiasst.vision.ui.privacy.PrivacyPocliyWrapper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.BaseTranslateResultBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.querywordparametermanager.QueryWordRequestParameterManager;
import com.xiaomi.aiasst.vision.utils.FileUtils;
import app.util.NetworkTypeUtil;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;
import app.util.AiPrefs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import miuix.appcompat.app.AlertDialog;
import miuix.preference.PreferenceFragment;
import miuix.preference.TextPreference;

public class AboutFragment extends PreferenceFragment implements DialogInterface.OnClickListener {
    private static final String TAG = "AboutFragment";

    /**
     * Codes passed as the which argument to onClick; after a successful request, only
     * EXIT_RECORD_DIALOG also switches the plan off locally.
     */
    private final int REMOVE_RECORD_DIALOG = 1;
    private final int EXIT_RECORD_DIALOG = 2;

    /**
     * Revoke-privacy dialog, created on the first showDialog call and reused afterwards.
     */
    private AlertDialog alertDialog;

    private static final String USER_AGREEMENT = "https://terms.vendor.example/doc/eula/zh_CN.html";
    private static final String PRIVACY_POLICY = "https://privacy.vendor.example/AI-toolbox/zh_CN/";
    private static final String PRIVACY_POLICY_NEW = "https://privacy.vendor.example/Translate/zh_CN/";

    private TextPreference userAgreement;
    private TextPreference privacyPolicy;
    private TextPreference undoPrivacyPolicy;

    private SwitchPreference joinImprovementPlan;
    private TextPreference improvementPlanDetails;
    private TextPreference removeImprovementPlanRecord;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.about_preference, rootKey);
        userAgreement = findPreference("userAgreement");
        privacyPolicy = findPreference("privacyPolicy");
        undoPrivacyPolicy = findPreference("undoPrivacyPolicy");

        joinImprovementPlan = findPreference("joinImprovementPlan");
        improvementPlanDetails = findPreference("improvementPlanDetails");
        removeImprovementPlanRecord = findPreference("removeImprovementPlanRecord");

        // The other five preferences are used below without null checks, so their keys must exist
        // in R.xml.about_preference or setup throws.
        if (removeImprovementPlanRecord != null) {
            removeImprovementPlanRecord.setTitle(TransNameHelper.trans(R.string.remove_improvement_record));
        }

        Intent agreementIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(USER_AGREEMENT));

        userAgreement.setIntent(agreementIntent);
        String privacyPolicyUrl;
        // Uses the newer policy page when TransNameHelper.isUseNewAppName() is true, otherwise the
        // older one.
        privacyPolicyUrl = TransNameHelper.isUseNewAppName() ? PRIVACY_POLICY_NEW : PRIVACY_POLICY;

        Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));

        privacyPolicy.setIntent(privacyPolicyIntent);

        undoPrivacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showDialog();
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        joinImprovementPlan.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    Boolean aBoolean = (Boolean) newValue;
                    if (!aBoolean) {
                        OneTrackHelper.recordExpose(7);
                        showExitImprovementPlanDialog();
                        // Returning false rejects the change, so the switch stays on. It turns off
                        // only if the user confirms in showExitImprovementPlanDialog, and
                        // cancelling leaves it on.
                        return false;
                    } else {
                        // Joining takes effect at once: the record-removal entry appears and the
                        // flag is saved, and true lets the switch show checked.
                        OneTrackHelper.recordExpose(4);
                        removeImprovementPlanRecord.setVisible(true);
                        AiPrefs.setExperienceImprovementPlan(getContext(), true);
                    }
                }
                return true;
            }
        });

        improvementPlanDetails.setOnPreferenceClickListener(preference -> {
            String url;
            url = TransNameHelper.isUseNewAppName() ? "https://privacy.vendor.example/Translate-CEIP/zh_CN/"
                    : "https://privacy.vendor.example/AI-toolbox-CEIP/zh_CN/";

            Intent detailsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the activity that handles the URL start in its own task.
            detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(detailsIntent);

            OneTrackHelper.recordExpose(6);
            return true;
        });

        removeImprovementPlanRecord.setOnPreferenceClickListener(preference -> {
            showRemoveImprovementRecordDialog();
            return true;
        });

        // Restores the saved flag. setChecked does not run the change listener, so no dialog or
        // tracking fires here.
        joinImprovementPlan.setChecked(AiPrefs.isExperienceImprovementPlanOn(getContext()));

        // Record removal is offered only while the plan is on.
        removeImprovementPlanRecord.setVisible(joinImprovementPlan.isChecked());
    }

    private void showDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Built once and cached, so its positive button keeps the context captured on the first
        // call.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(TransNameHelper.trans(R.string.revoke_privacy_title_text));
            builder.setMessage(TransNameHelper.trans(R.string.revoke_privacy_content_text));

            builder.setNegativeButton(R.string.cancel_text, null);
            builder.setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrivacyPocliyWrapper.saveUserRevokeBySecuritySdk(context, new PrivacyPocliyWrapper.IResultCallback() {
                        @Override
                        public void onComplete(final int result) {
                            // Posts to the main looper so the toast, the data wipe and the error
                            // dialog run on the UI thread, whatever thread delivers the result.
                            HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> {
                                // 1 成功 ，其余为失败。
                                if (result == 1) {
                                    Toast.makeText(context, TransNameHelper.trans(R.string.revoke_privacy_toast_text), Toast.LENGTH_SHORT)
                                            .show();
                                    ActivityManager service = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                                    // clearApplicationUserData erases all of this app's data, and
                                    // the platform then stops the app process.
                                    service.clearApplicationUserData();
                                } else {
                                    showRevokeErrorDialog();
                                }
                            });
                        }
                    });
                }
            });
            alertDialog = builder.create();
        }

        // Keeps the cached dialog from being shown a second time if the entry is tapped while it
        // is already open.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Shown when the revoke result is anything other than 1. It offers a single dismiss button.
     */
    private void showRevokeErrorDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle(TransNameHelper.trans(R.string.revoke_privacy_title_text))
                .setMessage(TransNameHelper.trans(R.string.revoke_privacy_no_network_content_text))
                .setNegativeButton(R.string.revoke_privacy_no_network_good_text, null)
                .show();
    }

    /**
     * res is a string resource id. The toast is skipped if the fragment is no longer attached.
     */
    private void removeImprovementPlanError(int res) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, res, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sends the improvement-record deletion request. The authorization is fetched first and
     * network availability is checked inside its callback, so an offline device gets the
     * no-network toast only after the authorization call returns. The header map is built from the
     * authorization, and the body carries a fresh request id and the device id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        EngineWrapper.getInstance().getAuthorization(authorization -> {
            if (!NetworkTypeUtil.isNetworkAvailable(context)) {
                removeImprovementPlanError(R.string.loading_not_network_text);
                return;
            }
            if (null != authorization) {

                HashMap<String, String> headMap = QueryWordRequestParameterManager.getInstance().getHeadMap(authorization);

                Map<String, Object> dataMap = new HashMap<>();
                String requestId = QueryWordRequestParameterManager.getInstance().getUUID();
                dataMap.put("requestId", requestId);

                String deviceId = QueryWordRequestParameterManager.getInstance().getDeviceId(AiVisionApplication.getContext());
                dataMap.put("deviceId", deviceId);

                OkHttpUtils.doPost(OkHttpUtils.EXPERIENCE_IMPROVEMENT_PLAN_URL, headMap, dataMap, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onResponse(String response, String requestId) {
                        BaseTranslateResultBean transResultBean = OkHttpUtils.getGson().fromJson(response, BaseTranslateResultBean.class);
                        BaseTranslateResultBean.Status status = transResultBean.getStatus();
                        // Only a parsed status with code 200 counts as success. A missing status
                        // or any other code goes to onFailure with a null exception, so only the
                        // error toast appears and nothing is logged.
                        if (status != null && status.getCode() == 200) {
                            // A plain record removal (REMOVE_RECORD_DIALOG) only shows the
                            // completion toast and leaves the switch and the saved flag unchanged.
                            if (which == EXIT_RECORD_DIALOG) {
                                AiPrefs.setExperienceImprovementPlan(context, false);
                                if (removeImprovementPlanRecord != null) {
                                    removeImprovementPlanRecord.setVisible(false);
                                }
                                if (joinImprovementPlan != null) {
                                    joinImprovementPlan.setChecked(false);
                                }
                            }
                            Toast.makeText(context, TransNameHelper.trans(R.string.remove_improvement_plan_complete), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(IOException e, String requestId) {
                        removeImprovementPlanError(R.string.remove_improvement_plan_error);
                        if (e != null) {
                            SmartLog.i(TAG, " onFailure : " + e.getMessage());
                        }
                    }
                });
            } else {
                removeImprovementPlanError(R.string.remove_improvement_plan_error);
                SmartLog.i(TAG, " AssociationalWordResultView -> requestTranslationResult(2) ->  authorizationAction null");
            }
        });

    }

    private void showRemoveImprovementRecordDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The remove entry is only visible while the switch is on, so the negative button
        // re-checks the switch to keep it on after cancel.
        new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight)
                .setTitle(TransNameHelper.trans(R.string.remove_improvement_record))
                .setMessage(TransNameHelper.trans(R.string.remove_improvement_record_hint))
                .setNegativeButton(R.string.cancel_text, ((dialog, which) -> {
                    if (joinImprovementPlan != null) {
                        joinImprovementPlan.setChecked(true);
                    }
                }))
                .setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes REMOVE_RECORD_DIALOG in place of the real button id, so a
                        // successful request removes records without leaving the plan.
                        AboutFragment.this.onClick(dialog, REMOVE_RECORD_DIALOG);
                        OneTrackHelper.recordExpose(5);
                    }
                })
                .show();
    }

    private void showExitImprovementPlanDialog() {
        Context context = getContext();

        if (context == null) {
            return;
        }
        // Confirming hides the remove entry, unchecks the switch and clears the saved flag
        // locally, with no network call.
        new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight)
                .setTitle(R.string.exit_improvement_plan_dialog_title)
                .setMessage(TransNameHelper.trans(R.string.exit_improvement_plan_dialog_content))
                .setNegativeButton(R.string.cancel_text, null)
                .setPositiveButton(R.string.confirm_quit, ((dialog, which) -> {
                    if (removeImprovementPlanRecord != null) {
                        removeImprovementPlanRecord.setVisible(false);
                    }
                    if (joinImprovementPlan != null) {
                        joinImprovementPlan.setChecked(false);
                    }
                    AiPrefs.setExperienceImprovementPlan(context, false);
                    // The cache directory is deleted only when FeatureCheck.isNotOnline() returns
                    // true.
                    if (FeatureCheck.isNotOnline()) {
                        deleteImprovementPlanCacheFiles(context);
                    }
                }))
                .show();
    }

    private void deleteImprovementPlanCacheFiles(Context context) {
        // The target is <filesDir>/offline/improvement-plan, and FileUtils.deleteFile receives its
        // absolute path.
        File cacheDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "offline"
                + File.separator + "improvement-plan");
        final String path = cacheDir.getAbsolutePath();
        FileUtils.deleteFile(path);
        SmartLog.i(TAG, "deleteImprovementPlanCacheFiles, cacheDir: " + path);
    }

}
