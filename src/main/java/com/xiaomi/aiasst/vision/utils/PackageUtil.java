/*
 * Static helpers over ActivityManager and PackageManager. They close this app's own tasks, check
 * which tasks or processes are running or in front, map uids to package names, read version
 * numbers and labels, open an app-store details page, and return a fixed list of package names.
 * The app's own version code and name are cached in static fields after the first successful
 * lookup; every other query asks the system each time. Many helpers catch their errors and return
 * a fallback such as false, null, -1 or an empty string instead of throwing.
 */
package com.xiaomi.aiasst.vision.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;

import java.net.URISyntaxException;
import java.util.List;

public class PackageUtil {

    private static final String TAG = "AiVision_Util";

    /**
     * Cache for getAppVersionName; stays null until a lookup succeeds.
     */
    private static String versionName;
    /**
     * Cache for getVersionCode; 0 means not yet read, so a real version code of 0 is looked up
     * again on each call.
     */
    private static int versionCode;

    public static void removeAllActivity() {
        // getAppTasks lists only tasks owned by this app, and each one is finished and removed.
        // Only SecurityException and NullPointerException are caught and logged.
        try {
            ActivityManager mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
            appTaskList.forEach(ActivityManager.AppTask::finishAndRemoveTask);
        } catch (SecurityException | NullPointerException exp) {
            SmartLog.i(TAG, "  finish All Activity Error ");
        }
    }

    public static void removeAllActivityExceptSplitScreenTask() {
        try {
            ActivityManager mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
            for (int i = 0; i < appTaskList.size(); i++) {
                ActivityManager.AppTask appTask = appTaskList.get(i);
                // A task stays open when its top activity's class name ends with one of these five
                // names; every other task is finished. An exception at any task is only logged,
                // and the tasks after it are left unvisited.
                if (!appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexSplitActivity")
                        && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.picksound.MessageActivity")
                        && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity")
                        && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.WordsTransActivity")
                        && !appTask.getTaskInfo().topActivity.getClassName().endsWith("com.xiaomi.aiasst.vision.ui.wordstrans.WordsTransResultActivity")) {
                    appTask.finishAndRemoveTask();
                }
            }
        } catch (Exception exp) {
            SmartLog.i(TAG, "  finish All Activity Error " + exp.getMessage());
        }
    }

