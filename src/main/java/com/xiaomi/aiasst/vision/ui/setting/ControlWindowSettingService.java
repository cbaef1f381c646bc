package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Intent;
import android.os.IBinder;

import base.BaseService;

import guide.PermissionGuide;

import lang.NoResult;

import permission.PermissionChecker;

import privacy.PrivacyManager;

public class ControlWindowSettingService extends BaseService {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkAndStart();
        // START_NOT_STICKY
        return 2;
    }

    /**
     * Privacy agreement comes first; the window setting flow runs immediately only when no
     * agreement is needed, otherwise only after the user agrees.
     */
    private void checkAndStart() {
        boolean startNow = true;
        if (PrivacyManager.needsAgreement()) {
            PrivacyManager.requestAgreement(this, this, agreed -> onPrivacyResult(agreed));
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
     * Without the permission a guide is shown instead of the settings screen.
     */
    private NoResult onPermissionResult(Boolean granted) {
        if (!granted.booleanValue()) {
            new PermissionGuide(this).show();
            return NoResult.VALUE;
        }
        Intent intent = new Intent(this, ControlWindowSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK, required because the activity is started from a service context.
        intent.setFlags(268435456);
        startActivity(intent);
        return NoResult.VALUE;
    }
}
