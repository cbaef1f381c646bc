/*
 * Static helpers answer device questions: identifiers for statistics and cloud control, product
 * model, system bar sizes, lite or middle tier, fold and flip form factor, screen size class,
 * haptic motor type, rotation and layout direction. Several lookups go through reflection into
 * platform or vendor classes and return a default (empty string, 0, false or STATE_ERROR) when the
 * lookup throws. The lite-device check is cached in a static field after its first call. The fold
 * helpers build on each other: isCurrentDeviceFolded reads getDeviceFoldState, isFlipFolded
 * combines isFlipDevice with isTinyScreen, and enableRequestedOrientation does nothing unless
 * isLargeScreen holds.
 */
package com.xiaomi.aiasst.vision.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.engine.online.aivs.IdentifierManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import miui.os.Build;

import miuix.core.util.EnvStateManager;
import miuix.core.util.SystemProperties;
import miuix.device.DeviceUtils;

/**
 * describe : 设备信息获取工具类
 */
public class DeviceUtil {

    /**
     * Fold states are matched against the integer that getDeviceFoldState returns; only this value
     * and STATE_TENT count as closed in isCurrentDeviceFolded.
     */
    public static final int STATE_FOLD_NORMAL = 0;

    public static final int STATE_TENT = 1;

    public static final int STATE_HALF_OPENED = 2;

    public static final int STATE_FLAT_NORMAL = 3;

    public static final int STATE_FLAT_BOTH = 5;

    private static final String TAG = "AiVision_" + DeviceUtil.class.getSimpleName();

    /**
     * This is the system service name passed to getSystemService, and DSM_CLASS_NAME below names
     * the class whose getCurrentState is looked up by reflection.
     */
    public static final String DEVICE_STATE_SERVICE = "device_state";
    public static final String DSN_PGK_NAME = "android.hardware.devicestate";
    public static final String DSM_CLASS_NAME = "android.hardware.devicestate.DeviceStateManager";
    /**
     * getDeviceFoldState returns this when any step throws; it matches no fold state, so
     * isCurrentDeviceFolded reads it as not folded.
     */
    public static final int STATE_ERROR = -1;

    private static final String XIAOMI_ACCOUNT_TYPE = "com.xiaomi";

    /**
     * Stays null until isLowLevelDevice first runs, then holds that result for every later call.
     */
    private static Boolean mIsLowLevelDevice = null;

    private DeviceUtil() {
    }

    /**
     * 获得oaid
     */
    public static String getOAID(Context context) {
        return IdentifierManager.getOAID(context);
    }

    /**
     * 获取deviceId， 上报统计使用设备标识
     *
     * @param context ctx
     */
    public static String getDeviceId4Stats(Context context) {
        return getOAID(context);
    }

    /**
     * Unlike getDeviceId and getDeviceId4Stats, which both return the OAID, cloud control uses the
     * account name from getMiId.
     */
    public static String getDeviceId4CloudCtrl(Context context) {
        return getMiId(context);
    }

    public static String getDeviceId(Context context) {
        return getOAID(context);
    }

