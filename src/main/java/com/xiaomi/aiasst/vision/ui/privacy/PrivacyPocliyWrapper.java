/*
 * Connects the app to the MIUI privacy SDK and to its own consent screen. Each SecuritySdk method
 * runs on a new single-thread executor. It collects the instance id, package name and version
 * name, then calls PrivacyManager to record agreement, record revocation, or ask whether the
 * policy changed. When a change is reported, its reason is shown in a PrivacyUpdateDialog on the
 * main thread: agreeing records agreement and refusing ends the process. The remaining methods
 * decide whether consent is still needed and open UserPrivacyActivity, optionally waiting for its
 * answer over LiveDataBus.
 */
package com.xiaomi.aiasst.vision.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.miui.privacypolicy.PrivacyManager;
import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translation.UserPrivacyActivity;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrivacyPocliyWrapper {
    private static final String TAG = "AiVision_PrivacyPocliyWrapper";
    /**
     * Policy name sent with every PrivacyManager call in this class.
     */
    private static final String POLICY_NAME = "AI-toolbox";

    public interface IResultCallback {
        void onComplete(int rspCode);
    }

    /**
     * 注意：同意需要调用此接口
     */
    public static void saveUserAgreeBySecuritySdk(final Context context) {
        // Uses a fresh executor per call. Calling shutdown right after execute lets the queued
        // task finish and then lets its thread end, so the caller never waits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String deviceId = OneTrackHelper.getInstanceId();
            String pkgName = null;
            String pkgVersion = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                pkgName = packageInfo.packageName;
                pkgVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                SmartLog.e(TAG, "PackageManager.NameNotFoundException: ", e);
            }
            int res = PrivacyManager.privacyAgree(
                    context,
                    POLICY_NAME,
                    deviceId,
                    pkgName,
                    pkgVersion);

            SmartLog.i(TAG, "privacyAgree return: " + res);
        });
        executor.shutdown();
    }

    /**
     * 注意：拒绝 or 撤销需要调用此接口
     */
    public static void saveUserRevokeBySecuritySdk(final Context context, final IResultCallback resultCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String deviceId = OneTrackHelper.getInstanceId();
            String pkgName = null;
            String pkgVersion = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                pkgName = packageInfo.packageName;
                pkgVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                SmartLog.e(TAG, "PackageManager.NameNotFoundException: ", e);
            }
            int res = PrivacyManager.privacyRevoke(
                    context,
                    POLICY_NAME,
                    deviceId,
                    pkgName,
                    pkgVersion);

            SmartLog.i(TAG, "privacyRevoke return: " + res);
            // Runs on the executor's worker thread, not the main thread, so a callback that
            // touches views must switch threads. resultCallback must not be null.
            resultCallback.onComplete(res);
        });
        executor.shutdown();
    }

    /**
     * 查询隐私协议更新，有更新时弹出更新对话框
     */
    public static void requestPrivacyUpdateBySecuritySdk(final Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String deviceId = OneTrackHelper.getInstanceId();
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String res = PrivacyManager.requestPrivacyUpdate(context,
                        POLICY_NAME,
                        deviceId,
                        packageInfo.packageName,
                        packageInfo.versionName);
                SmartLog.i(TAG, "requestPrivacyUpdate return: " + res);
                // An empty result, or one starting with "-", is treated as nothing to show, and
                // the task ends here.
                if (TextUtils.isEmpty(res) || res.startsWith("-")) {
                    return;
                }
                Gson gson = new Gson();
                PrivacyPolicyUpdateInfo info = gson.fromJson(res, PrivacyPolicyUpdateInfo.class);
                SmartLog.i(TAG, "info: " + info.toString());
                SmartLog.i(TAG, "show content: " + info.getTranslation().getShowContent());
                // The lambda runs on a worker thread, so the dialog is built on the main looper.
                // An async handler's messages are not held back by vsync ordering.
                Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
                mainHandler.post(() -> new PrivacyUpdateDialog(info.getTranslation().getShowContent(), context, new PrivacyUpdateDialog.ButtonClick() {
                    @Override
                    public void onClick(Boolean isClickAgree) {
                        if (isClickAgree) {
                            saveUserAgreeBySecuritySdk(context);
                        } else {
                            // Refusing the updated policy ends the whole process, not just the
                            // dialog.
                            System.exit(0);
                        }
                    }
                }));
            } catch (PackageManager.NameNotFoundException e) {
                SmartLog.e(TAG, "PackageManager.NameNotFoundException: ", e);
            } catch (Exception e) {
                SmartLog.e(TAG, "requestPrivacyUpdate failed: ", e);
            }
        });
        executor.shutdown();
    }

    /**
     * 协议，是否需要展示协议
     */
    public static boolean isShowUserPrivacyDialog() {
        // Consent is needed whenever the stored privacy switch is off.
        return !AiPrefs.isPrivacySwitchOn(AiVisionApplication.getContext());
    }
    /**
     * 弹出协议对话框，需要新建任务栈
     */
    public static void showNewTaskUserPrivacyDialog(Intent intent) {
        Intent dialogIntent = new Intent(AiVisionApplication.getContext(), UserPrivacyActivity.class);
        // Carries the caller's extras over to the consent screen. NEW_TASK is required because the
        // application context has no task of its own.
        dialogIntent.putExtras(intent.getExtras());
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AiVisionApplication.getContext().startActivity(dialogIntent);
    }

    /**
     * 接口用于出提示dialog
     */
    public static void showUserPrivacyDialog(LifecycleOwner lifecycleOwner, Context context, Consumer<Boolean> accept) {
        // Starts the consent screen with an empty bundle, then registers separately for its
        // answer.
        Intent intent = new Intent(context, UserPrivacyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
        
        // LiveData observers must be added on the main thread, so registration is posted there.
        ThreadUtils.postOnUiThread(() -> {
            LiveDataBus.get().with("key_agree_privacy_permission", Boolean.class)
                    .observe(lifecycleOwner, agree -> {
                        if (accept != null) {
                            try {
                                accept.accept(agree);
                            } catch (Exception ignored) {
                            }
                        }
                        // Removing the key after the first answer keeps a later call from
                        // receiving this stale value. Exceptions thrown by the consumer are
                        // swallowed so this removal still runs.
                        LiveDataBus.get().removeLiveData("key_agree_privacy_permission");
                    });
        });

    }
}
