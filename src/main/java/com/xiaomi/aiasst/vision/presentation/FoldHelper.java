/*
 * Reads the device posture from the global setting "device_posture" on foldables, and returns
 * POSTURE_UNKNOWN on other devices or when the setting is absent.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.provider.Settings;
import android.util.Log;

import androidx.annotation.IntDef;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

public class FoldHelper {
    private static final String TAG = "FoldHelper";

    /**
     * The annotation is only a lint check, so getDevicePosture passes on whatever int the setting
     * holds.
     */
    @IntDef({POSTURE_UNKNOWN, POSTURE_CLOSED, POSTURE_HALF_OPENED, POSTURE_OPENED, POSTURE_FLIPPED})
    @interface Posture {}

    public static final int POSTURE_UNKNOWN = 0;
    public static final int POSTURE_CLOSED = 1;
    public static final int POSTURE_HALF_OPENED = 2;
    public static final int POSTURE_OPENED = 3;
    public static final int POSTURE_FLIPPED = 4;

    private static final String FOLD_STATE_SETTINGS_KEY = "device_posture";

    public static @Posture
    int getDevicePosture() {
        if (!DeviceUtil.isFoldDevice()) {
            return POSTURE_UNKNOWN;
        }
        // Kept when the setting is missing, because getInt without a default throws
        // SettingNotFoundException.
        int posture = POSTURE_UNKNOWN;
        try {
            posture = Settings.Global.getInt(AiVisionApplication.getContext().getContentResolver(), FOLD_STATE_SETTINGS_KEY);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "getDevicePosture: " + e.getMessage());
        }

        return posture;
    }
}
