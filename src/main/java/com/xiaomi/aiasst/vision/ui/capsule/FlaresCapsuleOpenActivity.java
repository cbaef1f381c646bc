/*
 * Shows a warning dialog about this app's permissions, first asking the system to dismiss the lock
 * screen when the device is locked. The dialog's view has a clickable group that opens the system
 * permission manager for this app's own package. Any dismissal of the dialog finishes the
 * activity, so the activity lives only as long as the dialog. The dialog is kept in a field so
 * that onDestroy can close it if it is still showing.
 */
package com.xiaomi.aiasst.vision.ui.capsule;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.aiasst.vision.R;

import app.view.styleable.AppContextHolder;

import miuix.appcompat.app.AlertDialog;
import miuix.appcompat.app.AppCompatActivity;

import app.util.DeviceUtils;

public class FlaresCapsuleOpenActivity extends AppCompatActivity {
    private static final String TAG = "MIUISafety-Flares";
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate: ");
        // "keyguard" is the system service name of KeyguardManager.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        if (keyguardManager.isKeyguardLocked()) {
            // The dialog is only shown once the lock screen has been dismissed
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                // If the user backs out of unlocking, the activity finishes without ever showing
                // the dialog.
                @Override
                public void onDismissCancelled() {
                    Log.i(FlaresCapsuleOpenActivity.TAG, "onDismissCancelled: ");
                    FlaresCapsuleOpenActivity.this.finish();
                }

                // Only logs; this path neither shows the dialog nor calls finish().
                @Override
                public void onDismissError() {
                    Log.i(FlaresCapsuleOpenActivity.TAG, "onDismissError: ");
                }

                @Override
                public void onDismissSucceeded() {
                    FlaresCapsuleOpenActivity.this.showWarningDialog();
                }
            });
            return;
        }
        showWarningDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            this.alertDialog.dismiss();
        }
    }

    /**
     * The dialog is stored in the field before the isFinishing check, so onDestroy can reach it
     * even if showing is skipped; show() is skipped when the activity is already finishing, for
     * example after an unlock callback arrives late.
     */
    private void showWarningDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.pm_monitor_open, null);
        inflate.findViewById(R.id.flares_pkg_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FlaresCapsuleOpenActivity.this.onPermissionGroupClicked(view);
            }
        });
        adjustContainerPadding(inflate);
        ((RecyclerView) inflate.findViewById(R.id.listview)).setLayoutManager(new LinearLayoutManager(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog_Theme_DayNight);
        // Because of the dismiss listener, closing the dialog by any route also ends this
        // activity.
        builder.setView(inflate).setMessage(R.string.pp_app_warning_permission_tips).setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface))
                .setPositiveButton(R.string.sys_app_prot_cracked_confirm, null);
        AlertDialog dialog = builder.create();
        this.alertDialog = dialog;
        // getWindow() is non-null only after create(), so haptic feedback is turned off here
        // rather than on the builder.
        dialog.getWindow().getDecorView().setHapticFeedbackEnabled(false);
        if (isFinishing()) {
            return;
        }
        this.alertDialog.show();
    }

    /**
     * On large screens, left and right padding of the container become the px_80 dimension while
     * top and bottom keep their values; a null view or a missing container leaves everything
     * unchanged.
     */
    private void adjustContainerPadding(View inflate) {
        if (inflate == null) {
            return;
        }
        if (DeviceUtils.isLargeScreen(AppContextHolder.get())) {
            View findViewById = inflate.findViewById(R.id.pm_monitor_container);
            if (findViewById == null) {
                return;
            }
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.px_80);
            findViewById.setPadding(dimensionPixelSize, findViewById.getPaddingTop(), dimensionPixelSize, findViewById.getPaddingBottom());
        }
    }

    /**
     * Targets this app's own package through the MANAGE_APP_PERMISSIONS action and the
     * PACKAGE_NAME extra.
     */
    private void onPermissionGroupClicked(View view) {
        Log.i(TAG, "onClick: ");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
        intent.putExtra("android.intent.extra.PACKAGE_NAME", AppContextHolder.get().getPackageName());
        startActivitySafely(intent);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * Any exception, such as no handler for the intent or a permission refusal, is logged instead
     * of crashing the activity.
     */
    private void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "safetStartActivity: ", e);
        }
    }
}
