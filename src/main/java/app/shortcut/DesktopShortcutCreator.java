/*
 * Offers to pin a launcher shortcut to IntentAiTranslateServiceActivity, asking through a dialog
 * until the user has refused twice. requestShortcut reads the stored refusal count and shows the
 * dialog when the shortcut isn't pinned. It keeps the caller's callback as pendingAction. The
 * dialog's buttons only tag the message view; the dismiss listener then either counts a refusal or
 * calls addDesktopShortcut, and runs pendingAction once. A shortcut counts as present when the id
 * of a freshly built ShortcutInfo matches a pinned one, and one shared instance carries dialog,
 * pendingAction and refusedCount between calls.
 */
package app.shortcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.WindowManager;
import android.widget.Toast;

import app.module.VersionInOneModuleManager;
import callback.Callback;
import app.track.TrackEvents;
import app.util.AiPrefs;
import app.util.ManualSwitchUtils;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.intent.IntentAiTranslateServiceActivity;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import app.vision.log.Logger;

public class DesktopShortcutCreator {
    private final String launcherPermission = "com.android.launcher.permission.READ_SETTINGS";
    /**
     * Refusal count at which requestShortcut stops offering the dialog; addDesktopShortcut also
     * stores it, so after an add the dialog is not offered again.
     */
    private final int maxRefusals = 2;
    /**
     * Caller's callback from requestShortcut, run once after a button closes the dialog and then
     * cleared.
     */
    private Callback pendingAction;
    /**
     * Stored refusal count as read by requestShortcut; the cancel path stores this plus one, so it
     * is read before the dialog is shown.
     */
    private int refusedCount;
    private AlertDialog dialog = null;
    private static DesktopShortcutCreator instance;

    private DesktopShortcutCreator() {
    }


    private boolean checkShortcutExists(ShortcutInfo si) {
        if (si == null || si.getId() == null || si.getId().length() == 0) {
            return false;
        }

        boolean isExists = hasPinnedShortcut(si.getId());

        Logger.debug("CreateShortcutManager", "checkExistShortcut: exist=" + isExists + ", si=" + si);
        return isExists;
    }