    public static String getMiId(Context context) {
        // Returns the name of the first account whose type equals XIAOMI_ACCOUNT_TYPE; any
        // exception during the lookup is swallowed.
        try {
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] result = accountManager.getAccounts();

            for (Account account : result) {
                if (XIAOMI_ACCOUNT_TYPE.equals(account.type)) {
                    return account.name;
                }
            }
        } catch (Exception e) {
            // not use log
        }
        // An empty string covers both "no matching account" and "lookup failed", so callers cannot
        // tell the two apart.
        return "";
    }

    public static String getProductModel() {
        String productModel = "";
        try {
            // get(key, default) is static, so the Class object passed as receiver to invoke is
            // ignored; both reads default to "", so the result is "" when neither property is set
            // or reflection fails.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class, String.class);

            productModel = (String) method.invoke(clazz, "ro.product.marketname", "");
            // The market name is preferred, and the plain model is read only when the market name
            // is empty.
            if (TextUtils.isEmpty(productModel)) {
                productModel = (String) method.invoke(clazz, "ro.product.model", "");
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException
                | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return productModel;
    }

    public static int getStatusBarHeight(Context context) {
        return getMiuiResourceDimen(context, "status_bar_height", "android");
    }

    public static int getNavigationBarHeight(Context context) {
        return getMiuiResourceDimen(context, "navigation_bar_height", "android");
    }

    public static int getMiuiResourceDimen(Context context, String name, String defPackage) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is absent, which skips the lookup and yields 0;
        // for example, "status_bar_height" in package "android".
        int id = resources.getIdentifier(name, "dimen", defPackage);
        int value = 0;
        if (id > 0) {
            try {
                value = resources.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException exception) {
                SmartLog.e(TAG, "getAndroidResourceDimen failed.", exception);
            }
        }
        return value;
    }

    private static boolean isLowLevelDevice() {
        if (mIsLowLevelDevice != null) {
            SmartLog.i(TAG, "isLowLevelDevice has cache value:" + mIsLowLevelDevice);
            return mIsLowLevelDevice;
        }
        // Only the two lite generations count as low level; the middle tier is checked separately
        // and is not cached.
        mIsLowLevelDevice = DeviceUtils.isMiuiLiteV2() || DeviceUtils.isMiuiLiteV1();
        SmartLog.i(TAG, "isLowLevelDevice: " + mIsLowLevelDevice);
        return mIsLowLevelDevice;
    }

    public static boolean isMiuiLiteOrMiddle() {
        return isLowLevelDevice() || isMiddle();
    }

    private static boolean isMiddle() {
        return DeviceUtils.isMiuiMiddle();
    }

    public static boolean isFoldDevice() {
        // True only when the property equals 2; an unset property reads as 0 and gives false.
        return SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        Resources res = context.getApplicationContext().getResources();
        // A fold device qualifies only when its screenLayout size bits are LARGE or XLARGE, while
        // a tablet qualifies whatever its layout.
        boolean isLargeHinge = isFoldDevice() && (res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isLargeHinge || Build.IS_TABLET;
    }

    public static boolean isSupportLinearMotorVibrate() {
        boolean isSupported = false;
        try {
            String linear = "linear";
            // The property must equal "linear" exactly; any other or missing value leaves the
            // result false.
            isSupported = linear.equals(SystemProperties.get("sys.haptic.motor"));
        } catch (Exception e) {
            SmartLog.w(TAG, "isSupportLinearMotorVibrate: error");
        }
        return isSupported;
    }

    public static boolean isPad() {
        return DeviceUtils.isTablet();
    }

    /**
     * 根据厂商的FoldingDeviceStateService返回对应折叠形态
     */
    public static int getDeviceFoldState() {
        try {
            // step 1 获取DeviceStateService实例
            Context context = AppContextHolder.getContext().getApplicationContext();
            Object deviceStateManager = context.getSystemService(DEVICE_STATE_SERVICE);

            // step 2 拿到后通过反射拿到方法
            Class dsmClass = Class.forName(DSM_CLASS_NAME);
            Method method = dsmClass.getDeclaredMethod("getCurrentState");

            // The boxed Integer result is unboxed by the cast.
            return (int) method.invoke(deviceStateManager);
        } catch (Exception e) {
            return STATE_ERROR;
        }
    }

    /**
     * 当前设备是否闭合
     */
    public static boolean isCurrentDeviceFolded() {
        // Example: HALF_OPENED (2), FLAT states and STATE_ERROR (-1) all give false.
        int currentState = getDeviceFoldState();
        // TENT (支架) 状态和 STATE_FOLD_NORMAL (折叠) 状态都属于闭合状态
        return currentState == STATE_FOLD_NORMAL
                || currentState == STATE_TENT;
    }

    public static boolean isFlipDevice() {
        boolean isFlipDevice = false;
        try {
            // isFlipDevice is invoked with the class as receiver; a non-Boolean result leaves
            // false, and only the four listed reflection exceptions are caught.
            Class<?> multiType = Class.forName("miui.util.MiuiMultiDisplayTypeInfo");
            Method method = multiType.getMethod("isFlipDevice");
            Object result = method.invoke(multiType);
            if (result instanceof Boolean) {
                isFlipDevice = (Boolean) result;
            }
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return isFlipDevice;
    }

    public static boolean isFlipFolded(Context ctx) {
        return isFlipDevice() && isTinyScreen(ctx);
    }

    public static boolean isTinyScreen(Context context) {
        Point physicalScreenSize = EnvStateManager.getScreenSize(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The longest physical side is converted from pixels to dp; e.g. 2400 px at density 2.75
        // gives 872 after truncation, which is above the inclusive 640 limit, so not tiny.
        int maxSide = (int) (Math.max(physicalScreenSize.x, physicalScreenSize.y) / density);
        return maxSide <= 640;
    }

    public static void enableRequestedOrientation(final Activity activity, boolean enable) {
        if (!isLargeScreen(activity)) {
            return;
        }

        try {
            // getMethod finds only public methods, inherited ones included; enable maps to 1 and
            // disable to 0, and failures are logged rather than thrown.
            Method method = activity.getClass().getMethod("setOrientationOptions", int.class);
            method.setAccessible(true);
            method.invoke(activity, enable ? 1 : 0);
        } catch (Exception e) {
            SmartLog.e(TAG, "enableRequestedOrientation: " + e.getMessage());
        }
    }

    public static boolean isReverseLandscape(Activity activity) {
        // ROTATION_270 counts as reverse landscape and ROTATION_90 as landscape; portrait
        // rotations make both checks false.
        return activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
