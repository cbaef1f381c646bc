/*
 * Answers user-space questions through reflection on platform settings classes: whether a second
 * space is set, and whether the current user is the secure space. Each reflective call catches
 * every exception, logs it and returns a fixed fallback instead of throwing.
 */
package com.xiaomi.aiasst.vision.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.aiasst.vision.system.UserHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MultiUserUtils {

    private static final String TAG = "AiVision_" + MultiUserUtils.class.getSimpleName();

    public static boolean isSecondSpaceOn(Context context) {
        // Reads the setting named by secondSpace for the owner user with USER_NULL as the default,
        // so the result is true only when a stored value differs from USER_NULL.
        return getIntForUser(context.getContentResolver(), secondSpace(), UserHandle.USER_NULL,
                UserHandle.USER_OWNER) != UserHandle.USER_NULL;
    }

    public static int getIntForUser(ContentResolver cr, String name,int def, int userHandle) {
        // Returned when the reflective call fails; a caller can tell failure from the default only
        // when def differs from -9999.
        int result = -9999;
        try {
            // getIntForUser is hidden from the public SDK, hence the reflective lookup. It is
            // static, so null is passed as the receiver.
            @SuppressLint("DiscouragedPrivateApi") Method method = Settings.Secure.class.
                    getMethod("getIntForUser", ContentResolver.class, String.class, int.class, int.class);
            method.setAccessible(true);
            result = (int)method.invoke(null, cr, name, def, userHandle);
        }catch (Exception e){
            Log.e(TAG, "getIntForUser e", e);
        }
        return result;
    }

    public static boolean isSecureSpace(Context context) {
        boolean result = false;
        try {
            Class<?> miuiSettingForSecureClass = Class.forName("android.provider.MiuiSettings$Secure");
            @SuppressLint("DiscouragedPrivateApi") Method method = miuiSettingForSecureClass.
                    getMethod("isSecureSpace", ContentResolver.class);
            method.setAccessible(true);
            // Falls back to false when the class or method is missing or the call throws.
            result = (boolean) method.invoke(null, context.getContentResolver());
        }catch (Exception e){
            Log.e(TAG, "isSecureSpace e", e);
        }
        return result;
    }

    public static String secondSpace() {
        String result = "";
        try {
            Class<?> miuiSettingForSecureClass = Class.forName("android.provider.MiuiSettings$Secure");
            // Reads the static SECOND_USER_ID name; on failure the result stays empty, and
            // isSecondSpaceOn passes it on as the setting name.
            Field field = miuiSettingForSecureClass.getField("SECOND_USER_ID");
            field.setAccessible(true);
            result = (String) field.get(null);
        }catch (Exception e){
            Log.e(TAG, "secondSpace e", e);
        }
        return result;
    }

}
