/*
 * Started service that, on each start command, opens ControlWindowSettingActivity only after the
 * privacy agreement and a permission check pass. If privacy is not agreed, a dialog is shown and
 * the flow resumes only when its callback reports agreement. A failed permission check shows a
 * guide instead of the activity. Binding is not supported and returns null.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;

import app.privacy.PrivacyManager;

import guide.PermissionGuide;

import permission.PermissionChecker;

import kotlin.Unit;

public class ControlWindowSettingService extends LifecycleService {
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        checkAndStart();
        // START_NOT_STICKY
        return 2;
    }

    /**
     * startNow stays true only when no privacy dialog was needed; otherwise onPrivacyResult
     * continues the flow later.
     */
    private void checkAndStart() {
        boolean startNow = true;
        if (PrivacyManager.isPrivacyNotAgreed()) {
            PrivacyManager.showPrivacyDialogSimple(this, this, null, agreed -> onPrivacyResult(agreed));
            startNow = false;
        }
        if (startNow) {
            initWindowSetting();
        }
    }

    private void onPrivacyResult(Boolean agreed) {
        if (agreed.booleanValue()) {
            initWindowSetting();
        }
    }

    private void initWindowSetting() {
        PermissionChecker.Companion.check(granted -> onPermissionResult(granted));
    }

    /**
     * Returns Unit.INSTANCE because PermissionChecker takes a Kotlin function that returns Unit.
     */
    private Unit onPermissionResult(Boolean granted) {
        if (!granted.booleanValue()) {
            new PermissionGuide(this).show();
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(this, ControlWindowSettingActivity.class);
        // NEW_TASK is needed because a service is not an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return Unit.INSTANCE;
    }
}
