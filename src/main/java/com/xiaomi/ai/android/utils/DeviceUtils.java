package com.xiaomi.ai.android.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.AuthCapability;

/**
 * The device id the engine reports: the OAID the client's AuthCapability supplies, else the
 * Android id.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context, AuthCapability capability) {
        String oaid = capability == null ? null : capability.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
