package com.xiaomi.aiasst.vision.engine.online.aivs;

import android.content.Context;

/**
 * Stand-in for the device's advertising-identifier (OAID) service, which only the vendor's system
 * provides: on this host there is none, so it is not supported and the identifier is empty.
 */
public final class IdentifierManager {
    private IdentifierManager() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
