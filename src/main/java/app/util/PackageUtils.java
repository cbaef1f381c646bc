/*
 * Static helpers that query PackageManager and ActivityManager, using either the caller's Context
 * or the one from AppContextHolder. Most failures are turned into fallback values ("", -1, false
 * or a default name) rather than thrown. findRunningAppProcess is the shared scan behind
 * getProcessNameByPid, isMainProcess and isAppRunning. The task-based helpers instead read
 * getRunningTasks or this app's own getAppTasks.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.R;
import app.vision.log.Logger;
import app.view.styleable.AppContextHolder;

public abstract class PackageUtils {

    /**
     * Zero means the version code has not been read yet. The field is read and written without
     * synchronisation.
     */
    private static int cachedVersionCode;


    /**
     * Returns the installed app's label. If the package is not installed, it returns the
     * default_app_name string resource instead.
     */
    public static String getAppName(String packageName) {
        PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PackageUtil", "error in getAppName");
            return AppContextHolder.getContext().getString(R.string.default_app_name);
        }
    }

    /**
     * Returns the first process, in ActivityManager's list order, that matches the predicate. If
     * the ActivityManager service is unavailable, it returns an empty Optional.
     */
    private static Optional findRunningAppProcess(Context context, Predicate<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoPredicate) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null ? activityManager.getRunningAppProcesses().stream().filter(runningAppProcessInfoPredicate).findFirst() : Optional.empty();
    }

    public static int getAppVersionCode(Context context, String packageName) {
        // A null context falls back to AppContextHolder. Either way the application context is
        // used, so the Context passed in is not kept.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        context = context.getApplicationContext();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // -1 marks "unknown". It is returned for a missing package, a null PackageInfo or any
            // other exception.
            return packageInfo == null ? -1 : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            Logger.error("PackageUtil", "getAppVersionCode" + e);
            return -1;
        } catch (Exception e) {


            Logger.error("PackageUtil", "getAppVersionCode" + e);
            return -1;

        }
    }


    /**
     * Returns null when getTopPackageName finds nothing, which it signals with "".
     */
    public static String getForegroundAppName() {
        String topPackageName = getTopPackageName();

        Logger.debug("PackageUtil", "  getForegroundAppPackageName " + topPackageName);
        return TextUtils.isEmpty(topPackageName) ? null : getAppName(topPackageName);
    }

    /**
     * Looks at no more than the 3 most recent tasks. It skips this app's own package and the two
     * hard-coded packages, and returns the first other top package. For example, tasks whose tops
     * are [own app, com.miui.home, X] give X. It returns "" when every task is skipped or any
     * exception occurs.
     */
    public static String getTopPackageName() {
        try {
            Context context = AppContextHolder.getContext();
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                return "";
            }
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(3);
            for (int index = 0; index < runningTasks.size(); index++) {
                ComponentName componentName = runningTasks.get(index).topActivity;
                if (componentName != null) {
                    String packageName = componentName.getPackageName();
                    if (!context.getPackageName().equals(packageName) && !"com.xiaomi.subscreencenter".equals(packageName) && !"com.miui.home".equals(packageName)) {
                        return packageName;
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }


    public static String getPackageNameForUid(Context context, int uid) {
        String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
        // Falls back to the UID as a decimal string, so uid 1000 with no packages gives "1000".
        // With several packages, only the first is returned.
        return (packagesForUid == null || packagesForUid.length <= 0) ? Integer.toString(uid) : packagesForUid[0];
    }

    public static String getSharedUidName(Context context, int uid) {
        return context.getPackageManager().getNameForUid(uid);
    }

    /**
     * Returns "" when no running process has this pid.
     */
    private static String getProcessNameByPid(Context context, int pid) {
        Optional<ActivityManager.RunningAppProcessInfo> findProcess = PackageUtils.findRunningAppProcess(context, runningAppProcessInfo -> {
            return runningAppProcessInfo.pid == pid;
        });
        return findProcess.isPresent() ? findProcess.get().processName : "";
    }


    public static String[] getExcludedPackages() {
        // Returns a new array on each call, so changing it does not affect later callers. When the
        // feature is disabled, the array is empty.
        return FeatureCheck.isDisabled() ? new String[0] : new String[]{"com.tencent.mm", "com.ss.android.article.news", "com.ss.android.ugc.aweme", "cn.wps.moffice_eng", "com.xingin.xhs", "com.xiaomi.vipaccount", "com.baidu.searchbox", "com.miui.bugreport", "com.android.email", "com.android.mms", "com.tencent.mobileqq", "com.tencent.mtt", "com.taobao.taobao", "com.eg.android.AlipayGphone", "com.qiyi.video", "com.tencent.tim", "com.alibaba.android.rimet"};
    }

    /** This app's version name, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Caches the version code after the first successful read. A failed read leaves the value at
     * 0, so the next call tries again instead of keeping the failure.
     */
    public static int getCachedVersionCode(Context context) {
        if (cachedVersionCode == 0) {
            PackageManager packageManager = context.getPackageManager();
            try {
                cachedVersionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }


    public static boolean canResolveIntent(Context context, Intent intent) {
        // True only when the package manager resolves the intent to an activity under flag value
        // 131072.
        return context.getPackageManager().resolveActivity(intent, 131072) != null;
    }

    /**
     * True only for a process with this exact name whose importance is neither 100 nor 200. If the
     * process list is null, it returns false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            int size = runningAppProcesses.size();
            for (int index = 0; index < size; index++) {
                if (runningAppProcesses.get(index).processName.equals(processName) && runningAppProcesses.get(index).importance != 100 && runningAppProcesses.get(index).importance != 200) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Any exception from the lookup, not only NameNotFoundException, is reported as "not
        // installed".
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Scans every running task and compares the task's base activity, not its top activity, with
     * MessageActivity's class name. Any exception, for example a task without a base activity,
     * gives false.
     */
    public static boolean isMessageActivityRunning() {
        try {
            ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningTaskInfo taskInfo :
                    activityManager.getRunningTasks(Integer.MAX_VALUE)) {
                if ("com.xiaomi.aiasst.vision.picksound.MessageActivity".equals(taskInfo.baseActivity.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.debug("PackageUtil", "get isFullMessageActivityRunning Error " + e.getMessage());
            return false;
        }
    }

    public static boolean isMainProcess(Context context) {
        // True only in the process named exactly after the package. A secondary process named with
        // a suffix, such as package:remote, gives false.
        return TextUtils.equals(context.getPackageName(), getProcessNameByPid(context, android.os.Process.myPid()));
    }


    /**
     * True when any running process is named exactly after this app's package, whichever process
     * the call runs in.
     */
    public static boolean isAppRunning(Context context) {
        return PackageUtils.findRunningAppProcess(context, runningAppProcessInfo -> {
            return runningAppProcessInfo.processName.equals(context.getPackageName());
        }).isPresent();
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        try {
            // The name returned by PackageInfo is compared with the query ignoring case. A missing
            // package is logged and gives false.
            if (context.getPackageManager().getPackageInfo(packageName, 0).packageName.equalsIgnoreCase(packageName)) {
                Logger.trace("PackageUtil", "isPackageAvailable - getPackageName.equalsIgnoreCase(packageName) - true");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PackageUtil", "Unable to query for Package - " + packageName + " with error " + e.getMessage());
        }
        return false;
    }


    /**
     * Only this app's own tasks are examined. The match is a suffix test on the top activity's
     * class name, so a short simple name also matches.
     */
    public static boolean hasTaskWithActivity(Context context, String className) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks().stream().anyMatch(appTask -> {
            return appTask.getTaskInfo().topActivity != null && appTask.getTaskInfo().topActivity.getClassName().endsWith(className);
        });
    }

    public static boolean isVoiceAssistInstalled(Context context) {
        return isPackageAvailable(context, "com.miui.voiceassist");
    }

    /**
     * A null context falls back to AppContextHolder's. FLAG_ACTIVITY_NEW_TASK is set because the
     * context may not be an Activity.
     */
    public static void openMiMarketDetail(Context context, String packageName) {


        try {
            if (context == null) {
                context = AppContextHolder.getContext();
            }
            String uri = "mimarket://details/detailmini?id=" + packageName;
            // Its result is discarded. If the uri is malformed, this call throws and lands in the
            // URISyntaxException catch before any activity is started.
            Intent.parseUri(uri, 1);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            Logger.error("PackageUtil", "Transfer to mi market uri syntax error!");
        } catch (ActivityNotFoundException e) {
            Logger.error("PackageUtil", "Transfer to mi market target not found!");
        }
    }


    /**
     * Finishes and removes each of this app's tasks whose top activity class ends with none of the
     * seven listed names. Any exception, for example a task without a top activity, ends the loop
     * and only the tasks already handled are removed.
     */
    public static void finishOtherActivities() {
        try {
            ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            for (int index = 0; index < appTasks.size(); index++) {
                ActivityManager.AppTask appTask = appTasks.get(index);
                if (!appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexSplitActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.picksound.MessageActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.WordsTransActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.WordsTransResultActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.TextTranslateEditActivity") && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.TextTranslateMicActivity")) {
                    appTask.finishAndRemoveTask();
                }
            }
        } catch (Exception e) {
            Logger.debug("PackageUtil", "  finish All Activity Error " + e.getMessage());
        }
    }
}
