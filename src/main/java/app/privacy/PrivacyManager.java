/*
 * Handles privacy consent for the app: it reads the stored privacy switch, opens the privacy
 * activity and sends the user's answer to a BooleanConsumer, and runs policy update, agree and
 * revoke calls through the module's privacy helper. When a request code is used with an Activity
 * context, the answer returns through that activity's result. In the new-task path, the answer
 * arrives on the "key_agree_privacy_permission" LiveDataBus channel, and notifyPrivacyAgreed
 * removes that channel after each answer. Each background method makes its own single-thread
 * executor and shuts it down right after submitting one task, so that task still runs but the
 * executor takes no more.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.xiaomi.aiasst.vision.ui.privacy.PrivacyPolicyUpdateInfo;
import com.xiaomi.aiasst.vision.ui.privacy.PrivacyUpdateDialog;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;

import callback.BooleanConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AiPrefs;
import app.view.styleable.AppContextHolder;
import app.track.TrackEvents;
import app.module.VersionInOneModuleManager;
import app.device2.FeatureCheck;
import app.vision.log.Logger;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public abstract class PrivacyManager {

    private static final String TAG = "PrivacyPocliyWrapper";
    /**
     * Means no result is requested: the privacy activity starts as a new task and the answer comes
     * back over the bus.
     */
    private static final int DEFAULT_REQUEST_CODE = -1;

    /**
     * True when the stored privacy switch is off, read with the application-wide context.
     */
    public static boolean isPrivacyNotAgreed() {
        return !AiPrefs.isPrivacySwitchOn(AppContextHolder.getContext());
    }

    /**
     * Callback exceptions are swallowed so the key's removal still runs: each dialog hands on one
     * answer, and the next dialog's observer does not get this one.
     */
    public static void notifyPrivacyAgreed(BooleanConsumer consumer, Boolean success) {
        // A null consumer skips the callback but still removes the channel.
        if (consumer != null) {
            try {
                consumer.accept(success);
            } catch (Exception ignored) {
            }
        }
        LiveDataBus.getInstance().removeLiveData("key_agree_privacy_permission");
    }

    /**
     * Passes autoPendingFlag true, so the default transition animation is kept.
     */
    public static void showPrivacyDialog(LifecycleOwner owner, Context context, Bundle bundle,
                                         int requestCode, BooleanConsumer callback) {
        showPrivacyDialogWithOptions(owner, context, bundle, requestCode, true, callback);
    }

    /**
     * Always uses the new-task path, so the answer always comes through the bus observer.
     */
    public static void showPrivacyDialogSimple(LifecycleOwner owner, Context context, Bundle extras, BooleanConsumer callback) {
        showPrivacyDialogWithOptions(owner, context, extras, DEFAULT_REQUEST_CODE, true, callback);
    }

    public static void showPrivacyDialogWithOptions(LifecycleOwner owner,
                                                    Context context,
                                                    Bundle extras,
                                                    int pendingCode,
                                                    boolean autoPendingFlag,
                                                    BooleanConsumer callback) {
        Logger.d(TAG, "showUserPrivacyDialog resultCode=" + pendingCode);

        Intent intent = VersionInOneModuleManager.getModule().getPrivacyHelper().getPrivacyIntent();
        // A passing FeatureCheck overrides a real request code: for example, requestCode 100
        // becomes -1, the activity starts with FLAG_ACTIVITY_NEW_TASK, and the answer is delivered
        // through the bus.
        if (pendingCode == DEFAULT_REQUEST_CODE || FeatureCheck.check()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingCode = DEFAULT_REQUEST_CODE;
        }
        // Null extras become an empty Bundle, so putExtras always gets an argument.
        intent.putExtras(extras != null ? extras : new Bundle());

        if (pendingCode != DEFAULT_REQUEST_CODE) {
            // With a real code and an Activity, the result goes to that activity's
            // onActivityResult, so the method returns before registering a bus observer.
            if (context instanceof Activity act) {
                act.startActivityForResult(intent, pendingCode);
                if (!autoPendingFlag) {
                    // Passing 0, 0 turns off the enter and exit animations for this launch.
                    act.overridePendingTransition(0, 0);
                }
                return;
            }
        } else {
            context.startActivity(intent);
        }

        // 注册事件监听
        ThreadUtils.checkAndRunOnUiThread(() -> {
            // LiveData observers must be registered on the main thread. The observer is tied to
            // the owner's lifecycle, and notifyPrivacyAgreed drops the channel once an answer
            // arrives.
            LiveDataBus.getInstance()
                    .getChannel("key_agree_privacy_permission", Boolean.class)
                    .observe(owner, result -> notifyPrivacyAgreed(callback, result));
        });
    }

    public static void requestPrivacyPolicyUpdate(Context context) {
        // Skipped entirely when FeatureCheck passes, the same condition that forces the new-task
        // path.
        if (FeatureCheck.check()) {
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
                    String session = TrackEvents.getSessionId();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        String packageName = packageInfo.packageName;
                        String versionName = packageInfo.versionName;
                        String result = VersionInOneModuleManager.getModule().getPrivacyHelper().requestPrivacyUpdate(context,
                                session,
                                packageName,
                                versionName);
                        Logger.d(TAG, "requestPrivacyUpdate return: " + result);

                        // An empty result, or one starting with "-", is not parsed, and no dialog
                        // is shown.
                        if (!TextUtils.isEmpty(result) && !result.startsWith("-")) {
                            // A Gson parse failure is caught by the generic catch below and only
                            // logged.
                            PrivacyPolicyUpdateInfo info = new Gson().fromJson(result, PrivacyPolicyUpdateInfo.class);
                            // Refusing the updated policy ends the process, as the wrapper's dialog does.
                            ThreadUtils.checkAndRunOnUiThread(() -> new PrivacyUpdateDialog(
                                    info.getTranslation().getShowContent(), context, agreed -> {
                                        if (agreed) {
                                            // Accepting the updated policy is reported back
                                            // through agreePrivacy on its own executor.
                                            agreePrivacy(context);
                                        } else {
                                            System.exit(0);
                                        }
                                    }));
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.e(TAG, "PackageManager.NameNotFoundException: ", e);
                    } catch (Exception e) {
                        Logger.e(TAG, "requestPrivacyUpdate failed: ", e);
                    }
                }
        );
        executor.shutdown();
    }

    public static void agreePrivacy(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The application context is captured so the background task does not keep the caller's
        // Context.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            String session = TrackEvents.getSessionId();
            // If the package lookup fails, these stay null and privacyAgree is still called with
            // them.
            String packageName = null;
            String versionName = null;
            try {
                PackageInfo pkgInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                packageName = pkgInfo.packageName;
                versionName = pkgInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "PackageManager.NameNotFoundException: ", e);
            }

            // The return code is only logged; the caller gets no signal.
            int result = VersionInOneModuleManager.getModule().getPrivacyHelper().privacyAgree(appContext, session, packageName, versionName);
            Logger.d(TAG, "privacyAgree return: " + result);
        });
        executor.shutdown();
    }

    public static void revokePrivacy(Context context, RevokeCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Application context, for the same reason as in agreePrivacy.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            String session = TrackEvents.getSessionId();
            String packageName = null;
            String versionName = null;
            try {
                PackageInfo pkgInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                packageName = pkgInfo.packageName;
                versionName = pkgInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "PackageManager.NameNotFoundException: ", e);
            }
            int result = VersionInOneModuleManager.getModule().getPrivacyHelper().privacyRevoke(appContext, session, packageName, versionName);
            Logger.d(TAG, "privacyRevoke return: " + result);
            // Runs on the executor thread, not the UI thread, and callback must not be null
            // because it is called unconditionally.
            callback.onResult(result);
        });
        executor.shutdown();
    }

    /**
     * Receives the raw int code that privacyRevoke returns.
     */
    public interface RevokeCallback {
        void onResult(int code);
    }

}
