/*
 * Wraps PackageManager lookups for installed packages and APK files: versions, labels, icons,
 * launch intents and fuzzy matching of apps by label. Most methods turn a missing package into a
 * sentinel instead of an exception: -1 (PACKAGE_NOT_INSTALLED) for int results, the text
 * "PACKAGE_NOT_INSTALLED" for the version name, and null for objects. getDrawable and getAppLabel
 * pass NameNotFoundException on to the caller.
 */
package com.xiaomi.ai.updatemanager.util;

import android.content.Context;

import com.xiaomi.ai.capability.log.SmartLog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PackageUtils {
    private static final String TAG = "AiSmartLog_PackageUtils";

    public static final int PACKAGE_NOT_INSTALLED = -1;

    /**
     * 获取指定包名的 targetSdkVersion
     *
     * @param context context 用于获取PackageManager，用其方法获取 targetSdkVersion
     * @param pkgName 要获取 targetSdkVersion 的包名
     * @return ApplicationInfo中的targetSdkVersion，没有此包则返回 PACKAGE_NOT_INSTALLED
     */
    public static int getTargetSdkVersion(Context context, String pkgName) {
        // Stays 0 for an empty package name, while an unknown package gives PACKAGE_NOT_INSTALLED.
        int targetSdkVersion = 0;
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
                targetSdkVersion = applicationInfo != null ? applicationInfo.targetSdkVersion : targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            targetSdkVersion = PACKAGE_NOT_INSTALLED;
        }

        return targetSdkVersion;
    }

    public static String getVersionName(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "getVersionName: error not installed pkgName = " + pkgName);
        }
        // The sentinel here is the constant's name as text, not the int value -1.
        return "PACKAGE_NOT_INSTALLED";
    }

    public static int getVersionCode(Context context, String pkgName) {
        // Same convention as getTargetSdkVersion: 0 for an empty name, -1 for an unknown package.
        int versionCode = 0;
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                versionCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = PACKAGE_NOT_INSTALLED;
        }
        return versionCode;
    }

    public static int getVersionCodeByFilePath(Context context, String apkFilePath) {
        // getPackageArchiveInfo can return null for an unparseable APK, which yields
        // PACKAGE_NOT_INSTALLED here.
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        return archiveInfo != null ? archiveInfo.versionCode : PACKAGE_NOT_INSTALLED;
    }

    public static Drawable getDrawable(Context context, String pkgName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationIcon(pkgName);
    }

    public static String getAppLabel(Context context, String pkgName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);

        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * 获取启动App的Intent，Launch Class为匹配appName，若没有则为默认启动类
     *
     * @return 成功返回Intent， 失败返回null
     */
    public static Intent getIntent(Context context, String pkgName, String appName) {
        PackageManager packageManager = context.getPackageManager();

        // The do/while(false) block lets each failed check break out to the null return below.
        do {
            if (TextUtils.isEmpty(pkgName)) {
                break;
            }

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainIntent.setPackage(pkgName);

            List<ResolveInfo> infoList = packageManager.queryIntentActivities(mainIntent, 0);

            if (infoList == null || infoList.size() <= 0) {
                break;
            }

            // The first launcher activity whose label equals appName, ignoring case, is chosen.
            // With no match, the first activity is used, e.g. labels "Foo","Bar" with appName
            // "bar" pick Bar, while "baz" picks Foo.
            for (ResolveInfo resolveInfo : infoList) {
                // loadLabel may return any CharSequence type, so the label is converted with
                // toString().
                String mIp_item = resolveInfo.loadLabel(packageManager).toString();
                if (!TextUtils.isEmpty(mIp_item) && mIp_item.equalsIgnoreCase(appName)) {
                    mainIntent.setClassName(pkgName, resolveInfo.activityInfo.name);
                    // 获取Launch Class为appName的Intent成功，跳出
                    break;
                }
                // 找遍所有列表项，appName也没有匹配上，用默认的Launch Class
                if (resolveInfo == infoList.get(infoList.size() - 1)) {
                    mainIntent.setClassName(pkgName, infoList.get(0).activityInfo.name);
                }
            }
            return mainIntent;

        } while (false);

        // here 获取失败
        return null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager manager = context.getPackageManager();
        try {
            // Any NameNotFoundException leaves installed as false.
            manager.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installed;
    }

    /**
     * 获取指定应用的版本信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            SmartLog.e(TAG, "getPackageInfo error for " + packageName);
        }
        return info;
    }

    public static String getNameByPkgName(Context context, String pkgName) {
        String appName = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Returns null when the package is unknown; the exception is only logged.
            ApplicationInfo packageInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_ACTIVITIES);
            appName = packageInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            SmartLog.e(TAG, "NameNotFoundException", e);
        }
        return appName;
    }

    /**
     * 在已装app中寻找与appName相符的app的PackageInfo对象
     *
     * @param context      Application Context.
     * @param pkgNameSugNs appName建议名称集合，appName中含有同样字符串或者可以反过来包含算同一个
     * @return 与集合中名称相符的非系统app的PackageInfo集合
     */
    public static Collection<PackageInfo> getSimilarAppInfoList(Context context, Collection<? extends String> pkgNameSugNs) {
        HashSet<PackageInfo> ipts = new HashSet<>();

        for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
            // 三方app中与请求pkgNameSugNs集合具有相同appLabel名的list
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }

            String appLabel = pi.applicationInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString();
            if (!TextUtils.isEmpty(appLabel)) {
                for (String appName : pkgNameSugNs) {
                    // Matches when either string contains the other, e.g. label "Music" matches
                    // suggestions "Music Player" and "Mus". The HashSet keeps a package only once
                    // when several suggestions match it.
                    if (!TextUtils.isEmpty(appName) && (appName.contains(appLabel) || appLabel.contains(appName))) {
                        ipts.add(pi);
                    }
                }
            }
        }

        return ipts;
    }
}
