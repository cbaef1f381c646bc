/*
 * Static holder for a context, a build flavor, a version name and code, and an internal-test flag;
 * init fills them, static getters read them, and the private constructor prevents instances.
 */
package com.xiaomi.aiasst.vision;

import android.content.Context;

public class BaseLibrary {
    private static boolean mIsInternalTest;
    private static Context mContext;
    private static String mFlavor;
    private static String mVersionName;
    private static int mVersionCode;

    private BaseLibrary() {
    }

    /**
     * Until init runs, the getters return null, 0 or false; a later call overwrites all five
     * values.
     */
    public static void init(Context context, String flavor, String versionName, int versionCode, boolean isInternalTest) {
        mContext = context;
        mFlavor = flavor;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mIsInternalTest = isInternalTest;

    }

    public static Context getContext() {
        return mContext;
    }

    public static String getFlavor() {
        return mFlavor;
    }

    public static String getVersionName() {
        return mVersionName;
    }

    public static int getVersionCode() {
        return mVersionCode;
    }

    public static boolean isInternalTest() {
        return mIsInternalTest;
    }
}