    /**
     * Scans the pinned shortcuts for a matching id; any exception from the service is logged and
     * yields false, so a failure reads as not pinned.
     */
    private boolean hasPinnedShortcut(String shortcutId) {
        if (shortcutId == null || shortcutId.length() == 0) {
            return false;
        }

        try {
            ShortcutManager sm = AiVisionApplication.getAppContext().getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcuts = sm.getPinnedShortcuts();
            if (!shortcuts.isEmpty()) {
                for (ShortcutInfo si : shortcuts) {
                    if (shortcutId.equals(si.getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("CreateShortcutManager", "Check shortcut existence failed: ", e);
        }
        return false;
    }


    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static DesktopShortcutCreator getInstance() {
        if (instance == null) {
            instance = new DesktopShortcutCreator();
        }
        return instance;
    }

    /**
     * Builds the ShortcutInfo anew on each call; its id comes from the module's shortcut helper
     * given the activity's simple name, and every existence check compares against that id.
     */
    private ShortcutInfo buildShortcutInfo() {
        Context context = AiVisionApplication.getAppContext();
        Intent mainIntent = new Intent(context, IntentAiTranslateServiceActivity.class);
        mainIntent.setAction("android.intent.action.VIEW");
        mainIntent.putExtra("from", "desktop_shortcut");
        return VersionInOneModuleManager.getModule().getShortcutHelper().createShortcutInfo(context, mainIntent, IntentAiTranslateServiceActivity.class.getSimpleName());
    }

    private Boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Buttons only record which one was pressed, as a tag on the message view; the dismiss
     * listener does the work once the dialog has closed.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        // for click state to dismiss dialog
        this.dialog.getMessageView().setTag(R.string.add_shortcut_dialog_cancel);
    }

    private void onConfirmClicked(DialogInterface dialog, int which) {
        this.dialog.getMessageView().setTag(R.string.confirm_text);

    }

    private void dismissDialog() {
        if (isDialogShowing()) {
            this.dialog.dismiss();
        }
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    private void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(context.getString(R.string.add_shortcut_dialog_title));
        builder.setMessage(context.getString(R.string.add_shortcut_dialog_content));

        builder.setNegativeButton(R.string.add_shortcut_dialog_cancel,
                this::onCancelClicked);
        builder.setPositiveButton(R.string.confirm_text,
                this::onConfirmClicked);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null tag means the dialog closed without a button, for example through
                // dismissDialog; nothing is counted and pendingAction stays for a later dismissal.
                final Object tag = DesktopShortcutCreator.this.dialog.getMessageView().getTag();
                if (tag == null) {
                    return;
                }
                int clicked = (Integer) tag;
                if (clicked == R.string.add_shortcut_dialog_cancel) {
                    DesktopShortcutCreator.this.dialog.getMessageView().setTag(R.string.add_shortcut_dialog_cancel);
                    // Example: stored count 0 gives refusedCount 0, so this stores 1; the next
                    // requestShortcut reads 1, shows the dialog again, and a second cancel stores
                    // 2.
                    AiPrefs.setRefusedCreateShortcutSize(context, refusedCount + 1);
                    TrackEvents.trackPageExit("613.3.11.1.20327");
                    runPendingAction();
                } else if (clicked == R.string.confirm_text) {
                    addDesktopShortcut(context);
                    TrackEvents.trackPageExit("613.3.11.1.20326");
                    runPendingAction();
                }

                // Cleared so a later dismissal without a button press is not taken as a repeat of
                // this one.
                DesktopShortcutCreator.this.dialog.getMessageView().setTag(null);
            }
        });
        // Back and outside touches can't close it, so it closes only through a button or
        // dismissDialog.
        builder.setCancelable(false);
        dialog = builder.create();
        // Uses the system alert window type so the dialog appears above other windows.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }

    /**
     * Returns false only in desktop mode, after the hint toast. Otherwise it requests pinning if
     * the launcher supports it and the shortcut isn't pinned. It then stores maxRefusals, shows
     * the success toast and returns true, even when no request was made or the request returned
     * false.
     */
    public boolean addDesktopShortcut(Context context) {
        if (ManualSwitchUtils.isDktModeEnabled()) {
            Toast.makeText(context, context.getString(R.string.tip_add_shortcut_after_exit_desktop_mode), Toast.LENGTH_LONG).show();
            Logger.debug("CreateShortcutManager", "addDesktopShortcuts isDesktopModeOpen=true");
            return false;
        }
        ShortcutManager sm = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (sm.isRequestPinShortcutSupported() && !isShortcutPinned()) {
            // With a null callback no confirmation arrives when the user accepts; the result only
            // says whether the request was sent.
            boolean result = sm.requestPinShortcut(buildShortcutInfo(), null);
            Logger.debug("CreateShortcutManager", "addDesktopShortcuts requestPinShortcut=" + result);

        }
        // Storing 2 makes each later requestShortcut return true without a dialog.
        AiPrefs.setRefusedCreateShortcutSize(context, maxRefusals);
        Toast.makeText(context, context.getString(R.string.desktop_shortcuts_add_success), Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Returns true once refusals reach 2, otherwise whether the shortcut is pinned. Only an
     * unpinned shortcut with no open dialog shows the dialog and keeps callback. When refusals
     * reached 2 or the shortcut is pinned, callback is never run. While a dialog is open the new
     * callback is dropped and the earlier one stays pending.
     */
    public Boolean requestShortcut(Context context, Callback callback) {
        Boolean isShortcuted = isShortcutPinned();
        refusedCount = AiPrefs.getRefusedCreateShortcutSize(context);
        Logger.debug("CreateShortcutManager", "refusedCreateShortcutSize=" + refusedCount);
        if (refusedCount >= maxRefusals) {
            return true;
        }

        if (!isShortcuted && !isDialogShowing()) {
            pendingAction = callback;
            showDialog(context);
            TrackEvents.trackPageEnter("613.3.11.1.20325");
        }
        return isShortcuted;
    }

    public Boolean isShortcutPinned() {
        ShortcutInfo info = buildShortcutInfo();
        return checkShortcutExists(info);
    }

    /**
     * Recreates an open dialog against the given context and does nothing when none is showing;
     * pendingAction survives because the dismissal carries no button tag.
     */
    public void refreshDialog(Context context) {
        if (isDialogShowing()) {
            dismissDialog();
            showDialog(context);
        }
    }

    /**
     * Pushes the rebuilt ShortcutInfo only when a pinned shortcut with the same id exists; errors
     * are logged as warnings and otherwise ignored.
     */
    public void updateShortcut() {
        ShortcutInfo newInfo = buildShortcutInfo();
        ShortcutManager sm = AiVisionApplication.getAppContext().getSystemService(ShortcutManager.class);
        try {
            if (checkShortcutExists(newInfo)) {
                List<ShortcutInfo> shortcuts = new ArrayList<>();
                shortcuts.add(newInfo);
                sm.updateShortcuts(shortcuts);
            }
        } catch (Exception e) {
            Logger.warn("CreateShortcutManager", e.getMessage());
        }
    }
}
