/*
 * Shows the system permission declaration page for the privacy agreement and turns its result into
 * a shared agreement state. onCreate and onNewIntent launch the page. onActivityResult maps the
 * returned code to saving consent, starting AiTranslateService or returning a result to the
 * caller. Every outcome of that request except a re-request publishes the state through
 * LiveDataBus and an app-wide broadcast. A receiver for closed system dialogs, registered from
 * onCreate to onDestroy, publishes a refusal when the system closes its dialogs.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import app.view.styleable.AppContextHolder;
import app.view.styleable.UrlConstants;
import app.vision.log.Logger;
import app.privacy.PrivacyManager;
import app.track.OneTrackClient;
import app.util.AiPrefs;
import app.util.WindowUtils;

/**
 * 通过系统权限声明页请求用户同意隐私协议，并广播同意状态。
 */
public class UserPrivacyActivity extends Activity {

    private CloseDialogReceiver closeDialogReceiver;

    private Context appContext;

    /**
     * Extras of the launching intent, replaced by onNewIntent. They are forwarded to
     * AiTranslateService after consent and read by isFromKnownEntry.
     */
    private Bundle launchExtras;

    static void broadcastAgreementState(Boolean isAgree) {
        publishAgreementState(isAgree);
    }

    /**
     * True when from_class_name names one of five entry points. The last test sits outside the
     * parenthesized group, but it gives the same answer, since equals on a literal returns false
     * for null or empty values.
     */
    private boolean isFromKnownEntry() {
        if (launchExtras == null) {
            return false;
        }

        String fromClassName = launchExtras.getString("from_class_name");
        return !TextUtils.isEmpty(fromClassName) && (
                fromClassName.equals("ControlWindowSettingActivity") ||
                        fromClassName.equals("AiLorleLinActivity") ||
                        fromClassName.equals("from_app_widget") ||
                        "IntentAiTranslateServiceActivity".equals(fromClassName)
        ) || "MainActivity".equals(fromClassName);
    }

    private void registerCloseDialogReceiver() {
        if (closeDialogReceiver != null) {
            return;
        }
        closeDialogReceiver = new CloseDialogReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Only this app and the system can
        // deliver the broadcast.
        ContextCompat.registerReceiver(this, closeDialogReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Observers in this process can read the state from LiveDataBus key
     * key_agree_privacy_permission. Others can receive the action_cta_state_changed broadcast
     * carrying a state extra, which is sent from the application context.
     */
    private static void publishAgreementState(Boolean isAgree) {
        LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class)
                .postValue(isAgree);
        Intent intent = new Intent("action_cta_state_changed");
        intent.putExtra("state", isAgree);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    private void unregisterCloseDialogReceiver() {
        if (closeDialogReceiver == null) {
            return;
        }
        unregisterReceiver(closeDialogReceiver);
        closeDialogReceiver = null;
    }

    /**
     * Launches the declaration page with the app name, purpose, network use, user agreement,
     * privacy policy, and a mandatory microphone permission group with its descriptions,
     * restricted to one system package. The request code 128 is what onActivityResult checks, so
     * the two must change together.
     */
    protected void requestSystemPermissionDeclare() {
        Intent intent = new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE");
        intent.putExtra("app_name", getResources().getString(R.string.app_name));
        intent.putExtra("all_purpose", getResources().getString(R.string.app_function));
        intent.putExtra("use_network", true);
        intent.putExtra("agree_desc", getResources().getString(R.string.suggest_agree_desc));
        intent.putExtra("user_agreement", "https://terms.example/doc/eula/zh_CN.html");
        intent.putExtra("privacy_policy", UrlConstants.privacyPolicyUrl);
        intent.putExtra("mandatory_permission", true);

        intent.putExtra(
                "runtime_perm",
                new String[]{
                        "android.permission-group.MICROPHONE"
                }
        );
        intent.putExtra(
                "runtime_perm_desc",
                getResources().getStringArray(R.array.runtime_permission_desc)
        );
        intent.setPackage("com.miui.securitycenter");
        startActivityForResult(intent, 128);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug(
                "AiTranslateFloatWindow", "requestCode:" + requestCode
                        + " , result : " + resultCode + " ,intent =" + intent
        );
        // Results from any other request are ignored, and no state is published.
        if (requestCode != 128) {
            return;
        }
        switch (resultCode) {
            // Code 1 means consent. The switch is stored and privacy and tracking are enabled
            // before the state is published.
            case 1:
                Logger.debug("AiTranslateFloatWindow", "user agree");
                AiPrefs.setPrivacySwitch(getApplicationContext(), true);
                PrivacyManager.agreePrivacy(appContext);
                Logger.debug("AiTranslateFloatWindow", "set OneTrack setNetworkAccessEnabled is true");
                OneTrackClient.getInstance().setEnabled(true);

                // Unknown entries, including launches with no extras, get AiTranslateService
                // started with the original extras; known entries only receive RESULT_OK.
                if (!isFromKnownEntry()) {
                    Intent serviceIntent = new Intent(appContext, AiTranslateService.class);
                    if (launchExtras != null) {
                        serviceIntent.putExtras(launchExtras);
                    }
                    appContext.startService(serviceIntent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                publishAgreementState(true);
                finish();
                break;
            case 0:
                Logger.debug("AiTranslateFloatWindow", "user refuse");
                // A refusal returns code 400 with the launching intent, but only to known entries;
                // the activity then closes.
                if (isFromKnownEntry()) {
                    setResult(400, getIntent());
                }
                publishAgreementState(false);
                finish();
                break;
            // Codes -1 and -2 publish a refusal but leave the activity open, unlike codes 1 and 0.
            case -1:
                Logger.debug("AiTranslateFloatWindow", "miss config");
                publishAgreementState(false);
                break;
            case -2:
                Logger.debug("AiTranslateFloatWindow", "no permission");
                publishAgreementState(false);
                break;
            // Code -3 shows the declaration page again without publishing any state.
            case -3:
                requestSystemPermissionDeclare();
                break;
            default:
                publishAgreementState(false);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowUtils.initWindow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null intent leaves the extras null, which isFromKnownEntry treats as an unknown entry.
        launchExtras = getIntent() != null ? getIntent().getExtras() : null;
        super.onCreate(savedInstanceState);
        Logger.debug("AiTranslateFloatWindow", "onCreate first: " + (savedInstanceState == null));
        WindowUtils.initWindow(this);
        appContext = getApplicationContext();
        // Only the first creation launches the page; after recreation, the earlier request's
        // result still arrives through onActivityResult.
        if (savedInstanceState == null) {
            requestSystemPermissionDeclare();
        }
        registerCloseDialogReceiver();
        setTitle(R.string.app_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseDialogReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            launchExtras = intent.getExtras();
        }
        // Each new intent refreshes the extras, keeping the old ones if the intent is null, and
        // shows the page again.
        requestSystemPermissionDeclare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Window setup is reapplied on resume and on configuration change, so it follows rotation
        // or resizing.
        WindowUtils.initWindow(this);
    }

    private static class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing system dialogs counts as a refusal for listeners, but the activity itself is
            // not finished here.
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                broadcastAgreementState(false);
            }
        }
    }
}