    public static boolean isFullMessageActivityRunning() {
        try {
            ActivityManager mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many tasks as the system will return.
            List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                // Matches the task's base activity by exact class name, unlike the endsWith test
                // on top activities above; any error counts as not running.
                if ("com.xiaomi.aiasst.vision.picksound.MessageActivity".equals(runningTaskInfo.baseActivity.getClassName())) {
                    return true;
                }
            }
        } catch (Exception exp) {
            SmartLog.i(TAG, "get isFullMessageActivityRunning Error " + exp.getMessage());
        }
        return false;
    }

    /**
     * Returns true only when a process whose name equals packageName is found with importance
     * neither foreground nor visible, for example IMPORTANCE_SERVICE. A process missing from the
     * list, or a null list, gives false.
     */
    public static boolean isBackground(final Context context, final String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            int size = appProcesses.size();
            for (int i = 0; i < size; i++) {
                if (appProcesses.get(i).processName.equals(packageName)) {
                    if (appProcesses.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcesses.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getPackageNameByUid(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // Several packages can share a uid, and only the first is returned. With none, the uid
        // itself comes back as text, for example 10123 yields "10123".
        return packages != null && packages.length > 0 ? packages[0] : Integer.toString(uid);
    }

    @SuppressWarnings("unused")
    public static int getVersionCode(Context context) {
        // Serves the cached value. The first successful lookup stores it through the assignment in
        // the return; on NameNotFoundException, 0 is returned and nothing is cached.
        if (versionCode != 0) {
            return versionCode;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppVersionName(Context context) {
        // Serves the cached name once set; a failed lookup returns null without caching, so the
        // next call tries again.
        if (versionName != null) {
            return versionName;
        }
        Context appContext = context.getApplicationContext();
        String versionName = null;
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            // The local variable shadows the static cache, so the qualified name is needed to
            // store it.
            return PackageUtil.versionName = versionName;
        } catch (Exception e) {
            SmartLog.e(TAG, "getAppVersionName" + e);
        }
        return null;
    }

    public static String getAndroidVersion() {
        // The API level as a decimal string, for example "33", not the release name.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * Looks up any installed package by name, with no caching; -1 means the package is not
     * installed or the lookup failed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        Context appContext = context.getApplicationContext();
        int versionCode = -1;

        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            if (null == packageInfo) {
                return versionCode;
            }
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "getAppVersionCode" + e);
        } catch (Exception e) {
            SmartLog.e(TAG, "getAppVersionCode" + e);
        }

        return versionCode;
    }

    /**
     * Opens the store's details page for packageName in a new task, which Android requires when
     * context is not an Activity. A malformed URI, or no app handling the scheme, is only logged.
     */
    public static void jumpToMiMarket(Context context, String packageName) {
        try {
            String miAppStoreUrlFormatter = "mimarket://details/detailmini?id=";
            String miAppUrl = miAppStoreUrlFormatter + packageName;
            Intent.parseUri(miAppUrl, Intent.URI_INTENT_SCHEME);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(miAppUrl));
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            SmartLog.e(TAG, "Transfer to mi market uri syntax error!");
        } catch (ActivityNotFoundException e1) {
            SmartLog.e(TAG, "Transfer to mi market target not found!");
        }
    }

    /**
     * Returns null for a package that is not installed, or on any other lookup error.
     */
    public static PackageInfo getSpecifiedApplicationPackageInfo(Context context, String packageName) {
        try {
            Context appContext = context.getApplicationContext();
            return appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String getPkgName(Context context, int uid) {
        // Passes through getNameForUid, without the uid-string fallback of getPackageNameByUid.
        return context.getPackageManager().getNameForUid(uid);
    }

    /**
     * Falls back to the unknown_app string resource when the package is not installed.
     */
    public static String getAppName(String packageName) {
        PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "error in getAppName");
        }
        return AppContextHolder.getContext().getString(R.string.unknown_app);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // Compares ignoring case; NameNotFoundException means the package is not installed and
            // gives false.
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                SmartLog.d(TAG, "isPackageAvailable - getPackageName.equalsIgnoreCase(packageName) - true");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "Unable to query for Package - " + packageName + " with error " + e.getMessage());
        }
        return false;
    }

    public static String getForegroundAppPackageName() {
        String currentPkgName = "";
        try {
            ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Takes the top activity's package of the first running task. If that is this app,
                // the second task's top is used instead, so this app's own window is skipped. Any
                // error, including fewer than two tasks in that case, gives "".
                ActivityManager.RunningTaskInfo tasks = am.getRunningTasks(1).get(0);
                if (tasks != null) {
                    currentPkgName = tasks.topActivity.getPackageName();
                }

                if (AppContextHolder.getContext().getPackageName().equals(currentPkgName)) {
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(2);
                    currentPkgName = runningTaskInfos.get(1).topActivity.getPackageName();
                }
            }
        } catch (Exception e) {
            return "";
        }
        // That one package name is also reported as "".
        if (currentPkgName.equals("com.miui.home")) {
            return "";
        }
        return currentPkgName;
    }

    public static String[] getSupportSharedPackageListForCyraRex() {
        // A new array is built on each call, so callers may change it freely; entries come from
        // APPPackageName in this fixed order.
        String[] pks = {APPPackageName.WECHAT_PACKAGE_NAME,
                APPPackageName.HEAD_LINE_PACKAGE_NAME,
                APPPackageName.TICTOC_PACKAGE_NAME,
                APPPackageName.WPS_PACKAGE_NAME,
                APPPackageName.LITTLE_RED_BOOK_PACKAGE_NAME,
                APPPackageName.MI_PARK_PACKAGE_NAME,
                APPPackageName.BAIDU_PACKAGE_NAME,
                APPPackageName.BUG_REPORT_PACKAGE_NAME,
                APPPackageName.EMAIL_PACKAGE_NAME,
                APPPackageName.MMS_PACKAGE_NAME,
                APPPackageName.QQ_PACKAGE_NAME,
                APPPackageName.QQ_BROWSER_PACKAGE_NAME,
                APPPackageName.TAOBAO_PACKAGE_NAME,
                APPPackageName.ALIPAY_PACKAGE_NAME,
                APPPackageName.AIQIYI_PACKAGE_NAME,
                APPPackageName.TIM_PACKAGE_NAME,
                APPPackageName.DTALK_PACKAGE_NAME};
        return pks;
    }

    /**
     * Holds the package-name constants; the private constructor keeps it from being created
     * outside PackageUtil.
     */
    class APPPackageName {
        public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
        public static final String HEAD_LINE_PACKAGE_NAME = "com.ss.android.article.news";
        public static final String TICTOC_PACKAGE_NAME = "com.ss.android.ugc.aweme";
        public static final String WPS_PACKAGE_NAME = "cn.wps.moffice_eng";
        public static final String LITTLE_RED_BOOK_PACKAGE_NAME = "com.xingin.xhs";
        public static final String MI_PARK_PACKAGE_NAME = "com.xiaomi.vipaccount";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.searchbox";
        public static final String BUG_REPORT_PACKAGE_NAME = "com.miui.bugreport";
        public static final String EMAIL_PACKAGE_NAME = "com.android.email";
        public static final String MMS_PACKAGE_NAME = "com.android.mms";
        public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
        public static final String QQ_BROWSER_PACKAGE_NAME = "com.tencent.mtt";
        public static final String TAOBAO_PACKAGE_NAME = "com.taobao.taobao";
        public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
        public static final String AIQIYI_PACKAGE_NAME = "com.qiyi.video";
        public static final String TIM_PACKAGE_NAME = "com.tencent.tim";
        public static final String DTALK_PACKAGE_NAME = "com.alibaba.android.rimet";

        private APPPackageName() {}
    }
}
