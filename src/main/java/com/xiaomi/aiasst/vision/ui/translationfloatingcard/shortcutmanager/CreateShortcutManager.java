/*
 * Decides whether to prompt the user to pin a launcher shortcut that opens
 * IntentAiTranslateServiceActivity, shows that prompt as a system alert dialog, and records the
 * answer in AiPrefs. checkWhetherAlreadyCreateShortcut is the entry point: it reads the saved
 * refusal count, stores a one-shot callback and opens the dialog. The dialog buttons only tag its
 * message view, and the dismiss listener acts on that tag by updating the count or requesting the
 * pin, then running the callback once. The single instance shares the dialog, the callback and the
 * cached count between these steps. Pinned-state checks match the shortcut by its fixed id.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.shortcutmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.intent.IntentAiTranslateServiceActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.SystemUtils;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

public class CreateShortcutManager {

    private static final String TAG = "AiVision_" + CreateShortcutManager.class.getSimpleName();

    private static final String READ_SETTINGS_PERMISSION = "com.android.launcher.permission.READ_SETTINGS";

    private static CreateShortcutManager createShortcutManager;
    private AlertDialog alertDialog = null;

    /**
     * One-shot callback, set when the dialog is opened and cleared after it runs on a dismissal
     * caused by a button.
     */
    private Action recyclingWindowStopServiceAction;
    /**
     * Cached from AiPrefs in checkWhetherAlreadyCreateShortcut; the cancel handler writes this
     * cached value plus one.
     */
    private int refusedCreateShortcutSize;
    /**
     * The count at which prompting stops. Accepting the prompt also writes this value, so after
     * either two refusals or one acceptance no further dialog is shown.
     */
    private final int REFUSED_CREATE_SHORTCUT_MAX_NUMBER = 2;

    private CreateShortcutManager() {

    }

    public static CreateShortcutManager getInstance() {
        if (createShortcutManager == null) {
            createShortcutManager = new CreateShortcutManager();
        }
        return createShortcutManager;
    }

    /**
     * Returns true without prompting once the refusal count reaches the limit, even if nothing is
     * pinned; otherwise it returns the pinned state. For example, with count 1 and no pinned
     * shortcut, the dialog is shown and false is returned; pressing cancel saves 2, so the next
     * call returns true. If a dialog is already showing, nothing new is shown and the stored
     * callback is not replaced.
     */
    public Boolean checkWhetherAlreadyCreateShortcut(Context context, Action recyclingWindowStopServiceAction) {
        Boolean isCreated = hasShortcut();
        refusedCreateShortcutSize = AiPrefs.getRefusedCreateShortcutSize(context);
        if (refusedCreateShortcutSize >= REFUSED_CREATE_SHORTCUT_MAX_NUMBER) {
            return true;
        }
        if (!isCreated && !isShowAlertDialog()) {
            this.recyclingWindowStopServiceAction = recyclingWindowStopServiceAction;
            showCreateShortcutDialog(context);
            OneTrackHelper.recordAddDesktopIconsDialog("613.3.11.1.20325");
        }
        return isCreated;
    }


    /**
     * Queries the launcher's favorites provider, located through getAuthority, for rows whose
     * title equals the trimmed app name. It returns true if at least one row exists, and false on
     * a null cursor or on any exception, which is logged.
     */
    public Boolean hasShortcut(Context context) {

        boolean result = false;
        final PackageManager pm = context.getPackageManager();
        String uriStr = "content://" + getAuthority(pm) + "/favorites?notify=true";

        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(uriStr);

        try {
            try (Cursor cursor = resolver.query(uri, new String[]{"title", "iconResource"}, "title=?",
                    new String[]{context.getString(TransNameHelper.trans(R.string.app_name)).trim()}, null)) {
                if (cursor == null) {
                    return false;
                }
                result = cursor.moveToFirst();
            }
        } catch (Exception e) {
            SmartLog.e("ControlWindowSettingFragment", "query Exception = " + e.toString());
        }
        return result ;
    }

    /**
     * Checks the pinned shortcuts through ShortcutManager by the fixed id, rather than querying
     * the launcher favorites as the overload above does.
     */
    public Boolean hasShortcut() {
        ShortcutInfo info = getTranslateShortCutInfo();
        return checkExistShortcut(info);
    }

    /**
     * Pushes the current icon, label and intent to the pinned shortcut; it does nothing when the
     * shortcut is not pinned, and any exception is only logged.
     */
    public void updateMainEntryShortcut() {
        ShortcutInfo info = getTranslateShortCutInfo();
        Context context = AiVisionApplication.getContext();
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        try {
            if (checkExistShortcut((info))) {
                List<ShortcutInfo> shortcuts = new ArrayList<>();
                shortcuts.add(info);
                shortcutManager.updateShortcuts(shortcuts);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, e.getMessage());
        }
    }

    /**
     * The id must stay equal to the one built in addDesktopShortcuts, because the existence checks
     * compare only ids.
     */
    private ShortcutInfo getTranslateShortCutInfo() {
        Context context = AiVisionApplication.getContext();
        Intent translateIntent = new Intent(context, IntentAiTranslateServiceActivity.class);
        translateIntent.setAction(Intent.ACTION_VIEW);
        translateIntent.putExtra("duplicate", false);
        return new ShortcutInfo.Builder(context, "IntentAiTranslateServiceActivity")
                .setIcon(Icon.createWithResource(context, R.drawable.ic_xiaoai))
                .setShortLabel(context.getString(TransNameHelper.trans(R.string.app_name)))
                .setIntent(translateIntent)
                .build();
    }

    private boolean checkExistShortcut(ShortcutInfo shortcutInfo) {
        if (null != shortcutInfo && null != shortcutInfo.getId() && shortcutInfo.getId().length() != 0) {
            return checkExistShortcut(shortcutInfo.getId());
        }
        return false;
    }

    /**
     * Scans the pinned shortcuts for a matching id. A null or empty id gives false, and any
     * failure while querying is logged and also treated as not pinned.
     */
    private boolean checkExistShortcut(String shortcutId) {
        if (null == shortcutId || shortcutId.length() == 0) {
            return false;
        } else {
            boolean isAdded = false;
            try {
                Context context = AiVisionApplication.getContext();
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
                if (!shortcutInfos.isEmpty()) {
                    for (ShortcutInfo info : shortcutInfos) {
                        String id = info.getId();
                        if (shortcutId.equals(id)) {
                            isAdded = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Check shortcut existence failed: ", e);
                //若有异常，返回false
                isAdded = false;
            }
            return isAdded;
        }
    }

    /**
     * Returns the authority of the first provider, in the order the package manager lists
     * installed packages, whose read or write permission is the launcher READ_SETTINGS permission;
     * it returns null if none matches.
     */
    private String getAuthority(PackageManager pm) {
        final List<PackageInfo> packinfos = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (null == packinfos) {
            return null;
        }
        Iterator<PackageInfo> i = packinfos.iterator();
        while (i.hasNext()) {
            final PackageInfo pack = i.next();
            final ProviderInfo providers[] = pack.providers;
            if (null != providers) {
                for (final ProviderInfo provider : providers) {
                    if (READ_SETTINGS_PERMISSION.equals(provider.readPermission)) {
                        return provider.authority;
                    }
                    if (READ_SETTINGS_PERMISSION.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;
    }


    private void showCreateShortcutDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(context.getString(R.string.add_shortcut_dialog_title));
        builder.setMessage(String.format(context.getString(R.string.add_shortcut_dialog_content), context.getString(TransNameHelper.trans(R.string.application_name))));
        // The buttons only record which one was pressed, as a tag on the message view; the dismiss
        // listener below does the work once the dialog closes.
        builder.setNegativeButton(R.string.add_shortcut_dialog_cancel, (dialog, which) -> alertDialog.getMessageView().setTag(R.string.add_shortcut_dialog_cancel));
        builder.setPositiveButton(R.string.confirm_text, (dialog, which) -> alertDialog.getMessageView().setTag(R.string.confirm_text));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Object tag = alertDialog.getMessageView().getTag();
                // A null tag means the dialog closed without a button press, as when it is
                // dismissed for rebuilding. In that case no count, event or callback is recorded,
                // and the stored callback stays for the next dialog.
                if (tag == null) {
                    return;
                }


                int tagInt = (int) tag;
                if (tagInt == R.string.add_shortcut_dialog_cancel) {
                    CreateShortcutManager.this.alertDialog.getMessageView().setTag(R.string.add_shortcut_dialog_cancel);
                    // Uses the count cached when the dialog was requested: from 0 this saves 1,
                    // and from 1 it saves 2, which reaches the limit.
                    AiPrefs.setRefusedCreateShortcutSize(context, refusedCreateShortcutSize + 1);
                    OneTrackHelper.recordClick("613.3.11.1.20327");
                    recyclingWindowStopService();
                } else if (tagInt == R.string.confirm_text) {
                    addDesktopShortcuts(context);
                    OneTrackHelper.recordClick("613.3.11.1.20326");
                    recyclingWindowStopService();
                }
                alertDialog.getMessageView().setTag(null);
            }
        });

        // With cancel disabled, the back key and outside touches don't close the dialog, so a
        // close normally comes from a button and carries a tag.
        builder.setCancelable(false);
        alertDialog = builder.create();
        // The system alert window type lets the dialog appear without an activity window; this
        // type requires the overlay permission.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    /**
     * In desktop mode only a toast is shown and false is returned, leaving the count unchanged.
     * Otherwise the pin is requested only when the launcher supports pinning and the shortcut is
     * not already pinned, but in every such case the count is set to the limit, the success toast
     * is shown and true is returned.
     */
    public boolean addDesktopShortcuts(Context context) {
        if (SystemUtils.isDesktopModeOpen()) {
            Toast.makeText(context,context.getString(R.string.tip_add_shortcut_after_exit_desktop_mode), Toast.LENGTH_LONG).show();
            return false;
        }

        ShortcutManager shortcutManager= (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            if (!hasShortcut()) {
                Intent translateIntent = new Intent(context, IntentAiTranslateServiceActivity.class);
                translateIntent.setAction(Intent.ACTION_VIEW);
                translateIntent.putExtra("duplicate",false);
                ShortcutInfo shortcutInfo= new ShortcutInfo.Builder(context, "IntentAiTranslateServiceActivity")
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_xiaoai))
                        .setShortLabel(context.getString(TransNameHelper.trans(R.string.app_name)))
                        .setIntent(translateIntent)
                        .build();
                // The launcher shows its own confirmation; with a null callback, the outcome is
                // not reported back here.
                shortcutManager.requestPinShortcut(shortcutInfo,null);
            }
        }
        AiPrefs.setRefusedCreateShortcutSize(context, REFUSED_CREATE_SHORTCUT_MAX_NUMBER);
        Toast.makeText(context, context.getString(R.string.desktop_shortcuts_add_success), Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Rebuilds a showing dialog so that it picks up the current theme. The close leaves no tag, so
     * the refusal count and the stored callback survive the rebuild.
     */
    public void refreshWindowIfNightModeChanged(Context context) {
        if (isShowAlertDialog()) {
            onDismiss();
            showCreateShortcutDialog(context);
        }
    }


    private void onDismiss() {
        if (isShowAlertDialog()) {
            alertDialog.dismiss();
        }
    }

    private Boolean isShowAlertDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * 执行一次弹窗处理后的回收窗口回调，并清除该回调
     */
    private void recyclingWindowStopService() {
        if (recyclingWindowStopServiceAction != null) {
            recyclingWindowStopServiceAction.run();
            // Cleared after running, so each stored action fires at most once.
            recyclingWindowStopServiceAction = null;
        }
    }

}
