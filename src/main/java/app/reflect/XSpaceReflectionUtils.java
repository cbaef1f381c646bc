/*
 * Asks the MIUI XSpace user handle, through reflection, whether a package is in XSpace, and
 * reports false whenever the class or method is unavailable or the call fails.
 */
package app.reflect;

import android.content.Context;

import app.vision.log.Logger;

public abstract class XSpaceReflectionUtils {
    public static Boolean isAppInXSpace(Context context, String pkgName) {
        try {
            Class xSpaceUserHandleClass = Class.forName("miui.securityspace.XSpaceUserHandle");
            Boolean result = (Boolean) xSpaceUserHandleClass.getMethod("isAppInXSpace", Context.class, String.class)
                    .invoke(null, context, pkgName);
            return result;
        } catch (Exception e) {
            Logger.warn("ReflectionUtils", "isWeixinAppInXSpace e:" + e.toString());
            return Boolean.FALSE;
        }
    }
}
