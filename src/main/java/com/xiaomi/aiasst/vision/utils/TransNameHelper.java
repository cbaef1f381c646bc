/*
 * Swaps string resources for renamed variants when the app's manifest meta-data sets
 * "useNewAppName". The flag is read lazily by checkInit on first use. trans maps an id to its
 * "_new" twin, while transWithNewName and transWithXiaoAi rewrite the part of a "/"-separated
 * string after its first segment, falling back to trans when they cannot.
 */
package com.xiaomi.aiasst.vision.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;

public class TransNameHelper {

    private static final String TAG = "AiVision_" + TransNameHelper.class.getSimpleName();
    private static final String KEY_USE_NEW_APP_NAME = "useNewAppName";
    /**
     * Becomes true only after a meta-data bundle was found, so when the app has none or the lookup
     * fails, checkInit repeats on every call and useNewAppName stays false.
     */
    private static boolean hasInit = false;
    private static boolean useNewAppName = false;

    private static final String SUFFIX = "_new";

    public static int trans(int id) {
        if (!hasInit) {
            checkInit();
        }
        if (!useNewAppName) {
            return id;
        }
        int resId = id;
        try {
            Context context = AppContextHolder.getContext();
            // look up the same-named resource with the "_new" suffix
            String prefName = context.getResources().getResourceEntryName(id);
            String prefType = context.getResources().getResourceTypeName(id);
            // E.g. string "title" becomes a lookup of string "title_new". getIdentifier returns 0
            // when that name does not exist, and that 0 is returned, while an exception leaves the
            // original id.
            String key = prefName + SUFFIX;
            resId = context.getResources().getIdentifier(key, prefType, context.getPackageName());
        } catch (Exception e) {
            SmartLog.e(TAG, "trans resId error: ", e);
        }
        return resId;
    }

    public static String transWithNewName(int id) {
        if (!hasInit) {
            checkInit();
        }

        Context context = AppContextHolder.getContext();
        String ai = null;
        try {
            ai = context.getString(R.string.application_name_new);
            final String from = context.getString(id);
            // replace the second "/"-separated part with the new app name
            final String[] words = from.split("/");
            if (words.length == 2) {
                return words[0] + File.separator + ai;
            }
            if (words.length == 3) {
                return words[0] + File.separator + ai + File.separator + words[2];
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "transWithNewName error: ", e);
        }
        return context.getString(TransNameHelper.trans(id));
    }

    public static String transWithXiaoAi(int id) {
        Context context = AppContextHolder.getContext();
        String ai = null;
        try {
            ai = PackageUtil.getAppName("com.miui.voiceassist");
            // A null or empty app name from PackageUtil skips straight to the fallback.
            if (!TextUtils.isEmpty(ai)) {
                String from = context.getString(TransNameHelper.trans(id));
                // Keeps everything from the first "/" onward: with app name "X" and "Old/Page" the
                // result is "X/Page". A string with no "/" makes substring(-1) throw, which the
                // catch turns into the fallback.
                ai = ai + from.substring(from.indexOf("/"));
                return ai;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "transWithXiaoAi error: ", e);
        }
        return context.getString(TransNameHelper.trans(id));
    }

    public static boolean isUseNewAppName() {
        if (!hasInit) {
            checkInit();
        }

        return useNewAppName;
    }

    private static void checkInit() {
        if (hasInit) {
            return;
        }

        try {
            Context context = AppContextHolder.getContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            SmartLog.i(TAG, "getPackageName " + context.getPackageName());
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                useNewAppName = bundle.getBoolean(KEY_USE_NEW_APP_NAME);
                SmartLog.i(TAG, "useNewAppName " + useNewAppName);
                hasInit = true;
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "init error: ", e);
        }
    }

}
